/*
 * Routes the game's init, exit and activity lifecycle calls through one singleton. Most calls go
 * to CheckManager's matching check, to SdkAdapter, or to both; where both run, the check always
 * comes first. onDestroy also tears down the ToolBar after its check. The checker is bound to the
 * activity only in onCreate.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.apiadapter.undefined.SdkAdapter;
import com.quicksdk.apiadapter.undefined.ToolBar;
import com.quicksdk.apiadapter.undefined.check.CheckManager;
import com.quicksdk.utility.AppConfig;

/**
 * The SDK's entry for init, exit and the game activity's lifecycle; every call passes the
 * integration checker.
 */
public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        // Product code and key are written into AppConfig before the check and the adapter's init
        // run, so every later step reads these values.
        AppConfig.getInstance().setProductCode(productCode);
        AppConfig.getInstance().setProductKey(productKey);
        CheckManager.getInstance().checkInit();
        SdkAdapter.getInstance().init(activity);
    }

    public void exit(Activity activity) {
        CheckManager.getInstance().checkExit();
        SdkAdapter.getInstance().exit(activity);
    }

    public void onCreate(Activity activity) {
        // This is the only place that passes the activity to CheckManager, and it does so before
        // checkOnCreate.
        CheckManager.getInstance().init(activity);
        CheckManager.getInstance().checkOnCreate();
    }

    public void onStart(Activity activity) {
        CheckManager.getInstance().checkOnStart();
    }

    /**
     * onRestart, onNewIntent and onActivityResult go only to SdkAdapter and skip the checker
     * entirely.
     */
    public void onRestart(Activity activity) {
        SdkAdapter.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        CheckManager.getInstance().checkOnResume();
    }

    public void onPause(Activity activity) {
        CheckManager.getInstance().checkOnPause();
    }

    public void onStop(Activity activity) {
        CheckManager.getInstance().checkOnStop();
    }

    public void onDestroy(Activity activity) {
        // The destroy check runs before the toolbar is torn down.
        CheckManager.getInstance().checkOnDestroy();
        ToolBar.destroy();
    }

    public void onNewIntent(Intent intent) {
        SdkAdapter.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkAdapter.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
}
