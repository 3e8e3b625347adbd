package com.jalvano.feature.network.data;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Answer of the image search: the found images, recommended images to show when there are none,
 * and a result code (200 ok, 410 the query holds a prohibited word, named in filteringKeyword).
 */
@Keep
public class FineAppImageSearchResult {
    public int resultCode;
    public String filteringKeyword;
    public ArrayList<ImageObject> images;
    public ArrayList<ImageObject> recommendedImages;

    @Keep
    public static class ImageObject {
        public String imageUrl;
        public String thumbnailUrl;
        public boolean isGif;
        /** "ad" marks a cell kept for an ad. */
        public String type;
        public String licensor;
        public String licenseLink;
        public String callbackUrl;

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
