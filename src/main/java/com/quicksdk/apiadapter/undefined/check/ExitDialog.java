/*
 * Builds a two-button dialog whose content is an ExitDialogLayout, using a theme style that is
 * looked up by name in the app's package. The Builder creates the dialog and the layout at the
 * start and records text and listeners through its setters. create then copies these into the
 * layout and wires each button to call its listener and then dismiss the dialog.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class ExitDialog extends Dialog {
	public ExitDialog(Context context) {
		super(context, context.getResources().getIdentifier("qk_game_style_loading", "style", context.getPackageName()));
		// Touching outside the window does not cancel the dialog.
		setCanceledOnTouchOutside(false);
	}
	
	public static class Builder {
		private Context context;
		private String title;
		private String info;
		private String positiveText;
		private String negativeText;
		OnClickListener positiveListener;
		OnClickListener negativeListener;
		ExitDialog dialog;
		private ExitDialogLayout layout;

		public Builder(Context context) {
			this.context = context;
			
			dialog = new ExitDialog(context);
			layout = new ExitDialogLayout(context);
		}

		public Builder setTitle(int resId) {
			this.title = (String) context.getText(resId);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setInfo(String info) {
			this.info = info;
			return this;
		}

		public Builder setPositiveButton(int resId, OnClickListener listener) {
			this.positiveText = (String) context.getText(resId);
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(String text, OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int resId, OnClickListener listener) {
			this.negativeText = (String) context.getText(resId);
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}
		
		/**
		 * Unlike the other setters, this one acts on the dialog at once instead of waiting for
		 * create.
		 */
		public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
			dialog.setOnCancelListener(cancelListener);
			return this;
		}

		/**
		 * Every call reuses the one dialog and layout made in the constructor, so create returns
		 * the same instance each time. A click calls its listener before dismissing, so the
		 * listener still sees the dialog showing.
		 */
		public ExitDialog create() {
			
			layout.setTitle(title);
			layout.setRightButton(positiveText);
			layout.setInfo(info);
			layout.getRightButton().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					dialog.dismiss();
				}
			});
			layout.getLeftButton().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					dialog.dismiss();
				}
			});
			layout.setLeftButton(negativeText);

			dialog.setContentView(layout, 
					layout.getMyLayoutParams());
			return dialog;
		}
	}
}
