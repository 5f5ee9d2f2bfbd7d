/*
 * Fills the inherited layout with a fixed title and a four-item instruction text, both built by
 * getTitle and getContent from BaseLinearLayout. getMyLayoutParams gives it a wider fixed width
 * than the login layout.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 继承BaseLinearLayout定义的登录提示对话框的Layout
 */
public class LoginAlertDialogLayout extends BaseLinearLayout {
    private CheckUtils utils;
    private String titleText = "接入要求";
    private String contentText = "1、游戏进入到登录界面，自动调用login接口；\n" +
            "2、如果游戏没有登录按钮，获取到登录失败或登录取消的通知后，再次调用login接口；\n" +
            "3、登录成功后，在进入游戏、创建角色和角色升级时，调用setGameRoleInfo接口；\n" +
            "4、进入游戏后，悬浮框上的“注销账号”和“切换账号”功能能够正常运行。";

    public LoginAlertDialogLayout(Context context) {
        super(context);
        this.utils = new CheckUtils(context);
        this.addView(this.getTitle(titleText));
        TextView content = this.getContent(contentText);
        // Adds 1.0 pixel plus a 1.1 multiplier to each line's spacing, so the wrapped instruction
        // lines sit further apart.
        content.setLineSpacing(1.0f, 1.1f);
        // These params replace whatever getContent set, using the trailing values 20, 0, 20, 20.
        content.setLayoutParams(utils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 20, 0, 20, 20));
        this.addView(content);
    }

    /**
     * Width 300, compared with 260 in the login and exit layouts.
     */
    @Override
    public LinearLayout.LayoutParams getMyLayoutParams() {
        return utils.createLayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
