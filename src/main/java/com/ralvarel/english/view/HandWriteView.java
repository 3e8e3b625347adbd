/*
 * Captures finger handwriting, draws it with a yellow chalk-textured paint into an off-screen
 * buffer, and forwards recognition callbacks to a listener. Touch events go to a lazily created
 * HWTouchHandler, which is given this view as its callback. The view also draws each move segment
 * straight into the MemFrameBuffer, and onDraw copies that buffer to the screen. Resizing the
 * buffer, removing a stroke or resetting the handler rebuilds the whole picture from the handler's
 * strokes. lastX and lastY carry the previous touch point between events.
 */
package com.ralvarel.english.view;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.lib.handwriting.HWPoint;
import com.ralvarel.english.lib.handwriting.HWStroke;
import com.ralvarel.english.lib.handwriting.HWStrokeList;
import com.ralvarel.english.lib.handwriting.HWTouchHandler;
import com.ralvarel.english.util.MemFrameBuffer;

import java.util.ArrayList;

/**
 * 필기 검색 UI Wrapping
 */
public class HandWriteView extends View implements HWTouchHandler.HandWrittingAreaCallback {
	public Context context;

	/**
	 * 현재 그리기 좌표
	 */
	public float lastX, lastY;

	public HWTouchHandler touchHandler;
	public OnViewResultListener listener;

	public MemFrameBuffer frameBuffer;
	public String language;
	public Rect handwritingRect;

	/**
	 * constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public HandWriteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
	}

	/**
	 * 필기 경로 저장을 위한 화면 버퍼 준비
	 */
	public final void prepareBuffer() {
		int width = getWidth();
		int height = getHeight();
		// Rebuilds only when there is no buffer yet or the view size has changed. After a resize,
		// redrawStrokes repaints the kept strokes at the new size. The paint is configured only
		// when the buffer is first created.
		if (frameBuffer == null || frameBuffer.width() != width || frameBuffer.height() != height) {
			if (frameBuffer == null) {
				frameBuffer = new MemFrameBuffer(width, height);
				Paint paint = frameBuffer.getPaint();
				paint.setAntiAlias(true);
				paint.setStrokeWidth(4);
				paint.setColor(Color.YELLOW);
				// The texture drawable must be a BitmapDrawable. The shader repeats it in both
				// directions, so strokes show the chalk texture.
				paint.setShader(new BitmapShader(((BitmapDrawable) RManager.getDrawable(context, "fassdk_chalk_texture")).getBitmap(), Shader.TileMode.REPEAT,
						Shader.TileMode.REPEAT));
			} else {
				frameBuffer.resize(width, height);
			}
			redrawStrokes();
		}
	}

	/**
	 * 필기 경로를 따라 line draw, 이전 위치좌표와 현재위치 좌표 저장
	 * 
	 * @param x
	 * @param y
	 */
	public final void drawLineTo(float x, float y) {
		prepareBuffer();
		Canvas canvas = frameBuffer.getCanvas();
		Paint paint = frameBuffer.getPaint();
		// Draws from the previous point, which ACTION_DOWN sets, so each move event adds one
		// segment.
		canvas.drawLine(lastX, lastY, x, y, paint);
		lastX = x;
		lastY = y;
	}

	/**
	 * redraw all strokes as current touch handler's stroke
	 */
	public final void redrawStrokes() {
		if (frameBuffer == null) {
			return;
		}
		// Cleared before the null checks, so with no handler or no strokes the buffer ends up
		// blank.
		frameBuffer.clear();
		if (touchHandler == null) {
			return;
		}
		HWStrokeList strokes = touchHandler.getStrokes();
		if (strokes == null || strokes.isEmpty()) {
			return;
		}

		int size = strokes.size();

		Paint paint = frameBuffer.getPaint();
		Canvas canvas = frameBuffer.getCanvas();

		for (int i = 0; i < size; ++i) {
			try {

				HWStroke stroke = strokes.get(i);
				int pointCnt = stroke.size();
				// A stroke with no points throws here and is skipped by the catch. A one-point
				// stroke draws nothing.
				HWPoint pt1 = stroke.get(0);
				HWPoint pt2;
				for (int pi = 1; pi < pointCnt; pi++) {
					pt2 = stroke.get(pi);
					canvas.drawLine(pt1.x, pt1.y, pt2.x, pt2.y, paint);
					pt1 = pt2;
				}
			} catch (Exception e) {
				LogUtil.printStackTrace(e);
			}
		}

	}

