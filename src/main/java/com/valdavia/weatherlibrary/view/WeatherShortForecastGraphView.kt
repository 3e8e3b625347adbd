/*
 * Draws a short-range forecast as one wide, scrollable canvas graph. Each forecast entry becomes a
 * column with a date label, a time text, an icon, a dot on a connecting line and a value text,
 * with an optional row comparing values with yesterday. Below that row come either precipitation
 * probabilities with range boxes (dataType 0) or a second line of gust values (dataType 1).
 * setForecastData must run before any content is drawn: it measures the columns, sets totalWidth
 * and totalHeight, builds the texts, places dots through computePoints, builds linePath and
 * gustPath, scales the icons and sets the layout width. onMeasure reports the stored size, and
 * onDraw only reads these cached positions, texts and paints. In RTL, x positions are mirrored
 * from totalWidth.
 */
package com.valdavia.weatherlibrary.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lantatix.fineadscreensdk.R
import com.lantatix.util.CommonUtil
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.data.PrecipitationRange
import com.valdavia.weatherlibrary.data.ShortForecastGraphData
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max

/**
 * 단기 예보 그래프. 각 항목의 예보 데이터를 연결해 그래프 형태로 만든 뷰<br></br>
 * canvas를 활용하여, 스크롤되는 영역을 크게 잡고, code로 parsing 작업을 한 뒤, 그래픽으로 뿌려주는 방식으로 구현<br></br>
 * 어제 예보 데이터와 비교한 값을 함께 그린다.
 */
class WeatherShortForecastGraphView(context: Context, attrs: AttributeSet?) : TypefaceView(context, attrs) {
    /**
     * Left edge of the first column: languageMargin plus the yesterday label width, plus 10dp for
     * wide languages. In RTL the first column starts at totalWidth - graphStartX and columns
     * advance leftwards.
     */
    private var graphStartX = 0
    /**
     * Width of one normal column, equal to minColumnWidth + columnPadding, set in setForecastData.
     */
    private var columnWidth = 0
    /**
     * Starts at 50dp and is only ever raised by setForecastData to the widest time or sun text. It
     * is never lowered, so a later call keeps the widest width seen so far. It also sets the wrap
     * width of each comparison text.
     */
    private var minColumnWidth = 0


    /**
     * When true, setForecastData builds precipitationRanges and adds room for the range boxes to
     * totalHeight (dataType 0 only).
     */
    private var precipitationEnabled = false
    /** 강수량 범위 데이터 리스트  */
    private var precipitationRanges: ArrayList<PrecipitationRange>? = null

    /** 어제와 비교 값을 표시함  */
    private var showYesterdayCompare = false
    /**
     * One entry per graphData item, clamped to no lower than -100. onDraw treats -100 or lower as
     * "no comparison" and draws nothing for that column.
     */
    private var yesterdayValues: ArrayList<Int>? = null // 어제와 비교 값

    /**
     * Overwritten by every non-sun item, so the last such item's unit wins. Falls back to the same
     * character the RTL percent text uses when the item's unit is null.
     */
    private var unitText: String? = null
    /**
     * Edge length for scaled non-sun icons: 36dp, 20dp or 30dp for dataType 0, 1 and 2, otherwise
     * bitmapBoxWidth. It is also the lower bound of nowTextWidth.
     */
    private var iconSize = 0 // 그래프 종류에 따라 아이콘 사이즈 다름
    /**
     * Created by setForecastData; its width shifts graphStartX and its height feeds totalHeight
     * and compareBottom. onDraw dereferences it, so drawing before setForecastData would fail on
     * this lateinit field.
     */
    private lateinit var yesterdayLayout: StaticLayout
    /**
     * Actual width of a "nowTerm" column: the wider of the now text and iconSize.
     */
    private var nowTextWidth = 0
    /**
     * Reset to columnPadding on every setForecastData call. Sun columns use it instead of
     * columnWidth only when it is the larger of the two.
     */
    private var sunWidth = 0
    /**
     * Date-label switches set by hideTimeLineDate; they affect dateType 1 and 2 items only.
     */
    private var showTomorrowDate = true
    private var showDayAfterDate = true


    /** Text Position Array  */
    private var xPositions: IntArray? = null
    /**
     * Replaced wholesale by setForecastData. Every per-item array and list below is indexed in
     * parallel with it.
     */
    private lateinit var graphData: ArrayList<ShortForecastGraphData>
    /**
     * Screen y of each main-line dot, from computePoints; filled for sun events too, even though
     * those get no line segment.
     */
    private var yPositions: IntArray? = null
    /**
     * Gust-line y positions; non-null only for dataType 1 when the first item has a gust value
     * above -100. The x positions are shared with the main line.
     */
    private var gustYPositions: IntArray? = null
    /**
     * One scaled icon per item; a slot stays null when decoding fails or runs out of memory.
     */
    private var bitmaps: Array<Bitmap?>? = null

    /**
     * Sum of all column widths plus graphStartX, minus the shrinkage of the now column. It is used
     * as the measured width, the layout width and the RTL mirror origin.
     */
    private var totalWidth = 0
    /**
     * Height of everything above the comparison row. onDraw centres the comparison row at topY +
     * topPadding.
     */
    private var topY = 0
    /**
     * Measured height without the 24dp that onMeasure adds when the comparison row is shown.
     */
    private var totalHeight = 0

    /**
     * 그래프 종류 (1 : 바람, 돌풍 포함)
     */
    private var dataType = 0
    /**
     * Public x positions of the column just before the first item of dateType 1, 2 and 3. They are
     * rewritten on every draw, so they are only valid after a frame has been drawn.
     */
    var mTimeLineWidth1 = 0
    var mTimeLineWidth2 = 0
    var mTimeLineWidth3 = 0

    private var bigDotRadius = 0
    private var smallDotRadius = 0
    /**
     * Five-dp dot size; computePoints subtracts it from the vertical span so dots at the extremes
     * stay inside it.
     */
    private var dotDiameter = 0
    private var labelGap = 0
    private var dateOffset = 0
    private var timeGap = 0
    private var timeLineOffset = 0
    private var columnPadding = 0
    private var iconTopGap = 0
    private var bitmapBoxWidth = 0
    private var topPadding = 0
    private var iconGap = 0
    /**
     * Height of each precipitation range box, also added to totalHeight when precipitation is
     * enabled.
     */
    private var gustBoxHeight = 0
    /**
     * One-dp shrink applied to both ends of each range box; twice this value is the box corner
     * radius.
     */
    private var boxInset = 0
    private var gustTopGap = 0
    /**
     * Inset of the label column: 12dp for wide languages, otherwise 10dp. RTL measures it from the
     * right edge.
     */
    private var languageMargin = 0
    /**
     * Half-dp value used as the slant of the gust separator line and as extra height for the gust
     * band.
     */
    private var lineWidth = 0

