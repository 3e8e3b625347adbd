package com.jalvano.feature.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriPathUtil {
    /**
     * File path of a content URI from the media store's data column; a file URI gives its path.
     * Falls back to the URI text when nothing is found.
     */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null) return path;
            }
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return uri.toString();
    }
}
