/*
 * Acts as the single entry point that fans each reported SDK event out to a CheckCounter and a
 * Checker. init must run before any other method, because both collaborators stay null until then.
 * Some events only count, while init, start, login, logout, and the detailed pay and role-info
 * calls also reach the checker. The message getters and showDialog gather the checker's collected
 * text for display.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.List;

/**
 * 检查管理接口，代码中把计数和检查接入这两个功能放开，包含CheckPoint接口可以根据实际情况分别调用
 * counter.checkOnStart(); checker.checkOnStart();
 * CheckPoint接口有了修改，应该调用两个都修改
 * 
 */
public class CheckManager implements CheckPoint {

	/**
	 * The checker is handed the same counter instance that this class increments, so both refer to
	 * one set of counts.
	 */
	private Checker checker;
	private CheckCounter counter;

	/**
	 * Only the first call creates the pair. Later calls do nothing and keep the first context.
	 */
	public void init(Context context) {
		if (checker == null) {
			Log.d("quick checkManager", "init");
			counter = new CheckCounter();
			checker = new Checker(context, counter);
		}
	}

	/**
	 * The holder idiom defers creating the instance until getInstance first runs, and JVM class
	 * initialisation makes that creation happen only once across threads.
	 */
	private static class ManagerHolder {
		private static CheckManager instance = new CheckManager();
	}

	public static CheckManager getInstance() {
		return ManagerHolder.instance;
	}

	public void checkInit() {
		counter.checkInit();
		checker.checkInit();
	}

	/**
	 * Only the counter sees onCreate. In the same way, onStop, onResume, onDestroy, onPause and
	 * exit never reach the checker.
	 */
	public void checkOnCreate() {
		counter.checkOnCreate();
	}

	public void checkOnStart() {
		counter.checkOnStart();
		checker.checkOnStart();
	}

	public void checkOnStop() {
		counter.checkOnStop();
	}

	public void checkOnResume() {
		counter.checkOnResume();
	}

	public void checkOnDestroy() {
		counter.checkOnDestroy();
	}

	public void checkLogin() {
		counter.checkLogin();
		checker.checkLogin();
	}

	/**
	 * This overload only counts. The detailed overload below counts through it first and then asks
	 * the checker to inspect the order.
	 */
	public void checkPay() {
		counter.checkPay();
	}
	
	public void checkPay(String name, String desc, OrderInfo info,
			GameRoleInfo roleInfo) {
		checkPay();
		checker.checkPay(name, desc, info, roleInfo);
	}

	public void checkLogout() {
		counter.checkLogout();
		checker.checkLogout();
	}

	public void checkSetGameRoleInfo() {
		counter.checkSetGameRoleInfo();
	}
	
	/**
	 * Counts first and then passes the role data and the createRole flag to the checker, so the
	 * count already includes this call when the checker runs.
	 */
	public void checkSetGameRoleInfo(GameRoleInfo roleInfo,boolean createRole) {
		checkSetGameRoleInfo();
		checker.checkSetGameRoleInfo(roleInfo, createRole);
	}

	public void checkExit( ) {
		counter.checkExit();
		
	}

	public void checkOnPause() {
		counter.checkOnPause();
	}

	public List<String> getLoginMsg() {
		return checker.getLoginMsg();
	}

	public List<String> getPayMsg() {
		return checker.getPayMsg();
	}

	public List<String> getExitMsg() {
		return checker.getExitMsg();
	}

	public List<String> getLogMsg() {
		return checker.getLogMsg();
	}

	/**
	 * Builds and shows an alert of the collected messages, then shrinks its text. Resizing must
	 * come after show(), because the dialog's view tree is only built by then.
	 */
	public void showDialog(Activity activity) {
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setMessage(getMsg())
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface,
							int which) {
						dialogInterface.dismiss();
					}
				}).show();
		setTextSizeRecursively(dialog.getWindow().getDecorView(), 12);
		dialog.setMessage(getMsg());
		dialog.show();
	}

	/**
	 * Walks depth first, resizing only leaf TextViews. Buttons are TextView subclasses, so the
	 * dialog's button text shrinks too.
	 */
	private void setTextSizeRecursively(View view, int size) {

		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			int count = viewGroup.getChildCount();
			for (int i = 0; i < count; i++) {
				setTextSizeRecursively(viewGroup.getChildAt(i), size);
			}
		} else {
			if (view instanceof TextView) {
				TextView textView = (TextView) view;
				textView.setTextSize(size);
			}
		}

	}

	/**
	 * Joins the login, pay, exit and log lists in that order, with each entry preceded by a "----"
	 * line and followed by CRLF. For example, if login is ["a"] and the rest are empty, the result
	 * is "----\r\na\r\n"; if all four are empty, the result is "".
	 */
	public String getMsg() {
		StringBuilder builder = new StringBuilder();
		List<String> temp = getLoginMsg();
		for (int i = 0; i < temp.size(); i++) {
			builder.append("----\r\n").append(temp.get(i)).append("\r\n");
		}

		temp = getPayMsg();
		for (int i = 0; i < temp.size(); i++) {
			builder.append("----\r\n").append(temp.get(i)).append("\r\n");
		}

		temp = getExitMsg();
		for (int i = 0; i < temp.size(); i++) {
			builder.append("----\r\n").append(temp.get(i)).append("\r\n");
		}

		temp = getLogMsg();
		for (int i = 0; i < temp.size(); i++) {
			builder.append("----\r\n").append(temp.get(i)).append("\r\n");
		}
		return builder.toString();
	}
}
