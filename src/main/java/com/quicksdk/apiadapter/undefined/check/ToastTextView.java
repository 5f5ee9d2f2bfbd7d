/*
 * A TextView styled as a toast bubble: light text on a dark rounded background, with equal padding
 * on all sides sized through CheckUtils.dip2px.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.AbsListView;
import android.widget.TextView;

class ToastTextView extends TextView {
	
	private CheckUtils utils;
	public ToastTextView(Context context) {
		super(context);
		
		this.utils = new CheckUtils(context);
		setBackgroundDrawable(createBackground());
		setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT, 
				AbsListView.LayoutParams.WRAP_CONTENT));
		setTextColor(Color.parseColor("#F8F8FF"));
		setTextSize(12);
		setPadding(utils.dip2px(6f), utils.dip2px(6f), utils.dip2px(6f),
				utils.dip2px(6f));
	}
	
	/**
	 * Builds a fresh GradientDrawable with a solid fill and one radius for all four corners. It
	 * needs utils, so the constructor assigns utils before calling it.
	 */
	private Drawable createBackground() {

		int color = Color.parseColor("#545454");
		int radius = utils.dip2px(4f);
		//color：背景颜色;radius：圆角角度
		GradientDrawable background = new GradientDrawable();
		
		background.setColor(color);
		background.setCornerRadius(radius);
		return background;
	}
	
}
