/*
 * Sets the loader's circular progress bar to style 3 with the given bitmap. It then returns that
 * same bar so the caller can keep setting it up.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer

import android.graphics.Bitmap
import com.lantatix.fineadscreensdk.screen.loader.optimizer.view.CircleProgressBar

// 프로그래스 이미지 적용
class ProgressBitmapApplier(
        private val loader: OptimizerContentsLoaderKt,
        private val bitmap: Bitmap
) {
    fun apply(): CircleProgressBar {
        return loader.binding.screenOptimizerProgressbar.apply {
            setStyle(3)
            setProgressBitmap(bitmap)
        }
    }
}