	/**
	 * refresh current stroke
	 */
	public final void refresh() {
		redrawStrokes();
		// Uses postInvalidate rather than invalidate, so refresh may be called off the UI thread.
		this.postInvalidate();

	}

	/**
	 * current stroke 를 준다
	 */
	public HWStrokeList getStrokes() {

		try {
			// Returns a clone of the handler's list. Before the first touch there is no handler;
			// the exception is caught and null is returned.
			return (HWStrokeList) touchHandler.getStrokes().clone();
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
			return null;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		prepareBuffer();
		frameBuffer.draw(canvas);
	}

	@Override
	public String getStringAftgerCursor(int nLen) {
		return null;
	}

	@Override
	public String getStringBeforeCursor(int nLen) {
		return null;
	}

	@Override
	public void onHandwriteRequestString() {
		if (listener != null)
			listener.onDataChanged();
	}

	@Override
	public void onHandwriteResult(ArrayList<String> result) {
		if (listener != null)
			listener.onViewResult(result);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Created on the first touch. Before that, getStrokes returns null and removeLastStroke
		// returns false.
		if (touchHandler == null) {
			touchHandler = new HWTouchHandler(this);
		}

		float x = event.getX();
		float y = event.getY();
		// The handler records the event first. The buffer drawing below follows the raw touch
		// points on its own.
		touchHandler.onTouchEnvet(event);
		prepareBuffer();
		switch (event.getAction()) {
		// Down only places the pen and reports a touch; nothing is drawn until the finger moves or
		// lifts.
		case MotionEvent.ACTION_DOWN:
			if (listener != null)
				listener.onViewChanged(OnViewResultListener.EVENT_TOUCH);
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			drawLineTo(x, y);
			break;
		case MotionEvent.ACTION_UP:
			drawLineTo(x, y);
			break;
		}
		invalidate();
		// Returning true keeps MOVE and UP events arriving for this gesture.
		return true;
	}

	public boolean removeLastStroke() {
		if (touchHandler == null) {
			return false;
		}
		boolean ret = touchHandler.removeLastStroke();
		// Reports NO_DATA once the last remaining stroke has been removed.
		if (touchHandler.getStrokes().isEmpty()) {
			if (listener != null)
				listener.onViewChanged(OnViewResultListener.EVENT_NO_DATA);
		}
		refresh();
		return ret;
	}

	/**
	 * 글씨 초기화
	 */
	public void reset() {
		// The listener hears NO_DATA even if no touch has created a handler yet.
		if (listener != null)
			listener.onViewChanged(OnViewResultListener.EVENT_NO_DATA);
		if (touchHandler != null) {
			touchHandler.reset();
		}
		refresh();
	}

	public void setOnViewResultListener(OnViewResultListener listener) {
		this.listener = listener;
	}

	public void setLanguage(String lang) {
		language = lang;
		if (touchHandler != null)
			touchHandler.reset();
		refresh();
	}

	@Override
	public String getHansWrittingLanguage() {
		// Falls back to "en" until setLanguage supplies a non-null value.
		return language != null ? language : "en";
	}

	@Override
	public Rect getHandwrittingAreaRect() {
		if (handwritingRect == null) {
			handwritingRect = new Rect();
		}
		// The area always spans the whole view at its current size.
		handwritingRect.set(0, 0, getWidth(), getHeight());
		return handwritingRect;
	}

}
