/*
 * Keeps a single floating toolbar, holding one draggable button, in a system-alert window over the
 * game, and opens a debug action menu from it. The static init builds the shared instance once,
 * and show, close and destroy act on that instance, using the shown flag so the window is added
 * and removed in pairs. Dragging moves the window by rewriting layoutParams and calling
 * updateViewLayout, while a tap opens ActionBoxDialog, whose item positions lead to test records,
 * logout, relogin or the exit-dialog setting.
 */
package com.quicksdk.apiadapter.undefined;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.undefined.check.ActionBoxDialog;
import com.quicksdk.apiadapter.undefined.check.CheckManager;
import com.quicksdk.apiadapter.undefined.check.QuickToast;
import com.quicksdk.apiadapter.undefined.check.ToolBarButton;

/**
 * 工具栏
 */

public class ToolBar {

	/**
	 * Supplies the Context for the views, the system WindowManager and the dialog; it is fixed for
	 * the life of the instance.
	 */
	Activity activity;
	WindowManager.LayoutParams layoutParams;
	WindowManager windowManager;
	private boolean shown = false;
	LinearLayout toolBarLayout;

	private static ToolBar instance = null;

	public ToolBar(Activity activity) {
		this.activity = activity;
	}

	// 初始化布局和布局参数
	public static void init(Activity activity){
		// Only the first call builds anything; later calls keep the first activity until destroy
		// clears the instance.
		if (instance == null) {
			instance = new ToolBar(activity);
			instance.layoutParams = new WindowManager.LayoutParams();
			instance.windowManager = (WindowManager) instance.activity.getApplication().getSystemService(Context.WINDOW_SERVICE);

			// An overlay window type, so adding the view needs the app to hold overlay permission;
			// FLAG_NOT_FOCUSABLE below lets key input keep going to the game window.
			instance.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			// 背景透明
			instance.layoutParams.format = PixelFormat.RGBA_8888;
			// 设置Window flag
			instance.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			// 以屏幕左上角为原点，设置x、y初始值，相对于gravity
			instance.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			instance.layoutParams.x = 0;
			instance.layoutParams.y = 0;
			// 设置悬浮窗口长宽数据
			instance.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			instance.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

			instance.toolBarLayout = new LinearLayout(instance.activity);
			instance.toolBarLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			instance.toolBarLayout.setOrientation(LinearLayout.HORIZONTAL);
			final Button btn = new ToolBarButton(instance.activity);
			instance.toolBarLayout.addView(btn);

			btn.setOnTouchListener(new View.OnTouchListener() {
				private float downX;
				private float downY;
				private float downRawX;
				private float downRawY;
				private boolean dragged;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// 获取相对屏幕的坐标，即以屏幕左上角为原点
					instance.touchOffsetX = event.getRawX();
					// The y offset subtracts a fixed 25 from the raw screen y, which lifts the
					// window by that amount on every move.
					instance.touchOffsetY = event.getRawY() - 25;
					switch (event.getAction()) {
						// 按下事件，记录按下时手指在悬浮窗的XY坐标值
						case MotionEvent.ACTION_DOWN:
							// 获取相对于按钮的坐标
							downX = event.getX();
							downY = event.getY();
							downRawX = event.getRawX();
							downRawY = event.getRawY();
							dragged = false;
							break;

						case MotionEvent.ACTION_MOVE:
							// A move past the touch slop makes this touch a drag, not a tap.
							dragged = dragged || Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY)
									> ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
							// 更新系统浮窗位置参数
							instance.layoutParams.x = (int) (instance.touchOffsetX - downX);
							// Example: pressing 10 px into the button at raw x 110 and moving to
							// raw x 150 gives window x 150 - 10 = 140, so the same button point
							// stays under the finger; y works the same way, less the 25. The
							// window follows from the first move, even before the slop is passed.
							instance.layoutParams.y = (int) (instance.touchOffsetY - downY);
							// 更新悬浮窗位置
							instance.windowManager.updateViewLayout(instance.toolBarLayout, instance.layoutParams);
							break;
						case MotionEvent.ACTION_UP: {
							downX =0;
							downY =0;
							// A drag ends as a cancel, so the button drops its pressed state and
							// no click follows.
							if (dragged) {
								event.setAction(MotionEvent.ACTION_CANCEL);
							}
							break;
						}
					}
					// Returning false leaves the event to the Button's own handling, which gives
					// the pressed look and, unless the up was turned into a cancel, the click.
					return false;
				}
			});
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					instance.showActionBoxDialog();
				}
			});
		}
	}

	// 显示
	public static void show(){
		if(instance != null && !instance.shown){
			// The shown flag keeps addView from running twice for the same view, which
			// WindowManager rejects.
			instance.windowManager.addView(instance.toolBarLayout, instance.layoutParams);
			instance.shown = true;
		}
	}

	// 关闭不消除
	public static void close(){
		if(instance != null && instance.shown){
			// Removes the window but keeps the instance, its views and layoutParams, so a later
			// show re-adds the same toolbar at its last position.
			instance.windowManager.removeView(instance.toolBarLayout);
			instance.shown = false;
		}
	}

	// 消除
	public static void destroy(){
		// The window is removed before the reference is dropped; a new init is then needed before
		// show does anything.
		close();
		instance = null;

	}


	/**
	 * Latest raw touch position written by the drag listeners; the y value already has 25
	 * subtracted.
	 */
	float touchOffsetX;   //记录相对于屏幕的x坐标
	float touchOffsetY;    //记录相对于屏幕的y坐标
	ActionBoxDialog actionBoxDialog;
	private final String logTag = "quicksdk ToolBar";

	// 初始化悬浮窗口
	private void buildView() {
		// 获取WindowManager
		layoutParams = new WindowManager.LayoutParams();
		// Repeats init's window and button setup on this instance's own fields, with the same drag
		// and tap handling, and shares touchOffsetX and touchOffsetY with the static path.
		windowManager = (WindowManager) activity.getApplication().getSystemService(Context.WINDOW_SERVICE);

		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		// 背景透明
		layoutParams.format = PixelFormat.RGBA_8888;
		// 设置Window flag
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// 以屏幕左上角为原点，设置x、y初始值，相对于gravity
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = 0;
		layoutParams.y = 0;
		// 设置悬浮窗口长宽数据
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		toolBarLayout = new LinearLayout(activity);
		toolBarLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		toolBarLayout.setOrientation(LinearLayout.HORIZONTAL);
		final Button btn = new ToolBarButton(activity);
		toolBarLayout.addView(btn);

		btn.setOnTouchListener(new View.OnTouchListener() {
			private float downX;
			private float downY;
			private float downRawX;
			private float downRawY;
			private boolean dragged;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 获取相对屏幕的坐标，即以屏幕左上角为原点
				touchOffsetX = event.getRawX();
				touchOffsetY = event.getRawY() - 25;

				switch (event.getAction()) {
					// 按下事件，记录按下时手指在悬浮窗的XY坐标值
					case MotionEvent.ACTION_DOWN:
						// 获取相对于按钮的坐标
						downX = event.getX();
						downY = event.getY();
						downRawX = event.getRawX();
						downRawY = event.getRawY();
						dragged = false;
						break;

					case MotionEvent.ACTION_MOVE:
						dragged = dragged || Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY)
								> ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
						// 更新系统浮窗位置参数
						layoutParams.x = (int) (touchOffsetX - downX);
						layoutParams.y = (int) (touchOffsetY - downY);
						// 更新悬浮窗位置
						windowManager.updateViewLayout(toolBarLayout, layoutParams);
						break;
					case MotionEvent.ACTION_UP: {
						downX =0;
						downY =0;
						if (dragged) {
							event.setAction(MotionEvent.ACTION_CANCEL);
						}
						break;
					}
				}
				return false;
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showActionBoxDialog();
			}
		});
	}


	/**
	 * 调试菜单
	 */
	private void showActionBoxDialog() {
		// The dialog and its item listener are made once; the listener's positions follow the
		// order of ActionBoxDialog.getData and its ACTION_ constants.
		if (actionBoxDialog == null) {
			actionBoxDialog = new ActionBoxDialog(activity);
			actionBoxDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch (position) {
						case ActionBoxDialog.ACTION_TEST_RECORD: // 测试记录
							Log.d(logTag, "显示测试记录");
							CheckManager.getInstance().showDialog(activity);
							break;
						case ActionBoxDialog.ACTION_LOGOUT: // 注销
							Log.d(logTag, "发送了注销账号的通知");
							// Logout is reported only when the host has registered a notifier;
							// otherwise the choice only logs.
							if (QuickSDK.getInstance().getLogoutNotifier() != null) {
								QuickSDK.getInstance().getLogoutNotifier().onSuccess();
							}
							break;
						case ActionBoxDialog.ACTION_SWITCH_ACCOUNT: // 切换账号
							Log.d(logTag, "重新调用了登录");
							UserAdapter.getInstance().login(activity);
							break;
						case ActionBoxDialog.ACTION_EXIT_SWITCH: // 切换退出框
							Log.d(logTag, "退出对话框切换");
							// Flips the channel exit-dialog setting against what isShowExitDialog
							// currently reports, and tells the user which way it went.
							if (QuickSDK.getInstance().isShowExitDialog()) {
								showToast("设置为渠道没有退出框");
								SdkAdapter.setChannelHasExitDialog(false);
							} else {
								showToast("设置为渠道有退出框");
								SdkAdapter.setChannelHasExitDialog(true);
							}
							break;
					}
				}
			});
			actionBoxDialog.show();
		}
		// On later opens the kept dialog is shown again only if it is not already on screen;
		// ActionBoxDialog dismisses itself before running an action.
		if (!actionBoxDialog.isShowing()) {
			actionBoxDialog.show();
		}
	}

	private void hideFloatingView() {
		// Instance-level counterparts of close and show, guarded by the same shown flag.
		if (shown) {
			windowManager.removeView(toolBarLayout);
			shown = false;
		}
	}

	private void showFloatingView() {
		if (!shown) {
			windowManager.addView(toolBarLayout, layoutParams);
			shown = true;
		}
	}

	// toast
	private void showToast(final String message) {
		// Posted to the UI thread so the toast can be requested from any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				QuickToast.makeText(activity, message, Toast.LENGTH_LONG).show();
			}
		});
	}

}
