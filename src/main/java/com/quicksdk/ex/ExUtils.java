/*
 * Turns a Throwable into text or writes it to the log.
 */
package com.quicksdk.ex;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExUtils {
    private static final String TAG = "ExUtils";

    public static String getThrowableInfo(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // printStackTrace writes the whole trace, including every cause, into the in-memory
        // writer.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static void printThrowableInfo(Throwable throwable) {
        // Logs at error level under the tag ExUtils.
        Log.e(TAG, getThrowableInfo(throwable));
    }
}
