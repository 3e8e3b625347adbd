/*
 * Draws a horizontal dust-grade graph: one colored segment per grade with its text below, plus a
 * bubble holding an icon and a "grade value" label, whose pin and circle mark where pointValue
 * falls. onMeasure splits the width into equal columns and calls updateIndicator, which maps
 * pointValue onto a column piecewise-linearly through gradeValues and calls setGradeIconElement to
 * recolor paints, load the icon and size the bubble. onDraw reads the column lists and builds the
 * bubble in an off-screen bitmap on every frame, drawing it at bubbleX with bubbleAlpha. Below API
 * P, updateIndicator places the bubble at full alpha; from P on, bubbleX and bubbleAlpha stay 0
 * until startAnimation slides and fades it in. In RTL, grade order and bubble position are
 * mirrored against the last column's end.
 */
package com.valdavia.weatherlibrary.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils

import com.lantatix.fineadscreensdk.R
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase
import com.valdavia.weatherlibrary.util.DefaultEaseInterpolator

class DustGradeGraphView : TypefaceView {
    /**
     * Non-null once an animation has started, which makes startAnimation return early;
     * updateIndicator resets it so a new position can animate again.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Height stored by onMeasure; the grade text baseline and the line row are measured up from
     * it.
     */
    private var measuredHeight = 0
    /**
     * X of the point value in left-to-right column coordinates; RTL code mirrors it as
     * columnEndX.last - indicatorX.
     */
    private var indicatorX = 0f
    /**
     * Segment width: view width / rangeCount minus columnGap.
     */
    private var columnWidth = 0f
    private var columnGap = 0f
    private var labelMargin = 0
    private var indicatorRadius = 0
    /**
     * Length of the pin line between the bubble box and the circle.
     */
    private var bubbleOffset = 0
    /**
     * Set by setGradeIconElement; 0 until a grade is chosen.
     */
    private var bubbleWidth = 0
    /**
     * Full bubble bitmap height: box, pin and circle together.
     */
    private var bubbleHeight = 0
    private var bubbleCornerRadius = 0f
    private var labelPadding = 0
    private var iconSize = 0
    private var bubblePaddingY = 0
    private var bubbleInnerMargin = 0
    /**
     * Left edge of the bubble bitmap in view pixels; written by updateIndicator below API P or by
     * the slide animator.
     */
    private var bubbleX = 0
    private var bubbleAlpha = 0
    private var strokeWidth = 0

    /** 지수 레벨의 개수 */
    private var rangeCount = 0

    /** 등급 표시 */
    private var pointValue = 0

    /** 지수별 구간 최대값 */
    private var gradeValues: IntArray? = null

    /** 그래프 최대 값 */
    private var maxValue = 0

    /** 각 아이템의 시작 X */
    private val columnStartX: MutableList<Int> = ArrayList()
    /** 각 아이템의 끝 X */
    private val columnEndX: MutableList<Int> = ArrayList()
    /**
     * Reused for every grade text; after the label loop it holds the last text's bounds, which
     * lineY depends on.
     */
    private val textBounds = Rect()
    /**
     * Bounds of indicatorLabel, measured in setGradeIconElement and used to center it vertically
     * in onDraw.
     */
    private val labelBounds = Rect()
    private val bubbleRect = RectF()
    /**
     * These five lists hold five entries, plus a sixth only when rangeCount is 6, and are all
     * indexed by grade.
     */
    private val gradeTexts: MutableList<String> = ArrayList()
    private val gradeColors: MutableList<Int> = ArrayList()
    private val imageItemColors: MutableList<Int> = ArrayList()
    private val imageBgColors: MutableList<Int> = ArrayList()
    private val imageBgStrokeColors: MutableList<Int> = ArrayList()
    /**
     * Icon scaled to iconSize; while null, onDraw skips the bubble.
     */
    private var gradeIcon: Bitmap? = null
    private var indicatorLabel: String? = null
    private var textPaint: Paint? = null
    private var gradeLinePaint: Paint? = null
    private var circlePaint: Paint? = null
    private var indicatorStrokePaint: Paint? = null
    private var indicatorLinePaint: Paint? = null
    private var iconPaint: Paint? = null
    private var labelPaint: Paint? = null
    private var bubblePaint: Paint? = null
    /**
     * Created only in dark theme; whether it exists decides if the bubble border is drawn.
     */
    private var bubbleStrokePaint: Paint? = null

