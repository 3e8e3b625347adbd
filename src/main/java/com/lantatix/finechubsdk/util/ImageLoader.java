package com.lantatix.finechubsdk.util;

import android.content.Context;

import com.squareup.picasso.Picasso;

/** The one Picasso instance of the content hub. */
public class ImageLoader {
    public static Picasso picasso;

    public static synchronized Picasso getPicasso(Context context) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext() == null ? context : context.getApplicationContext()).build();
        }
        return picasso;
    }
}
