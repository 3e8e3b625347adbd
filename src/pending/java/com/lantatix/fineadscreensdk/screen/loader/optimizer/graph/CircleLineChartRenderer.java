/*
 * Renders line data sets as lines, optional fills and circles taken from cached bitmaps, and draws
 * no value text. The raw X phase from b is split in two. n and generateFilledPath use min(1, 2 *
 * phase), so lines and fills finish by the halfway point. i uses (phase - 0.5) * 2 clamped to
 * 0..1, so circles animate only in the second half. computeXBounds runs before each pass because
 * every pass reads the index window it writes into g_3. CircleBitmapCache builds the per-set
 * bitmaps with the same c_3 and j paints that the renderer draws with.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.graph;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.HashMap;
import java.util.List;

/**
 * custom circle line chart renderer
 * 서클 라인 차트 처리
 */
public class CircleLineChartRenderer extends LineChartRenderer {

	/**
	 * Reused point buffer for drawLines; n grows it on demand and never shrinks it.
	 */
	public float[] linePoints = new float[4];// 내부 포인트 좌표 저장 변수

	/**
	 * One cache per data set, created on first draw and kept across frames; keys follow the data
	 * set's equals and hashCode, and entries are never removed here.
	 */
	public HashMap<IDataSet, CircleBitmapCache> circleBitmapCaches = new HashMap<>();// 캐쉬 데이터를 관리 하는 Map

	public float circlePoint[] = new float[2];

	public Paint bitmapPaint = new Paint();

