package com.quicksdk.net;

import org.json.JSONObject;

/**
 * The API server's answer: {"success": true|false, "data": ..., "message": "..."}. An answer that
 * is not of that form is a failure.
 */
public class ApiResult<T> {
    private boolean success;
    private T data;
    private String message = "";

    @SuppressWarnings("unchecked")
    public ApiResult(ApiResponse response) {
        try {
            JSONObject json = response.getJSONObject();
            success = json.optBoolean("success", false);
            data = (T) json.opt("data");
            message = json.optString("message", "");
        } catch (Exception e) {
            success = false;
            message = "bad answer: " + e.getMessage();
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
