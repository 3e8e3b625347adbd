package com.jalvano.feature.gif.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Lets Glide load GIFs as KbdGifDrawable (Glide.with(..).as(KbdGifDrawable.class)). Declared in
 * the manifest as a meta-data with the value "GlideModule".
 */
@SuppressWarnings("deprecation")
public class KbdGifGlideModule implements GlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.append(InputStream.class, KbdGifDrawable.class, new KbdGifDecoder());
    }
}
