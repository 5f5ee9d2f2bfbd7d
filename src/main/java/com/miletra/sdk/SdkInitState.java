package com.miletra.sdk;

public enum SdkInitState {
    UNKNOWN,
    LOADING,
    SUCCEED,
    FAILED
}