    /**
     * DustGradeGraphView
     * @param context context
     * @param mRangeCount 지수 개수
     * @param mPointValue 등급 값
     * @param mGradeValue 지수별 구간 값
     * @param mMaxValue 그래프 최대 값
     */
    constructor(
        context: Context,
        mRangeCount: Int,
        mPointValue: Int,
        mGradeValue: IntArray?,
        mMaxValue: Int
    ) : super(context) {
        rangeCount = mRangeCount
        pointValue = mPointValue
        gradeValues = mGradeValue
        maxValue = mMaxValue

        // All fixed sizes are turned into pixels once here; bubbleWidth and bubbleHeight are
        // derived later from them.
        columnGap = weatherUtil.convertDpToPxF(context, 2F)
        labelMargin = weatherUtil.convertDpToPx(context, 4F)
        indicatorRadius = weatherUtil.convertDpToPx(context, 4F)
        bubbleOffset = weatherUtil.convertDpToPx(context, 11F)
        bubbleCornerRadius = weatherUtil.convertDpToPxF(context, 8F)
        val bubbleTextSize = weatherUtil.convertSpToPx(context, 16F)
        labelPadding = weatherUtil.convertDpToPx(context, 7F)
        iconSize = weatherUtil.convertDpToPx(context, 21F)
        bubblePaddingY = weatherUtil.convertDpToPx(context, 8F)
        bubbleInnerMargin = weatherUtil.convertDpToPx(context, 10F)
        strokeWidth = weatherUtil.convertDpToPx(context, 2F)

        // Texts and the color lists below share one index per grade, so their add order must
        // match.
        gradeTexts.add(context.getString(R.string.weatherlib_grade_graph_index1))
        gradeTexts.add(context.getString(R.string.weatherlib_grade_graph_index2))
        gradeTexts.add(context.getString(R.string.weatherlib_grade_graph_index3))
        gradeTexts.add(context.getString(R.string.weatherlib_grade_graph_index4))
        gradeTexts.add(context.getString(R.string.weatherlib_grade_graph_index5))
        // The sixth grade exists only for a six-level scale.
        if (mRangeCount == 6) {
            gradeTexts.add(context.getString(R.string.weatherlib_grade_graph_index6))
        }

        gradeColors.add(modeColorUtil.getModeColor("weatherlib_dust_1"))
        gradeColors.add(modeColorUtil.getModeColor("weatherlib_dust_2"))
        gradeColors.add(modeColorUtil.getModeColor("weatherlib_dust_3"))
        gradeColors.add(modeColorUtil.getModeColor("weatherlib_dust_4"))
        gradeColors.add(modeColorUtil.getModeColor("weatherlib_dust_5"))
        if (mRangeCount == 6) {
            gradeColors.add(modeColorUtil.getModeColor("weatherlib_dust_6"))
        }

        imageItemColors.add(modeColorUtil.getModeColor("weatherlib_dust_ico_1"))
        imageItemColors.add(modeColorUtil.getModeColor("weatherlib_dust_ico_2"))
        imageItemColors.add(modeColorUtil.getModeColor("weatherlib_dust_ico_3"))
        imageItemColors.add(modeColorUtil.getModeColor("weatherlib_dust_ico_4"))
        imageItemColors.add(modeColorUtil.getModeColor("weatherlib_dust_ico_5"))
        if (mRangeCount == 6) {
            imageItemColors.add(modeColorUtil.getModeColor("weatherlib_dust_ico_6"))
        }

        imageBgColors.add(modeColorUtil.getModeColor("weatherlib_dust_bb_1"))
        imageBgColors.add(modeColorUtil.getModeColor("weatherlib_dust_bb_2"))
        imageBgColors.add(modeColorUtil.getModeColor("weatherlib_dust_bb_3"))
        imageBgColors.add(modeColorUtil.getModeColor("weatherlib_dust_bb_4"))
        imageBgColors.add(modeColorUtil.getModeColor("weatherlib_dust_bb_5"))
        if (mRangeCount == 6) {
            imageBgColors.add(modeColorUtil.getModeColor("weatherlib_dust_bb_6"))
        }

        imageBgStrokeColors.add(modeColorUtil.getModeColor("weatherlib_dust_bb_line_1"))
        imageBgStrokeColors.add(modeColorUtil.getModeColor("weatherlib_dust_bb_line_2"))
        imageBgStrokeColors.add(modeColorUtil.getModeColor("weatherlib_dust_bb_line_3"))
        imageBgStrokeColors.add(modeColorUtil.getModeColor("weatherlib_dust_bb_line_4"))
        imageBgStrokeColors.add(modeColorUtil.getModeColor("weatherlib_dust_bb_line_5"))
        if (mRangeCount == 6) {
            imageBgStrokeColors.add(modeColorUtil.getModeColor("weatherlib_dust_bb_line_6"))
        }

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            textAlign = Paint.Align.LEFT
            textSize = weatherUtil.convertSpToPx(context, 10F).toFloat()
        }

