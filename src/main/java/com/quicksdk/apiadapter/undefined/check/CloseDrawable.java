/*
 * Paints a coloured rectangle with a white X into a private 480 by 854 bitmap once, through init,
 * and then copies that bitmap at the origin on each draw.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

// 绘制结束按钮 【矩形背景里绘制一个X】
class CloseDrawable extends Drawable {
	private Paint backgroundPaint = new Paint(Paint.DITHER_FLAG);
	/** Carries the alpha and colour filter that the framework sets, for draw. */
	private Paint drawPaint = new Paint(Paint.DITHER_FLAG);
	private Canvas bitmapCanvas;
	private Bitmap bitmap = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
	private int size;

	public CloseDrawable() {
		super();
		bitmapCanvas = new Canvas();
		bitmapCanvas.setBitmap(bitmap);
		// Both intrinsic sizes report the smaller side of the bitmap, 480, so the drawable
		// presents itself as square.
		size = Math.min(bitmap.getWidth(), bitmap.getHeight());
	}
	
	/** 颜色值 十六进制 例如:#e0ffffff, */
	public void init(int w,int h,int halfLineWidth,String rgb){
		// Each stroke runs lw either side of the centre. With w=h=60 and 26, lw=13, so the strokes
		// go from (17,17) to (43,43) and from (17,43) to (43,17). Calling init again paints over
		// what the bitmap already holds.
		int lw = halfLineWidth/2;
		/** 绘制背景 */
		backgroundPaint.setColor(Color.parseColor(rgb));
		backgroundPaint.setStyle(Paint.Style.FILL);
		bitmapCanvas.drawRect(0, 0, w, h, backgroundPaint);

		/** 创造画笔 */
		Paint fillPaint = new Paint(Paint.DITHER_FLAG);
		fillPaint.setColor(Color.parseColor("#ffffff"));
		fillPaint.setStyle(Paint.Style.STROKE);
		fillPaint.setStrokeWidth(6);
		fillPaint.setAntiAlias(true);

		/** 绘制图像 */
		bitmapCanvas.drawLine(w/2-lw, h/2-lw, w/2+lw, h/2+lw, fillPaint);
		bitmapCanvas.drawLine(w/2-lw, h/2+lw, w/2+lw, h/2-lw, fillPaint);
	}



	public void draw(Canvas canvas) {
		// Draws the bitmap unscaled at the origin; getBounds is not consulted.
		canvas.drawBitmap(bitmap, 0, 0, drawPaint);
	}

	public int getIntrinsicWidth() {
		return size;
	}

	public int getIntrinsicHeight() {
		return size;
	}

	public void setAlpha(int alpha) {
		drawPaint.setAlpha(alpha);
	}

	public void setColorFilter(ColorFilter cf) {

		drawPaint.setColorFilter(cf);
	}

	public int getOpacity() {

		return PixelFormat.TRANSLUCENT;
	}
}
