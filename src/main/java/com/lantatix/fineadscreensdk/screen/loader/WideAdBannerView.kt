/*
 * Frame view that hosts a single wide banner ad view with a fade-in, then reveals a close button
 * whose click is passed to an outside listener and logged to analytics. The layout is inflated
 * without a parent and attached to this view once during construction. addAdContentsView swaps in
 * new ad content, and the close button stays hidden until the fade-in ends.
 */
package com.lantatix.fineadscreensdk.screen.loader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WideAdContainerBinding
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.LogUtil

/**
 * 가로형 배너 광고를 담아 보여주는 뷰
 */
class WideAdBannerView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : FrameLayout(context, attr) {

    private val binding = WideAdContainerBinding.inflate(LayoutInflater.from(context))
    private var closeButtonListener: OnClickListener? = null

    /** Kotlin and Java callers both set the close listener through this one setter. */
    fun setCloseButtonListener(listener: OnClickListener?) {
        closeButtonListener = listener
    }

    /**
     * Runs after binding and closeButtonListener are initialized, because Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    init {
        setupViews()
    }

    /**
     * 닫기 버튼이 선택된 경우
     * @param view {@link View}
     */
    private fun onCloseButtonClick(view: View) {
        // The listener is called before logging, and an analytics exception is caught so it cannot
        // stop the close handling; this view hides nothing by itself.
        closeButtonListener?.onClick(view)
        try {
            FirebaseAnalyticsHelper.getInstance(context).writeLog("AD_WIDE_XBUTTON_CLICK")
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    fun addAdContentsView(view: View?){
        binding.llWideAdContainer.visibility = View.VISIBLE
        // Clearing first keeps only the newest ad in the container.
        binding.llWideAdContainer.removeAllViews()
        val param = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.llWideAdContainer.addView(view, param)
        val showAnim =
            AnimationUtils.loadAnimation(context,R.anim.fassdk_wide_banner_fade_in)
        showAnim.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationStart(p0: Animation?) {
                binding.ivWideAdDefault.visibility = View.GONE
            }

            override fun onAnimationEnd(p0: Animation?) {
                binding.tvWideAdClose.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
        binding.llWideAdContainer.startAnimation(showAnim)
    }

    private fun setupViews() {
        // INVISIBLE rather than GONE keeps the button's space in the layout until the fade-in
        // reveals it.
        binding.tvWideAdClose.visibility = View.INVISIBLE
        binding.tvWideAdClose.setOnClickListener{ onCloseButtonClick(it) }
        this.addView(binding.root)
    }
}
