/*
 * Provides two bitmap effects: rounding a bitmap's corners with per-corner radii, and tinting a
 * bitmap drawable with a colour and adding a soft drop shadow. Both methods draw into new
 * ARGB_8888 bitmaps through Canvas and PorterDuff transfer modes. They share no state. On an
 * exception, each one logs and returns something usable built from its input instead of throwing.
 */
package com.valdavia.weatherlibrary.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.lantatix.fineadscreensdk.screen.view.data.ShadowStyle
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil

class BitmapEffects {

    /**
     * 둥근 사각형 모양 비트맵 만들기
     */
    fun createRoundedRectBitmap(bitmap: Bitmap, topLeftCorner: Float, topRightCorner: Float, bottomRightCorner: Float, bottomLeftCorner: Float): Bitmap {
        return try {
            val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            val paint = Paint()
            val rect = Rect(0, 0, bitmap.width, bitmap.height)
            val rectF = RectF(rect)
            val path = Path()
            // Path.addRoundRect takes an x and a y radius for each corner, clockwise from
            // top-left, so each value is repeated to give circular corners.
            val corners = floatArrayOf(
                topLeftCorner,
                topLeftCorner,
                topRightCorner,
                topRightCorner,
                bottomRightCorner,
                bottomRightCorner,
                bottomLeftCorner,
                bottomLeftCorner)
            paint.isAntiAlias = true
            canvas.drawARGB(0, 0, 0, 0)
            paint.color = Color.WHITE
            path.addRoundRect(rectF, corners, Path.Direction.CW)
            canvas.drawPath(path, paint)
            // The white rounded path is drawn first. SRC_IN then keeps the source bitmap's pixels
            // only where that path is opaque, so everything outside the corners stays transparent.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(bitmap, rect, rect, paint)
            output
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            // On failure the caller gets the original bitmap back, unrounded.
            bitmap
        }
    }

    /**
     * Drawable Shadow 주기
     */
    fun getShadowDrawableWindColorFilter(context: Context, drawable: Drawable, color: Int): Drawable {
        // The drawable must be a BitmapDrawable. Otherwise the cast two lines below throws before
        // the try, and the exception reaches the caller.
        val src = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val paint = Paint()
        // SRC_ATOP replaces the colour of every visible pixel with the given colour but keeps its
        // alpha, so the icon becomes a single-colour silhouette.
        paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        val canvas = Canvas(src)
        canvas.drawBitmap((drawable as BitmapDrawable).bitmap, 0f, 0f, paint)
        val oneDp = WeatherUtil.instance.convertDpToPxF(context, 1f)
        // 반투명 검정 그림자, 오프셋과 반경은 1dp
        val shadowStyle = ShadowStyle(Int.MIN_VALUE, oneDp, oneDp, oneDp)
        return try {
            val dx = shadowStyle.dx
            val dy = shadowStyle.dy
            val shadowRadius = shadowStyle.radius
            val shadowColor = shadowStyle.color
            val srcCopyBitmap = src.copy(Bitmap.Config.ARGB_8888, true)
            // The canvas is enlarged by twice the larger offset. For example, if 1dp is 3px, then
            // dx = dy = 3 and a 100x100 source gets a 106x106 canvas.
            var mSafeArea = (if (dy > dx) 2 * dy else 2 * dx).toInt()
            val extraHeight = srcCopyBitmap.height + mSafeArea
            val extraWidth = srcCopyBitmap.width + mSafeArea
            val bitmap = Bitmap.createBitmap(extraWidth, extraHeight, Bitmap.Config.ALPHA_8)
            val extractAlpha = Matrix()
            val offsetAlpha = Matrix(extractAlpha)
            offsetAlpha.postTranslate(dx, dy)
            val canvasExtractAlpha = Canvas(bitmap)
            val ptAlpha = Paint(Paint.ANTI_ALIAS_FLAG)
            canvasExtractAlpha.drawBitmap(srcCopyBitmap, extractAlpha, ptAlpha)
            // SRC_OUT keeps the offset copy only where the first, unshifted copy left no alpha.
            // The mask therefore holds just the shadow part that sticks out past the icon.
            ptAlpha.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
            canvasExtractAlpha.drawBitmap(srcCopyBitmap, offsetAlpha, ptAlpha)
            val blurFilter = BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.SOLID)
            ptAlpha.reset()
            ptAlpha.isAntiAlias = true
            ptAlpha.color = shadowColor
            // Setting alpha here overrides the alpha of the shadow colour, so the shadow is drawn
            // at 130/255 opacity.
            ptAlpha.alpha = 130
            ptAlpha.maskFilter = blurFilter
            ptAlpha.isFilterBitmap = true
            val shadDestBitmap: Bitmap? = Bitmap.createBitmap(extraWidth, extraHeight, Bitmap.Config.ARGB_8888)
            val canvasDraw = Canvas(shadDestBitmap!!)
            canvasDraw.drawBitmap(bitmap, 0f, 0f, ptAlpha)
            // The tinted icon is drawn last at the origin, so it sits on top of its blurred
            // shadow.
            canvasDraw.drawBitmap(srcCopyBitmap, extractAlpha, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
            // The enlarged result is passed back in with the drawable's original intrinsic size.
            val resizeBitmap = GraphicsUtil.getResizedBitmap(shadDestBitmap, drawable.intrinsicWidth, drawable.intrinsicHeight)
            srcCopyBitmap.recycle()
            bitmap.recycle()
            BitmapDrawable(context.resources, resizeBitmap)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            // If an exception or out-of-memory error occurs, the tinted icon is returned without a
            // shadow.
            BitmapDrawable(context.resources, src)
        } catch (e: OutOfMemoryError) {
            LogUtil.printStackTrace(e)
            BitmapDrawable(context.resources, src)
        }
    }
}
