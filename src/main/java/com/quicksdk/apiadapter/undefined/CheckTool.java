/*
 * Builds a report of integration checks on the SDK calls a game makes, such as init, login, role
 * info, pay, callFunction, exit and the activity lifecycle. The report lives in one shared
 * StringBuilder reached through a single static instance. Each check appends error or info lines
 * and may show a toast. checkExit then shows the whole report in a dialog that can copy it to the
 * clipboard before firing the exit notifier. The checks rely on call order: checkInit re-arms the
 * orientation check for the next checkLogin, checkOnCreate re-arms checkOnStart, and checkExit
 * reads flags that earlier checks set.
 */
package com.quicksdk.apiadapter.undefined;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.utility.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckTool {
	
	/**
	 * Holds the single shared checker; destroy sets it back to null, so the next getInstance
	 * builds a fresh checker with an empty report.
	 */
	private static CheckTool instance;
	
	Activity activity;
	
	private boolean showing = false;
	
	private final String TAG = "quicksdk apiadapter.undefined";
	
	/**
	 * Counts setGameRoleInfo calls since the last checkLogin, which resets it to zero.
	 */
	private int roleInfoCount = 0;
	
	public CheckTool(Activity activity) {
		
		this.activity = activity;
		// Every check appends to this buffer and nothing here clears it, so the exit dialog and
		// the copied text hold the whole session.
		content = new StringBuilder();
		
	}
	
	/**
	 * The activity is used only when the instance is first created; later calls return the
	 * existing checker and ignore the argument.
	 */
	public static CheckTool getInstance(Activity activity) {
		
		if (null == instance) {
			instance = new CheckTool(activity);
		}
		
		return instance;
	}
	
	public boolean isShow() {
		return showing;
	}
	
	// ---- 自检部分----
	
	StringBuilder content;
	
	private boolean toastEnabled = true;
	private int initCount = 0;
	
	/**
	 * Each entry is wrapped in a separator, so setContent("code:1") appends "----\r\ncode:1\r\n".
	 */
	public void setContent(String str){
		content.append("----\r\n").append(str).append("\r\n");
	}

	public void checkInit() {
		// 是否在UI线程调用
		this.isRunOnUiThread("init");
		
		// Counted so that checkOnStart can report a missing init and checkExit can report more
		// than one.
		this.initCount++;
		
		Log.d(TAG, "isLandScape:" +AppConfig.getInstance().isLandScape());
		Log.d(TAG, "isShowExistDialog:" + AppConfig.getInstance().isShowExistDialog());
		
		this.setContent("code:" + AppConfig.getInstance().getProductCode());
		this.setContent("key:" + AppConfig.getInstance().getProductKey());
		// Re-arms the orientation check so the next checkLogin compares it again.
		this.loginCheckPending = true;
	}

	private boolean loginCheckPending = true;

	public void checkLogin() {
		
		this.isRunOnUiThread("login");

		// The orientation is checked once per arming, because the flag is cleared below; for
		// example, a landscape activity with isLandScape false adds one error line.
		if (this.loginCheckPending) {

			Configuration conf = activity.getResources().getConfiguration();
			
			if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				
				if (!AppConfig.getInstance().isLandScape()) {
					this.setContent("接入错误:isLandScape应设置为true");
				}
				
			} else {
				
				if (AppConfig.getInstance().isLandScape()) {
					this.setContent("接入错误:isLandScape应设置为false");
				}
			}
		}
		
		this.roleInfoCount = 0;
		this.loginCheckPending = false;
	}

	private boolean roleInfoSet = false;

	/**
	 * Toasts only the first four lines (header, call count, createRole flag, ServerID); the
	 * remaining fields are appended afterwards and go only to the report and the log.
	 */
	public void checkSetGameRoleInfo(GameRoleInfo info, boolean createRole) {

		this.roleInfoSet = true;
		this.roleInfoCount++;

		StringBuilder toastString = new StringBuilder();
		toastString.append("角色信息\r\n");
		toastString.append("调用次数：").append(roleInfoCount).append("\r\n");
		toastString.append("createRole:").append(createRole).append("\r\n");
		toastString.append("ServerID:").append(info.getServerID()).append("\r\n");
		this.showToast(toastString.toString());

		toastString.append("GameBalance:").append(info.getGameBalance()).append("\r\n");
		toastString.append("GameRoleID:").append(info.getGameRoleID()).append("\r\n");
		toastString.append("GameRoleLevel:").append(info.getGameRoleLevel()).append("\r\n");
		toastString.append("GameRoleName:").append(info.getGameRoleName()).append("\r\n");
		toastString.append("PartyName:").append(info.getPartyName()).append("\r\n");
		toastString.append("VipLevel:").append(info.getVipLevel()).append("\r\n");
		toastString.append("ServerName:").append(info.getServerName()).append("\r\n");
		
		// trim makes a name of only spaces count as empty too; the error line goes into the report
		// just before the role block.
		if (null == info.getServerName() || "".equals(info.getServerName().trim())) {
			setContent("接入错误：serverName不能为空");
		}

		this.setContent(toastString.toString());
		
		Log.d(TAG, toastString.toString());
	}

	public void checkPay(String orderId, String rsa, OrderInfo info, GameRoleInfo roleInfo) {

		this.isRunOnUiThread("pay");
		
		StringBuilder toastString = new StringBuilder();
		
		// No line break follows quantifier, because setContent adds the final CRLF.
		toastString
				.append("支付信息参数\r\n")
				.append("orderId:")
				.append(orderId)
				.append("\r\n")
				.append("amount:")
				.append(info.getAmount())
				.append("\r\n")
				.append("count:")
				.append(info.getCount())
				.append("\r\n")
				.append("cpOrderId:")
				.append(info.getCpOrderID())
				.append("\r\n")
				.append("goodsDes:")
				.append(info.getGoodsDesc())
				.append("\r\n")
				.append("goodsId:")
				.append(info.getGoodsID())
				.append("\r\n")
				.append("goodsName:")
				.append(info.getGoodsName())
				.append("\r\n")
				.append("price:")
				.append(info.getPrice())
				.append("\r\n")
				.append("quantifier:")
				.append(info.getQuantifier());
		
		Log.d(TAG, toastString.toString());
		this.setContent(toastString.toString());
	}

	private boolean startCheckPending = true;

	public void checkCallFunction(int function) {

		this.isRunOnUiThread("callFunction");

		// Only codes 102 and 109 are recognised; any other code gets only the thread check. Code
		// 102 sets the flag that checkExit reads.
		switch (function) {
		case 102:
			Log.d(TAG, "callFunction:调用个人中心");
			this.personalCenterCalled = true;
			this.showToast("个人中心接口被调用");
			break;
		case 109:
			Log.d(TAG, "callFunction:调用公告");
			this.showToast("公告接口被调用");
			break;
		}

	}

	private boolean personalCenterCalled = false;

	public void checkExit() {

		this.isRunOnUiThread("exit");

		// These hints are appended just before the dialog is built, so they appear at the end of
		// the report it shows.
		if (!personalCenterCalled) {
			this.setContent("提示：个人中心接口没有被调用");
		}

		if (!roleInfoSet) {
			this.setContent("提示：setGameRoleInfo接口没有被调用");
		}

		if (initCount > 1) {
			this.setContent("接入错误：初始化被调用了多次");
		}

		// Both buttons end in this listener: "复制" copies the report first and then calls it, and
		// "取消" calls it directly. Either path closes the toolbar and reports exit success.
		this.showDialog(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				ToolBar.close();

				if (QuickSDK.getInstance().getExitNotifier() != null) {
					QuickSDK.getInstance().getExitNotifier().onSuccess();
				}

			}
		});

	}

	public void checkOnStart() {

		// Runs once per arming; the flag starts true and checkOnCreate sets it again. If no init
		// has happened by the first onStart, an error is recorded.
		if (this.startCheckPending) {

			if (initCount == 0) {
				this.setContent("接入错误：init接口应在游戏的Activity的onCreate方法中被调用");
			}

			this.startCheckPending = false;
		}

	}

	public void checkOnCreate() {

		this.startCheckPending = true;

	}

	/**
	 * Only the static reference and three flags are reset here; the report buffer and the other
	 * flags stay on this object, but getInstance will no longer return it.
	 */
	public void destroy() {
		instance = null;
		this.personalCenterCalled = false;
		this.roleInfoSet = false;
		this.initCount = 0;
	}

	/**
	 * 作用：判断一个操作是否在ui线程
	 */
	public boolean isRunOnUiThread(String function) {
		// Compares the calling thread with the main looper's thread. A mismatch is only recorded;
		// callers still go on.
		boolean ret = Thread.currentThread() == Looper.getMainLooper()
				.getThread();
		if (!ret) {
			this.setContent("接入错误：" + function + "接口应在UI线程上调用");
		}
		return ret;
	}

	private String getContent() {
		return content.toString();
	}

	/**
	 * 显示Toast
	 */
	private void showToast(final String str) {
		if (this.toastEnabled) {

			// Posted to the UI thread so that checks called from a background thread can still
			// show a toast.
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast toast = Toast.makeText(activity, str, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();				
				}
			});

		}
	}

	/**
	 * 作用：显示一个对话框
	 */
	public void showDialog(final DialogInterface.OnClickListener listener) {
		// The message is the report as it stands now; the copy button reads the buffer again at
		// click time.
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setMessage(content.toString()).setPositiveButton("复制", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								copy(getContent());
								
								if (listener != null) {
									listener.onClick(dialog, which);
								}
							}
						})
				.setNegativeButton("取消", listener).show();
		Window window = dialog.getWindow();
		View view = window.getDecorView();
		// Runs after show() so the decor view has its children, and every TextView under it,
		// buttons included, is set to 12sp.
		setTextSizeRecursive(view, 12);
	}

	private void setTextSizeRecursive(View view, int spSize) {
		if (view instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) view;
			int count = parent.getChildCount();
			for (int i = 0; i < count; i++) {
				setTextSizeRecursive(parent.getChildAt(i), spSize);
			}
		} else if (view instanceof TextView) {
			((TextView) view).setTextSize(spSize);
		}
	}

	public void copy(String content) {
		// The clip text is a timestamp line followed by the report, with the label "test".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(new Date());
		ClipboardManager cmb = (ClipboardManager) activity.getApplicationContext().getSystemService(
				Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("test", time + "\r\n" + content);
		cmb.setPrimaryClip(clip);
	}

}