    /**
     * Main value line; starts with moveTo at the first item and then joins every non-sun item.
     */
    private var linePath: Path? = null
    /**
     * Gust line; non-null only for dataType 1, and drawn only when it is non-null.
     */
    private var gustPath: Path? = null

    /** Measure Rect  */
    private val textBounds = Rect()
    /**
     * Bounds rects are reused across draws to avoid allocating during onDraw; each is overwritten
     * by every getTextBounds call.
     */
    private val pointTextBounds = Rect()
    private val rainTextBounds = Rect()
    private val boxTextBounds = Rect()

    /** point texts  */
    private var pointTexts: ArrayList<String> = ArrayList()
    /**
     * Kept parallel to pointTexts: empty for sun events and for items whose gust value is -100 or
     * lower.
     */
    private var gustTexts: ArrayList<String> = ArrayList()

    /** Colors  */
    private var dayTextColor = 0
    private var weekTextColor = 0
    private var coldColor = 0
    private var hotColor = 0
    private var sameColor = 0
    /**
     * Wind-speed grades 1–3 and gust grades 1–6 take their colours from the shared palette keys
     * listed here; an item with grade 0 or no grade uses weekTextColor.
     */
    private var windColor1 = 0
    private var windColor2 = 0
    private var windColor3 = 0
    private var gustColor1 = 0
    private var gustColor2 = 0
    private var gustColor3 = 0
    private var gustColor4 = 0
    private var gustColor5 = 0
    private var gustColor6 = 0
    /**
     * Precipitation probability colours: off below 60 percent, on at 60 and above.
     */
    private var rainOffColor = 0
    private var rainOnColor = 0

    /** Paints  */
    private val dotPaint: Paint
    private val dateTextPaint: TextPaint
    private val timeTextPaint: TextPaint
    private val bitmapPaint: Paint
    private val linePaint: Paint
    private val pointTextPaint: TextPaint
    private val whiteTextPaint: TextPaint
    private val highlightTextPaint: TextPaint
    private val rainTextPaint: TextPaint
    private val percentTextPaint: TextPaint
    private val gustTextPaint: TextPaint
    private val gustBoxPaint: Paint
    /**
     * SRC_IN keeps the icon's alpha shape and replaces its colours with the dot colour.
     */
    private val rainIconPaint: Paint
    /**
     * Decoded and scaled once per view; its height also adds to totalHeight for dataType 0.
     */
    private val rainIcon: Bitmap
    private val boxStrokePaint: Paint

