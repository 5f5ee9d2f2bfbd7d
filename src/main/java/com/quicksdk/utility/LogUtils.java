/*
 * Writes debug logs whose tag is Constant.tagPrefix, a space, and the caller's tag.
 */
package com.quicksdk.utility;

import android.util.Log;

import com.quicksdk.constant.Constant;

public class LogUtils {
    public static void log(String tag, String msg) {
        Log.d(Constant.tagPrefix + " " + tag, msg);
    }
}
