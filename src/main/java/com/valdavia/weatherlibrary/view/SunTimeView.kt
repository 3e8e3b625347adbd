/*
 * Draws a dashed arc across the top of the view, a gradient progress arc along it and a spinning
 * sun icon at the progress end, placed by how far the current time sits between sunrise and
 * sunset. setSunTime parses the HH:mm strings and turns the current time into sunPosition in
 * degrees: 0 to arcSweep in daylight, arcMaxAngle after sunset, and -1 otherwise. On API 28 and
 * above, startAnimation runs a spin animator and a sweep animator together, and these feed
 * rotationAngle and sweepProgress. Below API 28, setSunTime copies sunPosition straight into
 * sweepProgress. onDraw reads those fields and draws nothing until both times are stored, and
 * tapping the view replays the animator set.
 */
package com.valdavia.weatherlibrary.view

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.SweepGradient
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.lantatix.util.LogUtil
import com.lantatix.util.RManager
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

@SuppressLint("AppCompatCustomView")
class SunTimeView(context: Context, attrs: AttributeSet?) : TypefaceView(context, attrs) {

    private var rotationAnimator: ValueAnimator? = null // 회전 애니메이션
    private var sweepAnimator: ValueAnimator? = null    // 태양 호 애니메이션
    private var animatorSet: AnimatorSet? = null
    /**
     * Degrees of spin applied to the sun bitmap, driven from 0 to 360 by rotationAnimator.
     */
    private var rotationAngle = 0 // 회전 각도
    /**
     * Signed degrees drawn along the arc. It moves toward sunPosition in left-to-right layouts and
     * toward -sunPosition in RTL, where the arc is drawn backwards from its right end.
     */
    private var sweepProgress = 0f // 호 이동 위치
    private var sweepGradient: SweepGradient? = null // 호의 그라디언트
    private var sunriseTime: String? = null // 일출 시간
    private var sunsetTime: String? = null // 일몰 시간
    /**
     * Degrees of daylight elapsed, as set by setSunTime. A value of -1 hides the sun, and
     * arcMaxAngle marks after sunset.
     */
    private var sunPosition = 0    // 호의 길이
    private var isAfterSunset = false
    /**
     * Angles are measured clockwise from 3 o'clock, so starting at 190 this span runs to 350 and
     * bows over the top of the view.
     */
    private val arcSweep = 160
    /**
     * Ten degrees past the end of the track; after sunset the sun travels this far, off the track,
     * while it fades out.
     */
    private val arcMaxAngle = arcSweep + 10

    private var verticalPadding = 0
    private var sunSize = 0  // 태양의 크기
    private var sunRadius = 0f
    private var arcBounds: RectF? = null // 호 위치를 계산하기 위한 RectF 객체
    private var gradientColors = intArrayOf() // 그라디언트 색상
    /**
     * Positions on the gradient circle start at 3 o'clock: 0.5 is the left edge (180 degrees) and
     * 1.0 is back at 360, so across the 190 to 350 arc the first colour blends into the second.
     */
    private var gradientStops = floatArrayOf() // 그라디언트 비율
    private var trackPaint: Paint? = null       // 호의 배경 Paint
    private var progressPaint: Paint? = null    // 진행 호 Paint
    private var iconPaint: Paint? = null        // 태양 Paint
    private var sunBitmap: Bitmap? = null       // 태양 이미지

    private var circlePaint: Paint? = null      // 태양의 배경
    private var rotateMatrix: Matrix? = null     // 회전 행렬
    /**
     * One SRC_IN filter per gradient colour, indexed like gradientColors, so the sun icon takes on
     * one of the two arc colours.
     */
    private var colorFilters = arrayOf<PorterDuffColorFilter>() // 색상별 ColorFilter

