package com.miletra.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the platform managers: the SDK's init state and the arguments of the next Unity message.
 */
public class PlatformSdkMgr {
    public SdkInitState sdkInitState = SdkInitState.UNKNOWN;
    public Map<String, Object> args = new HashMap<String, Object>();
}
