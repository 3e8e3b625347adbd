/*
 * Builds and drives a layered, animated weather background inside a frame layout.
 * setWeatherTypeCode first tears down any earlier animators and child views. It then paints a
 * top-to-bottom gradient onto a view the caller passes in, and calls buildViews to add child
 * layers chosen by the integer weather type and the night flag. Animators are only created at that
 * stage; startWeatherAnimation attaches their listeners and starts them. The pause, resume, cancel
 * and remove methods share the paused flag and the sunHandler queue to stop or continue the sun's
 * fade and size loops, and playback only runs on Android 9 (P) and above.
 */
package com.valdavia.weatherlibrary.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.lantatix.fineadscreensdk.R
import com.lantatix.util.LogUtil

class WeatherAnimationView : BaseWeatherView {
    /**
     * Only its animated fraction is used; its update listener rewrites scrollView's image matrix
     * on every frame.
     */
    private var scrollAnimator: ValueAnimator? = null
    /**
     * Runs from 20 to 100, and each value is divided by 100 to give the sun overlay's alpha; it is
     * created only on P and above.
     */
    private var fadeAnimator: ValueAnimator? = null
    /**
     * Animates the sun overlay's width between 82% and 85% of the display width.
     */
    private var sizeAnimator: ValueAnimator? = null
    private var scrollView: ImageView? = null
    private var overlayView: ImageView? = null
    /**
     * Null when the current weather type has no Lottie animation, and again after
     * removeWeatherAnimation.
     */
    var mLottieAnimationView: LottieAnimationView? = null
    private var weatherType = 0
    private var night = false
    var endColor = 0
        private set
    /**
     * Set by pauseWeatherAnimation; while true, the end listeners schedule no further sun legs and
     * the update listeners pause their animator again.
     */
    private var paused = false
    /**
     * ValueAnimator.INFINITE, applied to both the scroll animator and the Lottie view.
     */
    private val repeatCount = ValueAnimator.INFINITE
    
