package com.jalvano.feature.gif;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.jalvano.feature.gif.encoder.EncodingListener;
import com.jalvano.feature.gif.encoder.MeiGifEncoder;
import com.jalvano.feature.gif.encoder.error.MeiSDKException;
import com.jalvano.feature.gif.glide.KbdGifDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the frames of a GIF drawable, at its current speed, to a GIF file in the background.
 */
public class ConvertGifDrawableToGif extends AsyncTask<Void, Double, MeiSDKException> {
    public final KbdGifDrawable drawable;
    public final String path;
    public final EncodingListener listener;

    public ConvertGifDrawableToGif(KbdGifDrawable drawable, String path, EncodingListener listener) {
        this.drawable = drawable;
        this.path = path;
        this.listener = listener;
    }

    @Override
    protected MeiSDKException doInBackground(Void... voids) {
        List<Bitmap> frames = new ArrayList<>(drawable.frames);
        MeiGifEncoder encoder = new MeiGifEncoder();
        encoder.setDelay(drawable.getFrameDelay());
        final MeiSDKException[] error = new MeiSDKException[1];
        encoder.encodeByBitmaps(frames, path, new EncodingListener() {
            @Override
            public void onError(MeiSDKException mex) {
                error[0] = mex;
            }

            @Override
            public void onProgress(double progress) {
                publishProgress(progress);
            }

            @Override
            public void onSuccess() {
            }
        });
        return error[0];
    }

    @Override
    protected void onProgressUpdate(Double... values) {
        listener.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(MeiSDKException error) {
        if (error != null) listener.onError(error);
        else listener.onSuccess();
    }
}
