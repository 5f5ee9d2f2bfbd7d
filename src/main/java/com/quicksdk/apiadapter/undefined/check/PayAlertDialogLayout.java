/*
 * Builds the body of a pay-requirements alert by stacking a title view and a content view, both
 * made by BaseLinearLayout helpers, in the constructor. The content lists the rules for calling
 * pay: set role info first, fill the required OrderInfo fields, handle every pay result, and use
 * each cpOrderID once.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 继承BaseLinearLayout定义的支付提示对话框的Layout
 */
public class PayAlertDialogLayout extends BaseLinearLayout {
    private CheckUtils utils;
    private String titleText = "接入要求";
    private String contentText = "1、调用pay接口前，先调用setGameRoleInfo接口上传角色信息；\n" +
            "2、OrderInfo的cpOrderID、goodsID、goodsName、count和amount不能为空；\n" +
            "3、支付成功、失败和取消的通知都要在游戏中处理，发货以服务器的回调为准；\n" +
            "4、同一个cpOrderID只能用于一次支付。";

    public PayAlertDialogLayout(Context context) {
        super(context);
        this.utils = new CheckUtils(context);
        this.addView(this.getTitle(titleText));
        TextView content = this.getContent(contentText);
        // No added spacing and a 1.1 multiplier make each content line about 10% taller than the
        // font's default.
        content.setLineSpacing(1.0f, 1.1f);
        content.setLayoutParams(utils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 20, 0, 20, 20));
        this.addView(content);
    }

    @Override
    public LinearLayout.LayoutParams getMyLayoutParams() {
        // Asks CheckUtils for params with a width of 300 and a wrapped height.
        return utils.createLayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
