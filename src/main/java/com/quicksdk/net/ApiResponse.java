/*
 * Holds the status code and body text of one HTTP reply. ApiResult reads the body through
 * getJSONObject.
 */
package com.quicksdk.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server's answer: its HTTP status and body.
 */
public class ApiResponse {
    private final int status;
    private final String body;

    public ApiResponse(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public String getBody() {
        return body;
    }

    /**
     * Parses the body again on each call and throws JSONException when the body is not a JSON
     * object.
     */
    public JSONObject getJSONObject() throws JSONException {
        return new JSONObject(body);
    }

    public JSONArray getJSONArray() throws JSONException {
        return new JSONArray(body);
    }
}