    init {
        val strokeWidth = weatherUtil.convertDpToPxF(context, 1f)
        val strokeWidthProgress = weatherUtil.convertDpToPxF(context, 3f)
        verticalPadding = weatherUtil.convertDpToPx(context, 12f)
        sunSize = weatherUtil.convertDpToPx(context, 40f)
        sunRadius = weatherUtil.convertDpToPxF(context, 20f)
        arcBounds = RectF()

        // 그라디언트 설정
        gradientColors = if (weatherUtil.isRtl())
            // The gradient is fixed to screen angles, so reversing the colours in RTL keeps the
            // same colour on the side where the sun starts.
            intArrayOf(
                Color.parseColor("#FF9800"),  // 오렌지
                Color.parseColor("#FFE082")   // 연한 노란색
            )
        else
            intArrayOf(
                Color.parseColor("#FFE082"),  // 연한 노란
                Color.parseColor("#FF9800")   // 오렌지
            )
        gradientStops = floatArrayOf(0.5f, 1.0f) // 그라디언트 비율
        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#d6d6d6") // 배경 색
            this.strokeWidth = strokeWidth
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        }
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidthProgress
            strokeCap = Paint.Cap.ROUND
        }
        val mTitlePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
        mTitlePaint.color = modeColorUtil.getModeColor("weatherlib_box_title_text")
        mTitlePaint.style = Paint.Style.FILL_AND_STROKE
        mTitlePaint.textAlign = Paint.Align.LEFT
        mTitlePaint.textSize = weatherUtil.convertSpToPx(context, 16f).toFloat()
        mTitlePaint.typeface = mTitlePaint.typeface

        // Sun Paint 생성
        iconPaint = Paint()

        // 태양 비트맵 로드 및 리사이즈
        val sunOriginal = BitmapFactory.decodeResource(resources, RManager.getDrawableID(context, "weatherlib_sun"))
        // Scaled once to sunSize, so onDraw only has to rotate it.
        sunBitmap = Bitmap.createScaledBitmap(sunOriginal, sunSize, sunSize, true)

        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = modeColorUtil.getModeColor("weatherlib_sun_bg") // 배경 원형 색
            style = Paint.Style.FILL
        }
        rotateMatrix = Matrix()

        // 색상별 ColorFilter 생성
        colorFilters = Array(gradientColors.size) { index ->
            PorterDuffColorFilter(gradientColors[index], PorterDuff.Mode.SRC_IN)
        }
        // 클릭 리스너 추가
        setOnClickListener {
            restartAnimation(it)
        }
    }

    //클릭시 재실행
    private fun restartAnimation(view: View) {
        // Both calls are skipped while animatorSet is null, that is, below API 28, before
        // startAnimation, or after removeAnimation.
        animatorSet?.cancel()
        animatorSet?.start()
    }

    private fun updateRotation(animation: ValueAnimator) {
        // ofInt delivers Int values in 0..360, and each frame repaints so the spin is visible.
        rotationAngle = animation.animatedValue as Int
        invalidate()
    }

    private fun updateSweep(animation: ValueAnimator) {
        sweepProgress = (animation.animatedValue as Int).toFloat()
        // Repaints only while the spin is paused; while it runs, updateRotation's invalidate
        // already redraws with the latest sweepProgress.
        if (rotationAnimator?.isPaused == true) invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Nothing is drawn until setSunTime has stored non-blank times.
        if (sunriseTime.isNullOrEmpty() || sunsetTime.isNullOrEmpty())
            return

        val startAngle = 190f
        val w = width.toFloat()
        // Doubling the height puts the oval's centre near the bottom edge, so only its upper half
        // is visible. For example, height 100, padding 12 and sunSize 40 give bounds from 20 to
        // 188 and centre y 104.
        val h = (height * 2 - verticalPadding).toFloat()

        // Insetting by half the sun size keeps the icon inside the view at the arc's left and
        // right ends.
        arcBounds?.set(sunSize / 2f, sunSize / 2f, w - sunSize / 2f, h)

        // 명시적으로 non-null 변수로 선언
        val trackPaintNonNull = trackPaint!!
        val progressPaintNonNull = progressPaint!!
        val iconPaintNonNull = iconPaint!!

        canvas.drawArc(arcBounds!!, startAngle, arcSweep.toFloat(), false, trackPaintNonNull)
        // 원의 중심 좌표 구하기
        val cx = arcBounds!!.centerX()
        val cy = arcBounds!!.centerY()
        // Built lazily, from the centre of the bounds computed on the first draw that has times
        // set.
        if (sweepGradient == null)
            sweepGradient = SweepGradient(cx, cy, gradientColors, gradientStops)

        // A sunPosition of -1 (before sunrise, or after a parsing failure) skips the progress arc
        // and the sun.
        if (sunPosition in 0..arcMaxAngle)
        {
            val sweepProgressMinus = sweepProgress
            val angle = if (weatherUtil.isRtl())
                // RTL starts at 350 degrees, the right end of the arc; sweepProgress is negative
                // there, so the angle moves counter-clockwise toward 190.
                Math.toRadians((arcSweep + 180 + 10f + sweepProgress).toDouble())
            else
                Math.toRadians((startAngle + sweepProgress).toDouble())
            // Point on the oval: cos and sin scaled by the half-width and half-height give the
            // sun's centre. For example, 270 degrees lands at top centre.
            val x = arcBounds!!.centerX() + cos(angle) * (arcBounds!!.width() / 2f)
            val y = arcBounds!!.centerY() + sin(angle) * (arcBounds!!.height() / 2f)

            // At sunPosition 0 only the sun is drawn, with no progress arc.
            if (sunPosition > 0) {
                progressPaintNonNull.shader = sweepGradient
                if (weatherUtil.isRtl())
                {
                    // Clamps the arc to the track, so after-sunset progress of up to -170 still
                    // draws only -160 while the sun keeps moving.
                    val tempSweepProgress = if (sweepProgressMinus < -arcSweep)
                        -arcSweep.toFloat()
                    else
                        sweepProgressMinus

                    canvas.drawArc(
                        arcBounds!!,    //Rect 영역
                        (arcSweep + 180 + 10f),
                        tempSweepProgress,
                        false,
                        progressPaintNonNull
                    )

                    // In both branches the first half of the track (80 of 160 degrees) tints the
                    // sun with the colour the arc starts from, because the RTL colours are
                    // reversed. For example, LTR progress of 100 picks colorFilters[1].
                    if (tempSweepProgress > -(arcSweep * gradientStops[0])) {
                        iconPaintNonNull.colorFilter = colorFilters[1]
                    } else
                        iconPaintNonNull.colorFilter = colorFilters[0]
                }
                else
                {
                    val tempSweepProgress = if (sweepProgressMinus > arcSweep)
                        arcSweep.toFloat()
                    else
                        sweepProgressMinus

                    canvas.drawArc(
                        arcBounds!!,
                        startAngle,
                        tempSweepProgress,
                        false,
                        progressPaintNonNull
                    )
                    if (tempSweepProgress < arcSweep * gradientStops[0]) {
                        iconPaintNonNull.colorFilter = colorFilters[0]
                    } else
                        iconPaintNonNull.colorFilter = colorFilters[1]
                }
            }

            if (isAfterSunset) {
                // 호 끝에 가까워질수록 태양을 흐리게 (30 * 8.5 = 255)
                val remaining = (arcMaxAngle - abs(sweepProgressMinus)).toInt()
                val alpha: Int = if (remaining < 30)
                    maxOf((remaining * 8.5f).toInt(), 0)
                else
                    255
                iconPaintNonNull.alpha = alpha
            }

            rotateMatrix!!.setRotate(rotationAngle.toFloat()) // 회전각도 적용
            // Rotating with a matrix makes a new bitmap sized to the rotated bounds, which is why
            // it is centred using its own width and height rather than sunSize.
            val rotatedBitmap = Bitmap.createBitmap(
                sunBitmap!!,
                0,
                0,
                sunBitmap!!.width,
                sunBitmap!!.height,
                rotateMatrix,
                true
            )


            // Once the sun reaches arcMaxAngle it is no longer drawn. Below that, the background
            // circle and the bitmap share one centre.
            if (abs(sweepProgress) < arcMaxAngle) {
                canvas.drawCircle(x.toFloat(), y.toFloat(), sunRadius, circlePaint!!)
                canvas.drawBitmap(
                    rotatedBitmap,
                    (x - rotatedBitmap.width / 2).toFloat(),
                    (y - rotatedBitmap.height / 2).toFloat(),
                    iconPaintNonNull
                )
            }
        }
    }

    //애니메이션 해제
    fun removeAnimation() {
        // Cancelling and detaching listeners stops callbacks into this view. Nulling the animators
        // makes a tap do nothing until startAnimation runs again.
        rotationAnimator?.let {
            it.cancel()
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            clearAnimation()
            rotationAnimator = null
        }
        sweepAnimator?.let {
            it.cancel()
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            clearAnimation()
            sweepAnimator = null
        }
        animatorSet?.let {
            it.cancel()
            it.removeAllListeners()
            clearAnimation()
            animatorSet = null
        }
    }

    /**
     * 태양 시간을 설정하고 위치를 계산합니다.
     *
     * @param sunriseTimeStr 일출 시간 (HH:mm 형식)
     * @param sunsetTimeStr 일몰 시간 (HH:mm 형식)
     * @param timeZoneId 지역 타임존
     * @return 해가 떠있는 시간 밖인지 여부
     */
    fun setSunTime(sunriseTimeStr:String, sunsetTimeStr:String, timeZoneId:String?):Boolean {
        // Blank input leaves the stored times and position unchanged and only reports the previous
        // after-sunset state.
        if (sunriseTimeStr.isBlank() || sunsetTimeStr.isBlank())
        {
            return isAfterSunset
        }
        this.sunriseTime = sunriseTimeStr
        this.sunsetTime = sunsetTimeStr

        try{
            // Using the place's zone keeps "now" and today's sunrise and sunset on the same local
            // date; without an id, the device zone is used.
            val calendar = if(!timeZoneId.isNullOrBlank())
                Calendar.getInstance(TimeZone.getTimeZone(timeZoneId))
            else
                Calendar.getInstance()
            val currentTime: Long = calendar.timeInMillis

            // A time without a colon or with non-numeric parts throws here or below, which lands
            // in the catch.
            val sunrise = this.sunriseTime!!.split(":")
            val sunset = this.sunsetTime!!.split(":")

            // Only the hour and minute are replaced, so both event times keep the current seconds
            // and their difference is whole minutes.
            calendar[Calendar.HOUR_OF_DAY] = sunrise[0].toInt()
            calendar[Calendar.MINUTE] = sunrise[1].toInt()
            val sunriseTime = calendar.timeInMillis

            calendar[Calendar.HOUR_OF_DAY] = sunset[0].toInt()
            calendar[Calendar.MINUTE] = sunset[1].toInt()
            val sunsetTime = calendar.timeInMillis

            if (sunriseTime <= currentTime && currentTime <= sunsetTime) {
                // Example: sunrise 06:00, sunset 18:00 and now 12:00 give a ratio of 0.5 and
                // sunPosition 80.
                sunPosition = (arcSweep * abs((currentTime - sunriseTime).toFloat() / (sunsetTime - sunriseTime))).toInt()
                isAfterSunset = false
            }
            else{ //해가 떠있는 시간 밖이면
                // The calendar still holds today's sunset here; the next midnight bounds "after
                // sunset". Before sunrise, currentTime is below sunsetTime, so that case gets -1,
                // yet it still reports true.
                calendar.add(Calendar.DATE, 1)
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                val maxTime: Long = calendar.timeInMillis

                sunPosition = if (currentTime > sunsetTime && currentTime < maxTime)
                    arcMaxAngle
                else
                    -1
                isAfterSunset = true
            }
        } catch (e: java.lang.Exception) {
            // Any parse or time-zone failure hides the sun and reports daylight.
            LogUtil.printStackTrace(e)
            sunPosition = -1
            isAfterSunset = false
        } finally {
            //애니메이션 없는 Version 일경우
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P)
                sweepProgress = sunPosition.toFloat()
            invalidate()
        }

        return isAfterSunset
    }

    // 애니메이션 시작
    fun startAnimation() {
        try {
            // Below API 28 nothing is animated. The sweep target comes from sunPosition, so
            // setSunTime must run before this.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P)
            {
                animatorSet = AnimatorSet()
                // 회전 애니메이션 설정
                rotationAnimator = ValueAnimator.ofInt(0, 360).apply {
                    addUpdateListener { animation -> updateRotation(animation) }
                }

                // sweep 애니메이션 설정: rtl 여부에 따라 방향 설정
                sweepAnimator = if (weatherUtil.isRtl())
                    // RTL sweeps to a negative angle to match onDraw's backward arc.
                    ValueAnimator.ofInt(0, -sunPosition)
                else
                    ValueAnimator.ofInt(0, sunPosition)

                sweepAnimator?.addUpdateListener { animation -> updateSweep(animation) }
                sweepAnimator?.interpolator = LinearInterpolator()

                // After sunset the sun spins once and fades in onDraw. Setting the alpha back to
                // opaque undoes a fade left from an earlier run.
                if (isAfterSunset) { // 해가 떠있는 시간 밖
                    rotationAnimator?.repeatCount = 0 // 반복 없음
                    iconPaint!!.alpha = 255 // 태양 아이콘 불투명하게
                } else {
                    // The 4-second spin plays 21 times, so in daylight the set runs about 84
                    // seconds.
                    rotationAnimator?.repeatCount = 20 // 20회 반복
                }

                // Percentage of the track. For example, sunPosition 80 gives 50 and a 2000 ms
                // sweep, arcMaxAngle gives about 106 and 4000 ms, and -1 gives 1000 ms.
                val progress = (sunPosition * 100f / arcSweep)

                val durationSweep = when {
                    progress <= 25 -> 1000
                    progress <= 50 -> 2000
                    progress <= 75 -> 3000
                    else -> 4000
                }

                rotationAnimator?.duration = 4000
                sweepAnimator?.duration = durationSweep.toLong()

                animatorSet?.playTogether(rotationAnimator, sweepAnimator)
                animatorSet?.start()
            }
        } catch (e: java.lang.Exception) {
            LogUtil.printStackTrace(e)
        }
    }
}
