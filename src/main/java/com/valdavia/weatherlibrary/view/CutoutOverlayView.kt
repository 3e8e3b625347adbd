/*
 * Draws a dimmed layer over this view's children with one transparent hole at the cut rectangle,
 * given in view pixels. Each dispatchDraw lets the children draw first, then drawMask paints a
 * fresh full-size bitmap and draws it on top, so the hole follows the current mode and corner
 * radius. changeMode swaps the hole shape and radius, then invalidates to trigger that redraw.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * Dimmed overlay view with a transparent rounded-rectangle cutout
 */
internal class CutoutOverlayView(
    context: Context,
    attrs: AttributeSet?,
    private var cutLeft: Float,
    private var cutTop: Float,
    private var cutRight: Float,
    private var cutBottom: Float
) : View(context, attrs) {
    private var maskBitmap: Bitmap? = null
    /**
     * Starts in 상세화면_진입_유도, but with the 12dp radius below until changeMode sets that mode's own
     * radius.
     */
    private var mode = OverlayMode.상세화면_진입_유도
    private var cornerRadius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        12F,
        context.resources.displayMetrics
    )

    /**
     * Needs a laid-out view, because Bitmap.createBitmap rejects a zero width or height, so
     * calling this before layout throws.
     */
    private fun drawMask() {
        maskBitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        val maskCanvas = Canvas(maskBitmap!!)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.BLACK
        // 179 of 255 alpha gives black that is about 70% opaque across the whole view.
        paint.alpha = 179
        maskCanvas.drawRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), paint)

        //draw transparent hole
        paint.color = Color.TRANSPARENT
        // SRC_OUT writes the source times one minus the destination alpha, and the source here is
        // transparent, so any shape drawn with this paint erases the dim layer under it.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        val holePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        holePaint.color = Color.WHITE
        when (mode) {
            OverlayMode.상세화면_진입_유도 -> {
                maskCanvas.drawRoundRect(
                    RectF(
                        cutLeft,
                        cutTop,
                        cutRight,
                        cutBottom
                    ),
                    cornerRadius,
                    cornerRadius,
                    paint
                )
            }
            OverlayMode.잠금해제 -> {
                val radius = cornerRadius

                val path = Path()
                // The eight radii are x/y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners, so only the left corners are rounded and the right edge
                // stays square.
                path.addRoundRect(
                    RectF(
                        cutLeft,
                        cutTop,
                        cutRight,
                        cutBottom
                    ), floatArrayOf(
                        radius,
                        radius,
                        0f,
                        0f,
                        0f,
                        0f,
                        radius,
                        radius
                    ), Path.Direction.CW
                )
                maskCanvas.drawPath(path, paint)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        drawMask()
        // Drawn after super.dispatchDraw so the mask covers the children instead of being covered
        // by them.
        canvas.drawBitmap(maskBitmap!!, 0f, 0f, null)
    }

    // set the mode of the overlay
    fun changeMode(mode: OverlayMode) {
        this.mode = mode
        when(mode) {
            OverlayMode.상세화면_진입_유도 -> {
                // For example, at density 3.0, 24dp gives 72px corners.
                cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    24F,
                    context.resources.displayMetrics)
            }
            OverlayMode.잠금해제 -> {
                cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    26F,
                    context.resources.displayMetrics)
            }
        }
        invalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Drops the old bitmap, and drawMask builds a new one at the laid-out size on the next
        // draw.
        maskBitmap = null
    }

    internal enum class OverlayMode {
        상세화면_진입_유도, 잠금해제
    }
}
