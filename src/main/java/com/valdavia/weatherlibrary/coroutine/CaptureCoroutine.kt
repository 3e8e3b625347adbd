/*
 * Stamps a share mark and the navigation title onto a bitmap, saves it as a PNG in the app cache,
 * and hands a FileProvider content URI to the listener. The listener is a single companion-level
 * field shared by all callers, so setCaptureResultListener must run before captureTask, and the
 * last listener set receives every result. The work runs in a coroutine on the main dispatcher.
 * Any exception, including an unset listener, is logged, and then no result is delivered. The
 * passed bitmap is drawn on in place, so Canvas requires it to be mutable.
 */
package com.valdavia.weatherlibrary.coroutine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.lantatix.fineadscreensdk.R
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.util.WeatherUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

class CaptureCoroutine {

    companion object {

        interface OnResultListener {
            fun onResult(result: Uri)
        }

        lateinit var resultListener: OnResultListener

        fun captureTask(context: Context, bitmap: Bitmap, isCapturePage: Boolean, color: Int) {
            CoroutineScope(Dispatchers.Main).launch {
                with(WeatherUtil.instance) {
                    try {
                        val mark: Bitmap =
                            (ContextCompat.getDrawable(context, R.drawable.weatherlib_share_mark) as BitmapDrawable).bitmap
                        val title = context.resources.getString(R.string.weatherlib_nav_title)
                        val rect = Rect()
                        // The text bounds are measured at the 20dp size set above, while the bold
                        // typeface is applied only after the measurement.
                        val paint = Paint().apply {
                            isAntiAlias = true
                            textSize = convertDpToPx(context, 20f).toFloat()
                            setColor(Color.WHITE)
                            getTextBounds(title, 0, title.length, rect)
                            typeface = Typeface.DEFAULT_BOLD
                        }
                        val canvas = Canvas(bitmap)
                        // The mark and title are centred as one block of text width plus 42dp. For
                        // example, at 3x density with a 1080px-wide bitmap and 300px of text, the
                        // block is 426px, startX is 540 - 213 = 327, and the title starts at 327 +
                        // 126 = 453.
                        val totalWidth = rect.width() + convertDpToPxF(context, 42f)
                        val startX = bitmap.width / 2f - totalWidth / 2f
                        // Page captures draw directly over the image. Otherwise a strip is
                        // composed separately and laid over the image's bottom edge.
                        if (isCapturePage) {
                            // Mark and title are drawn directly over the bottom of the image
                            val startY = bitmap.height - convertDpToPxF(context, 52f)
                            canvas.drawBitmap(mark, startX, startY, Paint())
                            val textStartY = (startY + convertDpToPxF(context, 23f)).toInt()
                            canvas.drawText(
                                title,
                                startX + convertDpToPxF(context, 42f),
                                textStartY.toFloat(),
                                paint
                            )
                        } else {
                            // The strip is 50dp tall and filled with the caller's colour. At 3x
                            // density it is 150px, so it covers rows 1850 to 2000 of a 2000px
                            // bitmap and hides whatever was drawn there.
                            val newBitmapHeight = convertDpToPx(context, 50f)
                            val newScreenshot = Bitmap.createBitmap(
                                bitmap.width,
                                newBitmapHeight,
                                Bitmap.Config.ARGB_8888
                            )
                            val newCanvas = Canvas(newScreenshot)
                            newCanvas.drawColor(color)
                            val startY = convertDpToPxF(context, 9f)
                            newCanvas.drawBitmap(mark, startX, startY, Paint())
                            val textStartY = (startY + convertDpToPxF(context, 23f)).toInt()
                            newCanvas.drawText(
                                title,
                                startX + convertDpToPxF(context, 42f),
                                textStartY.toFloat(),
                                paint
                            )
                            canvas.drawBitmap(
                                newScreenshot,
                                0f,
                                (bitmap.height - newBitmapHeight).toFloat(),
                                Paint()
                            )
                        }
                        // The file name is fixed, so each capture overwrites the previous one, and
                        // every URI handed out points to the latest image.
                        val cachePath = File(context.cacheDir, "images")
                        cachePath.mkdirs()
                        val fos = FileOutputStream(cachePath.toString() + "/captureImage.png")
                        // PNG is lossless, so the quality argument of 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        fos.close()
                        val newFile = File(context.cacheDir, "images");
                        // The authority must match a FileProvider declared by the app whose paths
                        // include the cache "images" directory, otherwise getUriForFile throws and
                        // the exception is only logged.
                        val contentUri = FileProvider.getUriForFile(
                            context,
                            context.packageName + ".fileprovider",
                            File(newFile, "captureImage.png")
                        );
                        // Because of the dispatcher chosen above, the listener is called on the
                        // main thread.
                        resultListener.onResult(contentUri)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                }
            }
        }

        fun setCaptureResultListener(listener: OnResultListener) {
            resultListener = listener
        }
    }
}
