/*
 * Supplies the QuickSDK product code and key, the platform name and an empty runtime-permission
 * list, and reports to the ByteDance AppLog analytics SDK. DYInit builds an InitConfig with a
 * channel read by HumeSDK and initializes AppLog without starting it, so DYStart must be called
 * later before events flow. Role creation and purchases are reported through GameReportHelper.
 */
package com.miletra.sdk;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.miletra.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BtGamePlatform extends PlatformDiff {
    @Override
    public String platformProductCode() {
        return "YOUR_QUICKSDK_PRODUCT_CODE";
    }

    @Override
    public String platformProductKey() {
        return "YOUR_QUICKSDK_PRODUCT_KEY";
    }

    @Override
    public String platformName() {
        return "hygame";
    }

    @Override
    public void CreateRoleEvent() {
        // Role creation is reported as a registration event with method "yxt" and success true.
        GameReportHelper.onEventRegister("yxt", true);
    }

    @Override
    public void PayEvent(String title, String goodsID, int amount) {
        // The count is fixed at 1.
        GameReportHelper.onEventPurchase("gift", title, goodsID, 1, "yxt", "¥", true, amount);
        // Each purchase also sends a separate "game_addiction" event tagged origin_event "pay"; a
        // JSONException from put is only printed.
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("origin_event", "pay");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("game_addiction", paramsObj);
    }

    @Override
    public void DYInit(Context context) {
        // The channel is read through GameAppProxy's application context, not the context
        // parameter.
        String channel = HumeSDK.getChannel(GameAppProxy.app.getApplicationContext());
        // A null or empty channel falls back to "dy", so "" becomes "dy".
        if (channel == null || channel.isEmpty()) {
            channel = "dy";
        }
        final InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", channel);
        config.setUriConfig(0);
        config.setImeiEnable(false);
        config.setAutoTrackEnabled(true);
        config.setLogEnable(false);
        AppLog.setEncryptAndCompress(true);
        config.setMacEnable(false);
        config.setOperatorInfoEnabled(false);
        // APK内嵌命中优化开启，在初始化前调用
        config.setEnablePlay(true);
        // 设置延时启动
        config.setAutoStart(false);
        // Because auto start is off, nothing is reported until DYStart calls AppLog.start.
        AppLog.init(context, config);
        String version = HumeSDK.getVersion();
        LogUtil.i("HumeSDK", "DYInit " + channel + " " + version);
    }

    @Override
    public void DYStart() {
        AppLog.start();
    }

    @Override
    public String[] platformPermission() {
        // An empty array makes QuickSdkMgr.hasPermissions return true at once, so
        // requestPermissions goes straight to register and init.
        return new String[]{};
    }
}
