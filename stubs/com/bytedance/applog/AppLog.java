package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ByteDance AppLog (the SDK is not to be had here). Events are printed to standard
 * output with their fields instead of being reported; until init with auto start, or start(), they
 * wait.
 */
public class AppLog {
    private static InitConfig config;
    private static boolean started;
    private static boolean encryptAndCompress;
    private static final List<String> pending = new ArrayList<String>();

    public static synchronized void init(Context context, InitConfig initConfig) {
        config = initConfig;
        started = initConfig.isAutoStart();
        System.out.println("AppLog init " + initConfig + " encrypt=" + encryptAndCompress);
        flush();
    }

    public static synchronized void start() {
        started = config != null;
        System.out.println("AppLog start" + (started ? "" : " ignored: not initialised"));
        flush();
    }

    public static synchronized void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static synchronized void onEventV3(String event, JSONObject params) {
        pending.add(event + " " + params);
        flush();
    }

    private static void flush() {
        if (!started) {
            return;
        }
        for (String event : pending) {
            System.out.println("AppLog event " + event);
        }
        pending.clear();
    }
}
