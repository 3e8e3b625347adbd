package com.jalvano.feature.gif.encoder;

import com.jalvano.feature.gif.encoder.error.MeiSDKException;

/** Told how a GIF encoding goes: progress 0..1, then success or the error. */
public abstract class EncodingListener {
    public abstract void onError(MeiSDKException mex);

    public void onProgress(double progress) {
    }

    public abstract void onSuccess();
}
