/*
 * Loads the chosen image as an animated GIF drawable and, when the user finishes, turns its frames
 * into a new GIF file that is then recorded in history. onLoadImage has Glide decode imageUri into
 * a KbdGifDrawable shown in photoView. Its listener stores the drawable in the inherited
 * gifDrawable field and signals successHandler, or passes the Glide error text to errorHandler.
 * saveGifTheme relies on that field, so saving can only proceed after a successful load. Saving
 * runs as a chain: the frame editing task, then MeiGifEncoder, then saveHistory, and every failure
 * along the way ends in onCanceled.
 */
package com.lantatix.fineadscreensdk.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatix.fineadscreensdk.config.theme.ScreenThemeFileManager;
import com.lantatix.fineadscreensdk.util.EditBitmapFromGifDrawable;
import com.jalvano.feature.gif.ConvertGifDrawableToGif;
import com.jalvano.feature.gif.encoder.EncodingListener;
import com.jalvano.feature.gif.encoder.MeiGifEncoder;
import com.jalvano.feature.gif.encoder.error.MeiSDKException;
import com.jalvano.feature.gif.glide.KbdGifDrawable;
import com.jalvano.feature.gif.listener.EditBitmapListener;
import com.jalvano.feature.util.ThemeUtil2;
import com.jalvano.feature.view.ThemeToast;

import java.io.File;
import java.util.List;

public class ScreenThemeGifEditActivity extends PhotoThemeEditActivity {
    /**
     * If set, this converter is cancelled with cancel(true) when the user presses back or the
     * activity is destroyed.
     */
    public ConvertGifDrawableToGif gifConverter;

    @Override
    public void onLoadImage() {
        super.onLoadImage();

        // skipMemoryCache(true) forces a fresh decode on every load, while the AUTOMATIC disk
        // cache still applies; decoding as KbdGifDrawable gives the later stop() and
        // getFrameDelay() calls a drawable to work on.
        Glide.with(this).as(KbdGifDrawable.class).load(imageUri)
                .listener(new RequestListener<KbdGifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<KbdGifDrawable> target, boolean isFirstResource) {
                        // When the exception is null, no message is posted, so errorHandler hears
                        // nothing about this failure.
                        if(e != null) {
                            try {
                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                // The Glide message travels in the message's data bundle under the
                                // key EXTRA_GLIDE_EXCEPTION, which is the name a handler has to
                                // use to read it.
                                bundle.putString("EXTRA_GLIDE_EXCEPTION", e.getMessage());
                                message.setData(bundle);
                                errorHandler.sendMessage(message);
                                e.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(KbdGifDrawable resource, Object model, Target<KbdGifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if(resource != null){
                            // The drawable is stored before the signal is sent, so code run by
                            // successHandler, and saveGifTheme later, sees a non-null gifDrawable.
                            gifDrawable = resource;
                            successHandler.sendEmptyMessage(0);
                        }
                        // Returning false lets Glide still put the drawable into photoView with
                        // the cross-fade.
                        return false;
                    }
                }).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true).into(photoView);
    }

    @Override
    public void onClickFinish() {
        super.onClickFinish();

        // When external memory is not available, nothing is saved, although the super call has
        // already run.
        if (ThemeUtil2.isAvailableExternalMemory(this)) {
            saveGifTheme();
        }
    }

    public final void saveGifTheme() {
        try {
            // Without a loaded GIF there are no frames to work with, so the user gets a short
            // toast and the method returns.
            if (gifDrawable == null) {
                ThemeToast.makeText(this, themeResources.getString("libthm_not_found_theme_file"), Toast.LENGTH_SHORT);
                return;
            }
            gifDrawable.stop();

            showLoading(true);


            try {
                // The editing task receives the GIF drawable, photoView, the current screen bitmap
                // and wallpaperBitmap. It reports a success flag and a list of bitmaps to
                // onFinished, and progress to onUpdate. execute() starts it.
                new EditBitmapFromGifDrawable(gifDrawable, photoView, getScreenBitmap(), wallpaperBitmap, new EditBitmapListener() {
                    @Override
                    public void onFinished(boolean isSuccess, List<Bitmap> arrayBitmap) {
                        try {
                            if (isSuccess) {
                                // Casting the millisecond clock to int keeps only its low 32 bits,
                                // so the value can be negative. It is used only as the key passed
                                // to getPhotoThemeThumbGifFilePath.
                                int time = (int) System.currentTimeMillis();
                                String path = ScreenThemeFileManager.createInstance(ScreenThemeGifEditActivity.this)
                                        .getPhotoThemeThumbGifFilePath(time);
                                File file = new File(path);

                                // A file that already exists at that path is kept, and the encoder
                                // writes to that same path afterwards.
                                if (!file.exists()) {
                                    file.createNewFile();
                                }

                                MeiGifEncoder gifEncoder = new MeiGifEncoder();

                                gifEncoder.setColorLevel(7);
                                gifEncoder.setQuality(10);
                                // Each frame is written with the source drawable's frame delay, so
                                // the new GIF plays at the speed of the original.
                                gifEncoder.setDelay(gifDrawable.getFrameDelay());


                                // The bitmaps from the editing step are encoded into the file at
                                // this path, and the result arrives through the listener below.
                                gifEncoder.encodeByBitmaps(arrayBitmap, file.getPath(), new EncodingListener() {
                                    @Override
                                    public void onError(MeiSDKException mex) {
                                        mex.printStackTrace();
                                        // Encoder errors take the same onCanceled path as every
                                        // other failure in this method.
                                        onCanceled();
                                    }

                                    @Override
                                    public void onProgress(double progress) {
                                        super.onProgress(progress);
                                        // For example, an encoder progress of 0.4 is shown as 0.5
                                        // + 0.2 = 0.7.
                                        updateLoading(0.5 + (progress / 2)); // 인코딩 진행률은 50%에서 100%까지로 표시
                                    }

                                    @Override
                                    public void onSuccess() {
                                        try {
                                            // The path is recorded in history only after the
                                            // encode succeeds; an exception thrown here still
                                            // cancels.
                                            saveHistory(path, true);

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            onCanceled();
                                        }
                                    }
                                });
                            } else {
                                // A failed editing step skips encoding entirely.
                                onCanceled();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            onCanceled();
                        }
                    }

                    @Override
                    public void onUpdate(double progress) {
                        // Progress from the editing step is passed on unscaled.
                        updateLoading(progress);
                    }
                }).execute();
            } catch (Exception e) {
                e.printStackTrace();
                onCanceled();
            }
        } catch (Exception e) {
            e.printStackTrace();
            onCanceled();
        }
    }

    @Override
    public void onBackPressed() {
        // The converter is cancelled before the parent's back handling runs.
        if (gifConverter != null) {
            gifConverter.cancel(true);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (gifConverter != null) {
            gifConverter.cancel(true);
        }
        super.onDestroy();
    }
}
