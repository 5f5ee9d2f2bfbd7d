/*
 * Provides dp-to-pixel conversion, LinearLayout parameters, a few persisted values and code-built
 * backgrounds for the check screens, all tied to the Context given at construction. Sizes given in
 * dp pass through dip2px before they reach the framework. Preferences live in one private file,
 * userInfo, which holds a saved user name and two one-shot flags. Each flag reads true until its
 * showed method writes false. Every drawable getter builds a new instance on each call.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class CheckUtils {

	private Context context;
	public CheckUtils(Context context){
		this.context = context;
	}

	/**
	 * Rounds to the nearest pixel: at density 2.0, 5 dp gives 5*2+0.5=10.5, which truncates to 10.
	 * Zero and negative values are returned as they are (cast to int), so MATCH_PARENT (-1) and
	 * WRAP_CONTENT (-2) pass through createLayoutParams intact.
	 */
	public int dip2px(float dpValue) {
		if (dpValue <= 0) {
			return (int)dpValue;
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	public android.widget.LinearLayout.LayoutParams createLayoutParams(int width, int height){
		return createLayoutParams(width, height, 0, 0, 0, 0);
	}
	
	/**
	 * Width, height and each margin are given in dp and converted and rounded one by one.
	 */
	public android.widget.LinearLayout.LayoutParams createLayoutParams(int width, int height, int marginLeft, int marginTop, int marginRight, int marginBottom){
		android.widget.LinearLayout.LayoutParams params = 
				new android.widget.LinearLayout.LayoutParams(dip2px(width), dip2px(height));
		params.setMargins(dip2px(marginLeft), dip2px(marginTop), dip2px(marginRight), dip2px(marginBottom));
		return params;
	}
	
	public void saveUserName(String name){
		SharedPreferences preferences = context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("userName", name);
		// commit writes synchronously; its boolean result is not checked.
		editor.commit();
	}
	
	public String getUserName(){
		SharedPreferences preferences = context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		// Returns an empty string when no name has been saved.
		return preferences.getString("userName", "");
	}
	
	public void showedLoginAlert(){
		SharedPreferences preferences = context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstShowLoginAlert", false);
		editor.commit();
	}
	
	public boolean isFirstShowLoginAlert(){
		SharedPreferences preferences = context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		// Reads true until showedLoginAlert stores false; nothing here sets it back to true.
		return preferences.getBoolean("isFirstShowLoginAlert", true);
	}
	
	public void showedPayAlert(){
		SharedPreferences preferences = context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstShowPayAlert", false);
		editor.commit();
	}
	
	public boolean isFirstShowPayAlert(){
		SharedPreferences preferences = context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		return preferences.getBoolean("isFirstShowPayAlert", true);
	}
	
	public Drawable getBackground(){
		// At density 1.5, the 0.6 dp border becomes (int)(0.9+0.5)=1 pixel.
		int borderWidth = dip2px(0.6f);
		int borderRadius = dip2px(5);
		int borderColor = Color.parseColor("#D4D4D4");
		int bgColor =  Color.parseColor("#FFFFFF");
		
		GradientDrawable bgDrawable = new GradientDrawable(); 
		bgDrawable.setColor(bgColor);
		bgDrawable.setCornerRadius(borderRadius);
		bgDrawable.setStroke(borderWidth, borderColor);
		return bgDrawable;
	}
	
	public Drawable getRightBackground(){
		int borderRadius = dip2px(3);
		int bgColorPressed = Color.parseColor("#0d9be1");
		int bgColor =  Color.parseColor("#26adf0");
		
		GradientDrawable bgDrawable = new GradientDrawable(); 
		bgDrawable.setColor(bgColorPressed);
		bgDrawable.setCornerRadius(borderRadius);
		GradientDrawable bgDrawable2 = new GradientDrawable(); 
		bgDrawable2.setColor(bgColor);
		bgDrawable2.setCornerRadius(borderRadius);
		
		// A StateListDrawable uses the first state set that matches, so the pressed entry is
		// tested before the not-enabled one.
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] {android.R.attr.state_pressed}, bgDrawable);
		stateListDrawable.addState(new int[] {-android.R.attr.state_enabled}, bgDrawable2);
		
		return stateListDrawable;
	}
	
	public Drawable getWrongBackground(){
		int borderRadius = dip2px(3);
		int bgColorPressed = Color.parseColor("#969696");
		int bgColor =  Color.parseColor("#CCCCCC");
		
		GradientDrawable bgDrawable = new GradientDrawable(); 
		bgDrawable.setColor(bgColorPressed);
		bgDrawable.setCornerRadius(borderRadius);
		GradientDrawable bgDrawable2 = new GradientDrawable(); 
		bgDrawable2.setColor(bgColor);
		bgDrawable2.setCornerRadius(borderRadius);
		

		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] {android.R.attr.state_pressed}, bgDrawable);
		stateListDrawable.addState(new int[] {-android.R.attr.state_enabled}, bgDrawable2);
		
		return stateListDrawable;
	}
	
	public Drawable getEditViewBackground(){
		int borderWidth = dip2px(0.5f);
		int borderRadius = dip2px(3);
		int borderColorFocus = Color.parseColor("#969696");
		int borderColorNormal =  Color.parseColor("#CCCCCC");
		int bgColor =  Color.parseColor("#FFFFFF");
		
		GradientDrawable bgFocusDrawable = new GradientDrawable(); 
		bgFocusDrawable.setColor(bgColor);
		bgFocusDrawable.setCornerRadius(borderRadius);
		bgFocusDrawable.setStroke(borderWidth, borderColorFocus);
		
		GradientDrawable bgNormalDrawable = new GradientDrawable(); 
		bgNormalDrawable.setColor(bgColor);
		bgNormalDrawable.setCornerRadius(borderRadius);
		bgNormalDrawable.setStroke(borderWidth, borderColorNormal);

		StateListDrawable stateListDrawable = new StateListDrawable();
		// Focused and unfocused together cover every case, so the field always has a white fill,
		// with a darker border when focused and a lighter one otherwise.
		stateListDrawable.addState(new int[] {android.R.attr.state_focused}, bgFocusDrawable);
		stateListDrawable.addState(new int[] {-android.R.attr.state_focused}, bgNormalDrawable);
		
		return stateListDrawable;
	}
}
