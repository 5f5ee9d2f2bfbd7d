/*
 * Builds the parts of a white, round-cornered, vertical dialog card for subclasses to assemble.
 * The constructor styles the card itself, then getTitle, getContent, getPartingLine and
 * getLeftRightButton each build a new view and return it without adding it, so the caller decides
 * the order of the rows. The header and button-row builders also store their interactive views in
 * public fields, and each call replaces what an earlier call stored. Buttons carry fixed ids, so
 * one handler can tell them apart.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class BaseLinearLayout extends LinearLayout {

	private Context context;
	/**
	 * Both fields are set once in the constructor: context builds every child view, and utils
	 * supplies all pixel sizes and layout params.
	 */
	private CheckUtils utils;

	/**
	 * Three distinct view ids, assigned in getTitle and getLeftRightButton, let code compare a
	 * clicked view's id to find which button it is.
	 */
	public static final int CLOSE_BUTTON_ID = 10004;
	public static final int LEFT_BUTTON_ID = 10002;
	public static final int RIGHT_BUTTON_ID = 10003;

	/**
	 * Each field stays null until its builder method runs, and is overwritten with the newest view
	 * on every later call.
	 */
	public TextView titleView;
	public TextView contentView;
	public Button leftButton;
	public Button rightButton;
	public CloseButton closeButton;

	public BaseLinearLayout(Context context) {
		super(context);
		this.context = context;
		utils = new CheckUtils(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// The white background uses the same 5-unit corner radius that createButtonBackground
		// gives the pressed buttons' bottom corners, so a pressed highlight follows the card's
		// rounded edge.
		int radius = utils.dip2px(5);
		int backgroundColor = Color.parseColor("#FFFFFF");
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(backgroundColor);
		drawable.setCornerRadius(radius);
		this.setBackgroundDrawable(drawable);
	}

	/**
	 * The title is full width and centred both by its parent rule and by its text gravity. The
	 * close button is a separate child pinned to the top-right corner and drawn over the title
	 * row, because it is added after titleView.
	 */
	public RelativeLayout getTitle(String name) {
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		titleView = new TextView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.setMargins(0, utils.dip2px(10), 0, utils.dip2px(10));
		titleView.setLayoutParams(params);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.parseColor("#303030"));
		titleView.setTextSize(14);
		titleView.setText(name);
		RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(
				utils.dip2px(20), utils.dip2px(20));
		buttonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		buttonParam.rightMargin = utils.dip2px(8);
		closeButton = new CloseButton(context);
		closeButton.init(utils.dip2px(20), utils.dip2px(20), utils.dip2px(10));
		closeButton.setLayoutParams(buttonParam);
		closeButton.setId(CLOSE_BUTTON_ID);
		relativeLayout.addView(titleView);
		relativeLayout.addView(closeButton);
		return relativeLayout;
	}

	public TextView getContent(String msg) {
		contentView = new TextView(context);
		contentView.setLayoutParams(utils.createLayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 20, 0,
				20, 0));
		contentView.setTextColor(Color.parseColor("#757575"));
		contentView.setTextSize(12);
		contentView.setText(msg);
		return contentView;
	}

	/**
	 * Returns fresh full-width, wrap-height params on each call, so callers never share one params
	 * object between children.
	 */
	public LinearLayout.LayoutParams getMyLayoutParams() {
		return utils.createLayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Returns null if getTitle has not run yet. CloseButton must be a Button subtype, since it is
	 * returned as one.
	 */
	public Button getCloseButton() {
		return closeButton;
	}

	private Drawable createRoundedBackground() {
		int radius = utils.dip2px(5);
		int backgroundColor = Color.parseColor("#FFFFFF");
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(backgroundColor);
		drawable.setCornerRadius(radius);
		return drawable;
	}

	/**
	 * Returns a new horizontal grey divider on each call, because one view can have only one
	 * parent and cannot be reused between rows.
	 */
	public ImageView getPartingLine() {
		ImageView view = new ImageView(context);
		view.setLayoutParams(utils.createLayoutParams(LayoutParams.MATCH_PARENT,
				1, 0, 12, 0, 0));
		view.setBackgroundColor(Color.parseColor("#C2C2C2"));
		return view;
	}

	/**
	 * Lays out [left button | one-unit grey divider | right button] in a horizontal row. Equal
	 * weights of 1 give the two buttons equal shares of the width. Only the backgrounds differ in
	 * shape, with the left and right bottom corners rounded respectively, and the text colours
	 * mark the right button as the main action.
	 */
	public LinearLayout getLeftRightButton(String left, String right) {
		LinearLayout leftRightButtonLayout = new LinearLayout(context);
		leftRightButtonLayout.setLayoutParams(utils.createLayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		leftRightButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		leftButton = new Button(context);
		leftButton.setId(LEFT_BUTTON_ID);
		LinearLayout.LayoutParams leftButtonParams = utils
				.createLayoutParams(LayoutParams.MATCH_PARENT, 36);
		leftButtonParams.weight = 1;
		leftButton.setLayoutParams(leftButtonParams);
		leftButton.setText(left);
		leftButton.setTextColor(Color.parseColor("#636363"));
		leftButton.setTextSize(12);
		leftButton.setBackgroundColor(Color.parseColor("#00ffffff"));
		leftButton.setBackgroundDrawable(createButtonBackground(false));
		leftRightButtonLayout.addView(leftButton);
		ImageView partingLine = new ImageView(context);
		partingLine.setLayoutParams(utils.createLayoutParams(
				1, LayoutParams.MATCH_PARENT, 0, 0, 0, 0));
		partingLine.setBackgroundColor(Color.parseColor("#C2C2C2"));
		leftRightButtonLayout.addView(partingLine);
		rightButton = new Button(context);
		rightButton.setId(RIGHT_BUTTON_ID);
		LinearLayout.LayoutParams rightButtonParams = utils
				.createLayoutParams(LayoutParams.MATCH_PARENT, 36);
		rightButtonParams.weight = 1;
		rightButton.setLayoutParams(rightButtonParams);
		rightButton.setText(right);
		rightButton.setTextColor(Color.parseColor("#fe679a"));
		rightButton.setTextSize(12);
		rightButton.setBackgroundDrawable(createButtonBackground(true));
		leftRightButtonLayout.addView(rightButton);
		return leftRightButtonLayout;
	}

	/**
	 * Builds a StateListDrawable, which uses the first entry whose states match: pressed draws the
	 * grey shape, and disabled draws the transparent one.
	 */
	private Drawable createButtonBackground(boolean right) {
		int radius = utils.dip2px(5);
		int backgroundColor = Color.parseColor("#00ffffff");
		int pressedColor = Color.parseColor("#EBEBEB");
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(backgroundColor);
		GradientDrawable drawablePressed = new GradientDrawable();
		drawablePressed.setColor(pressedColor);
		// setCornerRadii takes x,y pairs in the order top-left, top-right, bottom-right,
		// bottom-left. For the right button, indices 4–5 round only the bottom-right corner; for
		// the left button, indices 6–7 round only the bottom-left one.
		if (right) {
			drawablePressed.setCornerRadii(new float[] { 0, 0, 0, 0, radius,
					radius, 0, 0 });
		} else {
			drawablePressed.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0,
					radius, radius });
		}
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				drawablePressed);
		stateListDrawable.addState(new int[] { -android.R.attr.state_enabled },
				drawable);
		return stateListDrawable;

	}

}
