/*
 * A loading overlay that shows either a Lottie animation or a plain progress view, and keeps a
 * flag so that repeated show calls do nothing. Which of the two is used is chosen once at
 * construction from the isScreen attribute and the OS version. Tapping the overlay while it is
 * shown hides it.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WeatherProgressAnimBinding
import com.lantatix.util.LogUtil

class WeatherProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var isShowing = false
    var binding : WeatherProgressAnimBinding

    /**
     * Lottie is used unless the view is marked isScreen and runs below Android P, in which case
     * the plain progress view is used.
     */
    private var useLottie = false

    init {
        binding = WeatherProgressAnimBinding.inflate(LayoutInflater.from(context))
        useLottie = true

        removeAllViews()
        addView(binding.root)

        // Styled attributes are read into locals and the array is recycled at once, since only two
        // booleans are needed.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeatherProgress, defStyleAttr, 0)
        val isScreen = typedArray.getBoolean(R.styleable.WeatherProgress_isScreen, false)
        val isTransparent = typedArray.getBoolean(R.styleable.WeatherProgress_isTransparent, false)
        typedArray.recycle()

        if (isScreen && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            useLottie = false
        }

        if (isTransparent) {
            binding.root.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun hideProgress() {
        try {
            if (useLottie) {
                binding.weatherProgressLottie.cancelAnimation()
                binding.weatherProgressLottie.visibility = GONE
            } else {
                binding.progress.visibility = GONE
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            // Runs in finally, so the overlay is always marked hidden and gone even if stopping
            // the animation throws, and a later showProgress can display it again.
            isShowing = false

            visibility = GONE
        }
    }

    fun showProgress() {
        // Skips calls while it is already showing, so the animation is not restarted and the click
        // listener is not set again.
        if (!isShowing) {
            isShowing = true
            visibility = VISIBLE
            setOnClickListener {
                hideProgress()
            }

            try {
                if (useLottie) {
                    binding.weatherProgressLottie.visibility = VISIBLE
                    binding.weatherProgressLottie.playAnimation()
                } else {
                    binding.progress.visibility = VISIBLE
                }

            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }
}
