/*
 * A full-screen ConstraintLayout that puts a CutoutOverlayView over a rectangular highlight and
 * adds guide views and a close button on top of it. Callers first set the four highlight
 * coordinates and then call setEntryInducement or setUnlockHighlight, which pass the current
 * values to a new CutoutOverlayView. onTouch reads the fields again on every release. A release
 * inside the rectangle hides the layout and calls onContentTouch. The close button hides the
 * layout and calls onCloseClick.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.lantatix.fineadscreensdk.databinding.EntryGuideBinding
import com.lantatix.fineadscreensdk.databinding.UnlockButtonBinding
import com.lantatix.fineadscreensdk.databinding.WsHighlightCloseBtnBinding
import com.lantatix.util.GraphicsUtil

/**
 * <pre>
 * 하이라이트 영역을 보여주는 오버레이 레이아웃
 * </pre>
 */
class OverlayHighlightLayout : ConstraintLayout, View.OnTouchListener {
    /** 하이라이트 될 영역의 left 좌표 */
    var highlightLeft: Float = 0f
    /** 하이라이트 될 영역의 top 좌표 */
    var highlightTop: Float = 0f
    /** 하이라이트 될 영역의 right 좌표 */
    var highlightRight: Float = 0f
    /** 하이라이트 될 영역의 bottom 좌표 */
    var highlightBottom: Float = 0f
    /** 컨텐츠 클릭시 전달할 리스너 */
    private var contentTouchListener: OnContentTouchListener? = null

    /**
     * Only the (context, attrs) constructor exists, so code creating the view must pass attrs,
     * even if it is null.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        // Setting a click listener makes the layout clickable, so taps outside the highlight are
        // consumed here instead of reaching views beneath the overlay.
        setOnClickListener{noOpClick(it)}
        // The touch listener runs before the layout's own touch handling, so a release it claims
        // by returning true never becomes a click.
        setOnTouchListener(this)
    }

    /**
     * 우측 상단에 닫기 버튼을 붙인다
     */
    fun addCloseButton() {
        val binding = WsHighlightCloseBtnBinding.inflate(LayoutInflater.from(context))
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.endToEnd = LayoutParams.PARENT_ID
        layoutParams.topToTop = LayoutParams.PARENT_ID
        layoutParams.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12f,context.resources.displayMetrics).toInt()
        // The 26dp offset is added to the status bar height to keep the button below the status
        // bar. For example, at density 3 with a 72 px bar, the margin is 78 + 72 = 150 px.
        layoutParams.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26f, context.resources.displayMetrics).toInt() + GraphicsUtil.getStatusBarHeight(context)
        binding.root.layoutParams = layoutParams
        binding.root.setOnClickListener{handleCloseClick(it)}
        addView(binding.root)
    }

    /**
     * 닫기버튼 클릭시
     * @param view
     */
    private fun handleCloseClick(view: View) {
        // 레이아웃을 감추고, 닫기버튼이 눌렸을 때 작업을 진행한다
        visibility = GONE
        // The listener is called after the layout is hidden, and only if one was registered.
        contentTouchListener?.onCloseClick()
    }

    /**
     * 이벤트 리스너 동작방지를 위한 빈 클릭 메소드
     * @param view 뷰
     */
    private fun noOpClick(view: View) {
        // no operation
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            // rawX and rawY are screen coordinates, so the highlight fields must hold screen
            // pixels rather than positions local to this view. All four edges count as inside.
            if (highlightLeft <= event.rawX && event.rawX <= highlightRight
                && highlightTop <= event.rawY && event.rawY <= highlightBottom) {
                contentTouchListener?.onContentTouch()
                visibility = GONE
                return true
            }
        }
        // Returning false passes the event on to the layout's click handling, which ends in
        // noOpClick.
        return false
    }

    /**
     * 상세화면 진입 유도 이펙트를 보여줌
     */
    fun setEntryInducement() {
        val cutoutView = CutoutOverlayView(context, null, highlightLeft, highlightTop, highlightRight, highlightBottom)
        cutoutView.changeMode(CutoutOverlayView.OverlayMode.상세화면_진입_유도)

        // A size of 0 with constraints to all four parent edges means match-constraints, so the
        // cutout view fills the whole layout.
        val lp = LayoutParams(0, 0)
        lp.startToStart = ConstraintSet.PARENT_ID
        lp.endToEnd = ConstraintSet.PARENT_ID
        lp.topToTop = ConstraintSet.PARENT_ID
        lp.bottomToBottom = ConstraintSet.PARENT_ID
        cutoutView.layoutParams = lp

        addView(cutoutView)

        // 텍스트 추가
        val binding = EntryGuideBinding.inflate(LayoutInflater.from(context))
        val layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
        layoutParams.startToStart = LayoutParams.PARENT_ID
        layoutParams.endToEnd = LayoutParams.PARENT_ID
        layoutParams.topToTop = LayoutParams.PARENT_ID
        // The guide's top edge is placed 70dp above the highlight's bottom edge. For example, with
        // a bottom of 900 px at density 2.5, the margin is 900 − 175 = 725 px.
        layoutParams.topMargin = (highlightBottom - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, context.resources.displayMetrics)).toInt()
        binding.root.layoutParams = layoutParams
        addView(binding.root)

        // The close button is added after the cutout view, so it is drawn above it and is hit
        // first by touches.
        addCloseButton()
    }

    fun setOnContentTouchListener(listener: OnContentTouchListener) {
        contentTouchListener = listener
    }

    interface OnContentTouchListener {
        /** 컨텐츠 터치시 호출 */
        fun onContentTouch()

        /** 닫기 버튼 터치시 호출 */
        fun onCloseClick()
    }

    /**
     * 잠금해제 하이라이트<br>
     * 우측 하단에 잠금해제 뷰를 붙인다
     */
    fun setUnlockHighlight() {
        val cutoutView = CutoutOverlayView(context, null, highlightLeft, highlightTop, highlightRight, highlightBottom)
        cutoutView.changeMode(CutoutOverlayView.OverlayMode.잠금해제)
        cutoutView.id = ViewCompat.generateViewId()
        val lp = LayoutParams(0, 0)
        lp.startToStart = ConstraintSet.PARENT_ID
        lp.endToEnd = ConstraintSet.PARENT_ID
        lp.topToTop = ConstraintSet.PARENT_ID
        lp.bottomToBottom = ConstraintSet.PARENT_ID
        cutoutView.layoutParams = lp

        addView(cutoutView)

        // 우측 하단에 잠금해제 뷰 추가
        val binding = UnlockButtonBinding.inflate(LayoutInflater.from(context))
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.endToEnd = LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID
        layoutParams.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics).toInt()

        binding.root.layoutParams = layoutParams
        addView(binding.root)

        // Each call adds new child views without removing earlier ones, so calling it twice stacks
        // duplicate overlays.
        addCloseButton()
    }
}
