/*
 * Builds in code the vertical content view of the pay dialog: a bold title, a thin divider, a text
 * block for the pay details, a row of two buttons, and a small right-aligned text link at the
 * bottom. Sizes, margins and backgrounds come from a CheckUtils created per instance. The defaults
 * set here are placeholders. The setters and getters let PayDialog.Builder replace the texts and
 * attach click handlers after construction.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayDialogLayout extends LinearLayout {
    public Button leftButton;
    public Button rightButton;
    public TextView titleView;
    private TextView alertButton;
    private Context context;
    private TextView payInfoView;
    /**
     * Created before initViews runs, since every view built there takes its params or drawables
     * from it.
     */
    private CheckUtils utils;

    public PayDialogLayout(Context context) {
        super(context);
        this.context = context;
        this.utils = new CheckUtils(context);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(utils.createLayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundDrawable(utils.getBackground());
        titleView = new TextView(context);
        titleView.setLayoutParams(utils.createLayoutParams(
                LayoutParams.MATCH_PARENT, 36));
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("QuickSDK支付");
        titleView.setTextColor(Color.parseColor("#303030"));
        titleView.setTextSize(14);
        // Fake bold draws the text bold by stroking the regular typeface, so no bold font is
        // needed.
        titleView.getPaint().setFakeBoldText(true);
        addView(titleView);
        ImageView line = new ImageView(context);
        // A view one unit high with a background color serves as the divider under the title.
        line.setLayoutParams(utils.createLayoutParams(
                LayoutParams.MATCH_PARENT, 1, 0, 0, 0, 0));
        line.setBackgroundColor(Color.parseColor("#F0F0F0"));
        addView(line);
        payInfoView = new TextView(context);
        payInfoView.setLayoutParams(utils.createLayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 20, 10,
                20, 0));
        payInfoView.setTextColor(Color.parseColor("#757575"));
        payInfoView.setTextSize(12);
        // Left empty until setPayInfo supplies the key=value lines.
        payInfoView.setText("");
        addView(payInfoView);
        leftButton = new Button(context);
        LinearLayout.LayoutParams leftButtonParams = utils
                .createLayoutParams(LayoutParams.WRAP_CONTENT, 28, 0, 0, 2, 0);
        // Both buttons have weight 1, so the row's spare width is split evenly between them. The 2
        // passed in mirrored margin positions for the two buttons separates them.
        leftButtonParams.weight = 1;
        leftButton.setLayoutParams(leftButtonParams);
        leftButton.setPadding(0, 0, 0, 0);
        leftButton.setText("失败");
        leftButton.setTextColor(Color.parseColor("#636363"));
        leftButton.setTextSize(12);
        leftButton.setBackgroundDrawable(utils.getWrongBackground());
        rightButton = new Button(context);
        LinearLayout.LayoutParams rightBtnParams = utils.createLayoutParams(
                LayoutParams.WRAP_CONTENT, 28, 2, 0, 0, 0);
        rightBtnParams.weight = 1;
        rightButton.setLayoutParams(rightBtnParams);
        rightButton.setText("成功");
        rightButton.setPadding(0, 0, 0, 0);
        rightButton.setTextColor(Color.parseColor("#FFFFFF"));
        rightButton.setTextSize(12);
        rightButton.setBackgroundDrawable(utils.getRightBackground());
        final LinearLayout horizontal = new LinearLayout(context);
        horizontal.setLayoutParams(utils.createLayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 20, 10,
                20, 0));
        horizontal.setOrientation(LinearLayout.HORIZONTAL);
        horizontal.addView(leftButton);
        horizontal.addView(rightButton);
        addView(horizontal);
        alertButton = new TextView(context);
        LinearLayout.LayoutParams buttonParams = utils.createLayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 20, 6, 20, 6);
        // Layout gravity pushes the view to the right edge of this vertical layout, and text
        // gravity aligns the text inside it.
        buttonParams.gravity = Gravity.RIGHT;
        alertButton.setLayoutParams(buttonParams);
        alertButton.setGravity(Gravity.RIGHT);
        alertButton.setText("接入要求");
        alertButton.setTextColor(Color.parseColor("#dc5961"));
        alertButton.setTextSize(10);
        // An alpha of 00 makes the background fully transparent, so the link shows only its red
        // text.
        alertButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        addView(alertButton);
    }

    /**
     * PayDialog.Builder.create calls this with whatever title it holds. A builder without a title
     * therefore replaces the default with empty text.
     */
    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setLeftButton(String text) {
        leftButton.setText(text);
    }

    public void setRightButton(String text) {
        rightButton.setText(text);
    }

    public void setPayInfo(String payInfo) {
        payInfoView.setText(payInfo);
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public TextView getShowAlertButton() {
        return alertButton;
    }

    /**
     * Used by PayDialog.Builder.create as the params for setContentView. 260 is the width
     * argument, and the height wraps the content.
     */
    public LinearLayout.LayoutParams getMyLayoutParams() {
        return utils.createLayoutParams(260, LayoutParams.WRAP_CONTENT);
    }
}
