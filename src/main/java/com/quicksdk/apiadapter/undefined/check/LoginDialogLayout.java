/*
 * Builds the login form in code: a bold title, a divider, a hint line, a name field, a read-only
 * password field, a row of two weighted buttons and a small right-aligned requirements link.
 * initViews creates everything from the constructor. The views are then exposed as public fields
 * or through getters, which LoginDialog.Builder uses to set texts and attach click handlers. The
 * name field carries the fixed id USER_NAME_ID, so the dialog can find it once the layout is its
 * content. It is prefilled from CheckUtils when the stored name is non-empty.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 继承LinearLayout定义的登陆对话框的Layout
 */
public class LoginDialogLayout extends LinearLayout {

	public LoginDialogLayout(Context context) {
		super(context);
		this.context = context;
		// utils must exist before initViews, which uses it for every size, every background and
		// the stored name.
		this.utils = new CheckUtils(context);
		initViews();
	}
	private void initViews() {
		this.setOrientation(LinearLayout.VERTICAL);
		// These root params are replaced when LoginDialog calls setContentView with
		// getMyLayoutParams.
		this.setLayoutParams(utils.createLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.setBackgroundDrawable(utils.getBackground());
		titleView = new TextView(context);
		titleView.setLayoutParams(utils.createLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 36));
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("QuickSDK登录");
		titleView.setTextColor(Color.parseColor("#303030"));
		titleView.setTextSize(14);
		titleView.getPaint().setFakeBoldText(true);
		this.addView(titleView);
		ImageView lineImageView = new ImageView(context);
		lineImageView.setLayoutParams(utils.createLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1, 0, 0, 0,
				0));
		lineImageView.setBackgroundColor(Color.parseColor("#F0F0F0"));
		this.addView(lineImageView);
		hintView = new TextView(context);
		hintView.setLayoutParams(utils.createLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 20, 10, 20, 0));
		hintView.setText("提示：使用后台配置的账号，测试支付。");
		hintView.setTextColor(Color.parseColor("#757575"));
		hintView.setTextSize(10);
		this.addView(hintView);
		userNameEdit = new EditText(context);
		// LoginDialog.getUserName reaches this field through this id. The constants 10001 to 10003
		// are fixed by hand, so a view elsewhere in the same tree with a matching id could be
		// found instead.
		userNameEdit.setId(USER_NAME_ID);
		userNameEdit.setLayoutParams(utils.createLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 28, 20, 4,
				20, 0));
		userNameEdit.setHint("账号");
		userNameEdit.setHintTextColor(Color.parseColor("#757575"));
		userNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		// Horizontal padding is converted with dip2px(10), while vertical padding is zero.
		userNameEdit.setPadding(utils.dip2px(10), 0, utils.dip2px(10), 0);
		userNameEdit.setSingleLine(true);
		userNameEdit.setTextColor(Color.parseColor("#2B2B2B"));
		userNameEdit.setTextSize(12);
		userNameEdit.setBackgroundDrawable(utils.getEditViewBackground());
		String defaultUserName = utils.getUserName();
		// Calling equals on the literal means a null stored name does not throw at this check. A
		// non-empty stored name replaces the hint with real text.
		if (!"".equals(defaultUserName)) {
			userNameEdit.setText(defaultUserName);
		}
		this.addView(userNameEdit);
		passwordEdit = new EditText(context);
		passwordEdit.setLayoutParams(utils.createLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 28, 20, 8,
				20, 0));
		// The password field is display-only: fixed text, a pale color and setFocusable(false)
		// keep it from being edited, and no method here reads it.
		passwordEdit.setText("默认密码");
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		passwordEdit.setPadding(utils.dip2px(10), 0, utils.dip2px(10), 0);
		passwordEdit.setSingleLine(true);
		passwordEdit.setTextColor(Color.parseColor("#BDC7D8"));
		passwordEdit.setTextSize(12);
		passwordEdit.setFocusable(false);
		passwordEdit.setBackgroundDrawable(utils.getEditViewBackground());
		this.addView(passwordEdit);

		leftButton = new Button(context);
		// The buttons get ids as well, but their click handlers are attached in
		// LoginDialog.Builder.create.
		leftButton.setId(LEFT_BUTTON_ID);
		LinearLayout.LayoutParams leftButtonLp = utils.createLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 28, 0, 0, 2,
				0);
		// Weight 1 on both buttons in the horizontal row splits the leftover width equally between
		// them.
		leftButtonLp.weight = 1;
		leftButton.setLayoutParams(leftButtonLp);
		leftButton.setPadding(0, 0, 0, 0);
		leftButton.setText("失败");
		leftButton.setTextColor(Color.parseColor("#636363"));
		leftButton.setTextSize(12);
		leftButton.setBackgroundDrawable(utils.getWrongBackground());

		rightButton = new Button(context);
		rightButton.setId(RIGHT_BUTTON_ID);
		LinearLayout.LayoutParams rightButtonLp = utils.createLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 28, 2, 0, 0,
				0);
		rightButtonLp.weight = 1;
		rightButton.setLayoutParams(rightButtonLp);
		rightButton.setText("成功");
		rightButton.setPadding(0, 0, 0, 0);
		rightButton.setTextColor(Color.parseColor("#FFFFFF"));
		rightButton.setTextSize(12);
		rightButton.setBackgroundDrawable(utils.getRightBackground());

		LinearLayout buttonLayout = new LinearLayout(context);
		// The fourth trailing value is 0 here, unlike the exit layout's 10. The link view added
		// next carries its own 20, 6, 20, 6.
		buttonLayout.setLayoutParams(utils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 20, 10, 20, 0));
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.addView(leftButton);
		buttonLayout.addView(rightButton);
		this.addView(buttonLayout);

		showAlertView = new TextView(context);
		LinearLayout.LayoutParams showHintViewParams = utils.createLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 20, 6, 20, 6);
		// Layout gravity RIGHT places this wrap-content view at the right edge of the vertical
		// parent, while setGravity below aligns the text inside it.
		showHintViewParams.gravity = Gravity.RIGHT;
		showAlertView.setLayoutParams(showHintViewParams);
		showAlertView.setGravity(Gravity.RIGHT);
		showAlertView.setText("接入要求");
		showAlertView.setTextColor(Color.parseColor("#dc5961"));
		showAlertView.setTextSize(10);
		// A fully transparent background lets the layout's own background show through, so the
		// view looks like plain colored text.
		showAlertView.setBackgroundColor(Color.parseColor("#00ffffff"));
		this.addView(showAlertView);
	}

	/**
	 * These declarations come after initViews in the source. Static final constants and instance
	 * fields without initializers may be used earlier in the class, so their position has no
	 * effect.
	 */
	public static final int USER_NAME_ID = 10001;
	public static final int LEFT_BUTTON_ID = 10002;
	public static final int RIGHT_BUTTON_ID = 10003;
	public TextView titleView;
	public EditText userNameEdit;
	public EditText passwordEdit;
	public TextView hintView;
	public Button leftButton;
	public Button rightButton;
	private Context context;
	private TextView showAlertView;

	private CheckUtils utils;

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setHint(String hint) {
		hintView.setText(hint);
	}

	public void setLeftButton(String buttonText) {
		leftButton.setText(buttonText);
	}

	public void setRightButton(String buttonText) {
		rightButton.setText(buttonText);
	}

	public Button getLeftButton() {
		return leftButton;
	}

	public Button getRightButton() {
		return rightButton;
	}

	public TextView getShowAlertButton() {
		return showAlertView;
	}

	/**
	 * Reads the field directly; LoginDialog.getUserName reaches the same text by looking up
	 * USER_NAME_ID.
	 */
	public String getUserName() {
		return userNameEdit.getText().toString();
	}

	/**
	 * LoginDialog.Builder.create calls this when installing the layout. It builds new params of
	 * width 260 and wrap-content height on each call.
	 */
	public LinearLayout.LayoutParams getMyLayoutParams() {
		return utils.createLayoutParams(260,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
