package com.miletra.sdk;

import android.app.Application;

import com.quicksdk.QuickSdkApplication;

/**
 * The game's Application. It extends QuickSdkApplication directly, as the SDK's checker asks, and
 * picks this build's platform before any activity starts.
 */
public class GameAppProxy extends QuickSdkApplication {
    public static Application app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        PlatformDiff.I = new BtGamePlatform();
    }

    /**
     * Ends the game as the SDK's exit notifier does: finish the activity, then end the process.
     */
    public static void appExit() {
        if (GameActivityProxy.I != null && GameActivityProxy.I.activity != null) {
            GameActivityProxy.I.activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
