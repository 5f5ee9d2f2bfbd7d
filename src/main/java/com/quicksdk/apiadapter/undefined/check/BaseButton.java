package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

/**
 * A Button that draws its own background: a GradientDrawable of the given shape, in the normal
 * colour, or the selected colour while pressed.
 */
public class BaseButton extends Button {

	private CheckUtils utils;
	private int shape = GradientDrawable.RECTANGLE;
	private boolean fillet = false;
	private int backColor;
	private int backColorSelected;

	public BaseButton(Context context) {
		super(context);
		this.utils = new CheckUtils(context);
	}

	/** One of GradientDrawable's shapes, such as RECTANGLE (0) or OVAL (1). */
	public void setShape(int shape) {
		this.shape = shape;
		updateBackground();
	}

	/** Rounds the corners of a rectangle. */
	public void setFillet(boolean fillet) {
		this.fillet = fillet;
		updateBackground();
	}

	public void setBackColor(int color) {
		this.backColor = color;
		updateBackground();
	}

	public void setBackColorSelected(int color) {
		this.backColorSelected = color;
		updateBackground();
	}

	private void updateBackground() {
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed }, createShape(backColorSelected));
		background.addState(new int[] {}, createShape(backColor));
		setBackgroundDrawable(background);
	}

	private GradientDrawable createShape(int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(shape);
		drawable.setColor(color);
		if (fillet) {
			drawable.setCornerRadius(utils.dip2px(8));
		}
		return drawable;
	}
}
