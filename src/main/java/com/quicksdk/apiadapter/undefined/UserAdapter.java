/*
 * Runs the test channel's login, logout and role upload, keeping the logged-in user in userInfo.
 * login builds a dialog whose 成功 button reads the typed name and asks Connect to check it. On
 * success, the server's uid, user_name and token become userInfo and go to the LoginNotifier. 失败
 * and cancelling report failure or cancel without a server call. logout clears userInfo, and
 * setGameRoleInfo sends the role only while userInfo is set, using its uid, name and token.
 */
package com.quicksdk.apiadapter.undefined;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.quicksdk.BaseCallBack;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.undefined.check.CheckManager;
import com.quicksdk.apiadapter.undefined.check.CheckUtils;
import com.quicksdk.apiadapter.undefined.check.LoginAlertDialogLayout;
import com.quicksdk.apiadapter.undefined.check.LoginDialog;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.utility.LogUtils;

import org.json.JSONObject;

/**
 * The test channel's user: a login dialog whose 成功 checks the typed account with the API server.
 */
public class UserAdapter {

	private static final String TAG = "UserAdapter";
	private static final UserAdapter instance = new UserAdapter();
	private UserInfo userInfo;

	public static UserAdapter getInstance() {
		return instance;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void login(final Activity activity) {
		LoginDialog dialog = new LoginDialog.Builder(activity)
				.setTitle("QuickSDK登录")
				.setPositiveButton("成功", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The name is read before dismiss, and the server check then runs with the
						// dialog already closed.
						String userName = ((LoginDialog) dialog).getUserName();
						dialog.dismiss();
						checkLogin(activity, userName);
					}
				})
				.setNegativeButton("失败", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						LoginNotifier notifier = QuickSDK.getInstance().getLoginNotifier();
						if (notifier != null) {
							notifier.onFailed("登录失败", "");
						}
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						LoginNotifier notifier = QuickSDK.getInstance().getLoginNotifier();
						if (notifier != null) {
							notifier.onCancel();
						}
					}
				}).create();
		Dialog first = dialog;
		CheckUtils utils = new CheckUtils(activity);
		// When CheckUtils reports a first login, an intro alert is put in front of the login
		// dialog. The flag is recorded before anything is shown, so later logins skip the alert.
		if (utils.isFirstShowLoginAlert()) {
			utils.showedLoginAlert();
			first = SdkAdapter.alertBefore(new LoginAlertDialogLayout(activity), dialog);
		}
		// Show order is any checker login warnings first, then the intro alert if one was chosen,
		// then the login dialog.
		SdkAdapter.showAfterWarnings(activity, CheckManager.getInstance().getLoginMsg(), first);
	}

	private void checkLogin(Activity activity, String userName) {
		// Only the typed user name is filled in; the other two string arguments are empty.
		Connect.getInstance().checkLogin(activity, "", userName, "", new BaseCallBack() {
			@Override
			public void onSuccess(Object... args) {
				// args[0] must be a JSONObject; optString gives an empty string for a missing key
				// instead of throwing, so a partial reply still builds a UserInfo.
				JSONObject data = (JSONObject) args[0];
				UserInfo user = new UserInfo();
				user.setUID(data.optString("uid"));
				user.setUserName(data.optString("user_name"));
				user.setToken(data.optString("token"));
				// userInfo is replaced before the notifier fires, so a role upload made inside
				// onSuccess already sees the new user.
				userInfo = user;
				LoginNotifier notifier = QuickSDK.getInstance().getLoginNotifier();
				if (notifier != null) {
					notifier.onSuccess(user);
				}
			}

			@Override
			public void onFailed(Object... args) {
				LoginNotifier notifier = QuickSDK.getInstance().getLoginNotifier();
				if (notifier != null) {
					notifier.onFailed((String) args[0], (String) args[1]);
				}
			}
		});
	}

	public void logout(Activity activity) {
		userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole) {
		// The field is read once, so the null check and the three getters all use the same object
		// even if logout clears the field in between.
		UserInfo user = userInfo;
		if (user == null) {
			LogUtils.log(TAG, "setGameRoleInfo before login: not sent");
			return;
		}
		Connect.getInstance().updateGameRoleInfo(activity, user.getUID(), user.getUserName(), user.getToken(), roleInfo,
				new BaseCallBack() {
					@Override
					public void onSuccess(Object... args) {
						LogUtils.log(TAG, "role stored");
					}

					@Override
					public void onFailed(Object... args) {
						// Failure is only logged; the game is not told.
						LogUtils.log(TAG, "role not stored: " + args[0]);
					}
				});
	}
}
