package com.ralvarel.english.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * 
 * 이미지를 원형으로 만들어주는 class
 *
 */
public class CircleTransformation implements Transformation {
	
	public int diameter = 0;

	/**
	 * 
	 * 지정한 지름으로 이미지 생성
	 * 
	 * @param diameter 원의 지름(단위:pixel)
	 * 
	 */
	public CircleTransformation(int diameter)  {
		this.diameter = diameter;
	}

	/**
	 * 
	 * 이미지의 넓이와 높이중 작은 변을 기준으로 원의 지름 결정
	 * 
	 */
	public CircleTransformation() {
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.squareup.picasso.Transformation#transform(android.graphics.Bitmap)
	 */
	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		
		// A nonzero diameter replaces the shorter side, but never exceeds it. E.g. a 200x100 source with no diameter
		// gives size 100, x=50, y=0.
		if(diameter != 0) size = Math.min(size, diameter);


		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;

		
		Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
		if (squaredBitmap != source) {
			// Picasso expects the input to be recycled when a different bitmap is returned.
			source.recycle();
		}

		Bitmap bitmap;
		// ARGB_8888 is used when the source was recycled; otherwise the source's config is kept.
		if (source.isRecycled()) {
			bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		} else {
			bitmap = Bitmap.createBitmap(size, size, source.getConfig());
		}

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		paint.setAntiAlias(true);

		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);

		// The cropped copy only feeds the shader, so it is released once the circle is drawn.
		if (squaredBitmap != null && !squaredBitmap.isRecycled()) {
			squaredBitmap.recycle();
		}
		return bitmap;
	}

	/*
	 * (non-Javadoc)
	 * @see com.squareup.picasso.Transformation#key()
	 */
	@Override
	public String key() {
		return "circle" + diameter;
	}
}
