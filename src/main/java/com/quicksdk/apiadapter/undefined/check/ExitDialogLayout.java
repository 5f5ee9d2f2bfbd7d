/*
 * Builds the exit prompt as a vertical stack: a bold title, a thin divider, an info text that
 * starts empty, and a row holding two weighted buttons. Every view is created once in the
 * constructor. After that, the setters only change text on existing views, and the getters hand
 * out the buttons so callers can attach click listeners. Sizes, margins and backgrounds all come
 * from a CheckUtils built from the same context.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 继承LinearLayout定义的退出对话框的Layout
 */
public class ExitDialogLayout extends LinearLayout {
    public TextView titleView;

    private TextView infoView;
    public Button leftButton;
    public Button rightButton;
    private Context context;
    private CheckUtils utils;
    public ExitDialogLayout(Context context) {
        super(context);
        this.context = context;
        // utils has to exist before initViews runs, because every layout and background call there
        // goes through it.
        this.utils = new CheckUtils(context);
        initViews();
    }
    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(utils.createLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.setBackgroundDrawable(utils.getBackground());
        // 添加标题
        titleView = new TextView(context);
        titleView.setLayoutParams(utils.createLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 36));
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("QuickSDK退出");
        titleView.setTextColor(Color.parseColor("#303030"));
        // setTextSize with one argument takes scaled pixels, so the title follows the user's
        // font-size setting.
        titleView.setTextSize(14);
        titleView.getPaint().setFakeBoldText(true);
        this.addView(titleView);

        // 标题下面的线条
        ImageView lineImageView = new ImageView(context);
        // Height 1 and four zero trailing arguments give a thin full-width rule under the title.
        lineImageView.setLayoutParams(utils.createLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1, 0, 0, 0, 0));
        lineImageView.setBackgroundColor(Color.parseColor("#F0F0F0"));
        this.addView(lineImageView);

        // 退出提示信息
        infoView = new TextView(context);
        infoView.setLayoutParams(utils.createLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 20, 10, 20, 0));
        infoView.setTextColor(Color.parseColor("#969696"));
        infoView.setTextSize(12);
        // The info text starts empty; callers supply the message through setInfo.
        infoView.setText("");
        this.addView(infoView);

        // 添加按钮
        leftButton = new Button(context);
        LinearLayout.LayoutParams leftButtonLp = utils.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                28, 0, 0, 2, 0);
        // Both buttons get weight 1 in a horizontal row, so they split its leftover width equally.
        // Their trailing arguments are mirrored: 0,0,2,0 here and 2,0,0,0 on the right button.
        leftButtonLp.weight = 1;
        leftButton.setLayoutParams(leftButtonLp);
        leftButton.setPadding(0, 0, 0, 0);
        leftButton.setText("失败");
        leftButton.setTextColor(Color.parseColor("#636363"));
        leftButton.setTextSize(12);
        leftButton.setBackgroundDrawable(utils.getWrongBackground());

        rightButton = new Button(context);
        LinearLayout.LayoutParams rightButtonLp = utils.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                28, 2, 0, 0, 0);
        rightButtonLp.weight = 1;
        rightButton.setLayoutParams(rightButtonLp);
        rightButton.setText("成功");
        rightButton.setPadding(0, 0, 0, 0);
        rightButton.setTextColor(Color.parseColor("#FFFFFF"));
        rightButton.setTextSize(12);
        rightButton.setBackgroundDrawable(utils.getRightBackground());

        // The row must be horizontal so the button weights divide width rather than height.
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setLayoutParams(utils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 20, 10, 20, 10));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.addView(leftButton);
        buttonLayout.addView(rightButton);
        this.addView(buttonLayout);
    }
    public void setTitle(String title) {
        titleView.setText(title);
    }
    public void setLeftButton(String buttonText) {
        leftButton.setText(buttonText);
    }
    public void setRightButton(String buttonText) {
        rightButton.setText(buttonText);
    }
    public void setInfo(String info) {
        infoView.setText(info);
    }
    public Button getLeftButton() {
        return leftButton;
    }
    public Button getRightButton() {
        return rightButton;
    }
    /**
     * Returns new params on each call, with width 260 and wrap-content height. They are separate
     * from the MATCH_PARENT params the root sets on itself in initViews.
     */
    public LinearLayout.LayoutParams getMyLayoutParams() {
        return utils.createLayoutParams(260, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