	/**
	 * 그리기 정보 설정
	 * @param chart 차트 정보
	 * @param animator 애니메이터 정보
	 * @param viewPortHandler 뷰포트 정보
	 */
	public CircleLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
		super(chart, animator, viewPortHandler);
	}

	/**
	 * Overridden empty so no value text is drawn for any data set.
	 */
	@Override
	public void drawValues(Canvas c) {
		// 데이터를 그리지 않는 부분
		// no data render
	}

	@Override
	public void i(Canvas c) {

		// c_3 is set to FILL here because n leaves it in STROKE, and the bitmap builders fill
		// circles with this same paint.
		c_3.setStyle(Paint.Style.FILL);

		// Circle phase: a raw phase of 0.5 or less gives 0, 0.75 gives 0.5, and 1 gives 1.
		float phaseX = Math.max(0.f, Math.min(1.f, (b.getPhaseX()-0.5f)*2 ));
		float phaseY = b.getPhaseY();

		circlePoint[0] = 0;
		circlePoint[1] = 0;

		//데이터 목록
		List<ILineDataSet> dataSets = (List<ILineDataSet>)i_3.getLineData().getDataSets();

		for (int i = 0; i < dataSets.size(); i++) {

			// get data set
			ILineDataSet dataSet = (ILineDataSet) dataSets.get(i);

			if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() ||
					dataSet.getEntryCount() == 0) {
				continue;
			}

			j.setColor(dataSet.getCircleHoleColor());

			// get Transformer
			Transformer trans = i_3.getTransformer(dataSet.getAxisDependency());

			computeXBounds(i_3, dataSet);

			float circleRadius = dataSet.getCircleRadius();
			float circleHoleRadius = dataSet.getCircleHoleRadius();

			boolean drawCircleHole = (dataSet.isDrawCircleHoleEnabled() &&
					circleHoleRadius < circleRadius &&
					circleHoleRadius > 0.f);
			// The transparent-hole path is chosen only when a hole is drawn and the hole color
			// equals this constant.
			boolean drawTransparentCircleHole = drawCircleHole &&
	                dataSet.getCircleHoleColor() == 1122867;

			CircleBitmapCache cache;
			if (circleBitmapCaches.containsKey(dataSet)) {
				cache = circleBitmapCaches.get(dataSet);
			} else {
				cache = new CircleBitmapCache();
				circleBitmapCaches.put(dataSet, cache);
			}

			// Bitmaps are rebuilt only when the cache array is created or resized, that is, when
			// the circle color count changes; a new radius or color with the same count keeps the
			// old bitmaps.
			if (cache.resizeIfNeeded(dataSet)) {
				cache.drawCircleBitmap(dataSet, drawCircleHole, drawTransparentCircleHole);
			}

			BarLineScatterCandleBubbleRenderer.XBounds xBounds = this.g_3;
			// Walks indices min..min+range; a null entry or a point past the right edge ends the
			// walk, and points left of the view or outside Y are skipped.
			for (int j = xBounds.min; j <= xBounds.range + xBounds.min; j++) {

				Entry e = dataSet.getEntryForIndex(j);

				if (e == null) break;

				circlePoint[0] = e.getX();
				circlePoint[1] = e.getY() * phaseY;

				trans.pointValuesToPixel(circlePoint);

				if (!a_5.isInBoundsRight(circlePoint[0]))
					break;

				if (!a_5.isInBoundsLeft(circlePoint[0]) ||
						!a_5.isInBoundsY(circlePoint[1]))
					continue;

				Bitmap circleBitmap = cache.getCircleBitmap(j);
				// Only the last index of the window gets the pop-in scale, and never index 0.
				boolean isXReturnPoint = j == xBounds.min + xBounds.range && j > 0;
				float scale = 1.0f;
				c.save();
				float rLeft = circlePoint[0] - circleRadius;
				float rTop = circlePoint[1] - circleRadius;
				if (isXReturnPoint) {
					if (phaseX != 0) {
						// For example, phaseX 0.25 gives 0.5 and scale 1.5, and phaseX 1 gives 1
						// and scale 1.
						float returnPhase = (phaseX < 0.5f) ? (1.f - (phaseX * 2)) : ((phaseX - 0.5f) * 2.f);
						// returnPhase falls from 1 to 0 over the first half of phaseX and rises
						// back to 1, so scale peaks at 2 when phaseX is 0.5 and settles at 1; a
						// phaseX of exactly 0 gives scale 0 instead.
						scale = 2.0f - returnPhase;
					} else {
						scale = 0;
					}
					Matrix scaleMatrix = new Matrix();
					scaleMatrix.postScale(scale, scale);
					if (scale != 0) {
						// Recenters the rectangle on the point, because its size becomes the
						// bitmap size times scale.
						float circleWidth = circleRadius*scale;
						rLeft = circlePoint[0] - circleWidth;
						rTop = circlePoint[1] - circleWidth;
					}
				}
				if (circleBitmap != null) {
					// Offsetting by the radius lines up the circle, drawn at (radius, radius)
					// inside the bitmap, with the point.
					c.drawBitmap(circleBitmap, null, new RectF(rLeft, rTop, rLeft + (circleBitmap.getWidth() * scale), rTop + (circleBitmap.getHeight() * scale)), bitmapPaint);
				}
				c.restore();
			}
		}
	}

	/**
	 * Three of these accessors return the same c_3 paint and only getCircleHolePaint returns j, so
	 * the color set through getBitmapFillPaint is the one used by the circle and ring draws.
	 */
	public static Paint getBitmapFillPaint(CircleLineChartRenderer renderer) {
		return renderer.c_3;
	}
	public static Paint getTransparentHolePaint(CircleLineChartRenderer renderer) {
		return renderer.c_3;
	}
	public static Paint getCircleFillPaint(CircleLineChartRenderer renderer) {
		return renderer.c_3;
	}
	public static Paint getCircleHolePaint(CircleLineChartRenderer renderer) {
		return renderer.j;
	}

	/**
	 * Caches one circle bitmap per circle color of a data set.
	 */
	public class CircleBitmapCache {

		/** cache bitmap */
		public Bitmap circleBitmaps[];

		/** cache for the circle paths */
		public Path circlePath = new Path();

		public void drawCircleBitmap(ILineDataSet dataSet, boolean drawCircleHole, boolean drawTransparentCircleHole) {

			// number of circle colors of the DataSet
			int circleColorCount = dataSet.getCircleColorCount();

			float circleRadius = dataSet.getCircleRadius();
			float circleHoleRadius = dataSet.getCircleHoleRadius();

			// create a bitmap for each circle color
			for (int i = 0; i < circleColorCount; i++) {

				Bitmap.Config conf = Bitmap.Config.ARGB_4444;
				// Example: radius 10 gives a 21 by 21 bitmap with the circle centered at (10, 10);
				// circleBitmaps must already hold circleColorCount slots, which resizeIfNeeded
				// ensures when called first.
				Bitmap circleBitmap = Bitmap.createBitmap((int) (circleRadius * 2.1), (int) (circleRadius * 2.1), conf);
				Canvas canvas = new Canvas(circleBitmap);
				circleBitmaps[i] = circleBitmap;

				CircleLineChartRenderer.getBitmapFillPaint(CircleLineChartRenderer.this).setColor(dataSet.getCircleColor(i));

				if (drawTransparentCircleHole) {
					// Begin path for circle with hole
					circlePath.reset();

					// The outer clockwise and inner counter-clockwise circles wind in opposite
					// directions, so the default fill leaves the hole unpainted.
					circlePath.addCircle(circleRadius, circleRadius , circleRadius, Path.Direction.CW);

					// Cut hole in path
					circlePath.addCircle(circleRadius, circleRadius , circleHoleRadius, Path.Direction.CCW);

					// Fill in-between
					canvas.drawPath(circlePath, CircleLineChartRenderer.getTransparentHolePaint(CircleLineChartRenderer.this));

				} else {
					canvas.drawCircle(circleRadius, circleRadius , circleRadius, CircleLineChartRenderer.getCircleFillPaint(CircleLineChartRenderer.this));

					if (drawCircleHole) {
						canvas.drawCircle(circleRadius, circleRadius , circleHoleRadius,
								CircleLineChartRenderer.getCircleHolePaint(CircleLineChartRenderer.this));
					}
				}
			}
		}

		/**
		 * Returns the cached Bitmap at the given index.
		 *
		 * @param index 인덱스 값
		 * @return 비트맵 정보
		 */
		public Bitmap getCircleBitmap(int index) {
			// Indices wrap over the colors; with 3 bitmaps, index 7 uses bitmap 1, and an empty
			// array makes the modulo throw ArithmeticException.
			return circleBitmaps[index % circleBitmaps.length];
		}

		/**
		 * 다음 배열이 필요 할 경우 처리되도록..
		 * Sets up the cache, returns true if a new cache has been created, and false if the
		 * cache is still the same.
		 *
		 * @param dataSet 설정할 그래프 정보
		 * @return boolean to indicate whether or not the cache has been recreated
		 */
		public boolean resizeIfNeeded(ILineDataSet dataSet) {

			boolean changes = false;
			// The length must equal the color count because drawCircleBitmap writes one bitmap per
			// color and getCircleBitmap wraps by the length.
			int minimumCache = dataSet.getCircleColorCount();

			if (circleBitmaps == null) {
				circleBitmaps = new Bitmap[minimumCache];
				changes = true;
			} else if (circleBitmaps.length != minimumCache) {
				circleBitmaps = new Bitmap[minimumCache];
				changes = true;
			}

			return changes;
		}
	}

	/**
	 * Draws the fill first onto c, then the segments onto l for dashed sets or onto c otherwise;
	 * segments are drawn one at a time when the set has several colors and as one batch when it
	 * has one.
	 */
	@Override
	public void n(Canvas c, ILineDataSet dataSet) {

		int dataSetEntryCount = dataSet.getEntryCount();

		boolean isDrawSteppedEnabled = dataSet.getMode() == LineDataSet.Mode.STEPPED;
		// Stepped mode needs a horizontal and a vertical segment per pair, so it uses 4 points
		// instead of 2.
		int pointsPerEntryPair = isDrawSteppedEnabled ? 4 : 2;

		Transformer trans = i_3.getTransformer(dataSet.getAxisDependency());

		// Line phase: a raw phase of 0.25 gives 0.5, and anything from 0.5 up gives 1.
		float phaseX = Math.min(1f, b.getPhaseX() * 2.f);
		float phaseY = b.getPhaseY();

		c_3.setStyle(Paint.Style.STROKE);

		Canvas canvas = null;
		if (dataSet.isDashedLineEnabled()) {
			canvas = this.l;
		} else {
			canvas = c;
		}
		computeXBounds(i_3, dataSet);
		// if drawing filled is enabled
		if (dataSet.isDrawFilledEnabled() && dataSetEntryCount > 0) {
			drawLinearFill(c, dataSet, trans, g_3);
		}

		// more than 1 color
		if (dataSet.getColors().size() > 1) {

			// Ensures room for one entry pair: non-stepped needs 4 floats and gets 8, stepped
			// needs 8 and gets 16.
			if (linePoints.length <= pointsPerEntryPair * 2)
				linePoints = new float[pointsPerEntryPair * 4];


			for (int j = g_3.min; j <= g_3.range + g_3.min; j ++) {

				Entry e = dataSet.getEntryForIndex(j);

				if (e == null) continue;

				linePoints[0] = e.getX();
				linePoints[1] = e.getY() * phaseY;

				// The last index has no next entry, so a zero-length segment at the point is used
				// instead.
				if (j < g_3.max) {

					Entry e2 = dataSet.getEntryForIndex(j+1);

					if (e2 == null) break;

					if (isDrawSteppedEnabled) {
						linePoints[2] = e2.getX();
						linePoints[3] = linePoints[1];
						linePoints[4] = linePoints[2];
						linePoints[5] = linePoints[3];
						linePoints[6] = e2.getX();
						linePoints[7] = e2.getY() * phaseY;
					} else {
						linePoints[2] = e2.getX();
						linePoints[3] = e2.getY() * phaseY;
					}
				} else {
					linePoints[2] = linePoints[0];
					linePoints[3] = linePoints[1];
				}

				trans.pointValuesToPixel(linePoints);

				if (!a_5.isInBoundsRight(linePoints[0]))
					break;

				// make sure the lines don't do shitty things outside
				// bounds
				if (!a_5.isInBoundsLeft(linePoints[2])
						|| !a_5
						.isInBoundsTop(linePoints[1])
						&& !a_5
						.isInBoundsBottom(linePoints[3]))
					continue;

				// get the color that is set for this line-segment
				c_3.setColor(dataSet.getColor(j));

				// Draws one segment (4 floats), or two in stepped mode (8 floats), in the color of
				// index j.
				canvas.drawLines(linePoints, 0, pointsPerEntryPair * 2, c_3);
			}
		} else { // only one color per dataset

			if (linePoints.length < Math.max(dataSetEntryCount * pointsPerEntryPair,pointsPerEntryPair) * 2)
				linePoints = new float[Math.max(dataSetEntryCount * pointsPerEntryPair,pointsPerEntryPair) * 4];

			if (dataSet.getEntryForIndex(g_3.min) != null) {

				int newIndex = 0;
				int j = g_3.min;
				for (; j <= g_3.range + g_3.min; j++) {

					// Each segment runs from entry j-1 to entry j; at index 0 both are entry 0,
					// which gives a zero-length segment.
					Entry e1 = dataSet.getEntryForIndex(j == 0 ? 0 : (j-1));
					Entry e2 = dataSet.getEntryForIndex(j);

					if (e1 == null || e2 == null) continue;

					linePoints[newIndex++] = e1.getX();
					linePoints[newIndex++] = e1.getY() * phaseY;

					if (isDrawSteppedEnabled) {
						linePoints[newIndex++] = e2.getX();
						linePoints[newIndex++] = e1.getY() * phaseY;
						linePoints[newIndex++] = e2.getX();
						linePoints[newIndex++] = e1.getY() * phaseY;
					}

					// Only the window's last segment is cut by phaseX: e1 (2, 10), e2 (3, 20) and
					// phaseX 0.5 end at (2.5, 15) before phaseY scaling.
					linePoints[newIndex++] = j == g_3.range + g_3.min ? e1.getX() + (e2.getX() - e1.getX()) * phaseX : e2.getX();
					linePoints[newIndex++] = (j == g_3.range + g_3.min ? e1.getY() + (e2.getY() - e1.getY()) * phaseX : e2.getY()) * phaseY;
				}

				if (newIndex > 0) {
					trans.pointValuesToPixel(linePoints);

					// The float count comes from the window size: (range + 1) segments of
					// pointsPerEntryPair points, two floats each.
					int size = Math.max((g_3.range + 1) * pointsPerEntryPair, pointsPerEntryPair) * 2;

					c_3.setColor(dataSet.getColor());

					canvas.drawLines(linePoints, 0, size, c_3);

				}
			}
		}

		// Leaves c_3 without a path effect for whatever draws with it next.
		c_3.setPathEffect(null);
	}

	/**
	 * Draws a filled linear path on the canvas.
	 *
	 * @param c 취득한 캔버스
	 * @param dataSet 그려야 할 데이터 정보
	 * @param trans Transformer 정보
	 * @param bounds 그래프 보일 위치 정보
	 */
	@Override
	public void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans, BarLineScatterCandleBubbleRenderer.XBounds bounds) {

		// Fills in chunks of at most 128 entries, and each chunk reuses path q. For example, min 0
		// and range 300 give [0,128], [128,256] and [256,300]; then start 384 exceeds end 300 and
		// the loop stops. Adjacent chunks share their boundary entry, so the fills meet.
		final int FILL_LIMIT = 128;

		Path filled = this.q;

		int endingIndex = bounds.min+bounds.range ;

		// the path is filled in chunks of FILL_LIMIT entries
		int offset = 0;
		int startIndex;
		int endIndex;
		do {
			startIndex = bounds.min+(offset * FILL_LIMIT);
			endIndex=startIndex+ FILL_LIMIT;
			endIndex= Math.min(endIndex,endingIndex);

			if (startIndex <= endIndex) {
				generateFilledPath(dataSet, startIndex,endIndex, filled);
				trans.pathValueToPixel(filled);
				Drawable drawable = dataSet.getFillDrawable();
				if (drawable != null)
					drawFilledPath(c, filled, drawable);
				else
					drawFilledPath(c, filled, dataSet.getFillColor(), dataSet.getFillAlpha());
			}
			offset++;
		} while (startIndex <= endIndex);


	}

	private void generateFilledPath(final ILineDataSet dataSet, final int startIndex, final int endIndex, final Path outputPath) {
		// Builds a closed polygon in chart values: it starts at fillMin under the first entry,
		// goes up to that entry, runs through each entry to endIndex, and comes back down to
		// fillMin.
		final float fillMin = dataSet.getFillFormatter().getFillLinePosition(dataSet, i_3);
		final float phaseX = Math.min(1f, b.getPhaseX() * 2f);
		final float phaseY = b.getPhaseY();
		final boolean isDrawSteppedEnabled = dataSet.getMode() == LineDataSet.Mode.STEPPED;

		outputPath.reset();

		Entry previousEntry = dataSet.getEntryForIndex(startIndex);
		outputPath.moveTo(previousEntry.getX(), fillMin);
		outputPath.lineTo(previousEntry.getX(), previousEntry.getY() * phaseY);

		// create a new path
		Entry currentEntry = null;

		for (int x = startIndex + 1; x <= endIndex; x++) {
			currentEntry = dataSet.getEntryForIndex(x);

			// In stepped mode, a horizontal edge at the previous y comes before each point.
			if (isDrawSteppedEnabled) {
				outputPath.lineTo(currentEntry.getX(), previousEntry.getY() * phaseY);
			}

			// Only the chunk's last point has its x pulled toward the previous entry by phaseX;
			// its y stays the entry's own y times phaseY.
			float x1 = x == endIndex ? previousEntry.getX() + (currentEntry.getX() - previousEntry.getX()) * phaseX : currentEntry.getX();

			outputPath.lineTo(x1, currentEntry.getY() * phaseY);

			previousEntry = currentEntry;
		}

		// close up
		if (currentEntry != null) {
			outputPath.lineTo(currentEntry.getX(), fillMin);
		}

		outputPath.close();
	}

	/**
	 * 나타낼 x 축 위치 정보 설정
	 * @param chart 차트 정보
	 * @param dataSet 데이터 정보
	 */
	public final void computeXBounds(LineDataProvider chart, ILineDataSet dataSet) {
		// Clamped between 1 and 1, this is 1 for any non-NaN phase, so range equals max - min.
		float phaseX = Math.max(1.f, Math.min(1.f, b.getPhaseX()));

		float from = chart.getLowestVisibleX();
		float to = chart.getHighestVisibleX();

		// Rounding outward picks the entry at or before the left edge and the one at or after the
		// right edge. For example, visible x 2.5..7.2 over entries at x 0..10 gives min 2, max 8
		// and range 6. A missing entry counts as index 0.
		Entry entryFrom = dataSet.getEntryForXValue(from, Float.NaN, DataSet.Rounding.DOWN);
		Entry entryTo = dataSet.getEntryForXValue(to, Float.NaN, DataSet.Rounding.UP);

		g_3.min = entryFrom == null ? 0 : dataSet.getEntryIndex(entryFrom);
		g_3.max = entryTo == null ? 0 : dataSet.getEntryIndex(entryTo);
		g_3.range = (int) ((g_3.max - g_3.min) * phaseX);
	}

}
