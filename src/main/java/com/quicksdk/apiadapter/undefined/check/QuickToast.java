/*
 * Builds a centered Toast whose view is a styled ToastTextView holding the given text. The caller
 * still has to call show() on the result.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class QuickToast {

	public static Toast makeText(Context context, String text,int duration) {

		Toast toast = new Toast(context);
		ToastTextView toastTextView = new ToastTextView(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(duration);
		toastTextView.setText(text);
		toast.setView(toastTextView);
		return toast;
	}
}
