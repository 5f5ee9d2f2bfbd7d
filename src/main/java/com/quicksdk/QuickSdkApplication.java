package com.quicksdk;

import android.app.Application;

import com.quicksdk.ex.ExHandler;
import com.quicksdk.utility.AppConfig;

/**
 * The SDK's Application: the game's Application is to be it or extend it directly. It loads the
 * SDK's settings and registers the crash handler.
 */
public class QuickSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.getInstance().load(this);
        ExHandler.getInstance(this).init();
    }
}
