package com.miletra.sdk;

import com.miletra.sdk.utils.LogUtil;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Hands the SDK's results to the game's scripts: one JSON text holding the code and its arguments,
 * sent to the game object that listens for them.
 */
public class UnityMsgHandler {
    public static final String GAME_OBJECT = "UnityMsgHandler";
    public static final String METHOD = "OnMessage";

    public static void sendMessageToUnity(int code) {
        sendMessageToUnity(code, null);
    }

    public static void sendMessageToUnity(int code, Map<String, Object> args) {
        JSONObject message = new JSONObject();
        try {
            message.put("code", code);
            message.put("args", args == null ? new JSONObject() : new JSONObject(args));
        } catch (JSONException e) {
            LogUtil.e("UnityMsgHandler", e);
        }
        UnityPlayer.UnitySendMessage(GAME_OBJECT, METHOD, message.toString());
    }
}
