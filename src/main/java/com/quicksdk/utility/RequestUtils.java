/*
 * Builds request bodies and signatures. buildJsonData adds device and SDK fields to the caller's
 * map and writes JSON. sign builds an MD5 hex digest over the sorted parameters and the product
 * key from AppConfig, so setProductKey must be called before signing.
 */
package com.quicksdk.utility;

import android.content.Context;
import android.provider.Settings;

import com.quicksdk.constant.Constant;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RequestUtils {

    /**
     * The request's fields plus the common ones of this device and SDK, as JSON text.
     */
    public static String buildJsonData(Context context, Map<String, Object> data) {
        // Copies the map so the caller's own map is not changed.
        Map<String, Object> all = new HashMap<String, Object>(data);
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Common fields are put last, so they replace any caller field with the same name. A null
        // ANDROID_ID is sent as "".
        all.put(Constant.deviceIdKey, deviceId == null ? "" : deviceId);
        all.put("sdk_version", Constant.sdkVersion);
        all.put("sdk_type", Constant.sdkType);
        all.put("channel_type", AppConfig.getInstance().getChannelType());
        return new JSONObject(all).toString();
    }

    /**
     * MD5 hex of the params sorted by name, as name=value joined with &amp;, followed by the product
     * key.
     */
    public static String sign(HashMap<String, String> params) {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts the keys, so the result is the same for any insertion order. For example,
        // {b=2, a=1} with key K gives a=1&b=2K. Values are not encoded, and a null value appends
        // "null".
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append(AppConfig.getInstance().getProductKey());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and %02x gives two lowercase hex digits per byte, 32
                // characters for the 16-byte MD5.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
