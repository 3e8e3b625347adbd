package com.lantatix.fineadscreensdk.screen.loader.optimizer.util

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

import androidx.annotation.ColorInt

import com.takusemba.spotlight.effet.Effect

/**
 * Round rect effect
 *
 * @constructor RoundRectEffect를 생성한다.
 *
 * @param width 이펙트 뷰 넓이
 * @param height 이펙트 뷰 높이
 * @param radius 이펙트 코너 둥근 정도
 * @param color 이펙트 색상
 * @param duration 이펙트 유지 시간
 * @param interpolator 이펙트 애니메이션 인터폴레이터
 * @param repeatMode 이펙트 반복 모드 (기본값: REVERSE)
 */
class RoundRectEffect(
    private val width: Float,
    private val height: Float,
    private val radius: Float,
    @ColorInt private val color: Int,
    override val duration: Long = Effect.DEFAULT_DURATION,
    override val interpolator: TimeInterpolator = Effect.DEFAULT_INTERPOLATOR,
    override val repeatMode: Int = ValueAnimator.REVERSE,
) : Effect {
    /**
     * Colour and alpha are set on every call because the Paint is supplied by the caller.
     */
    override fun draw(canvas: Canvas, point: PointF, alpha: Float, paint: Paint) {
        paint.color = color
        // alpha runs from 0 to 1, so 0.5 becomes 127.
        paint.alpha = (alpha * 255).toInt()

        val x = point.x
        val y = point.y
        // The rect is centred on point, so a width of 200 at x 100 spans 0 to 200.
        canvas.drawRoundRect(
            x - width / 2f,
            y - height / 2f,
            x + width / 2f,
            y + height / 2f,
            radius,
            radius,
            paint
        )
    }
}
