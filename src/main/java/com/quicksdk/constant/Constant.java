/*
 * Holds the SDK-wide compile-time constants as public static final fields. Elsewhere in this code,
 * channelKey prefixes the ExHandler log tag and defaultValue seeds the initial versionName of
 * UpdateInfo.
 */
package com.quicksdk.constant;

public class Constant
{
    /**SDK版本*/
    public static final String sdkVersion = "2.1.0";
    /**SDK类型*/
    public static final int sdkType = 1;
    /**调试模式*/
    public static final boolean debugMode = false;
    /**标识前缀*/
    public static final String tagPrefix = "com_quicksdk";
    /**设备ID的key*/
    public static final String deviceIdKey = "device_id";
    /**应用秘钥*/
    public static final String appKey = "YOUR_APP_KEY";

    /**默认值：1*/
    public static final String defaultValue = "1";
    /**默认值：null*/
    public static final String nullText = "null";
    /**错误码：30001*/
    public static final String errorCode = "30001";

    /** 渠道标识*/
    public static final String channelKey = "CHANNEL";
}
