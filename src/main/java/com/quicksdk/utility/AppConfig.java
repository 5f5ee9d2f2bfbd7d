/*
 * Reads settings through get. get takes a value from a system property named quicksdk.<key> if one
 * is set, else from the loaded assets file, else "". The typed getters parse that text. The
 * exit-dialog flag can also be set in memory, and load clears it. Product code and key are plain
 * fields, separate from the file.
 */
package com.quicksdk.utility;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The SDK's settings, read from the app's assets (quicksdk.properties). Each key may be overridden
 * on this machine with the system property quicksdk.&lt;key&gt;. The product code and key are the
 * game's, set by Sdk.init.
 */
public class AppConfig {
    public static final String FILE_NAME = "quicksdk.properties";
    private static final String TAG = "AppConfig";
    private static final AppConfig instance = new AppConfig();

    private final Properties settings = new Properties();
    private String productCode = "";
    private String productKey = "";
    private Boolean showExitDialog;

    public static AppConfig getInstance() {
        return instance;
    }

    public synchronized void load(Context context) {
        settings.clear();
        // Reloading drops any exit-dialog value set earlier, so the file's value applies again.
        showExitDialog = null;
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            settings.load(in);
        } catch (Exception e) {
            LogUtils.log(TAG, "no settings: " + e);
        }
    }

    private String get(String key) {
        // For example, with no system property and the file line channel_type = 3, the result is
        // "3". The value is trimmed whichever source it comes from.
        return System.getProperty("quicksdk." + key, settings.getProperty(key, "")).trim();
    }

    private List<String> getList(String key) {
        List<String> list = new ArrayList<String>();
        // Splits on commas and drops blank items: "a, ,b" gives [a, b], and an unset key gives an
        // empty list.
        for (String item : get(key).split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public int getChannelType() {
        try {
            return Integer.parseInt(get("channel_type"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public List<String> getAPIServers() {
        return getList("api_servers");
    }

    public String getServerIPConfigURL() {
        return get("server_ip_config_url");
    }

    public boolean isLandScape() {
        // Only "true", in any letter case, gives true. Unset gives false.
        return Boolean.parseBoolean(get("landscape"));
    }

    /**
     * Whether the channel has its own exit dialog: the settings' value until the channel sets it.
     */
    public synchronized boolean isShowExistDialog() {
        // A value set through setShowExistDialog wins until the next load.
        return showExitDialog != null ? showExitDialog : Boolean.parseBoolean(get("show_exit_dialog"));
    }

    public synchronized void setShowExistDialog(boolean show) {
        showExitDialog = show;
    }

    public String getExtrasConfig(String key) {
        return get("extras." + key);
    }

    public List<String> getSupportedFunctions() {
        return getList("supported_functions");
    }

    /**
     * A field of the real-name answer (function 105).
     */
    public String getRealNameConfig(String key) {
        return get("real_name." + key);
    }
}
