/*
 * An immutable name and value pair. HttpClient.request encodes it as one form field and sends a
 * null value as empty.
 */
package com.quicksdk.net;

/**
 * One form field of a request.
 */
public class ApiParam {
    private final String name;
    private final String value;

    public ApiParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
