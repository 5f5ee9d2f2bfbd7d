/*
 * Implements the test channel's init and exit. init asks Connect to initialise; on success it
 * shows the toolbar, notifies the game's InitNotifier and starts a version check, and on failure
 * it passes two error strings to that notifier. exit either reports success at once, when the exit
 * dialog is off, or shows a 成功/失败 dialog that drives the ExitNotifier. alertBefore and
 * showAfterWarnings chain dialogs, so the checker's warnings appear first and the stage's own
 * dialog opens once they are closed.
 */
package com.quicksdk.apiadapter.undefined;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.quicksdk.BaseCallBack;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.undefined.check.AlertDialog;
import com.quicksdk.apiadapter.undefined.check.BaseLinearLayout;
import com.quicksdk.apiadapter.undefined.check.CheckManager;
import com.quicksdk.apiadapter.undefined.check.ExitDialog;
import com.quicksdk.apiadapter.undefined.check.WarnAlertDialogLayout;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.update.UpdateManager;
import com.quicksdk.utility.AppConfig;

import java.util.List;

/**
 * The test channel ("undefined"): init through the API server, its exit dialog and lifecycle.
 */
public class SdkAdapter {

	private static final SdkAdapter instance = new SdkAdapter();

	public static SdkAdapter getInstance() {
		return instance;
	}

	public static void setChannelHasExitDialog(boolean hasExitDialog) {
		AppConfig.getInstance().setShowExistDialog(hasExitDialog);
	}

	public void init(final Activity activity) {
		Connect.getInstance().init(activity, new BaseCallBack() {
			@Override
			public void onSuccess(Object... args) {
				ToolBar.init(activity);
				ToolBar.show();
				InitNotifier notifier = QuickSDK.getInstance().getInitNotifier();
				if (notifier != null) {
					notifier.onSuccess();
				}
				new UpdateManager(activity).checkVersion();
			}

			@Override
			public void onFailed(Object... args) {
				InitNotifier notifier = QuickSDK.getInstance().getInitNotifier();
				if (notifier != null) {
					// The failure callback must carry at least two String arguments, or the index
					// or the cast throws here.
					notifier.onFailed((String) args[0], (String) args[1]);
				}
			}
		});
	}

	public void exit(Activity activity) {
		// With the exit dialog off, success is reported at once and no checker warnings are shown.
		if (!QuickSDK.getInstance().isShowExitDialog()) {
			exitSucceeded();
			return;
		}
		ExitDialog dialog = new ExitDialog.Builder(activity)
				.setTitle("QuickSDK退出")
				.setInfo("渠道的退出框：成功则退出游戏。")
				.setPositiveButton("成功", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitSucceeded();
					}
				})
				.setNegativeButton("失败", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ExitNotifier notifier = QuickSDK.getInstance().getExitNotifier();
						if (notifier != null) {
							notifier.onFailed("退出失败", "");
						}
					}
				}).create();
		// The dialog is built but not shown here; showAfterWarnings shows it either directly or
		// after the exit warnings.
		showAfterWarnings(activity, CheckManager.getInstance().getExitMsg(), dialog);
	}

	private static void exitSucceeded() {
		ExitNotifier notifier = QuickSDK.getInstance().getExitNotifier();
		if (notifier != null) {
			notifier.onSuccess();
		}
	}

	public void onRestart(Activity activity) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	/**
	 * An alert over the given layout that shows next once it is closed.
	 */
	public static Dialog alertBefore(BaseLinearLayout layout, final Dialog next) {
		return new AlertDialog(layout) {
			@Override
			public void onDismiss() {
				// next opens from this alert's onDismiss, so it appears only after the alert has
				// closed.
				next.show();
			}
		};
	}

	/**
	 * Shows the dialog of a stage, after the checker's problems for that stage, if it holds any.
	 */
	public static void showAfterWarnings(Activity activity, List<String> problems, Dialog dialog) {
		// An empty list skips the warning alert. With one problem, for example, a warning layout
		// lists it, and the stage's dialog opens when that alert is dismissed.
		if (problems.isEmpty()) {
			dialog.show();
			return;
		}
		WarnAlertDialogLayout layout = new WarnAlertDialogLayout(activity);
		layout.setContent(problems);
		alertBefore(layout, dialog).show();
	}
}
