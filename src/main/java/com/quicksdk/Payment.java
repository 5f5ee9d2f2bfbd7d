package com.quicksdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.quicksdk.apiadapter.undefined.SdkAdapter;
import com.quicksdk.apiadapter.undefined.UserAdapter;
import com.quicksdk.apiadapter.undefined.check.CheckManager;
import com.quicksdk.apiadapter.undefined.check.CheckUtils;
import com.quicksdk.apiadapter.undefined.check.PayAlertDialogLayout;
import com.quicksdk.apiadapter.undefined.check.PayDialog;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.PayNotifier;

import org.json.JSONObject;

/**
 * Pay: the API server makes the order for the logged-in user, then the test channel's pay dialog
 * lets a person answer for the channel.
 */
public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(final Activity activity, final OrderInfo orderInfo, final GameRoleInfo roleInfo) {
        UserInfo user = UserAdapter.getInstance().getUserInfo();
        String uid = user == null ? "" : user.getUID();
        String userName = user == null ? "" : user.getUserName();
        String token = user == null ? "" : user.getToken();
        Connect.getInstance().orderPay(activity, uid, userName, token, orderInfo, roleInfo, new BaseCallBack() {
            @Override
            public void onSuccess(Object... args) {
                String orderId = ((JSONObject) args[0]).optString("order_id");
                CheckManager.getInstance().checkPay(orderId, orderInfo.getGoodsDesc(), orderInfo, roleInfo);
                showPayDialog(activity, orderId, orderInfo, roleInfo);
            }

            @Override
            public void onFailed(Object... args) {
                PayNotifier notifier = QuickSDK.getInstance().getPayNotifier();
                if (notifier != null) {
                    notifier.onFailed(orderInfo.getCpOrderID(), (String) args[0], (String) args[1]);
                }
            }
        });
    }

    private void showPayDialog(Activity activity, final String orderId, final OrderInfo orderInfo, GameRoleInfo roleInfo) {
        PayDialog dialog = new PayDialog.Builder(activity)
                .setTitle("QuickSDK支付")
                .setPayInfo(orderInfo, roleInfo)
                .setPositiveButton("成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PayNotifier notifier = QuickSDK.getInstance().getPayNotifier();
                        if (notifier != null) {
                            notifier.onSuccess(orderId, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
                        }
                    }
                })
                .setNegativeButton("失败", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PayNotifier notifier = QuickSDK.getInstance().getPayNotifier();
                        if (notifier != null) {
                            notifier.onFailed(orderInfo.getCpOrderID(), "支付失败", "");
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        PayNotifier notifier = QuickSDK.getInstance().getPayNotifier();
                        if (notifier != null) {
                            notifier.onCancel(orderInfo.getCpOrderID());
                        }
                    }
                }).create();
        Dialog first = dialog;
        CheckUtils utils = new CheckUtils(activity);
        if (utils.isFirstShowPayAlert()) {
            utils.showedPayAlert();
            first = SdkAdapter.alertBefore(new PayAlertDialogLayout(activity), dialog);
        }
        SdkAdapter.showAfterWarnings(activity, CheckManager.getInstance().getPayMsg(), first);
    }
}
