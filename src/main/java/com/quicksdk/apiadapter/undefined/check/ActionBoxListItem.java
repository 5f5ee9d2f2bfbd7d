/*
 * Builds one action-box row in code: a white vertical LinearLayout padded 12dp left and right and
 * 8dp top and bottom. It holds a dark 14sp name TextView over a grey 11sp description. Both views
 * get fixed ids, so a caller can find them with findViewById and fill in the text.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the action box: the action's name (id 1000) over its description (id 1001).
 */
public class ActionBoxListItem extends LinearLayout {

	/**
	 * These fixed constants let any holder of a row look up each TextView; they must differ from
	 * any other id inside the same row.
	 */
	public static final int NAME_ID = 1000;
	public static final int DESCRIPTION_ID = 1001;

	public ActionBoxListItem(Context context) {
		super(context);
		CheckUtils utils = new CheckUtils(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.WHITE);
		setPadding(utils.dip2px(12), utils.dip2px(8), utils.dip2px(12), utils.dip2px(8));

		TextView name = new TextView(context);
		name.setId(NAME_ID);
		name.setLayoutParams(utils.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		name.setTextColor(Color.parseColor("#303030"));
		name.setTextSize(14);
		addView(name);

		TextView description = new TextView(context);
		description.setId(DESCRIPTION_ID);
		description.setLayoutParams(utils.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 4, 0, 0));
		description.setTextColor(Color.parseColor("#757575"));
		description.setTextSize(11);
		addView(description);
	}
}
