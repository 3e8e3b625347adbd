/*
 * Finger-drawing view: touch down starts a path, moves extend it with quadratic curves, and touch
 * up paints the path onto an offscreen bitmap that keeps every finished stroke. onDraw draws that
 * bitmap first and then the stroke still in progress. onSizeChanged allocates a new blank bitmap,
 * and clearDrawing reuses it to wipe all strokes. An optional listener hears about moves, added
 * segments and the end of a touch.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lantatix.util.RManager;

/**
 * 손글씨 그리는 클래스
 */
public class DrawingView extends View {
    /**
     * Minimum move in pixels before a segment is added; 4 on older releases, and 0 from Android O,
     * so every move event then adds a segment.
     */
    private float touchTolerance = 4;
    private Paint bitmapPaint;
    private Path path;
    private float lastX, lastY;
    private Paint strokePaint;
    private Context context;
    private OnTouchListener touchListener;
    /**
     * Last size from onSizeChanged; clearDrawing feeds these back to build a blank bitmap of the
     * same size.
     */
    public int width;
    public int height;

    public DrawingView(Context c) {
        super(c);
        context = c;
        init();
    }

    public DrawingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DrawingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Both stay null until the first onSizeChanged, so the view must be laid out before onDraw or
     * a touch up uses them.
     */
    private Bitmap bitmap;
    private Canvas canvas;

    private void init(){
        path = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        //그리는 선의 기본설정
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        // Default stroke colour and width come from resources looked up by name through RManager.
        strokePaint.setColor(ContextCompat.getColor(context, RManager.getColorID(context,"fassdk_chunjamun_main_color")));
        strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
        strokePaint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        strokePaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(context.getResources().getDimension(RManager.getDimenID(context, "fassdk_chunjamun_drawing_line_width")));

        //8.0버전부터는 이동 허용 오차를 0으로 둔다
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            touchTolerance = 0;
        }
    }

    /**
     * 터치 후 움직였을 때 부르는 함수
     */
    private void touchMove(float posX, float posY) {

        // The curve runs through midpoints: last (10,10) and new (20,14) give control point
        // (10,10) and end (15,12), so the path always stops halfway to the newest touch.
        float dx = Math.abs(posX - lastX);
        float dy = Math.abs(posY - lastY);

        if (dx >= touchTolerance || dy >= touchTolerance) {
            path.quadTo(lastX, lastY, (posX + lastX)/2, (posY + lastY)/2);
            lastX = posX;
            lastY = posY;
            // onDrawLine fires only when a segment was actually added, not for moves under the
            // tolerance.
            if(touchListener != null){
                touchListener.onDrawLine();
            }
        }
    }

    /**
     * 캔버스 터치 시
     */
    private void touchStart(float posX, float posY) {
        // Starting a stroke discards any unfinished path, such as one left by a cancelled touch.
        path.reset();
        path.moveTo(posX, posY);
        lastX = posX;
        lastY = posY;
    }

    public void clearDrawing () {
        // Calling onSizeChanged with the current size swaps in a new blank bitmap and canvas,
        // erasing all finished strokes; the drawing cache is turned off around the swap.
        setDrawingCacheEnabled(false);
        onSizeChanged(width, height, width, height);
        invalidate();
        setDrawingCacheEnabled(true);
    }

    /**
     * 캔버스 터치 벗어났을 때
     * 이전까지 그려진걸 캔버스에 그리는 과정
     */
    private void touchUp() {
        // The straight line covers the gap from the last midpoint to the final touch point; the
        // path is then painted into the bitmap and reset so onDraw does not draw it twice.
        path.lineTo(lastX, lastY);
        canvas.drawPath(path, strokePaint);
        path.reset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 실제 선이 그려지는 부분
     * 터치한 부분에 따라 그려줌
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap holds finished strokes; the path drawn over it is the stroke still in
        // progress.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.drawPath(path, strokePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Any earlier bitmap is replaced, so a size change also clears the drawing.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Compares the raw action, so other actions fall through with no effect.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStart(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if(touchListener != null){
                    touchListener.onActionMove();
                }

                touchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                invalidate();
                if(touchListener != null){
                    touchListener.onActionUp();
                }
                break;
            // A cancelled stroke is not painted into the bitmap; its path stays visible as the
            // stroke in progress until the next touch down resets it.
            case MotionEvent.ACTION_CANCEL:
                if(touchListener != null){
                    touchListener.onActionUp();
                }
                break;
        }
        // Returning true for every event keeps the move and up events coming after a down.
        return true;
    }

    /**
     * Style setters below change only the stroke in progress and later ones; strokes already in
     * the bitmap keep their look.
     */
    public void setDrawColor(@ColorInt int color){
        strokePaint.setColor(color);
    }

    public void setDrawStyle(Paint.Style drawStyle){
        strokePaint.setStyle(drawStyle);
    }

    /**
     * Overloads View's method because the parameter is this class's own listener type.
     */
    public void setOnTouchListener(OnTouchListener mOnTouchListener){
        touchListener = mOnTouchListener;
    }

    public void setStrokeCap(Paint.Cap strokeCap){
        strokePaint.setStrokeCap(strokeCap);
    }

    public void setStrokeJoin(Paint.Join strokeJoin) {
        strokePaint.setStrokeJoin(strokeJoin);
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Callbacks for a move event, an added segment, and the finger lifting or the touch being
     * cancelled.
     */
    public interface OnTouchListener{
        void onDrawLine();
        void onActionMove();
        void onActionUp();
    }
}
