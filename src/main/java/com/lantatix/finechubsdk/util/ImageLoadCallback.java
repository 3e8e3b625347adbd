package com.lantatix.finechubsdk.util;

import com.squareup.picasso.Callback;

/**
 * The result of a Picasso image load into a view. A failure comes as onError(Exception), which by
 * default hands on to onError() for callers that need no details.
 */
public interface ImageLoadCallback extends Callback {
    @Override
    default void onError(Exception e) {
        onError();
    }

    default void onError() {
    }
}
