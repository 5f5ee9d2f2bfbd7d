/*
 * Gives device facts through a single instance, made with the application context on first use.
 * Identifier getters catch any exception and return "" instead, and the storage getters return 0.
 * Memory getters and the root check read the runtime, ActivityManager and the file system.
 */
package com.quicksdk.utility;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.Locale;

/**
 * This device's facts, each from the Android API; "" or 0 where the platform withholds it.
 */
public class DeviceInfo {
    private static DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        // Only the first caller's context is used. Later calls return the same instance whatever
        // context they pass.
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public String getOsLanguage() {
        // Gives the default locale's language code, e.g. "zh".
        return Locale.getDefault().getLanguage();
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public boolean isMobileDevice() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // False when there is no telephony service or its phone type is none.
        return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    public String getImei() {
        try {
            // Any exception, for example a denied permission or a missing service, gives "".
            return orEmpty(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public String getImsi() {
        try {
            return orEmpty(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public String getWifiMac() {
        try {
            return orEmpty(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public String getBluetoothMac() {
        try {
            return orEmpty(BluetoothAdapter.getDefaultAdapter().getAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isJailbroken() {
        // True only when an su binary exists at one of these two paths.
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    /** Memory this app uses now, in bytes. */
    public long getCurrentMemory() {
        Runtime runtime = Runtime.getRuntime();
        // Counts only the Java heap in use, total minus free; native memory is not included.
        return runtime.totalMemory() - runtime.freeMemory();
    }

    public long getTotalMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Device-wide RAM from ActivityManager. Unlike the identifier getters, this method has no
        // try block.
        return info.totalMem;
    }

    public String getCpuName() {
        // Reports Build.HARDWARE, or "" when it is null.
        return orEmpty(Build.HARDWARE);
    }

    public long getSdTotalMemory() {
        try {
            // Size of the external storage volume in bytes, or 0 when StatFs fails.
            return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public long getSdAvailableMemory() {
        try {
            return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
