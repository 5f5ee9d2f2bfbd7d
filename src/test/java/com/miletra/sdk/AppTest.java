package com.miletra.sdk;

import android.app.Dialog;

import com.miletra.console.Host;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

/**
 * Base of the tests: the API server's stand-in on 127.0.0.1 (one for the run, where the settings
 * point), Unity's messages captured, and the game started through its manifest's activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new ApiServer(0, new BtGamePlatform().platformProductKey());
            System.setProperty("quicksdk.api_servers", server.getUrl());
            Host.captureOutput();
        }
    }

    @Before
    public void clearOutput() {
        Host.clearOutput();
    }

    @After
    public void stopGame() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the game and waits for the SDK's init to reach Unity. */
    protected GameActivity startGame() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        assertTrue("init reached Unity", Host.await(() -> !Host.unityCodes().isEmpty()));
        return activity;
    }

    /** Waits for a dialog of this type, closing the alerts shown before it. */
    protected static <T extends Dialog> T awaitDialog(Class<T> type) {
        assertTrue("a " + type.getSimpleName() + " shows", Host.await(() -> {
            Dialog dialog = Host.dialog();
            if (dialog != null && !type.isInstance(dialog)) {
                Host.close();
            }
            return type.isInstance(Host.dialog());
        }));
        return type.cast(Host.dialog());
    }

    protected static int lastUnityCode() {
        return Host.unityCodes().isEmpty() ? -1 : Host.unityCodes().get(Host.unityCodes().size() - 1);
    }
}
