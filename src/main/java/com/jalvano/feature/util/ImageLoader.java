/*
 * Static helpers that start Glide loads of bitmaps and GIFs into ImageViews, with a placeholder,
 * an optional bitmap transformation and cache settings. The V4 methods build a RequestOptions,
 * pick a RequestManager from the fragment or the view, and return a GlideRequestHolder pairing
 * that manager with the Target that into() produced. The non-V4 overloads only forward to them. A
 * holder is later passed to clearRequest or to its own clear(), which cancels the load through the
 * same manager.
 */
package com.jalvano.feature.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {

    /**
     * The placeholder is looked up by name from a ThemeResources instance created from the view's
     * context on each call. Nothing is returned, so these loads cannot be cancelled through
     * clearRequest.
     */
    public static void loadBitmap(RequestManager requestManager, ImageView imageView, String url, Transformation<Bitmap> transform){
        requestManager.asBitmap()
                .load(url)
                .transform(transform)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(ThemeResources.createInstance(imageView.getContext()).getDrawable("libthm_loading_img"))
                .skipMemoryCache(true)
                .into(imageView);
    }

    /**
     * Same chain as loadBitmap, except that the source is decoded as an animated GIF.
     */
    public static void loadGif(RequestManager requestManager, ImageView imageView, String url, Transformation<Bitmap> transform){
        requestManager.asGif()
                .load(url)
                .transform(transform)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(ThemeResources.createInstance(imageView.getContext()).getDrawable("libthm_loading_img"))
                .skipMemoryCache(true)
                .into(imageView);
    }

    public static GlideRequestHolder setGifImageIntoImageViewV4(Fragment fragment, ImageView imageView, String url, int placeHolder, Transformation<Bitmap> transform) {
        // On an unlocked RequestOptions, Glide's option calls change this instance, so their
        // return values need not be kept.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        if(fragment != null){
            Context context = fragment.getContext();
            // With a fragment, a placeholder is set only when it has an attached context and the
            // resource id is nonzero. With a null fragment, the view's context is used.
            if(context != null && placeHolder != 0){
                options.placeholder(ContextCompat.getDrawable(context, placeHolder));
            }
        } else if(placeHolder != 0){
            options.placeholder(ContextCompat.getDrawable(imageView.getContext(), placeHolder));
        }
        if(transform != null) {
            try{
                // If the transformation is rejected, the exception is logged and the GIF still
                // loads, just without it.
                options.transform(transform);
            }catch(Exception e){
                ErrorLogger.printStackTrace(e);
            }
        }
        // With a fragment, the request follows that fragment's lifecycle. Otherwise Glide works
        // out the owner from the view.
        RequestManager requestManager = fragment != null ? Glide.with(fragment) : Glide.with(imageView);
        Target target = requestManager.asGif()
                .load(url)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(true)
                .into(imageView);
        // The holder keeps the manager that started the load, because a Target has to be cleared
        // through its own manager.
        return new GlideRequestHolder(requestManager, target);
    }

    /**
     * Passes a null fragment, so the placeholder comes from the view's context.
     */
    public static GlideRequestHolder setGifImageIntoImageView(ImageView imageView, String url,int placeHolder,Transformation<Bitmap> transform) throws Throwable {
        return setGifImageIntoImageViewV4(null, imageView, url, placeHolder, transform);
    }

    public static GlideRequestHolder setGifImageIntoImageView(Fragment fragment, ImageView imageView, String url, int placeHolder, Transformation<Bitmap> transform) throws Throwable {
        return setGifImageIntoImageViewV4(fragment, imageView, url, placeHolder, transform);
    }

    public static GlideRequestHolder setGifImageIntoImageView(ImageView imageView, String url, int placeHolder) throws Throwable {
        return setGifImageIntoImageViewV4(null, imageView, url, placeHolder, null);
    }

    /**
     * Example: iconResId 0, heightCompression false and isdiskCache true give no placeholder, no
     * fitCenter and AUTOMATIC disk caching.
     */
    public static GlideRequestHolder setImageIntoImageViewV4(ImageView attachImageView, String bitmapUrl, int iconResId, boolean heightCompression, boolean isdiskCache, Transformation<Bitmap> transform){

        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();

            if(iconResId != 0){
                requestOptions.placeholder(ContextCompat.getDrawable(attachImageView.getContext(), iconResId));
            }
            if(heightCompression){
                requestOptions.fitCenter();
            }
            if(!isdiskCache){
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                // The skipMemoryCache(true) called on the request after apply() overrides this, so
                // the memory cache is skipped either way.
                requestOptions.skipMemoryCache(false);
            }
            else{
                requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            }

        if(transform != null){
            try{
                // A failing transformation is logged and dropped, and the load goes on without it.
                requestOptions.transform(transform);
            }catch(Exception e){
                ErrorLogger.printStackTrace(e);
            }

        }

        RequestManager requestManager = Glide.with(attachImageView);
        Bitmap bitmap = null;
        //没有设置背景的时候使用默认的背景图片
        if(TextUtils.isEmpty(bitmapUrl)) {
            // A non-bitmap wallpaper drawable leaves bitmap null, and the request below is then
            // given a null model.
            Drawable drawable = ThemeResources.createInstance(attachImageView.getContext()).getWallpaper();
            if(drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable)drawable).getBitmap();
            }
        }


        // A non-empty URL string is the model. Otherwise the wallpaper bitmap, possibly null, is
        // used. dontAnimate stops the cross-fade from the placeholder.
        Target target = requestManager.asBitmap()
                .load(!TextUtils.isEmpty(bitmapUrl) ? bitmapUrl : bitmap)
                .apply(requestOptions)
                .skipMemoryCache(true)
                .dontAnimate() // 禁用动画
                .into(attachImageView);

        return new GlideRequestHolder(requestManager, target);
    }


    /**
     * Does nothing for a null holder, or for one whose fields are already null, as after clear().
     * Exceptions from Glide are printed and swallowed.
     */
    public static void clearRequest(GlideRequestHolder holder) {
        if(holder != null && GlideRequestHolder.getTarget(holder) != null && GlideRequestHolder.getRequestManager(holder) != null) {
            try {
                GlideRequestHolder.getRequestManager(holder).clear(GlideRequestHolder.getTarget(holder));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Defaults: no placeholder, disk caching on and no transformation.
     */
    public static GlideRequestHolder setImageIntoImageView(ImageView imageView, String url, boolean heightCompression) throws Throwable {
        return setImageIntoImageView(imageView, url, 0, heightCompression, true,  null);
    }

    public static GlideRequestHolder setImageIntoImageView(ImageView imageView, String url, int iconResId, boolean heightCompression, boolean isdiskCache, Transformation<Bitmap> transform) throws Throwable {
        return setImageIntoImageViewV4(imageView, url, iconResId, heightCompression, isdiskCache, transform);

    }


    /**
     * Public mutable pair of the manager and the target of one load. clear() cancels that load and
     * then nulls both fields, so a repeated clear() falls through clearRequest's null checks.
     */
    public static class GlideRequestHolder {

        public RequestManager requestManager;
        public Target target;

        public GlideRequestHolder(RequestManager requestManager, Target target) {
            this.requestManager = requestManager;
            this.target = target;
        }

        /**
         * Static accessors do not check for null, which is why clearRequest tests the holder
         * before calling them.
         */
        public static Target getTarget(GlideRequestHolder holder) {
            return holder.target;
        }

        public static RequestManager getRequestManager(GlideRequestHolder holder) {
            return holder.requestManager;
        }

        public void clear() {
            ImageLoader.clearRequest(this);
            this.requestManager = null;
            this.target = null;
        }
    }

}
