/*
 * Carries a home page request's page URL, section names and fallback thumbnail image, and always
 * reports the source type "home".
 */
package com.cyratra.android.homepage;

public class HomePageRequest {
    private String pageUrl;
    private String[] sectionNames;
    private int swappedThumbnailFallbackImage;

    public String getPageUrl() {
        return pageUrl;
    }

    public String[] getSectionNames() {
        return sectionNames;
    }


    public String getSourceType() {
        return "home";
    }

    public int getSwappedThumbnailFallbackImage() {
        return swappedThumbnailFallbackImage;
    }
}
