package com.lantatix.fineadscreensdk.util;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * One Picasso image loader for the whole app, built on the application context.
 */
public class PicassoHelper {

    private static Picasso instance;

    public static synchronized Picasso getPicasso(Context context) {
        if (instance == null) {
            instance = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return instance;
    }
}
