package com.lantatix.finechubsdk.util;

import com.squareup.picasso.Callback;

/** The result of a Picasso image load into a view. */
public interface ImageLoadCallback extends Callback {
}
