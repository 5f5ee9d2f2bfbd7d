/*
 * Shows a titleless dialog listing four debug actions, each row a name and a description, and
 * passes the tapped row's position to a caller-supplied listener after closing itself. Row order
 * in getData is what the ACTION_ constants number, so the two must change together.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 操作箱对话框
 */
public class ActionBoxDialog extends Dialog {

    private ListView listView;
    /**
     * Values are list positions: 0 is the first map added in getData, 3 the last.
     */
    public static final int ACTION_TEST_RECORD = 0;     // 检测记录
    public static final int ACTION_LOGOUT = 1;          // 注销
    public static final int ACTION_SWITCH_ACCOUNT = 2;  // 切换账号
    public static final int ACTION_EXIT_SWITCH = 3;    // 退出框切换

    public ActionBoxDialog(Context context) {
        // The style is looked up by name in the app's own package at runtime; getIdentifier gives
        // 0 when none is found.
        super(context, context.getResources().getIdentifier("qk_game_style_loading", "style", context.getPackageName()));
        // Must come before setContentView, as Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        listView = new ActionBoxListView(context);
        ActionBoxListAdapter adapter = new ActionBoxListAdapter(context, getData());
        listView.setAdapter(adapter);
        CheckUtils checkUtils = new CheckUtils(context);
        // Width is given as 300 through CheckUtils and the height wraps the rows.
        setContentView(listView, checkUtils.createLayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a new list on each call; the adapter reads the actionName and actionDes keys, so
     * every map needs both.
     */
    public List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> map1 = new HashMap<>();
            map1.put("actionName", "测试记录");
            map1.put("actionDes", "记录QuickSDK接口被调用过程中产生的参数，及母包接入问题的检测结果。");
            list.add(map1);

            Map<String, Object> map2 = new HashMap<>();
            map2.put("actionName", "注销账号");
            map2.put("actionDes", "注销当前账号，发送注销成功的通知，游戏应跳转到登录界面，重新调用登录接口。");
            list.add(map2);

            Map<String, Object> map3 = new HashMap<>();
            map3.put("actionName", "切换账号");
            map3.put("actionDes", "弹出登录界框，切换账号成功后，发送登录成功的通知，游戏应跳转到进入游戏的界面，使用新账号重新进入游戏。");
            list.add(map3);

            Map<String, Object> map4 = new HashMap<>();
            map4.put("actionName", "退出切换");
            map4.put("actionDes", "设置渠道是否有退出框，当渠道有退出框时，退出显示渠道的退出框，没有则显示游戏的退出框。 ");
            list.add(map4);

        return list;
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the action runs, so an action that opens another dialog
                // or a login screen is not covered by this one.
                dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
    }

    class ActionBoxListView extends ListView {

        private CheckUtils checkUtils;

        public ActionBoxListView(Context context) {
            super(context);
            checkUtils = new CheckUtils(context);
            setDivider(new ColorDrawable(Color.LTGRAY));
            setDividerHeight(checkUtils.dip2px(0.5f));
        }
    }
}