    /**
     * Captured in buildViews for the sun; the size end listener recomputes its bounds from it, so
     * both must see the same value.
     */
    private var displayWidth = 0
    /**
     * Bound to the looper of the thread that constructs the view; it holds the delayed start and
     * reverse posts of the sun loops.
     */
    private val sunHandler = Handler()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }
    
    /**
     * Stops everything but keeps the animator objects, so a later startWeatherAnimation restarts
     * them. Clearing paused sends resumeWeatherAnimation down its start path. Removing the fade
     * and size listeners lets attachAnimatorListeners add them again, because it only adds them
     * when none exist.
     */
    fun cancelWeatherAnimation() {
        paused = false
        // Drops pending delayed fade and size posts so a stopped loop cannot restart itself.
        sunHandler.removeCallbacksAndMessages(null)
        if (scrollAnimator != null) {
            scrollAnimator!!.cancel()
            scrollAnimator!!.removeAllUpdateListeners()
        }
        if (fadeAnimator != null) {
            fadeAnimator!!.cancel()
            fadeAnimator!!.removeAllListeners()
            fadeAnimator!!.removeAllUpdateListeners()
        }
        if (sizeAnimator != null) {
            sizeAnimator!!.cancel()
            sizeAnimator!!.removeAllListeners()
            sizeAnimator!!.removeAllUpdateListeners()
        }
        if (mLottieAnimationView != null) {
            mLottieAnimationView!!.cancelAnimation()
            mLottieAnimationView!!.clearAnimation()
            mLottieAnimationView!!.removeAllUpdateListeners()
            mLottieAnimationView!!.removeAllAnimatorListeners()
        }
    }
    
    /**
     * A FrameLayout draws later children on top, so the stack is backdrop, scrolling bitmap, sun,
     * then Lottie. Each layer has its own try block, so a failed decode or an OutOfMemoryError
     * loses only that layer.
     */
    private fun buildViews() {
        var scrollViewHeight = 0
        // These types get a static backdrop. The 223dp height set here is also reused by the
        // scroll layer, because the matching branch of the when below sets no height.
        if (weatherType == 4 ||
            weatherType == 3 ||
            weatherType == 8 ||
            weatherType == 9 ||
            weatherType == 10 ||
            weatherType == 17 ||
            weatherType == 27 ||
            weatherType == 22 ||
            weatherType == 23 ||
            weatherType == 12 ||
            weatherType == 13 ||
            weatherType == 14 ||
            weatherType == 15) {
            
            //배경 이미지
            scrollViewHeight = weatherUtil.convertDpToPx(context, 223f)
            
            try {
                val backgroundView = ImageView(context)
                backgroundView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, scrollViewHeight)
                backgroundView.scaleType = ImageView.ScaleType.FIT_XY
                backgroundView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_bg_04_stop))
                // Only this subset is dimmed at night; types 9, 14, 17, 22 and 27 keep a fully
                // opaque backdrop.
                if (night && (weatherType == 4 || 
                            weatherType == 3 || 
                            weatherType == 8 || 
                            weatherType == 10 || 
                            weatherType == 23 || 
                            weatherType == 12 || 
                            weatherType == 13 || 
                            weatherType == 15)) {
                    //night
                    backgroundView.alpha = 0.4f
                }
                
                // Below Android 10 (Q) this view is rendered in a software layer.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    backgroundView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
                addView(backgroundView)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            } catch (e: OutOfMemoryError) {
                LogUtil.printStackTrace(e)
            }
        }
        
        try {
            var bitmap: Bitmap? = null
            // Types not listed here leave bitmap null, so no scroll layer is built for them.
            when (weatherType) {
                2, 11 -> {
                    scrollViewHeight = weatherUtil.convertDpToPx(context, 223f)
                    bitmap = BitmapFactory.decodeResource(resources, R.drawable.weatherlib_weather_bg_02)
                }
                3, 4, 17, 22, 23, 27, 8, 9, 10, 12, 13, 14, 15 -> {
                    
                    if (weatherType == 3 || 
                        weatherType == 23 || 
                        weatherType == 17 || 
                        weatherType == 27 || 
                        weatherType == 22) {
                        bitmap = BitmapFactory.decodeResource(resources, R.drawable.weatherlib_weather_bg_03)
                    } else {
                        bitmap = BitmapFactory.decodeResource(resources, R.drawable.weatherlib_weather_bg_04)
                    }
                }
                18, 28 -> {
                    scrollViewHeight = weatherUtil.convertDpToPxF(context, 412.5f).toInt()
                    bitmap = BitmapFactory.decodeResource(resources, R.drawable.weatherlib_weather_bg_18)
                }
            }
            
            // Needs both a bitmap and a height, for example 223dp for type 2 or 412.5dp for type
            // 18.
            if (bitmap != null && scrollViewHeight > 0) {
                val drawable = ScrollingBitmapDrawable(bitmap, resources)
                scrollView = ImageView(context)
                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, scrollViewHeight)
                scrollView!!.layoutParams = params
                scrollView!!.setImageDrawable(drawable)
                // MATRIX makes the view place the image only through imageMatrix, which the scroll
                // update listener sets.
                scrollView!!.scaleType = ImageView.ScaleType.MATRIX
                if (night) {
                    if (weatherType != 18 && weatherType != 28) {
                        scrollView!!.alpha = 0.3f
                    } else {
                        scrollView!!.alpha = 0.5f
                    }
                }
                
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    scrollView!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
                addView(scrollView)
                // The value is never read; the duration sets the speed, one full image width per
                // cycle (27 s, 13 s or 35 s). RESTART jumps back to offset 0, which matches
                // because the drawable draws a second copy one width to the right.
                scrollAnimator = ValueAnimator.ofFloat(0f)
                scrollAnimator!!.interpolator = LinearInterpolator()
                scrollAnimator!!.repeatCount = repeatCount
                scrollAnimator!!.repeatMode = ValueAnimator.RESTART
                if (weatherType == 3 || weatherType == 23 || weatherType == 17 || weatherType == 27 || weatherType == 22) {
                    scrollAnimator!!.duration = 27000
                } else if (weatherType == 18 || weatherType == 28) {
                    scrollAnimator!!.duration = 13000
                } else {
                    scrollAnimator!!.duration = 35000
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } catch (e: OutOfMemoryError) {
            LogUtil.printStackTrace(e)
        }
        
        // The sun overlay is built only for daytime types 1, 2 and 19.
        if (!night && (weatherType == 1 || weatherType == 2 || weatherType == 19)) {
            try {
                displayWidth = weatherUtil.getDisplayWidth(context, false)
                // For a 1080 px display width the sun is a 918 x 918 px square.
                val sunViewWidth = (displayWidth * 0.85).toInt()
                val sunViewHeight = sunViewWidth
                overlayView = ImageView(context)
                val params = FrameLayout.LayoutParams(sunViewWidth, sunViewHeight)
                // Anchored to the end edge; in RTL it is also mirrored with a 180 degree Y
                // rotation.
                params.gravity = Gravity.END
                overlayView!!.scaleType = ImageView.ScaleType.FIT_XY
                overlayView!!.layoutParams = params
                overlayView!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_bg_01))
                if (weatherUtil.isRtl) {
                    overlayView!!.rotationY = 180f
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    overlayView!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
                addView(overlayView)
                
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Starts at 0.2, which matches the fade animator's first value of 20.
                    overlayView!!.alpha = 0.2f
                    
                    fadeAnimator = ValueAnimator.ofInt(20, 100)
                    fadeAnimator!!.duration = 2000
                }
                // For 1080 px these are 885 and 918, so the sun pulses by 33 px.
                val widthMin = (displayWidth * 0.82f).toInt()
                val widthMax = (displayWidth * 0.85f).toInt()
                sizeAnimator = ValueAnimator.ofInt(widthMin, widthMax)
                sizeAnimator!!.duration = 2000
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            } catch (e: OutOfMemoryError) {
                LogUtil.printStackTrace(e)
            }

        }
        
        //Lottie Animation
        try {
            // Night type 1 and type 16 get stars; the later branches pick rain, snow, sleet or
            // shower, with night variants where present.
            if ((weatherType == 1 && night) || weatherType == 16) {
                mLottieAnimationView = LottieAnimationView(context).apply {
                    setAnimation(R.raw.weatherlib_bg16_star)
                }
            } else if (weatherType == 5 || weatherType == 24 || weatherType == 8 || weatherType == 13) {
                mLottieAnimationView = LottieAnimationView(context)
                
                if (night) {
                    mLottieAnimationView!!.setAnimation(R.raw.weatherlib_bg05_rain_night)
                } else {
                    mLottieAnimationView!!.setAnimation(R.raw.weatherlib_bg05_rain)
                }
                
                // Below P, startWeatherAnimation never plays the Lottie view, so these types show
                // frame 1 as a still image.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && 
                    (weatherType == 5 || weatherType == 24)) {
                    mLottieAnimationView!!.setFrame(1)
                }
            } else if (weatherType == 6 || weatherType == 25 || weatherType == 9 || weatherType == 14) {
                mLottieAnimationView = LottieAnimationView(context)
                
                if (night) {
                    mLottieAnimationView!!.setAnimation(R.raw.weatherlib_bg06_snow_night)
                } else {
                    mLottieAnimationView!!.setAnimation(R.raw.weatherlib_bg06_snow)
                }
                
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && 
                    (weatherType == 6 || weatherType == 25)) {
                    mLottieAnimationView!!.setFrame(1)
                }
            } else if (weatherType == 7 || weatherType == 26 || weatherType == 10 || weatherType == 15) {
                mLottieAnimationView = LottieAnimationView(context)
                
                if (night) {
                    mLottieAnimationView!!.setAnimation(R.raw.weatherlib_bg7_sleet_night)
                } else {
                    mLottieAnimationView!!.setAnimation(R.raw.weatherlib_bg7_sleet)
                }
                
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && 
                    (weatherType == 7 || weatherType == 26)) {
                    mLottieAnimationView!!.setFrame(1)
                }
            } else if (weatherType == 17 || weatherType == 27 || weatherType == 22) {
                mLottieAnimationView = LottieAnimationView(context).apply {
                    setAnimation(R.raw.weatherlib_bg17_shower)
                }
            }
            
            if (mLottieAnimationView != null) {
                val lWidth = weatherUtil.getDisplayWidth(context, false)
                // The integer division runs first: 1080 gives 120 * 16 = 1920, while 1000 gives
                // 111 * 16 = 1776.
                val lHeight = lWidth / 9 * 16
                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, lHeight)
                mLottieAnimationView!!.layoutParams = params
                mLottieAnimationView!!.repeatCount = repeatCount
                mLottieAnimationView!!.repeatMode = ValueAnimator.RESTART
                addView(mLottieAnimationView)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } catch (e: OutOfMemoryError) {
            LogUtil.printStackTrace(e)
        }

    }
    
    /**
     * Update listeners are removed before they are added, so repeated start or resume calls never
     * stack them. End listeners are added only when getListeners returns null, because this method
     * never removes them.
     */
    private fun attachAnimatorListeners() {
        //Scroll Animator
        if (scrollAnimator != null) {
            scrollAnimator!!.removeAllUpdateListeners()
            scrollAnimator!!.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                private val m = Matrix()
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    m.reset()
                    // The translation comes before the scale, so it is scaled too. For example,
                    // fraction 0.5, intrinsic width 2000 and scale 1.5 shift the image 1000 source
                    // px, which is 1500 view px.
                    m.postTranslate(-scrollView!!.drawable.intrinsicWidth * animation.animatedFraction, 0f)
                    val scale = scrollView!!.height / scrollView!!.drawable.intrinsicHeight.toFloat()
                    m.postScale(scale, scale)
                    scrollView!!.imageMatrix = m
                }
            })
        }
        
        // Both animators are required, so below P, where fadeAnimator is never created, the size
        // animator gets no listeners either.
        if (fadeAnimator != null && sizeAnimator != null) {
            fadeAnimator!!.removeAllUpdateListeners()
            fadeAnimator!!.addUpdateListener { animation ->
                if (paused) {
                    fadeAnimator!!.pause()
                }
                val value = animation.animatedValue as Int
                val alphaValue = value.toFloat() / 100f
                overlayView!!.alpha = alphaValue
            }
            if (fadeAnimator!!.listeners == null) {
                fadeAnimator!!.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        if (fadeAnimator != null && !paused) {
                            val value = fadeAnimator!!.animatedValue as Int
                            // After a reverse the value ends at 20, and the forward run is posted
                            // after 2 s; after a forward run it ends at 100, and the reverse is
                            // posted after 3 s. One cycle is a 2 s rise, a 3 s hold, a 2 s fall
                            // and a 2 s hold.
                            if (value == 20) {
                                //Start Fade
                                sunHandler.postDelayed({ startFade() }, 2000)
                            } else if (value == 100) {
                                //Reverse Fade
                                sunHandler.postDelayed({ reverseFade() }, 3000)
                            }
                        }
                    }
                    
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
            
            sizeAnimator!!.removeAllUpdateListeners()
            sizeAnimator!!.addUpdateListener { animation ->
                if (paused) {
                    sizeAnimator?.pause()
                }
                val lp = overlayView?.layoutParams as FrameLayout.LayoutParams
                lp.width = animation.animatedValue as Int
                overlayView?.layoutParams = lp
            }
            if (sizeAnimator!!.listeners == null) {
                sizeAnimator!!.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        if (sizeAnimator != null && !paused) {
                            // Uses the same formula as buildViews, so these equality checks match
                            // the animator's exact end values.
                            val widthMin = (displayWidth * 0.82f).toInt()
                            val widthMax = (displayWidth * 0.85f).toInt()
                            val value = sizeAnimator!!.animatedValue as Int
                            if (value == widthMin) {
                                //Start Size
                                sunHandler.postDelayed({ startSize() }, 2000)
                            } else if (value == widthMax) {
                                //Reverse Size
                                sunHandler.postDelayed({ reverseSize() }, 3000)
                            }
                        }
                    }
                    
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
        }
    }
    
    /**
     * Returns 0 when there is no Lottie view, and also before that view has been laid out.
     */
    val lottieViewHeight: Int
        get() = if (mLottieAnimationView != null) mLottieAnimationView!!.height else 0

    /**
     * paused is set only if at least one animator exists; the whole call does nothing below P.
     */
    fun pauseWeatherAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (scrollAnimator != null) {
                scrollAnimator!!.pause()
                paused = true
            }
            if (fadeAnimator != null) {
                fadeAnimator!!.pause()
                paused = true
            }
            if (sizeAnimator != null) {
                sizeAnimator!!.pause()
                paused = true
            }
            mLottieAnimationView?.pauseAnimation()
        }
    }
    
    /**
     * Unlike cancelWeatherAnimation, this nulls the references so the next buildViews creates
     * fresh objects; the child views stay attached until removeAllViews runs.
     */
    fun removeWeatherAnimation() {
        sunHandler.removeCallbacksAndMessages(null)
        if (scrollAnimator != null) {
            scrollAnimator!!.cancel()
            scrollAnimator!!.removeAllListeners()
            scrollAnimator!!.removeAllUpdateListeners()
            scrollAnimator = null
            if (scrollView != null) {
                scrollView = null
            }
        }
        if (fadeAnimator != null) {
            fadeAnimator!!.cancel()
            fadeAnimator!!.removeAllListeners()
            fadeAnimator!!.removeAllUpdateListeners()
            fadeAnimator = null
        }
        if (sizeAnimator != null) {
            sizeAnimator!!.cancel()
            sizeAnimator!!.removeAllListeners()
            sizeAnimator!!.removeAllUpdateListeners()
            sizeAnimator = null
        }
        if (mLottieAnimationView != null) {
            mLottieAnimationView!!.cancelAnimation()
            mLottieAnimationView!!.clearAnimation()
            mLottieAnimationView!!.removeAllUpdateListeners()
            mLottieAnimationView!!.removeAllAnimatorListeners()
            mLottieAnimationView = null
        }
    }

    /**
     * When paused, it re-attaches the listeners and resumes from the stopped positions; otherwise
     * it starts from scratch, for example after cancelWeatherAnimation.
     */
    fun resumeWeatherAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (paused) {
                paused = false
                attachAnimatorListeners()
                if (scrollAnimator != null) scrollAnimator!!.resume()
                if (fadeAnimator != null) fadeAnimator!!.resume()
                if (sizeAnimator != null) sizeAnimator!!.resume()
            } else {
                startWeatherAnimation()
            }
            mLottieAnimationView?.resumeAnimation()
        }
    }
    
    /**
     * Plays the fade back from 100 to 20; it is posted by the fade end listener.
     */
    private fun reverseFade() {
        if (fadeAnimator != null) fadeAnimator!!.reverse()
    }
    
    /**
     * Plays the width back from max to min; it is posted by the size end listener.
     */
    private fun reverseSize() {
        if (sizeAnimator != null) sizeAnimator!!.reverse()
    }

    fun setLottieViewAlpha(alpha: Float) {
        mLottieAnimationView?.alpha = alpha
    }

    /**
     * Teardown must run before weatherType and night change, and buildViews must run last because
     * it reads both fields. The caller still has to call startWeatherAnimation to play anything.
     */
    fun setWeatherTypeCode(wType: Int, isNight: Boolean, frontBgView: View, colorView: View?, toggleView: View?) {
        removeWeatherAnimation()
        removeAllViews()
        
        weatherType = wType
        night = isNight
        try {
            // The toggle view is hidden for types 1, 2, 4 and 21 and shown for all others.
            if (wType == 1 || wType == 2 || wType == 4 || wType == 21) {
                toggleView?.visibility = View.GONE
            } else {
                toggleView?.visibility = View.VISIBLE
            }

            // Expects at least two colors, the top first and the bottom second; the bottom one is
            // kept in endColor and also fills colorView.
            val colorArray = weatherUtil.getGradientBackground(weatherType, isNight)
            val startColor = colorArray[0]
            endColor = colorArray[1]
            val gd = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(startColor, endColor))
            gd.shape = GradientDrawable.RECTANGLE
            frontBgView.background = gd
            colorView?.setBackgroundColor(endColor)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } catch (e: OutOfMemoryError) {
            LogUtil.printStackTrace(e)
        }
        
        buildViews()
    }
    
    /**
     * Re-attaches the listeners before starting, so animators cleared by cancelWeatherAnimation
     * get them again; below P nothing starts.
     */
    fun startWeatherAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attachAnimatorListeners()
            if (scrollAnimator != null) scrollAnimator!!.start()
            if (fadeAnimator != null) fadeAnimator!!.start()
            if (sizeAnimator != null) sizeAnimator!!.start()

            mLottieAnimationView?.playAnimation()
        }
    }
    
    /**
     * Starts the fade forward from 20; it is posted 2 s after a reverse ends.
     */
    private fun startFade() {
        if (fadeAnimator != null) fadeAnimator!!.start()
    }
    
    /**
     * Starts the width forward from min; it is posted 2 s after a reverse ends.
     */
    private fun startSize() {
        if (sizeAnimator != null) sizeAnimator!!.start()
    }
    
    // Draws the bitmap a second time right after itself so the scrolled image wraps around
    private class ScrollingBitmapDrawable(bitmap: Bitmap?, res: Resources?) : BitmapDrawable(res, bitmap) {
        /**
         * The second copy is drawn at x = intrinsicWidth with no paint. When the image matrix
         * shifts the first copy up to one width left, this copy fills the gap it leaves.
         */
        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            canvas.drawBitmap(bitmap, intrinsicWidth.toFloat(), 0f, null)
        }
    }
}
