/*
 * Lazily builds one Picasso instance from the first Context passed and returns it on every later
 * call; Contexts passed later are ignored.
 */
package com.ralvarel.english.util;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class PicassoCache {
    private static Picasso mInstance = null;

    public static Picasso getInstance(Context mContext){
        if(mInstance == null){
            mInstance = new Picasso.Builder(mContext)
                    .build();
        }
        return mInstance;
    }

}
