package com.lantatix.fineadscreensdk.view.photoview;

import android.graphics.RectF;

/** Told the displayed rectangle of the image whenever zoom or pan changes it. */
public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
