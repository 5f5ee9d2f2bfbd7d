package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;

public class ToolBarButton extends BaseButton {

	private CheckUtils utils;

	public ToolBarButton(Context context) {
		super(context);
		this.utils = new CheckUtils(context);
		// -1 as an int is 0xFFFFFFFF.
		setTextColori(-1);
		setTextSize(12);
		setShape(1);
		setFillet(true);
		// Colors are #AARRGGBB. Alpha d0 is 208 of 255, so the button is slightly see-through.
		setBackColor(Color.parseColor("#d000C2EB"));
		setBackColorSelected(Color.parseColor("#d000677D"));
		setText("QUICK");
		setLayoutParams(utils.createLayoutParams(40, 40));
		getPaint().setFakeBoldText(true);
	}
}
