/*
 * Runs QuickSDK in a fixed order. requestPermissions checks the permissions from
 * platformPermission(). Once every one is granted, register stores the product code and key and
 * installs the SDK notifiers, and then init sets sdkInitState to LOADING and starts SDK
 * initialization. The init notifier moves the state to SUCCEED or FAILED, and login() checks that
 * state. Login, logout, role upload and payment are posted to the UI thread of
 * GameActivityProxy.I.activity. Every notifier reports to Unity as a numeric code through
 * UnityMsgHandler, and login and account switch also send an account JSON in the shared args.
 */
package com.miletra.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.miletra.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台管理器
 */
public class QuickSdkMgr extends PlatformSdkMgr {

    /**
     * Shared instance; requestPermissions and the permission-result handler call register and init
     * on I, so the credentials and init state live there.
     */
    public static QuickSdkMgr I = new QuickSdkMgr();
    String productCode;
    String productKey;
    /**
     * Request code for the app-settings page; onActivityResult matches it to retry the permission
     * check.
     */
    int REQUEST_RECORD_PERMISSION_SETTING = 110;
    /**
     * Set only on login success; account switching uses a local value, so this keeps the
     * login-time channel.
     */
    public String channelID;

    /**
     * 检查是否具有运行时权限的方法
     */
    private boolean hasPermissions(Activity activity) {
        // All listed permissions must be granted; with two permissions and only the second denied,
        // the result is false, and an empty list gives true.
        String[] permissionStr = PlatformDiff.I.platformPermission();
        for (int i = 0; i < permissionStr.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissionStr[i])
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    ///
    /// 申请权限
    ///
    public void requestPermissions(Activity activity) {
        try {
            // 检查运行权限
            if (!hasPermissions(activity)) {
                // 1001 is the only request code onRequestPermissionsResult acts on.
                ActivityCompat.requestPermissions(activity,
                        PlatformDiff.I.platformPermission(), 1001);
            } else {
                //具有权限
                I.register(PlatformDiff.I.platformProductCode(), PlatformDiff.I.platformProductKey());
                // 初始化SDK
                I.init(activity);
            }
        } catch (Exception e) {
            // Exceptions from register or init are only logged, so sdkInitState is left at
            // whatever it had reached, LOADING if init threw after setting it.
            LogUtil.i("SdkManager", "requestPermissions 初始化SDK失败");
        }
    }

    ///
    /// 申请权限结果
    ///
    public void onRequestPermissionsResult(final Activity activity, int requestCode, int[] grantResults) {
        // grantResults is not read; hasPermissions checks again, so a partial grant counts as a
        // denial.
        switch (requestCode) {
            case 1001: {
                if (hasPermissions(activity)) {
                    LogUtil.i("SdkManager", "onRequestPermissionsResult 申请成功");
                    I.register(PlatformDiff.I.platformProductCode(), PlatformDiff.I.platformProductKey());
                    // 初始化SDK
                    I.init(activity);
                } else {
                    // On denial the dialog offers only two ways out, the settings page or
                    // quitting, so init never runs without the permissions.
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(activity);
                    normalDialog.setTitle("权限设置");
                    normalDialog.setMessage("游戏需要部分权限才能正常运行，请前往设置中打开存储权限");
                    normalDialog.setPositiveButton("前往设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            // Started for result with code 110, so coming back from settings calls
                            // onActivityResult, then requestPermissions, looping until the
                            // permissions are granted or the game quits.
                            activity.startActivityForResult(intent, REQUEST_RECORD_PERMISSION_SETTING);
                            dialog.dismiss();
                        }
                    });
                    normalDialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GameAppProxy.appExit();
                        }
                    });
                    normalDialog.show();
                }
                return;
            }
        }
    }

    ///
    /// 拒绝权限后再从设置面板回来时调用
    ///
    public void onActivityResult(Activity activity, int requestCode) {
        if (requestCode == REQUEST_RECORD_PERMISSION_SETTING) {
            LogUtil.i("SdkManager", "onActivityResult");
            // Runs the whole check again rather than assuming the user granted anything.
            requestPermissions(activity);
        }
    }

    ///
    /// 初始化
    ///
    public void init(Activity activity) {
        // LOADING is set before the SDK call so that login() shows the waiting toast until the
        // init notifier fires; register must run first, since the product code and key are read
        // here.
        sdkInitState = SdkInitState.LOADING;
        //初始化参数
        Sdk.getInstance().init(activity, productCode, productKey);
    }

    ///
    /// 登入
    ///
    public void login() {
        // Only SUCCEED leads to a login. FAILED and UNKNOWN show the restart toast only when
        // permissions are held, so a player still on the permission dialog is not told to restart.
        // LOADING shows the wait toast and falls through to the default break.
        switch (sdkInitState) {
            case SUCCEED:
                GameActivityProxy.I.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        User.getInstance().login(GameActivityProxy.I.activity);
                    }
                });
                break;
            case FAILED:
            case UNKNOWN:
                if (GameActivityProxy.I.activity == null)
                    break;
                if (hasPermissions(GameActivityProxy.I.activity))
                    Toast.makeText(GameAppProxy.app, "异常请重启游戏", Toast.LENGTH_LONG).show();
                break;
            case LOADING:
                Toast.makeText(GameAppProxy.app, "正在初始化中，请稍等！", Toast.LENGTH_LONG).show();
            default:
                break;
        }
    }

    ///
    /// 注销
    ///
    public void loginOut() {
        // Without an activity, logout is skipped silently; setGameRoleInfo and pay use the same
        // guard.
        if (GameActivityProxy.I.activity == null)
            return;
        GameActivityProxy.I.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(GameActivityProxy.I.activity);
            }
        });
    }

    ///
    /// 上传游戏数据
    ///
    public void setGameRoleInfo(final GameRoleInfo roleInfo, final boolean createRole) {
        if (GameActivityProxy.I.activity == null)
            return;
        GameActivityProxy.I.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().setGameRoleInfo(GameActivityProxy.I.activity, roleInfo, createRole);
            }
        });
    }

    ///
    /// 支付
    ///
    public void pay(final OrderInfo orderInfo, final GameRoleInfo roleInfo) {
        if (GameActivityProxy.I.activity == null)
            return;
        GameActivityProxy.I.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The payment outcome arrives later through the PayNotifier set in register.
                Payment.getInstance().pay(GameActivityProxy.I.activity, orderInfo, roleInfo);
            }
        });

    }

    ///
    /// 实名认证
    ///
    public void verifyRealName() {
        if (GameActivityProxy.I.activity == null)
            return;
        // Skipped silently when the channel does not support the real-name function.
        if (Extend.getInstance().isFunctionSupported(Extend.FUNCTION_REAL_NAME)) {
            Extend.getInstance().callFunctionWithParamsCallBack(GameActivityProxy.I.activity, Extend.FUNCTION_REAL_NAME, new BaseCallBack() {
                @Override
                public void onSuccess(Object... args) {
                    // The first argument is cast to JSONObject; a missing key throws
                    // JSONException, which is caught and ignored.
                    if (args != null && args.length > 0) {
                        JSONObject jsonObject = (JSONObject) args[0];
                        try {
                            String uid = jsonObject.getString("uid");
                            int age = jsonObject.getInt("age");
                            boolean realName = jsonObject.getBoolean("realName");
                            boolean resumeGame = jsonObject.getBoolean("resumeGame");
                            String other = jsonObject.getString("other");
                        } catch (JSONException e) {
                        }
                    }
                }

                @Override
                public void onFailed(Object... args) {
                }
            });
        }
    }

    ///
    /// 初始化监听
    ///
    public void register(final String productCode, final String productKey) {
        // init reads these fields, so register must be called before it.
        this.productCode = productCode;
        this.productKey = productKey;
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // The state is set before code 100 is sent, so a login() made in response already
                // sees SUCCEED.
                sdkInitState = SdkInitState.SUCCEED;
                LogUtil.debug("SdkManager", "初始化成功");
                UnityMsgHandler.sendMessageToUnity(100);
            }

            @Override
            public void onFailed(String msg, String trace) {
                sdkInitState = SdkInitState.FAILED;
                LogUtil.e("SdkManager", "初始化失败 msg：" + msg);
                LogUtil.e("SdkManager", "初始化失败 trace：" + trace);
                UnityMsgHandler.sendMessageToUnity(101);
            }
        });
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                LogUtil.e("SdkManager", "登录成功");
                try {
                    // args is shared by the login and switch-account notifiers and is cleared
                    // before each fill.
                    args.clear();
                    JSONObject info = new JSONObject();
                    channelID = Extend.getInstance().getExtrasConfig("channel");
                    if (channelID == null || channelID.isEmpty()) {
                        channelID = Extend.getInstance().getChannelType() + "";
                    }
                    // The account is UID@channel; with UID "123", an empty "channel" extra and
                    // channel type 5, it becomes "123@5".
                    String account = userInfo.getUID() + "@" + channelID;
                    info.put("account", account);
                    info.put("userName", userInfo.getUID());
                    info.put("token", userInfo.getToken());
                    args.put("info", info);

                    UnityMsgHandler.sendMessageToUnity(102, args);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e("SdkManager 登录成功", e);
                }
                // The real-name check runs after every successful login, even if building the
                // Unity message failed.
                verifyRealName();

            }

            @Override
            public void onFailed(String msg, String trace) {
                LogUtil.e("SdkManager", "登录失败：");
                // Failure and cancel both send 103, so Unity cannot tell them apart.
                UnityMsgHandler.sendMessageToUnity(103);
            }

            @Override
            public void onCancel() {
                LogUtil.e("SdkManager", "登录失败：");
                UnityMsgHandler.sendMessageToUnity(103);
            }
        });

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // Only a successful logout is reported; failure sends nothing.
                UnityMsgHandler.sendMessageToUnity(105);
            }

            @Override
            public void onFailed(String s, String s1) {
            }
        });
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                LogUtil.e("SdkManager", "切换账号成功");
                try {
                    args.clear();
                    JSONObject info = new JSONObject();
                    // The suffix comes from the "channel" extras key with the channel-type
                    // fallback, as at login, so the same user keeps the same account.
                    String cid = Extend.getInstance().getExtrasConfig("channel");
                    if (cid == null || cid.isEmpty()) {
                        cid = Extend.getInstance().getChannelType() + "";
                    }
                    String account = userInfo.getUID() + "@" + cid;
                    info.put("account", account);
                    info.put("userName", userInfo.getUID());
                    info.put("token", userInfo.getToken());
                    args.put("info", info);

                    // Same payload shape as login, but with code 107.
                    UnityMsgHandler.sendMessageToUnity(107, args);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e("SdkManager 登录成功", e);
                }
            }

            // A failed or cancelled switch sends nothing to Unity.
            @Override
            public void onFailed(String s, String s1) {

            }

            @Override
            public void onCancel() {

            }
        });

        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String s, String s1, String s2) {
                // The notifier's string arguments are ignored; only codes 108, 109 and 110 reach
                // Unity.
                UnityMsgHandler.sendMessageToUnity(108);
            }

            @Override
            public void onFailed(String s, String s1, String s2) {
                UnityMsgHandler.sendMessageToUnity(109);
            }

            @Override
            public void onCancel(String s) {
                UnityMsgHandler.sendMessageToUnity(110);
            }
        });

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // With no activity, code 7 goes to Unity and the process stays alive.
                if (GameActivityProxy.I.activity == null)
                {
                    UnityMsgHandler.sendMessageToUnity(7);
                    return;
                }
                LogUtil.i("SdkManager", "activity退出");
                //用户点击退出按钮
                //游戏退出逻辑
                GameActivityProxy.I.activity.finish();
                // After finish, the process is killed and System.exit runs, so no later code
                // executes.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
    }
}
