/*
 * Content view for an alert that lists integration problems under a fixed title, using the title
 * and content helpers of BaseLinearLayout.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class WarnAlertDialogLayout extends BaseLinearLayout {
	private TextView problemsView;
	private CheckUtils utils;

	
	public WarnAlertDialogLayout(Context context) {
		super(context);
		this.utils = new CheckUtils(context);
		addView(getTitle("发现接入问题"));
		problemsView = getContent("");
		// Line height becomes 1.2 times the font spacing plus 1 extra pixel.
		problemsView.setLineSpacing(1f, 1.2f);
		problemsView.setLayoutParams(utils.createLayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 20,
				6, 20, 16));
		addView(problemsView);
	}
	
	public void setContent(String text) {
		problemsView.setText(text);
	}
	
	/**
	 * Numbers each entry and joins the entries with "；" plus a newline, ending the last with "。".
	 * For ["a", "b"] the text is "1、a；\n2、b。", and an empty list gives empty text.
	 */
	public void setContent(List<String> content) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < content.size(); i++) {
			if(i == content.size()-1){
				sb.append((i + 1) + "、").append(content.get(i)).append("。");
			}else{
				sb.append((i + 1) + "、").append(content.get(i)).append("；\n");
			}
		}
		setContent(sb.toString());
	}
	
	@Override
	public LinearLayout.LayoutParams getMyLayoutParams(){
		return utils.createLayoutParams(300, LayoutParams.WRAP_CONTENT);
	}

}
