package com.lantatix.finechubsdk.util;

import com.squareup.picasso.Callback;

/**
 * The result of a Picasso image load into a view. onError() is the failure without details, for
 * loaders that report one.
 */
public interface ImageLoadCallback extends Callback {
    default void onError() {
    }
}
