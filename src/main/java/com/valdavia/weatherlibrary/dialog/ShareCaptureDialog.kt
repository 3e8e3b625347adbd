/*
 * Captures the screen of the activity behind the dialog and hands the bitmap to CaptureCoroutine
 * for processing. The resulting image is then shown, and the user can save it to storage or send
 * it through a share chooser. The capture source depends on the host: a ScreenActivity supplies
 * its own snapshot, while a WeatherContentsActivity is copied with PixelCopy on Android O and
 * later, or drawn onto a canvas on older versions. Every capture path ends in startCapture, whose
 * result listener sets resultUri; save and share only act once it is set.
 */
package com.valdavia.weatherlibrary.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View

import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.ScreenActivity
import com.lantatix.fineadscreensdk.databinding.WeatherlibDialogWeatherShareBinding
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.coroutine.CaptureCoroutine
import com.valdavia.weatherlibrary.interfaces.OnWeatherSnapshotListener
import com.valdavia.weatherlibrary.util.ToastHelper
import com.valdavia.weatherlibrary.util.WeatherEventLogger

class ShareCaptureDialog(context: Context, isDetail: Boolean) : WeatherBaseDialog(context, R.style.WeatherTheme_LightMode, R.style.WeatherTheme_DarkMode, isDetail) {
    val binding : WeatherlibDialogWeatherShareBinding = WeatherlibDialogWeatherShareBinding.inflate(layoutInflater)
    /**
     * Chooses between the SCREEN and DETAIL event names for the save and share logs.
     */
    private var fromScreenActivity = false
    /**
     * Background index passed to CaptureCoroutine. It is read from a WeatherContentsActivity and
     * left at 0 for a ScreenActivity.
     */
    private var currentBgIndex = 0
    /**
     * Set only by the capture result listener; null means no processed image yet.
     */
    private var resultUri: Uri? = null
    /**
     * Raw capture waiting for processing; it is recycled and cleared once the result arrives.
     */
    private var capturedBitmap: Bitmap? = null

