package com.miletra.sdk;

import com.bytedance.applog.AppLog;
import com.miletra.console.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GameLayerTest extends AppTest {

    @Test
    public void startRunsTheGameMainAndInitsTheSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameAppProxy);
        assertTrue(PlatformDiff.I instanceof BtGamePlatform);
        startGame();
        assertEquals(activity, GameActivityProxy.I.activity);
        assertTrue(GameActivityProxy.I instanceof BtGameMain);
        assertTrue(Host.output().stream().anyMatch(l -> l.startsWith("AppLog init") && l.contains("channel=dy")));
        assertEquals(100, lastUnityCode());
        assertEquals(SdkInitState.SUCCEED, QuickSdkMgr.I.sdkInitState);
    }
}
