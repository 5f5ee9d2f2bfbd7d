/*
 * A Button whose background is a close mark drawn by CloseDrawable, with a blue fill that turns
 * darker while pressed. The constructor sets a default of 60 by 60 with line size 26, and init
 * replaces it with new dimensions.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

/**
 * 自己绘制的结束按钮
 */
public class CloseButton extends Button {

	public CloseButton(Context context) {
		super(context);
		
		setBackgroundDrawable(createStateBackground(60,60,26));
	}
	public void init(int width,int height,int lineWidth){
		setBackgroundDrawable(createStateBackground(width,height,lineWidth));
	}


	private static Drawable createStateBackground(int w,int h,int lineSize) {
		CloseDrawable normalDrawable = new CloseDrawable();
		normalDrawable.init(w, h, lineSize, "#e026adf0");
		CloseDrawable pressedDrawable = new CloseDrawable();
		pressedDrawable.init(w, h, lineSize, "#e01974a1");

		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
		// Matches only a disabled button; the pressed entry comes first, so it wins when both
		// apply.
		bg.addState(new int[] { -android.R.attr.state_enabled }, normalDrawable);
		return bg;
	}


}