    init {
        setContentView(binding.root)
        binding.btnClose.setOnClickListener { _: View? -> dismiss() }
        binding.btnSave.setOnClickListener{
            binding.weatherProgress.showProgress()
            // Runs 200 ms after the progress is shown, on the main thread. Every branch, including
            // a failed cast or copy, hides the progress again.
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                if(resultUri != null) {
                    try {
                        // Saves the image shown in ivBgView, which startCapture filled from
                        // resultUri. The toast and log follow only when the copy reports success.
                        val bitmapDrawable = binding.ivBgView.drawable as BitmapDrawable
                        if (mWeatherUtil.copyFileFromBitmap(context, bitmapDrawable.bitmap)) {
                            ToastHelper(context).showToast(R.string.weatherlib_share_snapshot_toast_msg)
                            if (fromScreenActivity) {
                                WeatherEventLogger(context).writeLog("WEATHER_SHARE_SCREEN_SAVE")
                            } else {
                                WeatherEventLogger(context).writeLog("WEATHER_SHARE_DETAIL_SAVE")
                            }
                        }
                        binding.weatherProgress.hideProgress()
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                        binding.weatherProgress.hideProgress()
                    }
                } else {
                    binding.weatherProgress.hideProgress()
                }
            },200)

        }
        binding.btnShare.setOnClickListener{
            try {
                // Without a result nothing is sent. The finally block still dismisses the dialog
                // in every case, including after a successful chooser launch.
                if (this.resultUri != null) {
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(Intent.EXTRA_STREAM, resultUri)
                    // The MIME type comes from the content resolver for the result URI.
                    shareIntent.type = context.contentResolver.getType(resultUri!!)
                    context.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            context.getString(R.string.weatherlib_share_dialog_title)
                        )
                    )
                    if (fromScreenActivity) {
                        WeatherEventLogger(context).writeLog("WEATHER_SHARE_SCREEN_SHARE")
                    } else {
                        WeatherEventLogger(context).writeLog("WEATHER_SHARE_DETAIL_SHARE")
                    }
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            } finally {
                dismiss()
            }
        }

        // A host that is neither of these two activities starts no capture, so resultUri stays
        // null and save and share do nothing.
        val currentActivity = activity
        if (currentActivity is ScreenActivity) {
            fromScreenActivity = true
            try {
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    capturedBitmap = (activity as ScreenActivity).screenSnapshot
                    startCapture()
                }, 200)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        } else if (currentActivity is WeatherContentsActivity) {
            fromScreenActivity = false
            try {
                currentBgIndex = currentActivity.currentBg
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        captureBitmap(currentActivity, (activity as WeatherContentsActivity).rootView)
                    }, 200)
                } else {
                    // Below O, the activity calls back through the listener, and only then is the
                    // capture scheduled 200 ms later.
                    currentActivity.snapshotReady(object : OnWeatherSnapshotListener {
                        override fun onSnapshotReady() {
                            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                                captureBitmap(
                                    currentActivity,
                                    (activity as WeatherContentsActivity).rootView
                                )
                            }, 200)
                        }
                    })
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    fun startCapture(){
            // The listener is registered right after the task starts. onResult stores and displays
            // the URI, frees the raw bitmap and hides the progress.
            CaptureCoroutine.captureTask(context, capturedBitmap!!, fromScreenActivity, currentBgIndex)
            CaptureCoroutine.setCaptureResultListener(object : CaptureCoroutine.Companion.OnResultListener {
                override fun onResult(result: Uri) {
                    resultUri = result
                    binding.ivBgView.setImageURI(resultUri)
                    capturedBitmap?.recycle()
                    capturedBitmap = null
                    binding.weatherProgress.hideProgress()
                }
            })
    }

    fun captureBitmap(currentActivity: Activity, rootView: View){
        // Copies the window's pixels into an ARGB_8888 bitmap the size of the display. The
        // callback runs on the main looper, and only a SUCCESS result continues to cropping and
        // processing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val window = currentActivity.window
            val bitmap = Bitmap.createBitmap(
                mWeatherUtil.getDisplayWidth(context, false),
                mWeatherUtil.getDisplayFullHeight(context),
                Bitmap.Config.ARGB_8888
            )
            capturedBitmap = bitmap
            try {
                PixelCopy.request(
                    window,
                    bitmap,
                    { copyResult: Int ->
                        if (copyResult == PixelCopy.SUCCESS) {
                            val resources = context.resources
                            val statusBarHeight = GraphicsUtil.getStatusBarHeight(context)
                            var navigationBarHeight = 0
                            // Reads the platform's config_showNavigationBar flag; without it, the
                            // navigation bar height stays 0 and no bottom crop is made.
                            val hasNavigation =
                                resources.getBoolean(resources.getIdentifier("config_showNavigationBar", "bool", "android"))
                            if (hasNavigation) {
                                navigationBarHeight = GraphicsUtil.getNavigationBarHeight(
                                    context,
                                    1
                                )
                            }
                            var croppedBitmap = bitmap
                            //상태바, 네비게이션 바 크기만큼 줄임
                            if (statusBarHeight > 0) croppedBitmap = Bitmap.createBitmap(
                                croppedBitmap, 0, statusBarHeight, croppedBitmap.getWidth(), croppedBitmap.getHeight() - statusBarHeight
                            )
                            if (navigationBarHeight > 0) croppedBitmap = Bitmap.createBitmap(
                                croppedBitmap, 0, 0, croppedBitmap.width, croppedBitmap.height - navigationBarHeight
                            )
                            capturedBitmap = croppedBitmap
                            startCapture()
                        }
                    },
                    Handler(Looper.getMainLooper())
                )
            } catch (e:Exception){
                LogUtil.printStackTrace(e)
            }

        } else {
            // Older versions draw the root view into a bitmap of its own size. Focus and pressed
            // states are cleared and the view invalidated first, so those highlights are not drawn
            // into the capture.
            capturedBitmap = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888)
            rootView.clearFocus()
            rootView.setPressed(false)
            rootView.invalidate()
            val canvas = Canvas(capturedBitmap!!)
            rootView.draw(canvas)
            startCapture()
        }
    }
}
