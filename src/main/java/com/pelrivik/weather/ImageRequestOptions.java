package com.pelrivik.weather;

import com.bumptech.glide.request.RequestOptions;

/**
 * The default request options of ImageRequestManager: its setRequestOptions keeps the stored
 * options of this type, merging a plain RequestOptions into a fresh one (options are copied by
 * clone(), so every copy stays an ImageRequestOptions).
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable {
}
