package com.lantatix.fineadscreensdk.view.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import com.lantatix.util.GraphicsUtil;

/**
 * Image view the user zooms (pinch, double tap) and pans. The image is first fitted by the scale
 * type (the base matrix); the user's zoom and pan are the support matrix on top of it, which the
 * theme editor saves and restores. Zoom stays between 1x and 4x of the fitted image and the image
 * keeps covering the view.
 */
public class PhotoView extends AppCompatImageView {
    public static final float MIN_SCALE = 1.0f;
    public static final float MAX_SCALE = 4.0f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    // no initializer: ImageView's constructor already sets the layout's scale type through setScaleType
    private ScaleType scaleType;
    private boolean zoomable = true;
    private boolean allowParentInterceptOnEdge = true;
    private OnMatrixChangedListener matrixChangeListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        if (scaleType == null) scaleType = ScaleType.FIT_CENTER;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!zoomable) return false;
                suppMatrix.postTranslate(-dx, -dy);
                boolean hitEdge = !checkBounds();
                applyMatrix();
                if (allowParentInterceptOnEdge && hitEdge) {
                    ViewParent p = getParent();
                    if (p != null) p.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomable) return false;
                float scale = getScale();
                zoomBy(scale < 2.0f ? 2.0f / scale : MIN_SCALE / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public void setScaleType(ScaleType type) {
        if (type == ScaleType.MATRIX) return;
        scaleType = type;
        updateBaseMatrix();
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            suppMatrix.reset();
            applyMatrix();
        }
    }

    public boolean isZoomable() {
        return zoomable;
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentInterceptOnEdge = allow;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        matrixChangeListener = listener;
    }

    /** Copies the user's zoom/pan matrix into the given one. */
    public void getSuppMatrix(Matrix matrix) {
        matrix.set(suppMatrix);
    }

    public boolean setSuppMatrix(Matrix matrix) {
        if (matrix == null) return false;
        suppMatrix.set(matrix);
        checkBounds();
        applyMatrix();
        return true;
    }

    /** Current zoom of the support matrix. */
    public float getScale() {
        float[] v = new float[9];
        suppMatrix.getValues(v);
        return (float) Math.sqrt(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y]);
    }

    /** Where the image is drawn in the view. */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) return null;
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** The image's bitmap as loaded (before zoom). */
    public Bitmap getBitmap() {
        Drawable d = getDrawable();
        if (d == null) return null;
        if (d instanceof BitmapDrawable) return ((BitmapDrawable) d).getBitmap();
        int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, w, h);
        d.draw(c);
        return b;
    }

    /** What the view shows (zoomed and panned), view-sized, blurred by the radius when above 0. */
    public Bitmap getEditedBitmap(int blur) {
        int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Drawable d = getDrawable();
        if (d != null) {
            Canvas c = new Canvas(out);
            c.concat(drawMatrix);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            d.draw(c);
        }
        if (blur > 0) {
            Bitmap blurred = GraphicsUtil.blur(getContext(), out, blur);
            if (blurred != null) out = blurred;
        }
        return out;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) return super.onTouchEvent(event);
        ViewParent p = getParent();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && p != null) {
            p.requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = zoomable && scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    private void zoomBy(float factor, float fx, float fy) {
        float target = getScale() * factor;
        if (target < MIN_SCALE) factor = MIN_SCALE / getScale();
        if (target > MAX_SCALE) factor = MAX_SCALE / getScale();
        suppMatrix.postScale(factor, factor, fx, fy);
        checkBounds();
        applyMatrix();
    }

    /** Keeps the image covering the view (or centred when smaller); false when it had to be moved. */
    private boolean checkBounds() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0) return true;
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(r);
        float dx = 0, dy = 0, vw = getWidth(), vh = getHeight();
        if (r.width() <= vw) dx = (vw - r.width()) / 2 - r.left;
        else if (r.left > 0) dx = -r.left;
        else if (r.right < vw) dx = vw - r.right;
        if (r.height() <= vh) dy = (vh - r.height()) / 2 - r.top;
        else if (r.top > 0) dy = -r.top;
        else if (r.bottom < vh) dy = vh - r.bottom;
        suppMatrix.postTranslate(dx, dy);
        return dx == 0 && dy == 0;
    }

    private void updateBaseMatrix() {
        if (baseMatrix == null) return; // called by ImageView's constructor, before this class's fields exist
        Drawable d = getDrawable();
        baseMatrix.reset();
        if (d != null && getWidth() > 0 && getHeight() > 0) {
            float vw = getWidth(), vh = getHeight();
            float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
            if (dw > 0 && dh > 0) {
                float s;
                switch (scaleType) {
                    case CENTER_CROP:
                        s = Math.max(vw / dw, vh / dh);
                        break;
                    case CENTER:
                        s = 1f;
                        break;
                    case CENTER_INSIDE:
                        s = Math.min(1f, Math.min(vw / dw, vh / dh));
                        break;
                    case FIT_XY:
                        baseMatrix.setScale(vw / dw, vh / dh);
                        applyMatrix();
                        return;
                    default:
                        s = Math.min(vw / dw, vh / dh);
                }
                baseMatrix.setScale(s, s);
                baseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
            }
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
        if (matrixChangeListener != null) {
            RectF rect = getDisplayRect();
            if (rect != null) matrixChangeListener.onMatrixChanged(rect);
        }
    }
}
