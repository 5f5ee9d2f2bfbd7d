/*
 * Base64-encodes bytes on a single line: NO_WRAP adds no line breaks, so three bytes become four
 * characters.
 */
package com.quicksdk.utility;

import android.util.Base64;

public class EncodeUtils {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
