/*
 * Sets up a round, bold, white "QUICK" button, 40 by 40, with a see-through cyan fill that turns
 * darker cyan when selected.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class ToolBarButton extends BaseButton {

	private CheckUtils utils;

	public ToolBarButton(Context context) {
		super(context);
		this.utils = new CheckUtils(context);
		setTextColor(Color.WHITE);
		setTextSize(12);
		setShape(GradientDrawable.OVAL);
		setFillet(true);
		// Colors are #AARRGGBB. Alpha d0 is 208 of 255, so the button is slightly see-through.
		setBackColor(Color.parseColor("#d000C2EB"));
		setBackColorSelected(Color.parseColor("#d000677D"));
		setText("QUICK");
		// The size is given in whatever units CheckUtils.createLayoutParams uses.
		setLayoutParams(utils.createLayoutParams(40, 40));
		// Fake bold thickens strokes on the paint, so no bold typeface is needed.
		getPaint().setFakeBoldText(true);
	}
}
