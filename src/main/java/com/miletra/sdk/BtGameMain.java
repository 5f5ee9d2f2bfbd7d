/*
 * Forwards each Android lifecycle callback to the QuickSDK Sdk singleton after the base proxy's
 * own handling, and starts analytics setup through DYInit during onCreate. Permission and activity
 * results go to QuickSdkMgr so its permission-then-init flow can continue. The back key is taken
 * over so that quitting always ends in Sdk.exit.
 */
package com.miletra.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.miletra.sdk.utils.LogUtil;

public class BtGameMain extends GameActivityProxy {

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Sdk gets the Activity passed in here, while the later callbacks pass the inherited
        // activity field instead.
        Sdk.getInstance().onCreate(activity);

        LogUtil.d("BtGameMain", "启动的是 BtGameMain！");

        // Analytics is set up with the application context rather than the activity.
        PlatformDiff.I.DYInit(GameAppProxy.app.getApplicationContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QuickSdkMgr sees the result first, so a return from the settings page (request code 110)
        // re-runs the permission check.
        QuickSdkMgr.I.onActivityResult(activity, requestCode);
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go only to QuickSdkMgr, not to Sdk.
        QuickSdkMgr.I.onRequestPermissionsResult(activity, requestCode, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the channel shows its own exit dialog, exit goes straight to Sdk; otherwise a
            // local confirmation appears, and Cancel, having a null listener, only closes it.
            if (QuickSDK.getInstance().isShowExitDialog()) {
                Sdk.getInstance().exit(activity);
            } else {
                new AlertDialog.Builder(activity).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Sdk.getInstance().exit(activity);
                    }
                }).setNegativeButton("取消", null).show();
            }
            // Returning true stops default back handling from closing the activity; the
            // ExitNotifier in QuickSdkMgr finishes it instead.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