        // Lines ignore the paint style; strokeWidth alone sets the segment thickness.
        gradeLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            alpha = 204
            style = Paint.Style.FILL
            strokeWidth = this@DustGradeGraphView.strokeWidth.toFloat()
        }

        // White fill for the pin head; indicatorStrokePaint then draws a grade-colored ring over
        // it.
        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }

        indicatorStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@DustGradeGraphView.strokeWidth.toFloat()
        }

        indicatorLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            strokeWidth = this@DustGradeGraphView.strokeWidth.toFloat()
        }

        iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            textAlign = Paint.Align.LEFT
            textSize = bubbleTextSize.toFloat()
        }

        bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }

        // Only the dark theme setting gets a bordered bubble.
        val isSettingTheme = AppDatabase.getDatabase(context).isDarkTheme
        if (isSettingTheme) {
            bubbleStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = this@DustGradeGraphView.strokeWidth.toFloat()
            }
        }

        // Typeface comes from TypefaceView; on failure the paints keep their default font.
        try {
            textPaint?.typeface = typeface
            labelPaint?.typeface = Typeface.create(typeface, Typeface.BOLD)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Replaces thresholds and maximum but keeps pointValue, then recomputes the indicator and
     * redraws.
     */
    fun changeValue(gradeValueArray: IntArray?, maxAqiValue: Int) {
        gradeValues = gradeValueArray
        maxValue = maxAqiValue
        updateIndicator()
        invalidate()
    }

    /**
     * Finds the grade pointValue falls in and its x inside that grade's column.
     */
    fun updateIndicator() {
        val tempValues = gradeValues
        // Works only once thresholds match rangeCount and onMeasure has built the columns;
        // otherwise the previous indicator stays.
        if (tempValues == null || tempValues.size != rangeCount || columnStartX.size != rangeCount) {
            return
        }

        // Lets startAnimation run again for the recomputed position.
        animatorSet = null
        // Each threshold is the upper bound of its grade and the first grade starts at 0. Example:
        // thresholds 30,80, columnWidth 100, columnStartX[1] 102, pointValue 55: second grade,
        // unitX 100/50 = 2, indicatorX 102 + 2*25 = 152.
        if (pointValue <= tempValues[0]) {
            val unitX = columnWidth / tempValues[0]
            indicatorX = columnStartX[0] + unitX * pointValue
            setGradeIconElement(0)
        } else if (pointValue <= tempValues[1]) {
            val unitX = columnWidth / (tempValues[1] - tempValues[0])
            indicatorX = columnStartX[1] + unitX * (pointValue - tempValues[0])
            setGradeIconElement(1)
        } else if (pointValue <= tempValues[2]) {
            val unitX = columnWidth / (tempValues[2] - tempValues[1])
            indicatorX = columnStartX[2] + unitX * (pointValue - tempValues[1])
            setGradeIconElement(2)
        } else if (pointValue <= tempValues[3]) {
            val unitX = columnWidth / (tempValues[3] - tempValues[2])
            indicatorX = columnStartX[3] + unitX * (pointValue - tempValues[2])
            setGradeIconElement(3)
        } else if (rangeCount == 5) {
            val unitX = when {
                pointValue > maxValue -> columnEndX[4].toFloat()
                else -> columnStartX[4] + columnWidth / (maxValue - tempValues[3]) * (pointValue - tempValues[3])
            }
            indicatorX = unitX
            setGradeIconElement(4)
        } else if (rangeCount == 6) {
            if (pointValue <= tempValues[4]) {
                val unitX = columnWidth / (tempValues[4] - tempValues[3])
                indicatorX = columnStartX[4] + unitX * (pointValue - tempValues[3])
                setGradeIconElement(4)
            } else {
                val unitX = when {
                    pointValue > maxValue -> columnEndX[5].toFloat()
                    else -> columnStartX[5] + columnWidth / (maxValue - tempValues[4]) * (pointValue - tempValues[4])
                }
                indicatorX = unitX
                setGradeIconElement(5)
            }
        }

        // No animation below P, so the bubble is centered on the anchor and clamped here at full
        // alpha. Example: anchor 20, bubbleWidth 120 gives 20-60 = -40, raised to 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            val anchorX = if (weatherUtil.isRtl()) columnEndX[rangeCount - 1] - indicatorX else indicatorX
            var bubbleEnd = anchorX.toInt() - (bubbleWidth / 2)
            bubbleEnd = bubbleEnd.coerceAtLeast(0)
            val endX = columnEndX[rangeCount - 1].toFloat()
            // The right limit is checked last, so it wins when the bubble is wider than the graph.
            if (bubbleEnd > endX - bubbleWidth) {
                val diffX = endX - bubbleWidth
                bubbleEnd = diffX.toInt()
            }

            bubbleX = bubbleEnd
            bubbleAlpha = 255
        }
    }

    /** bubble X 위치 */
    private fun updateBubbleX(animation: ValueAnimator) {
        // Only this listener invalidates; the alpha animator runs in the same set, so these
        // redraws also show the new alpha.
        bubbleX = animation.animatedValue as Int
        invalidate()
    }

    /** bitmap Alpha */
    private fun updateBubbleAlpha(animation: ValueAnimator) {
        bubbleAlpha = animation.animatedValue as Int
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until onMeasure has built the columns.
        if (columnStartX.isEmpty()) {
            return
        }

        for (i in 0 until rangeCount) {
            val columnColorIndex: Int
            val columnTextIndex: Int
            // In RTL, position i shows grade rangeCount-1-i, so grade 0 is rightmost; column
            // positions themselves are not mirrored.
            if (weatherUtil.isRtl()) {
                columnColorIndex = (rangeCount - 1) - i
                columnTextIndex = (rangeCount - 1) - i
            } else {
                columnColorIndex = i
                columnTextIndex = i
            }

            textPaint?.color = gradeColors[columnColorIndex]
            textPaint?.getTextBounds(
                gradeTexts[columnTextIndex],
                0,
                gradeTexts[columnTextIndex].length,
                textBounds
            )
            // Text is centered in its column with its baseline half a text height above the
            // bottom.
            canvas.drawText(
                gradeTexts[columnTextIndex],
                columnStartX[i] + (columnWidth - textBounds.width()) / 2f,
                measuredHeight - textBounds.height() / 2f,
                textPaint!!
            )
        }

        // Line row sits above the texts: 1.5 text heights, labelMargin and half the indicator
        // radius up from the bottom.
        val lineY = measuredHeight -
            textBounds.height() -
            textBounds.height() / 2f -
            labelMargin -
            indicatorRadius / 2f
        for (i in 0 until rangeCount) {
            if (weatherUtil.isRtl()) {
                val columnIndex = (rangeCount - 1) - i
                gradeLinePaint?.color = gradeColors[columnIndex]
            } else {
                gradeLinePaint?.color = gradeColors[i]
            }

            canvas.drawLine(
                columnStartX[i].toFloat(),
                lineY,
                columnEndX[i].toFloat(),
                lineY,
                gradeLinePaint!!
            )
        }

        // The bubble needs an icon from setGradeIconElement.
        if (indicatorX < 0 || gradeIcon == null) {
            return
        }

        try {
            // The bubble is composed in its own bitmap each frame so one drawBitmap call can
            // position and fade it; it uses the icon's config, or ARGB_8888 when that is null.
            val bubble = Bitmap.createBitmap(
                bubbleWidth,
                bubbleHeight,
                gradeIcon!!.config ?: Bitmap.Config.ARGB_8888
            )
            val canvasBitmap = Canvas(bubble)

            bubbleRect.left = 0F
            bubbleRect.right = bubbleWidth.toFloat()
            bubbleRect.top = 0F
            // Box height is icon plus top and bottom padding; the bitmap area below it holds the
            // pin and circle.
            bubbleRect.bottom = (iconSize + (bubblePaddingY * 2)).toFloat()
            canvasBitmap.drawRoundRect(bubbleRect, bubbleCornerRadius, bubbleCornerRadius, bubblePaint!!)

            // The border is inset by half a stroke so it is not clipped at the bitmap edge.
            if (bubbleStrokePaint != null) {
                bubbleRect.left = strokeWidth / 2f
                bubbleRect.right = bubbleRect.right - strokeWidth / 2f
                bubbleRect.top = strokeWidth / 2f
                canvasBitmap.drawRoundRect(
                    bubbleRect,
                    bubbleCornerRadius,
                    bubbleCornerRadius,
                    bubbleStrokePaint!!
                )
                bubbleRect.left = strokeWidth.toFloat()
                bubbleRect.right = bubbleRect.right - strokeWidth / 2f
                bubbleRect.top = strokeWidth.toFloat()
                bubbleRect.bottom = bubbleRect.bottom + strokeWidth / 2f
            }

            // Used as the y where the pin starts: iconSize + 2*bubblePaddingY, or half a stroke
            // less when the border was drawn.
            val bubbleHeight = bubbleRect.height()
            canvasBitmap.drawBitmap(
                gradeIcon!!,
                bubbleInnerMargin.toFloat(),
                bubblePaddingY.toFloat(),
                iconPaint
            )
            // Label starts right of the icon; adding a third of its height to the box's half
            // height roughly centers it.
            canvasBitmap.drawText(
                indicatorLabel!!,
                (bubbleInnerMargin + iconSize + labelPadding).toFloat(),
                bubbleHeight / 2f + labelBounds.height() / 3f,
                labelPaint!!
            )

            // triangleX is the pin x inside the bubble, matching how the bubble is clamped. Near
            // either end it stays indicatorRadius+2 from the edge so the circle is not cut. Within
            // half a bubble of the left, the bubble sits at 0, so the pin uses the anchor itself.
            // Within half a bubble of the right end it uses bubbleWidth - (end - anchor): end 600,
            // width 120, anchor 560 gives 80. Otherwise it is the middle.
            val offsetX = 2
            var triangleX = if (weatherUtil.isRtl()) {
                columnEndX[rangeCount - 1] - indicatorX
            } else {
                indicatorX
            }
            triangleX = when {
                triangleX < indicatorRadius + offsetX -> (indicatorRadius + offsetX).toFloat()
                triangleX < bubbleWidth / 2f -> triangleX.toInt().toFloat()
                triangleX >= columnEndX[(rangeCount - 1)] - indicatorRadius - offsetX ->
                    (bubbleWidth - indicatorRadius - offsetX).toFloat()
                triangleX > columnEndX[(rangeCount - 1)] - (bubbleWidth / 2f) ->
                    (bubbleWidth - (columnEndX[(rangeCount - 1)] - triangleX).toInt()).toFloat()
                else -> (bubbleWidth / 2).toFloat()
            }

            canvasBitmap.drawLine(
                triangleX,
                bubbleHeight,
                triangleX,
                (bubbleHeight + bubbleOffset),
                indicatorLinePaint!!
            )
            canvasBitmap.drawCircle(
                triangleX,
                bubbleHeight + bubbleOffset + indicatorRadius / 2f,
                indicatorRadius.toFloat(),
                circlePaint!!
            )
            canvasBitmap.drawCircle(
                triangleX,
                bubbleHeight + bubbleOffset + indicatorRadius / 2f,
                indicatorRadius.toFloat(),
                indicatorStrokePaint!!
            )
            canvasBitmap.save()

            // Only its alpha affects drawBitmap, fading the whole bubble by bubbleAlpha.
            val bubblePaint = Paint()
            bubblePaint.color = Color.TRANSPARENT
            bubblePaint.alpha = bubbleAlpha

            val bubbleX = bubbleX.toFloat()
            // Puts the circle center on lineY: bitmap height is
            // iconSize+bubbleOffset+2r+2*bubblePaddingY and the circle center is 1.5r above its
            // bottom, which lands on lineY + 1.5r.
            val bubbleY = lineY +
                indicatorRadius +
                indicatorRadius / 2f -
                this.bubbleHeight
            canvas.drawBitmap(bubble, bubbleX, bubbleY, bubblePaint)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } catch (e: OutOfMemoryError) {
            LogUtil.printStackTrace(e)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
        if (width <= 0) {
            return
        }
        // Example: width 600, rangeCount 5, 4px gap: 120 - 4 = 116. Columns run 0-116, 120-236 and
        // on to 480-596.
        val column = (width / rangeCount.toFloat()) - columnGap
        // Columns and measuredHeight are rebuilt only when the column width changes.
        if (columnWidth == column) {
            return
        }

        measuredHeight = height
        columnWidth = column

        columnStartX.clear()
        columnEndX.clear()
        var startX = 0
        var endX = (startX + columnWidth).toInt()
        for (i in 0 until rangeCount) {
            columnStartX.add(startX)
            columnEndX.add(endX)
            startX = (endX + columnGap).toInt()
            endX = (startX + columnWidth).toInt()
        }

        // The indicator must be remapped onto the new column positions.
        updateIndicator()
    }

    /**
     * bubble 애니메이션
     */
    fun startAnimation() {

        try {

            // Plays once per indicator position; below P updateIndicator has already placed the
            // bubble. Needs onMeasure and a chosen grade first; if columns are empty, the caught
            // exception leaves animatorSet null so a later call can retry.
            if (animatorSet != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return
            }
            val start: Int
            val diff: Int
            // The bubble starts half off-screen: off the left edge in LTR, past the last column's
            // end in RTL.
            val end = if (weatherUtil.isRtl()) {
                start = columnEndX[rangeCount - 1] + (bubbleWidth / 2)
                diff = columnEndX[rangeCount - 1] - bubbleWidth
                (columnEndX[rangeCount - 1] - indicatorX).toInt() - (bubbleWidth / 2)
            } else {
                start = -(bubbleWidth / 2)
                diff = columnEndX[rangeCount - 1] - bubbleWidth
                indicatorX.toInt() - (bubbleWidth / 2)
            }

            // Same clamp as updateIndicator: between 0 and the last column's end minus
            // bubbleWidth.
            val endX = when {
                end < 0 -> 0
                end > diff -> diff
                else -> end
            }

            // Slide and fade run together for 1.5 s with the shared interpolator.
            val bubbleAnimator = ValueAnimator.ofInt(start, endX)
            bubbleAnimator.addUpdateListener { animation ->
                updateBubbleX(animation)
            }

            val alphaAnimator = ValueAnimator.ofInt(0, 255)
            alphaAnimator.addUpdateListener { animation ->
                updateBubbleAlpha(animation)
            }
            animatorSet = AnimatorSet().apply {
                playTogether(bubbleAnimator, alphaAnimator)
                interpolator = DefaultEaseInterpolator.getInstance().getDefaultInterpolator()
                duration = 1_500L
                start()
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Applies grade index to the bubble: recolors the paints, loads and tints the icon, and sizes
     * the bubble for its label.
     */
    private fun setGradeIconElement(index: Int) {
        var tempBitmap: Bitmap?
        val text = gradeTexts[index]
        indicatorStrokePaint?.color = gradeColors[index]
        indicatorLinePaint?.color = gradeColors[index]
        labelPaint?.color = imageItemColors[index]
        bubblePaint?.color = imageBgColors[index]
        bubbleStrokePaint?.color = imageBgStrokeColors[index]
        // SRC_IN keeps the icon's shape and fills it with the grade's icon color.
        iconPaint?.colorFilter = PorterDuffColorFilter(
            imageItemColors[index],
            PorterDuff.Mode.SRC_IN
        )

        // Index 5 loads weatherlib_dust_ico_7.
        tempBitmap = when (index) {
            0 -> BitmapFactory.decodeResource(resources, R.drawable.weatherlib_dust_ico_1)
            1 -> BitmapFactory.decodeResource(resources, R.drawable.weatherlib_dust_ico_2)
            2 -> BitmapFactory.decodeResource(resources, R.drawable.weatherlib_dust_ico_3)
            3 -> BitmapFactory.decodeResource(resources, R.drawable.weatherlib_dust_ico_4)
            4 -> BitmapFactory.decodeResource(resources, R.drawable.weatherlib_dust_ico_5)
            5 -> BitmapFactory.decodeResource(resources, R.drawable.weatherlib_dust_ico_7)
            else -> BitmapFactory.decodeResource(resources, R.drawable.weatherlib_dust_ico_6)
        }
        gradeIcon = tempBitmap
        // If decoding returns null, gradeIcon stays null and onDraw skips the bubble.
        if (tempBitmap != null) {
            gradeIcon = Bitmap.createScaledBitmap(
                tempBitmap,
                iconSize,
                iconSize,
                true
            )
        }

        // Label is grade text plus pointValue. Width adds icon, padding, text width and two inner
        // margins; height adds box padding, pin and circle.
        if (indicatorX >= 0 && !TextUtils.isEmpty(text)) {
            indicatorLabel = "$text $pointValue"
            labelPaint?.getTextBounds(
                indicatorLabel!!,
                0,
                indicatorLabel!!.length,
                labelBounds
            )
            bubbleWidth =
                iconSize + labelPadding + labelBounds.width() + (bubbleInnerMargin * 2)
            bubbleHeight =
                iconSize + bubbleOffset + indicatorRadius * 2 + bubblePaddingY * 2
        }
    }
}
