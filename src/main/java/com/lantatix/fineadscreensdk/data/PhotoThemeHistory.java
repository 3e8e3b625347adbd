/*
 * Builds and serializes history entries for photo themes, adding the original image path, source
 * URI and a photo data snapshot to the inherited history fields. createPhotoThemeHistory fills a
 * new entry, and the entry is written with Gson in toJsonString and read back in fromString.
 */
package com.lantatix.fineadscreensdk.data;

import com.google.gson.Gson;
import com.jalvano.feature.data.ThemeHistory;

import java.io.File;

public class PhotoThemeHistory extends ThemeHistory {
    public String orgImage;  //org image file
    public String fromUri;  //original image uri
    public ScreenThemePhotoData screenThemePhotoData;

    /**
     *  create screen photo theme history
     * @param title
     * @param thumbImage
     * @param orgImage
     * @param fromUri
     * @param screenThemePhotoData
     * @return
     */
    public static PhotoThemeHistory createPhotoThemeHistory(String title, File thumbImage, File orgImage, String fromUri, ScreenThemePhotoData  screenThemePhotoData){
        PhotoThemeHistory history = new PhotoThemeHistory();
        // 1002 is one of the three type values that ScreenThemeDescriptSet.decodeThemeDescript
        // accepts.
        history.type = 1002;
        history.index = 0;
        history.title = title;

        // Null files leave the path fields null rather than failing.
        if(thumbImage != null) {
            history.thumbImage = thumbImage.getAbsolutePath();
        }

        if(orgImage != null) {
            history.orgImage = orgImage.getAbsolutePath();
        }
        history.fromUri = fromUri;

        if(screenThemePhotoData != null){
            // Stores what copy() returns instead of the caller's object.
            history.screenThemePhotoData = screenThemePhotoData.copy();
        }
        return  history;
    }

    /**
     * Returns null when Gson throws on malformed input, so callers must check the result.
     */
    public static PhotoThemeHistory fromString(Gson gson, String json){
        PhotoThemeHistory history = null;
        try{
            history = gson.fromJson(json, PhotoThemeHistory.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        return history;
    }

    @Override
    public String toJsonString(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
