/*
 * Shows one item with a title and a collapsible description. Opening uses a view animation, and
 * closing animates layout heights down to zero. open, close and the click handler share the
 * expanded and animating flags: clicks are ignored while animating is set, and close saves the
 * description height so it can be restored once the collapse finishes. When built without
 * descriptions, the description group and arrow are hidden and no click listener is installed.
 */
package com.valdavia.weatherlibrary.view

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout

import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WeatherStandardIndicesItemBinding

/**
 * 생활지수 뷰(펼쳤, 닫기 지원)
 */
internal class ExpandableIndicesView(context: Context, isShowDesc: Boolean) :
    FrameLayout(context) {
    var groupList: ArrayList<ExpandableIndicesView>? = null
    var position = 0
    private var expanded = false
    private var descHeight = 0
    private var binding: WeatherStandardIndicesItemBinding
    private var animating = false

    init {
        // Inflated without a parent, and setupView then attaches the root to this layout.
        binding = WeatherStandardIndicesItemBinding.inflate(LayoutInflater.from(context))
        setupView(isShowDesc)
    }

    private fun setupView(isShowDesc: Boolean) {
        removeAllViews()
        addView(binding.root)
        if (isShowDesc) {
            binding.root.setOnClickListener { view: View ->
                onHeaderClick(
                    view
                )
            }
        } else {
            binding.groupDesc.visibility = GONE
            binding.ivArrow.visibility = GONE
        }
    }

    fun close(animate: Boolean) {
        expanded = false
        // Saved before shrinking so that onAnimationUpdate can restore the full height after the
        // collapse hides the group.
        descHeight = binding.tvIndicesDesc.height
        val cur = binding.tvIndicesDesc.height
        if (animate) {
            if (!animating) {
                // Example: a 120px description animates from 120 to 0 over 300ms, and
                // ValueAnimator finishes on its end value, so the last update sees 0.
                val valueAnimator = ValueAnimator.ofInt(cur, 0)
                valueAnimator.duration = 300
                valueAnimator.addUpdateListener { animation: ValueAnimator ->
                    onAnimationUpdate(
                        animation
                    )
                }
                animating = true
                valueAnimator.start()
            }
        } else {
            binding.groupDesc.visibility = GONE
            binding.ivArrow.rotation = 0f
        }
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        val h = animation.animatedValue as Int
        val descParams = binding.tvIndicesDesc.layoutParams as ConstraintLayout.LayoutParams
        val line2Params = binding.viewDescLine.layoutParams as ConstraintLayout.LayoutParams

        descParams.height = h
        line2Params.height = h

        binding.tvIndicesDesc.layoutParams = descParams
        binding.viewDescLine.layoutParams = line2Params
        // At the end the group is hidden and both heights are reset to the saved value on the same
        // params objects, so the next open shows the full description and not a zero-height one.
        if (h == 0) {
            binding.groupDesc.visibility = GONE
            binding.ivArrow.rotation = 0f

            line2Params.height = descHeight
            descParams.height = descHeight

            animating = false
        }
    }

    fun setIndicesColor(@ColorInt color: Int) {
        binding.tvIndicesTitle.setTextColor(color)
        binding.viewTitleLine.setBackgroundColor(color)
        binding.viewDescLine.setBackgroundColor(color)
    }

    fun setIndicesTitle(title: String?) {
        // Null or empty input keeps the previous text.
        if (!TextUtils.isEmpty(title)) binding.tvIndicesTitle.text =
            title
    }

    fun setIndicesDesc(desc: String?) {
        if (!TextUtils.isEmpty(desc)) binding.tvIndicesDesc.text = desc
    }

    fun open(animate: Boolean) {
        expanded = true
        binding.groupDesc.visibility = VISIBLE
        binding.ivArrow.rotation = 180f
        // Visibility and the arrow change at once, and the animation only plays over text that is
        // already visible. animating is set by the start callback, not here.
        if (animate && !animating) {
            val anim = AnimationUtils.loadAnimation(context, R.anim.weather_indices_open_anim)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    animating = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    animating = false
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            binding.tvIndicesDesc.startAnimation(anim)
        }
    }

    /**
     * 레이아웃 클릭 이벤트 처리(펼침 or 닫기)
     * 
     */
    private fun onHeaderClick(v: View) {
        // Taps during either animation are dropped, so one toggle can't start halfway through the
        // other.
        if (!animating) {
            if (!expanded) open(true) else close(true)
        }
    }
}