    /**
     * Converts all dp and sp sizes to pixels once, reads mode-dependent colours and builds the
     * paints, so onDraw only reuses these values.
     */
    init {

        // Dimension resource caching
        bigDotRadius = weatherUtil.convertDpToPx(context, 8f) / 2
        dotDiameter = weatherUtil.convertDpToPx(context, 5f)
        // Half of the 5dp dot diameter; bigDotRadius, used for the first item, is half of 8dp.
        smallDotRadius = dotDiameter / 2
        labelGap = weatherUtil.convertDpToPx(context, 8f)
        dateOffset = weatherUtil.convertDpToPx(context, 13f)
        timeGap = weatherUtil.convertDpToPx(context, 10f)
        timeLineOffset = weatherUtil.convertDpToPx(context, 16f)
        columnPadding = weatherUtil.convertDpToPx(context, 14f)
        iconTopGap = weatherUtil.convertDpToPx(context, 13f)
        bitmapBoxWidth = weatherUtil.convertDpToPx(context, 34f)
        minColumnWidth = weatherUtil.convertDpToPx(context, 50f)
        topPadding = weatherUtil.convertDpToPx(context, 14f)
        iconGap = weatherUtil.convertDpToPx(context, 16f)
        gustBoxHeight = weatherUtil.convertDpToPx(context, 18f)
        boxInset = weatherUtil.convertDpToPx(context, 1f)
        gustTopGap = weatherUtil.convertDpToPx(context, 10f)
        val currentLanguage = CommonUtil.getLanguageCode()
        // Wide languages get a 12dp label margin instead of 10dp; setForecastData also adds 10dp
        // to graphStartX for them.
        languageMargin = if (isWideLanguage(currentLanguage)) weatherUtil.convertDpToPx(context, 12f) else weatherUtil.convertDpToPx(context, 10f)
        lineWidth = weatherUtil.convertDpToPx(context, 0.5f)

        // Color caching from ModeColorUtil
        dayTextColor = modeColorUtil.getModeColor("weatherlib_week_day_text")
        weekTextColor = modeColorUtil.getModeColor("weatherlib_week_text")
        val tapColor = modeColorUtil.getModeColor("weatherlib_tap_on_text")
        coldColor = modeColorUtil.getModeColor("weatherlib_compare_cold")
        hotColor = modeColorUtil.getModeColor("weatherlib_compare_hot")
        sameColor = modeColorUtil.getModeColor("weatherlib_compare_same")

        windColor1 = modeColorUtil.getModeColor("weatherlib_aqi_02")
        windColor2 = modeColorUtil.getModeColor("weatherlib_aqi_03")
        windColor3 = modeColorUtil.getModeColor("weatherlib_aqi_04")
        gustColor1 = modeColorUtil.getModeColor("weatherlib_aqi_01")
        gustColor2 = modeColorUtil.getModeColor("weatherlib_aqi_02")
        gustColor3 = modeColorUtil.getModeColor("weatherlib_aqi_03")
        gustColor4 = modeColorUtil.getModeColor("weatherlib_aqi_04")
        gustColor5 = modeColorUtil.getModeColor("weatherlib_aqi_05")
        gustColor6 = modeColorUtil.getModeColor("weatherlib_aqi_06")
        rainOffColor = modeColorUtil.getModeColor("weatherlib_week_rain_off")
        rainOnColor = modeColorUtil.getModeColor("weatherlib_week_rain_on")

        // Initialize Paints
        dotPaint = Paint().apply {
            // Dot colour; rainIconPaint tints the rain icon with the same key.
            color = modeColorUtil.getModeColor("weatherlib_tp_dot")
        }
        dateTextPaint = TextPaint().apply {
            isAntiAlias = true
            textSize = weatherUtil.convertSpToPx(context, 11f).toFloat()
            color = tapColor
        }
        timeTextPaint = TextPaint().apply {
            isAntiAlias = true
            textSize = weatherUtil.convertSpToPx(context, 13f).toFloat()
        }
        bitmapPaint = Paint()
        linePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = modeColorUtil.getModeColor("weatherlib_tp_line")
            strokeWidth = weatherUtil.convertDpToPx(context, 1f).toFloat()
        }
        pointTextPaint = TextPaint().apply {
            isAntiAlias = true
            textSize = weatherUtil.convertSpToPx(context, 17f).toFloat()
            color = weekTextColor
        }
        whiteTextPaint = TextPaint().apply {
            isAntiAlias = true
            textSize = weatherUtil.convertSpToPx(context, 13f).toFloat()
            color = Color.WHITE
        }
        highlightTextPaint = TextPaint().apply {
            isAntiAlias = true
            textSize = weatherUtil.convertSpToPx(context, 14f).toFloat()
            color = dayTextColor
        }
        rainTextPaint = TextPaint().apply {
            isAntiAlias = true
            textSize = weatherUtil.convertSpToPx(context, 13f).toFloat()
            color = rainOffColor
        }
        percentTextPaint = TextPaint().apply {
            isAntiAlias = true
            textSize = weatherUtil.convertSpToPx(context, 13f).toFloat()
        }
        gustTextPaint = TextPaint().apply {
            isAntiAlias = true
            textSize = weatherUtil.convertSpToPx(context, 12f).toFloat()
            color = tapColor
        }
        gustBoxPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = modeColorUtil.getModeColor("weatherlib_rain_box")
        }

        // Apply typeface to paints
        try {
            // The date text uses a bold variant of the view's typeface. If any call throws, the
            // failure is logged and the remaining paints keep their default typeface.
            dateTextPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD))
            timeTextPaint.setTypeface(typeface)
            pointTextPaint.setTypeface(typeface)
            whiteTextPaint.setTypeface(typeface)
            highlightTextPaint.setTypeface(typeface)
            rainTextPaint.setTypeface(typeface)
            percentTextPaint.setTypeface(typeface)
            gustTextPaint.setTypeface(typeface)
        } catch (errMsg: Exception) {
            LogUtil.printStackTrace(errMsg)
        }
        rainIconPaint = Paint().apply {
            val dotColor = modeColorUtil.getModeColor("weatherlib_tp_dot")
            colorFilter = PorterDuffColorFilter(dotColor, PorterDuff.Mode.SRC_IN)
        }
        rainIcon = BitmapFactory.decodeResource(getResources(), R.drawable.weatherlib_weather_detail_rain_high).run {
            val size = weatherUtil.convertDpToPx(context, 20f)
            Bitmap.createScaledBitmap(this, size, size, true)
        }
        // No stroke width is set, so it keeps Paint's default of 0, which Android draws as a
        // one-pixel hairline; it is used for the gust separator.
        boxStrokePaint = Paint().apply {
            style = Paint.Style.STROKE
            color = modeColorUtil.getModeColor("weatherlib_line_box")
        }
    }

    /**
     * Compares against ISO language codes. Both Chinese locale constants and the plain Chinese
     * locale yield the same code, and FRANCE yields its language code, so this matches ko, ja, zh,
     * fr, es and ar. A null code matches none of them.
     */
    private fun isWideLanguage(code: String?): Boolean {
        return code == Locale.KOREAN.getLanguage() ||
                code == Locale.JAPANESE.getLanguage() ||
                code == Locale.CHINESE.getLanguage() ||
                code == Locale.SIMPLIFIED_CHINESE.getLanguage() ||
                code == Locale.TRADITIONAL_CHINESE.getLanguage() ||
                code == Locale.FRANCE.getLanguage() ||
                code == "es" ||
                code == "ar"
    }

    /**
     * Returns "" unless the default locale's language is Korean. Otherwise it returns the short
     * weekday name of today plus offset days in parentheses; for example, on a Monday with offset
     * 1 it gives Tuesday's short name.
     */
    private fun koreanDaySuffix(offset: Int): String {
        if (!Locale.KOREAN.language.equals(Locale.getDefault().language, ignoreCase = true)) return ""
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, offset)
        return "(${
            calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
        })"
    }

    /**
     * Sun-event items get no small dot, no line segment and no comparison text, and they show a
     * highlighted label instead of a value.
     */
    private fun isSunEvent(data: ShortForecastGraphData): Boolean =
        data.type == "sunRise" || data.type == "sunSet"

    /** 값을 X, Y 좌표로 변환 */
    fun computePoints(points: List<Int>, isGust: Boolean): Array<IntArray> {
        // Vertical span of the line in pixels: 64dp for the gust line and 72dp for the main line;
        // the main span matches the height setForecastData reserves.
        val extraY = if (isGust) weatherUtil.convertDpToPx(context, 64f) else weatherUtil.convertDpToPx(context, 72f)
        // The gust band sits below the comparison row (topY + topPadding), half a span and 16dp
        // further down; the main line starts at a fixed 94dp from the top.
        val baseY = if (isGust) topY + topPadding + extraY / 2 + weatherUtil.convertDpToPx(context, 16f) else weatherUtil.convertDpToPx(context, 94f)
        // points must not be empty, because max() and min() throw on an empty list; only these two
        // extremes are taken from it, and each y is computed from graphData.
        val maxVal = points.max()
        val minVal = points.min()
        // The baseline value sits 6 units below the minimum (10 for dataType 2), so the lowest
        // value never lands on the bottom edge of the span.
        var minScaled = minVal - 6
        // 그래프 그리기용
        var scaleRange = maxVal - minVal
        val halfColumn = columnWidth / 2
        // Row 0 holds x and row 1 holds y, sized by graphData rather than points, so sun items
        // also get coordinates.
        val coords = Array(2) { IntArray(graphData.size) }
        // offsetX is the running leading edge of the current column, moving left in RTL and right
        // otherwise.
        var offsetX = if (weatherUtil.isRtl) totalWidth - graphStartX else graphStartX
        // Padding the range keeps the highest value below the top of the span. Worked example for
        // dataType 0 with values 10..20: minScaled 4 and scaleRange 30. With a 72 px span and a 5
        // px diameter, scale = 67/30 ≈ 2.23. A value of 20 then maps to (70 - 16×2.23) + 94 ≈ 128
        // and a value of 10 to ≈ 150, so larger values sit higher.
        when (dataType) {
            0, 1 -> {
                scaleRange += 20
            }

            2 -> {
                minScaled = minVal - 10
                scaleRange += 35
            }
        }
        // Pixels per unit of value; scaleRange is at least 20 for dataType 0 and 1, or 35 for
        // dataType 2.
        val scale = (extraY.toFloat() - dotDiameter.toFloat()) / scaleRange

        // Each column centre is its leading edge plus half its own width, and the next edge is
        // that centre plus another half width.
        for (i in graphData.indices) {
            val item = graphData[i]
            var colWidth: Float =
                if (sunWidth > columnWidth && isSunEvent(item)) sunWidth / 2f else halfColumn.toFloat()
            // The now column is only nowTextWidth wide, so its centre sits half of that from the
            // edge.
            if ("nowTerm" == graphData[i].type) colWidth = nowTextWidth / 2f
            coords[0][i] = (if (weatherUtil.isRtl) offsetX - colWidth else offsetX + colWidth).toInt()
            // Gust mode reads windGust even for sun items; their y is computed but not joined to
            // the line.
            val value = if (!isGust) graphData[i].value else graphData[i].windGust
            // Subtracting from extraY flips the axis so larger values get smaller screen y; baseY
            // shifts the band into place.
            coords[1][i] = ((extraY - smallDotRadius).toFloat() - (value.toFloat() - minScaled) * scale).toInt() + baseY
            // 현재 항목 다음 칸은 기본 폭의 절반만큼 이동
            if ("nowTerm" == graphData[i].type) colWidth = halfColumn.toFloat()
            // After a now column, the edge advances by half a normal column. Example: graphStartX
            // 100, nowTextWidth 40, columnWidth 60 put the now centre at 120, the next edge at 150
            // and the next centre at 180.
            offsetX = (if (weatherUtil.isRtl) coords[0][i] - colWidth else coords[0][i] + colWidth).toInt()
        }
        return coords
    }

    /** 라벨 텍스트 레이아웃 생성  */
    fun createLabelLayout(text: String): StaticLayout {
        // Trailing empty lines are dropped; the longest part is chosen by character count, not by
        // measured pixel width.
        val parts = text.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val rect = Rect()
        // A new 11sp paint is built on each call, because the shrink loop below changes its text
        // size.
        val paint = TextPaint().apply {
            isAntiAlias = true
            textSize = weatherUtil.convertSpToPx(context, 11f).toFloat()
            color = modeColorUtil.getModeColor("weatherlib_tap_off_text")
            typeface = this@WeatherShortForecastGraphView.typeface
        }
        // find longest part
        var longest = ""
        var maxLen = 0
        for (part in parts) {
            if (maxLen < part.length) {
                maxLen = part.length
                longest = part
            }
        }
        paint.getTextBounds(longest, 0, longest.length, rect)
        var measured = rect.width()
        // The label width is kept between 20dp and 40dp.
        val minWidth = weatherUtil.convertDpToPx(context, 20f)
        var maxWidth = weatherUtil.convertDpToPx(context, 40f)
        // shrink text if too wide
        while (maxWidth <= measured) {
            // Shrinks the font by 1.5sp and re-measures, repeating while the longest part is 40dp
            // wide or wider.
            paint.textSize = paint.textSize - weatherUtil.convertSpToPx(context, 1.5f)
            paint.getTextBounds(longest, 0, longest.length, rect)
            measured = rect.width()
        }
        // A text narrower than 20dp gets 22dp. Otherwise the text gets 6dp of padding when that
        // still fits within 40dp, else exactly 40dp. Examples in dp: 15 gives 22, 30 gives 36, 36
        // gives 40.
        val layoutWidth = when {
            minWidth > measured -> minWidth + weatherUtil.convertDpToPx(context, 2f)
            measured + weatherUtil.convertDpToPx(context, 6f) <= maxWidth -> measured + weatherUtil.convertDpToPx(context, 6f)
            else -> maxWidth
        }
        // Centred layout at the chosen width; the original text, including its line breaks, is
        // laid out, so parts that are still too wide wrap.
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, layoutWidth)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .build()
    }

    /** "now" 텍스트 폭 계산  */
    fun getYesterdayTextWidth(): Int {
        // Returns the x where the centred now text would begin in the first column, or 0 before
        // setForecastData has set positions.
        val text = context.getString(R.string.weatherlib_now)
        timeTextPaint.getTextBounds(text, 0, text.length, textBounds)
        return if (xPositions == null) 0 else xPositions!![0] - textBounds!!.width() / 2
    }

    /** 날짜 표시 여부 설정  */
    fun hideTimeLineDate(dateType: Int) {
        // 0 shows both date labels, 1 hides tomorrow, and 2 hides the day after; any other value
        // leaves the flags unchanged. dateType 3 labels are never hidden.
        when (dateType) {
            0 -> {
                showTomorrowDate = true
                showDayAfterDate = true
            }

            1 -> {
                showTomorrowDate = false
                showDayAfterDate = true
            }

            2 -> {
                showTomorrowDate = true
                showDayAfterDate = false
            }
        }

        invalidate()
    }

    /**
     * Draws the lines first so dots and texts paint over them, then each column's date, time,
     * icon, dot, value, comparison text and lower-band content. StaticLayouts and Typefaces are
     * created per frame, hence the lint suppression.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 선 그리기
        if (linePath != null) canvas.drawPath(linePath!!, linePaint)
        // 바람: 돌풍 포함
        if (1 == dataType && gustPath != null) canvas.drawPath(gustPath!!, linePaint)
        // Until setForecastData has computed positions, only the super-class drawing happens.
        if (null == xPositions || null == yPositions) return
        // Each flag makes a shared element (the yesterday label, the rain icon with its range
        // boxes, or the gust separator and label) draw once per frame, while the first item is
        // processed.
        var yesterdayLabelDrawn = false
        var isRainSnowDrawn = false
        var gustLabelDrawn = false
        // 순서대로 텍스트/아이콘 그리기
        for (i in graphData.indices) {
            // An exception in one column is logged and the loop moves on to the next column.
            try {
                // The default is a single space, so columns without a date type still build a
                // valid, blank layout.
                var time = " "
                val point = graphData[i]
                val event = isSunEvent(point)
                when (point.dateType) {
                    // Tomorrow uses dateStr when present, otherwise the tomorrow string plus a
                    // weekday suffix that appears only in Korean.
                    1 -> {
                        if (showTomorrowDate) {
                            time = if (point.dateStr.isNullOrEmpty()) {
                                context.getString(R.string.weatherlib_tomorrow) + koreanDaySuffix(1)
                            } else {
                                point.dateStr ?: time
                            }
                        }
                        // Records the x of the previous column.
                        mTimeLineWidth1 = xPositions!![i - 1]
                    }

                    2 -> {
                        if (showDayAfterDate) {
                            // Unlike tomorrow, the built-in day-after string is used only in a
                            // Korean locale; otherwise dateStr is used, or a blank when it is
                            // null.
                            time = if (point.dateStr.isNullOrEmpty() && Locale.KOREAN.language.equals(Locale.getDefault().language, ignoreCase = true)) {
                                context.getString(R.string.weatherlib_day_after_tomorrow) + koreanDaySuffix(2)
                            } else {
                                point.dateStr ?: time
                            }
                        }
                        mTimeLineWidth2 = xPositions!![i - 1]
                    }

                    3 -> {
                        // The three-days-ahead label follows the same Korean-only fallback and
                        // ignores the hide flags.
                        time = if (point.dateStr.isNullOrEmpty() && Locale.KOREAN.language.equals(Locale.getDefault().language, ignoreCase = true)) {
                            context.getString(R.string.weatherlib_three_days_from_today) + koreanDaySuffix(3)
                        } else {
                            point.dateStr ?: time
                        }
                        mTimeLineWidth3 = xPositions!![i - 1]
                    }
                }
                // 날짜 레이아웃
                val layout = StaticLayout.Builder.obtain(time, 0, time.length, dateTextPaint, columnWidth)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .build()
                // Centres the date layout on the column x at the very top of the view.
                canvas.save()
                canvas.translate(xPositions!![i] - layout.width / 2f, 0f)
                layout.draw(canvas)
                canvas.restore()
                // Forecast entry types get weekTextColor; any other type, including sun events,
                // gets dayTextColor.
                timeTextPaint.color = if (graphData[i].type == "nowTerm" || graphData[i].type == "ultraShortTerm" || graphData[i].type == "shortTerm") weekTextColor else dayTextColor
                // 시간 텍스트
                val y = timeLineOffset + dateOffset + timeGap
                // The time baseline is fixed at timeLineOffset + dateOffset + timeGap for every
                // column.
                if (point.time != null) {
                    val timeText = point.time!!
                    timeTextPaint.getTextBounds(timeText, 0, timeText.length, textBounds)
                    canvas.drawText(timeText, xPositions!![i] - textBounds!!.width() / 2f, y.toFloat(), timeTextPaint)
                }
                // 아이콘 (비트맵)
                if (null != bitmaps && bitmaps!!.size > i) {
                    val bmp = bitmaps!![i]
                    if (null != bmp) {
                        // Icons sit iconTopGap below the time baseline and are centred on the
                        // column x.
                        var iconY = y + iconTopGap
                        // Icons narrower than the 34dp box move down by half the difference, so
                        // they are centred vertically in that box.
                        if (bmp.width < bitmapBoxWidth) {
                            iconY += (bitmapBoxWidth - bmp.width) / 2
                        }
                        canvas.drawBitmap(bmp, xPositions!![i] - bmp.width / 2f, iconY.toFloat(), bitmapPaint)
                    }
                }

                //둥근 점
                if (i == 0) {
                    // Only the first item gets the big dot; later sun events get no dot at all.
                    canvas.drawCircle(xPositions!![i].toFloat(), yPositions!![i].toFloat(), bigDotRadius.toFloat(), dotPaint)
                } else if (!event) canvas.drawCircle(xPositions!![i].toFloat(), yPositions!![i].toFloat(), smallDotRadius.toFloat(), dotPaint)
                // 포인트 텍스트
                val top: Int = (yPositions!![i] - smallDotRadius / 2) - labelGap
                val pt = pointTexts[i]
                // Sun events show their label in the highlight paint; setForecastData leaves that
                // label empty outside Korean locales.
                if (event) {
                    highlightTextPaint.getTextBounds(pt, 0, pt.length, rainTextBounds)
                    canvas.drawText(pt, xPositions!![i] - rainTextBounds!!.width() / 2f, top.toFloat(), highlightTextPaint)
                } else {
                    pointTextPaint.getTextBounds(pt, 0, pt.length, pointTextBounds)
                    // pointTextPaint is shared by all columns and both lines, so its colour is set
                    // before each use.
                    when (dataType) {
                        1 -> {
                            // 풍속 : 일반(grade 0) 등급색
                            when (point.windGrade) {
                                0 -> pointTextPaint.color = weekTextColor
                                1 -> pointTextPaint.color = windColor1
                                2 -> pointTextPaint.color = windColor2
                                3 -> pointTextPaint.color = windColor3
                            }
                        }

                        else -> pointTextPaint.color = weekTextColor
                    }

                    val w = pointTextBounds!!.width()
                    // A first-column text that would start left of x = 0 is pinned to the left
                    // edge instead of being centred.
                    if (i == 0 && xPositions!![0] - w / 2f < 0)
                        canvas.drawText(pt, 0f, top.toFloat(), pointTextPaint) else
                        canvas.drawText(pt, xPositions!![i] - w / 2f, top.toFloat(), pointTextPaint)
                }

                // 어제 라벨 그리기
                val hourly24_position_top = topY + topPadding
                // x of the label column; in RTL the label is right-aligned languageMargin from
                // totalWidth.
                val leftPosition24 = if (weatherUtil.isRtl) (totalWidth - languageMargin) - yesterdayLayout.width else languageMargin
                if (!yesterdayLabelDrawn) {
                    try {
                        canvas.save()
                        canvas.translate(
                            leftPosition24.toFloat(),
                            (hourly24_position_top - yesterdayLayout.height / 2).toFloat()
                        )
                        yesterdayLayout.draw(canvas)
                        canvas.restore()
                        yesterdayLabelDrawn = true
                    } catch (inE: Exception) {
                        LogUtil.printStackTrace(inE)
                    }
                }

                // Comparison text is drawn only when enabled and only for non-sun items.
                if (showYesterdayCompare && !event) {

                    //화살표 표현 텍스트에 포함
                    var yesterdayValue: String
                    var textColor = sameColor
                    val value = yesterdayValues!![i]
                    // -100 or lower draws nothing. 0 shows the Korean equal string or "0". Any
                    // other value shows an arrow and its magnitude. For example, dataType 0 with
                    // value -3 gives "↓ 3" plus unitText in the cold colour, and RTL reverses the
                    // order. Other data types keep sameColor and omit the unit.
                    yesterdayValue = when {
                        value <= -100 -> ""
                        value == 0 -> {
                            if (CommonUtil.isKoreanLocale()) {
                                context.getString(R.string.weatherlib_detail_short_forecast_yesterday_equal)
                            } else {
                                String.format(Locale.getDefault(), "%1\$d", 0)
                            }
                        }

                        else -> {
                            if (0 == dataType) textColor = if (value < 0) coldColor else hotColor
                            val arrow = if (value > 0) "↑" else "↓"
                            if (0 == dataType) {
                                val valueText = abs(value).toString() + unitText
                                if (weatherUtil.isRtl) String.format(
                                    Locale.getDefault(),
                                    "%1\$s %2\$s",
                                    valueText,
                                    arrow
                                ) else String.format(
                                    Locale.getDefault(),
                                    "%1\$s %2\$s",
                                    arrow,
                                    valueText
                                )
                            } else {
                                if (weatherUtil.isRtl) String.format(
                                    Locale.getDefault(),
                                    "%1\$d %2\$s",
                                    abs(value),
                                    arrow
                                ) else String.format(
                                    Locale.getDefault(),
                                    "%1\$s %2\$d",
                                    arrow,
                                    abs(value)
                                )
                            }
                        }
                    }
                    if (yesterdayValue.isNotEmpty()) {
                        whiteTextPaint.color = textColor
                        // Wrapped at minColumnWidth and centred both on the column x and on the
                        // row's centre line.
                        val compareLayout = StaticLayout.Builder.obtain(yesterdayValue, 0, yesterdayValue.length, whiteTextPaint, minColumnWidth)
                            .setAlignment(Layout.Alignment.ALIGN_CENTER)
                            .build()
                        canvas.save()
                        canvas.translate(
                            xPositions!![i] - compareLayout.width / 2f,
                            hourly24_position_top - compareLayout.height / 2f
                        )
                        compareLayout.draw(canvas)
                        canvas.restore()
                    }
                }

                // Bottom of the comparison row; the precipitation and gust bands are positioned
                // from here.
                val compareBottom = hourly24_position_top + yesterdayLayout.height
                // 강수 아이콘, 강수 확률, 강수 범위
                if (0 == dataType) {
                    // Baseline shared by the rain icon's bottom edge and the percent text of every
                    // column.
                    val icon_y = compareBottom + iconGap
                    //강수 아이콘
                    if (!isRainSnowDrawn) {
                        // The rain icon is centred under the label column, with its bottom edge on
                        // icon_y.
                        try {
                            canvas.drawBitmap(
                                rainIcon, leftPosition24 + yesterdayLayout.width / 2f - rainIcon.width / 2f,
                                icon_y.toFloat() - rainIcon.height, rainIconPaint
                            )
                        } catch (inE: Exception) {
                            LogUtil.printStackTrace(inE)
                        }
                    }

                    //강수 퍼센트
                    try {
                        var probValue = point.precipitationProbability
                        // A negative probability means no data, so that column shows no percent
                        // text.
                        if (probValue >= 0) { //데이터 받은 경우
                            //value 60 기준 글자 색상 구분
                            if (probValue < 60) {
                                // Below 60 percent the text uses the off colour at normal weight;
                                // at 60 or above it uses the on colour in bold.
                                percentTextPaint.color = rainOffColor
                                percentTextPaint.typeface = Typeface.create(percentTextPaint.typeface, Typeface.NORMAL)
                            } else {
                                percentTextPaint.color = rainOnColor
                                percentTextPaint.typeface = Typeface.create(percentTextPaint.typeface, Typeface.BOLD)
                            }

                            // RTL: 문자열 순서 반전
                            val rain_percent = if (weatherUtil.isRtl) String.format(Locale.getDefault(), "\uff05%1\$d", probValue) else context.getString(
                                R.string.weatherlib_percent_unit_text,
                                probValue
                            )
                            // Centred on the column, with its baseline half the text height above
                            // icon_y.
                            percentTextPaint.getTextBounds(rain_percent, 0, rain_percent.length, pointTextBounds)
                            canvas.drawText(
                                rain_percent, xPositions!![i] - pointTextBounds!!.width() / 2f,
                                icon_y - pointTextBounds!!.height() / 2f, percentTextPaint
                            )
                        }
                    } catch (inE: Exception) {
                        LogUtil.printStackTrace(inE)
                    }
                    // All range boxes are drawn together once per frame, as they span several
                    // columns.
                    if (!isRainSnowDrawn) {
                        try {
                            val boxTop = icon_y + gustTopGap
                            if (precipitationRanges != null && !precipitationRanges!!.isEmpty()) {
                                // Precipitation Range
                                for (range in precipitationRanges!!) {
                                    // In RTL, startX is larger than endX, so the inset is applied
                                    // in the opposite direction; either way each box shrinks by
                                    // boxInset at both ends.
                                    val gustRect = if (weatherUtil.isRtl) RectF(
                                        range.startX - boxInset.toFloat(), boxTop.toFloat(),
                                        range.endX + boxInset.toFloat(), (gustBoxHeight + boxTop).toFloat()
                                    )
                                    else RectF(
                                        range.startX + boxInset.toFloat(), boxTop.toFloat(),
                                        range.endX - boxInset.toFloat(), (gustBoxHeight + boxTop).toFloat()
                                    )
                                    canvas.drawRoundRect(gustRect, (2 * boxInset).toFloat(), (2 * boxInset).toFloat(), gustBoxPaint)
                                    gustTextPaint.getTextBounds(range.value, 0, range.value.length, boxTextBounds)
                                    // The label is centred between startX and endX, with its
                                    // baseline half the text height above the box bottom.
                                    canvas.drawText(
                                        range.value, range.startX + (range.endX - range.startX) / 2f - boxTextBounds!!.width() / 2f,
                                        boxTop + gustBoxHeight - boxTextBounds!!.height() / 2f, gustTextPaint
                                    )
                                }
                            }
                            // Set even when there are no ranges, so the range list is not scanned
                            // again this frame.
                            isRainSnowDrawn = true
                        } catch (inE: Exception) {
                            LogUtil.printStackTrace(inE)
                        }
                    }
                } else if (1 == dataType) { // 바람 돌풍에 대한 텍스트와 기울기 그리기
                    // The gust band appears only when gust positions were computed in
                    // setForecastData.
                    if (null != gustYPositions) {
                        if (!gustLabelDrawn) {
                            try {
                                // Full-width hairline separating the comparison row from the gust
                                // band, slanting by lineWidth across the view.
                                canvas.drawLine( //돌풍 선 그리기
                                    0f, compareBottom.toFloat(),
                                    totalWidth.toFloat(), (lineWidth + compareBottom).toFloat(), boxStrokePaint
                                )
                                try {
                                    // The gust label is centred vertically 46dp below
                                    // compareBottom, in the same label column as the yesterday
                                    // label.
                                    val gustLabel = context.getString(R.string.weatherlib_detail_short_forecast_gust)
                                    val gustLayout = createLabelLayout(gustLabel)
                                    canvas.save()
                                    canvas.translate(
                                        leftPosition24.toFloat(),
                                        (compareBottom + weatherUtil.convertDpToPx(context, 46f) - gustLayout.height / 2).toFloat()
                                    )
                                    gustLayout.draw(canvas)
                                    canvas.restore()
                                    gustLabelDrawn = true
                                } catch (inE: Exception) {
                                    LogUtil.printStackTrace(inE)
                                }
                            } catch (inE: Exception) {
                                LogUtil.printStackTrace(inE)
                            }
                        }
                        //돌풍 점
                        try {
                            // Gust dots follow the same rule as the main dots: a big first dot and
                            // no dot for later sun events.
                            if (i == 0) {
                                canvas.drawCircle(xPositions!![i].toFloat(), gustYPositions!![i].toFloat(), bigDotRadius.toFloat(), dotPaint)
                            } else if (!event) canvas.drawCircle(xPositions!![i].toFloat(), gustYPositions!![i].toFloat(), smallDotRadius.toFloat(), dotPaint)
                        } catch (inE: Exception) {
                            LogUtil.printStackTrace(inE)
                        }
                        try {
                            val gt = gustTexts[i]
                            // Missing gusts have an empty text, which draws nothing visible.
                            val top2 = gustYPositions!![i] - smallDotRadius / 2 - labelGap
                            if (!event) {
                                pointTextPaint.getTextBounds(gt, 0, gt.length, pointTextBounds)
                                // Grades 1–6 map to the six gust colours; any other grade uses the
                                // ordinary text colour.
                                when (point.windGustGrade) {
                                    1 -> pointTextPaint.color = gustColor1
                                    2 -> pointTextPaint.color = gustColor2
                                    3 -> pointTextPaint.color = gustColor3
                                    4 -> pointTextPaint.color = gustColor4
                                    5 -> pointTextPaint.color = gustColor5
                                    6 -> pointTextPaint.color = gustColor6
                                    else ->
                                        // 등급 없음
                                        pointTextPaint.color = weekTextColor
                                }
                                val w = pointTextBounds!!.width()
                                if (i == 0 && xPositions!![0] - w / 2f < 0) {
                                    canvas.drawText(gt, 0f, top2.toFloat(), pointTextPaint)
                                } else {
                                    canvas.drawText(gt, xPositions!![i] - w / 2f, top2.toFloat(), pointTextPaint)
                                }
                            }
                        } catch (inE: Exception) {
                            LogUtil.printStackTrace(inE)
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    /**
     * Ignores the measure specs and reports the stored size; both are 0 until setForecastData
     * runs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // totalHeight는 위에서 저장된 값
        val desiredHeight: Int = if (showYesterdayCompare) totalHeight + weatherUtil.convertDpToPx(context, 24f) else totalHeight
        // The comparison row needs an extra 24dp below the computed height.
        setMeasuredDimension(totalWidth, desiredHeight)
    }

    /** 예보 데이터 설정  */
    fun setForecastData(
        data: ArrayList<ShortForecastGraphData>,
        dataType: Int,
        showPrecipitation: Boolean,
        showYesterday: Boolean
    ) {
        // Preconditions: data must contain at least one non-sun item for computePoints, and
        // dataType 1 also reads data[0].
        graphData = data
        this.dataType = dataType
        precipitationEnabled = showPrecipitation
        showYesterdayCompare = showYesterday
        // values collects only non-sun items; gustValues collects only gusts above -100, so each
        // is used only for its min and max.
        val values = ArrayList<Int>()
        val gustValues = ArrayList<Int>()
        yesterdayValues = ArrayList()
        val sunrise = context.getString(R.string.weatherlib_detail_short_forecast_sunrise)
        val sunset = context.getString(R.string.weatherlib_detail_short_forecast_sunset)
        // Same 72dp span that computePoints uses for the main line.
        val height = weatherUtil.convertDpToPx(context, 72f)
        graphStartX = languageMargin
        val yesterday = context.getString(R.string.weatherlib_detail_short_forecast_yesterday)
        // The label is laid out first, because its width decides where the first column starts.
        yesterdayLayout = createLabelLayout(yesterday)
        graphStartX += yesterdayLayout.width
        val lang = CommonUtil.getLanguageCode()
        if (isWideLanguage(lang)) {
            graphStartX += weatherUtil.convertDpToPx(context, 10f)
        }
        sunWidth = 0
        // First pass: measure column widths
        for (p in data) {
            // First pass: widens minColumnWidth to the widest forecast time (time paint) or sun
            // time (highlight paint).
            if (p.type == "nowTerm" || p.type == "shortTerm" || p.type == "ultraShortTerm") {
                val ts = p.time?:""
                timeTextPaint.getTextBounds(ts, 0, ts.length, textBounds)
                minColumnWidth = max(minColumnWidth, textBounds!!.width())
            } else if (p.type == "sunRise" || p.type == "sunSet") {
                val ss = p.time?:""
                highlightTextPaint.getTextBounds(ss, 0, ss.length, rainTextBounds)
                minColumnWidth = max(minColumnWidth, rainTextBounds!!.width())
            }
        }
        // Every column shares this width; with the 50dp floor and 14dp padding, it is at least
        // 64dp.
        columnWidth = minColumnWidth + columnPadding
        sunWidth = columnPadding + sunWidth
        val halfColumn = columnWidth / 2
        totalWidth = graphStartX
        // Texts are rebuilt from scratch, so they stay index-aligned with the new data.
        pointTexts.clear()
        gustTexts.clear()
        for (p in data) {
            when (p.type) {
                "sunRise" -> {
                    // Sun labels appear only in Korean locales, and sun items never get a gust
                    // text.
                    pointTexts.add(if (CommonUtil.isKoreanLocale()) sunrise else "")
                    gustTexts.add("")
                    totalWidth += (if (sunWidth > columnWidth) sunWidth else columnWidth)
                }

                "sunSet" -> {
                    pointTexts.add(if (CommonUtil.isKoreanLocale()) sunset else "")
                    gustTexts.add("")
                    totalWidth += (if (sunWidth > columnWidth) sunWidth else columnWidth)
                }

                else -> {
                    val v = p.value
                    unitText = p.unit?:"\uff05"
                    // Wind data (dataType 1) shows the bare number. Otherwise the unit follows the
                    // value, or precedes it in RTL; for example, a value of 40 gives 40 followed
                    // by unitText.
                    val text = when {
                        dataType == 1 -> v.toString()
                        weatherUtil.isRtl -> String.format(Locale.getDefault(), "%1\$s%2\$d", unitText, v)
                        else -> String.format(Locale.getDefault(), "%1\$d%2\$s", v, unitText)
                    }
                    pointTexts.add(text)
                    values.add(p.value)
                    totalWidth += columnWidth
                    // A gust of -100 or lower counts as missing.
                    if (p.windGust > -100) {
                        gustValues.add(p.windGust)
                        gustTexts.add(p.windGust.toString())
                    } else {
                        gustTexts.add("")
                    }
                }
            }
            // Clamping means any value below -100 behaves exactly like -100 in onDraw.
            yesterdayValues?.add(p.yesterdayValue.coerceAtLeast(-100))
        }
        // Height is stacked top to bottom: date, time gap, icon box, icon gap, 72dp graph, label
        // height and padding, then per-type extras below.
        iconSize = bitmapBoxWidth
        val count = graphData.size
        var currentY = dateOffset + timeGap + bitmapBoxWidth + iconTopGap + height + yesterdayLayout.height + topPadding
        topY = currentY
        totalHeight = currentY + topPadding
        // Additional height for specific types
        when (dataType) {
            0 -> {
                totalHeight += iconGap + weatherUtil.convertDpToPx(context, 2f) + rainIcon.height
                if (precipitationEnabled) {
                    totalHeight += gustBoxHeight + boxInset
                }
                iconSize = weatherUtil.convertDpToPx(context, 36f)
                gustPath = null
            }

            1 -> {
                // Whether the first item has a gust decides the whole gust band: its height,
                // gustYPositions and the gust line.
                if (data[0].windGust > -100) {
                    totalHeight += weatherUtil.convertDpToPx(context, 86f) + lineWidth
                }
                iconSize = weatherUtil.convertDpToPx(context, 20f)
                gustPath = Path()
            }

            2 -> {
                gustPath = null
                iconSize = weatherUtil.convertDpToPx(context, 30f)
            }
        }
        // "지금" 텍스트 폭 계산
        val nowText = context.getString(R.string.weatherlib_now)
        timeTextPaint.getTextBounds(nowText, 0, nowText.length, textBounds)
        // The now column is never narrower than an icon.
        nowTextWidth = max(textBounds!!.width(), iconSize)
        // Width was summed as if the now column were a full column; it actually spans
        // nowTextWidth/2 + columnWidth/2. Example: columnWidth 60 and nowTextWidth 40 remove 10.
        totalWidth -= (columnWidth - nowTextWidth) / 2
        // 초기화: 비트맵 배열과 경로들
        bitmaps = arrayOfNulls(count)
        // A fresh path on each call, so old lines are not redrawn.
        linePath = Path()
        // 점 위치 계산 및 선과 아이콘 생성
        val pts = computePoints(values, false)
        xPositions = pts[0]
        yPositions = pts[1]
        // The first item always starts the path, even if it is a sun event; later sun events are
        // skipped, so the line joins the neighbouring values.
        for (i in data.indices) {
            val p = graphData[i]
            val event = isSunEvent(p)
            if (i == 0) linePath?.moveTo(xPositions!![0].toFloat(), yPositions!![0].toFloat()) else if (!event) linePath?.lineTo(xPositions!![i].toFloat(), yPositions!![i].toFloat())
            // 아이콘 비트맵
            try {
                // Sun icons use the 34dp box size and other icons use iconSize; OutOfMemoryError
                // is caught too, leaving that slot null.
                val icon = BitmapFactory.decodeResource(resources, p.iconResId)
                if (icon != null) {
                    val size = if (!event) iconSize else bitmapBoxWidth
                    bitmaps!![i] = Bitmap.createScaledBitmap(icon, size, size, true)
                }
            } catch (inE: Exception) {
                LogUtil.printStackTrace(inE)
            } catch (inE: OutOfMemoryError) {
                LogUtil.printStackTrace(inE)
            }
        }
        // 바람 구분일 때 돌풍 위치 계산
        gustYPositions = null
        if (1 == dataType && data[0].windGust > -100) {
            // Only the y row is kept; the gust dots share the main line's x positions.
            val gustPts = computePoints(gustValues, true)
            gustYPositions = gustPts[1]
            for (i in data.indices) {
                val event = isSunEvent(data[i])
                if (i == 0) gustPath?.moveTo(xPositions!![0].toFloat(), gustYPositions!![0].toFloat()) else if (!event) gustPath?.lineTo(xPositions!![i].toFloat(), gustYPositions!![i].toFloat())
            }
        }
        // 강수 범위 설정
        if (precipitationEnabled) {
            precipitationRanges = ArrayList()
            // A non-empty string opens a new range, null extends the open range's end to this
            // column, and an empty string closes it. Example: "A", null, null, "" makes one box
            // from the first column's start to the right edge of the third column.
            var inRange = false
            for (i in data.indices) {
                val p = data[i]
                val str = p.precipitationData
                if (str == null) {
                    if (inRange) {
                        // A sun event does not extend a box; the end stays at the column before
                        // it.
                        val pos = if (isSunEvent(p)) i - 1 else i
                        val endX = if (weatherUtil.isRtl) xPositions!![pos] - halfColumn else xPositions!![pos] + halfColumn
                        precipitationRanges!![precipitationRanges!!.size - 1].endX = endX
                    }
                } else if (str.isNotEmpty()) {
                    inRange = true
                    val range = PrecipitationRange()
                    if (weatherUtil.isRtl) {
                        // The first item's box starts at the graph start: graphStartX, or
                        // totalWidth - graphStartX in RTL.
                        range.startX = if (i == 0) totalWidth - graphStartX else xPositions!![i] + halfColumn
                    } else {
                        range.startX = if (i == 0) graphStartX else xPositions!![i] - halfColumn
                    }
                    if (weatherUtil.isRtl) {
                        // The last item's box runs to the view's left edge in RTL, or to the right
                        // edge of the last column otherwise.
                        range.endX = if (i == count - 1) 0 else xPositions!![i] - halfColumn
                    } else {
                        range.endX = if (i == count - 1) xPositions!![count - 1] + halfColumn else xPositions!![i] + halfColumn
                    }
                    range.value = str
                    precipitationRanges?.add(range)
                } else {
                    // With inRange false, later null entries leave the finished box unchanged.
                    inRange = false
                }
            }
        } else {
            // Clearing the ranges means onDraw draws no boxes for this data.
            precipitationRanges = null
        }
        // 전체 폭 변경 알림
        val lp = getLayoutParams() as FrameLayout.LayoutParams
        // The parent's layout params must be FrameLayout.LayoutParams for this cast; the new width
        // lets the parent scroll across the whole graph.
        lp.width = totalWidth
        setLayoutParams(lp)
        // Redraws with the new positions, texts and paths.
        invalidate()
    }
}
