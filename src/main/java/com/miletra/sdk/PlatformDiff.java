/*
 * Abstract per-build hooks for QuickSDK credentials, runtime permissions and AppLog event
 * reporting, which BtGamePlatform implements.
 */
package com.miletra.sdk;

import android.content.Context;

public abstract class  PlatformDiff {
    /**
     * QuickSdkMgr reads this instance for credentials and permissions, so it must be set before
     * requestPermissions runs.
     */
    public static PlatformDiff I;

    public abstract String platformProductCode();

    public abstract String platformProductKey();

    public abstract String platformName();

    public abstract void CreateRoleEvent();

    public abstract void PayEvent(String title, String goodsID, int amount);

    public abstract void DYInit(Context context);

    public abstract void DYStart();

    public abstract String[] platformPermission();
}
