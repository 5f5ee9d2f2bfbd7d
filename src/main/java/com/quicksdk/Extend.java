package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.undefined.UserAdapter;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.utility.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel's extra functions and settings.
 */
public class Extend {
    /** The real-name check. */
    public static final int FUNCTION_REAL_NAME = 105;
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return AppConfig.getInstance().getChannelType();
    }

    public String getExtrasConfig(String key) {
        return AppConfig.getInstance().getExtrasConfig(key);
    }

    public boolean isFunctionSupported(int functionType) {
        return AppConfig.getInstance().getSupportedFunctions().contains(String.valueOf(functionType));
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack) {
        if (functionType != FUNCTION_REAL_NAME || !isFunctionSupported(functionType)) {
            callBack.onFailed("不支持的功能：" + functionType);
            return;
        }
        AppConfig config = AppConfig.getInstance();
        UserInfo user = UserAdapter.getInstance().getUserInfo();
        try {
            JSONObject answer = new JSONObject()
                    .put("uid", user == null ? "" : user.getUID())
                    .put("age", Integer.parseInt(config.getRealNameConfig("age")))
                    .put("realName", Boolean.parseBoolean(config.getRealNameConfig("realName")))
                    .put("resumeGame", Boolean.parseBoolean(config.getRealNameConfig("resumeGame")))
                    .put("other", config.getRealNameConfig("other"));
            callBack.onSuccess(answer);
        } catch (JSONException | NumberFormatException e) {
            callBack.onFailed("实名信息有误：" + e.getMessage());
        }
    }
}
