/*
 * A Glide bitmap transformation that cuts the centre square of an image into a circle. When built
 * with a width and color, it also strokes a ring around it. The no-argument constructor leaves
 * borderWidth at 0 and no paint, so only the circle is drawn.
 */
package com.welsaren.tanbei.common.base.utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleBorderTransformation extends BitmapTransformation {

	private float borderWidth;
	private Paint borderPaint = null;

	public CircleBorderTransformation() {
		super();
	}


	private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
		if (source == null) {
			return null;
		}
		// Example: a 200x300 source with width 2 at density 2 gives borderWidth 4, size (int)(200
		// - 2) = 198, x = 1 and y = 51.
		int size = (int) (Math.min(source.getWidth(), source.getHeight()) - borderWidth / 2f);
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;
		Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
		Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setShader(
				new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		if (borderPaint != null) {
			// A stroke is centred on its path, so drawing at r minus half the width keeps its
			// outer edge at the bitmap edge.
			canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);
		}
		return result;
	}

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
	                           int outHeight) {
		return cropCircle(pool, toTransform);
	}

	public CircleBorderTransformation(int width, int color) {
		super();
		// The width is in dp and is converted to pixels with the system display density.
		borderWidth = Resources.getSystem().getDisplayMetrics().density * width;
		borderPaint = new Paint();
		//设置抗抖动
		borderPaint.setDither(true);
		//设置抗锯齿
		borderPaint.setAntiAlias(true);
		//设置颜色
		borderPaint.setColor(color);
		//设置样式，空心
		borderPaint.setStyle(Paint.Style.STROKE);
		//设置画笔宽度
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
	}
}
