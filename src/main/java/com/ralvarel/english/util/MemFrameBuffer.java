/*
 * Keeps an offscreen ARGB_8888 bitmap together with a Canvas that draws into it and an
 * anti-aliased Paint. Callers draw through getCanvas, then put the bitmap onto another canvas with
 * draw or copyTo. resize swaps in a new bitmap and keeps the canvas; release frees everything, and
 * a later resize builds a new canvas.
 */
package com.ralvarel.english.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

public class MemFrameBuffer {

    protected BitmapDrawable mDrawable;
    protected Canvas mCanvas;
    protected Bitmap mBitmap;
    protected Paint mPaint;

    protected int mWidth;
    protected int mHeight;

    public MemFrameBuffer(int width, int height){
        resize(width, height);
    }

    public void clear(){
        // CLEAR mode sets pixels to fully transparent, but only inside the canvas's current clip.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }
    public void clearRect(Rect cr){
        if(cr == null){
            clear();
            return;
        }
        // save, clipRect and restore limit the clear to cr and then restore the earlier clip.
        synchronized (mCanvas) {
            mCanvas.save();
            mCanvas.clipRect(cr);
            clear();
            mCanvas.restore();
        }
    }

    public void copyTo(MemFrameBuffer dst){
        // dst is cleared first, so transparent areas of this buffer do not leave dst's old pixels
        // showing.
        dst.clear();
        draw(dst.getCanvas());
    }

    public void draw(Canvas c){
        c.drawBitmap(mBitmap, 0, 0, null);
    }

    public Bitmap getBitmap(){
        return mBitmap;
    }
    public Canvas getCanvas(){
        return mCanvas;
    }
    public Paint getPaint(){
        return mPaint;
    }
    public int height(){
        return mHeight;
    }
    public int width(){
        return mWidth;
    }

    public void release(){
        mCanvas = null;
        if(mBitmap != null) mBitmap.recycle();
        mBitmap = null;
        mPaint = null;
        mDrawable = null;
    }
    public void resize(int nWidth, int nHeight){
        if(mBitmap != null){
            // The old bitmap is recycled before a new one is made, because at 4 bytes per pixel a
            // 1080 by 1920 buffer holds about 8.3 MB.
            mBitmap.recycle();
            mBitmap = null;
        }

        mBitmap = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
        if(mCanvas == null) {
            mCanvas = new Canvas(mBitmap);
        }
        else{
            // The existing canvas is kept and pointed at the new bitmap, with its clip set to the
            // new size.
            mCanvas.setBitmap(mBitmap);
            mCanvas.clipRect(0, 0, nWidth, nHeight);
        }

        if(mPaint == null){
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
        }

        mWidth = nWidth;
        mHeight = nHeight;

        mDrawable = null;
    }
}
