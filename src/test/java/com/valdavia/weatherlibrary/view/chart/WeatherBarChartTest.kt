package com.valdavia.weatherlibrary.view.chart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.YAxis
import com.valdavia.weatherlibrary.data.AqiBarEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WeatherBarChartTest {

    /** Hourly entries from 20:00 on; the fifth (index 4) is midnight of the next day. */
    private fun hours(values: List<Double>) = values.mapIndexed { i, v ->
        val hour = (20 + i) % 24
        AqiBarEntry(if (20 + i < 24) "20261215" else "20261216", String.format("%02d00", hour), v, 1 + i % 6, "grade")
    }

    private fun shownChart(list: List<AqiBarEntry>, selected: MutableList<Int>): WeatherBarChart {
        val chart = WeatherBarChart(RuntimeEnvironment.getApplication(), null)
        chart.setOnChartSelectedListener { selected.add(it) }
        chart.refreshBarChart(list)
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 1080, 600)
        chart.draw(Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)))
        return chart
    }

    @Test
    fun theNowBarIsSelectedFirstAndATapReportsTheTappedHour() {
        val selected = ArrayList<Int>()
        val chart = shownChart(hours(List(16) { 30.0 + it * 10 }), selected)
        assertEquals(listOf(0), selected)

        val pts = floatArrayOf(3f, 0f)
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pts)
        val t = SystemClock.uptimeMillis()
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pts[0], 300f, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, pts[0], 300f, 0))

        assertEquals(listOf(0, 3), selected)
    }

    @Test
    fun aNewDayGetsAnHourLineBeforeItAndValuesStopAt300() {
        val chart = shownChart(hours(listOf(450.0, 80.0, 120.0, 60.0, 40.0, 20.0, 10.0)), ArrayList())

        assertEquals(setOf(3.5f), chart.xAxis.limitLines.map { it.limit }.toSet())
        assertEquals(300f, chart.data.getDataSetByIndex(0).getEntryForIndex(0).y)
    }

    /** New data moves the day line to its own midnight; the old line does not stay, nor pile up on redraws. */
    @Test
    fun refreshedDataMovesTheDayLineToTheNewMidnight() {
        val list = hours(List(7) { 50.0 })
        val chart = shownChart(list, ArrayList())
        chart.refreshBarChart(list.drop(2))
        chart.draw(Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)))
        chart.draw(Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)))

        assertEquals(listOf(1.5f), chart.xAxis.limitLines.map { it.limit })
    }
}
