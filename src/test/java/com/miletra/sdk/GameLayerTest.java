/*
 * Runs the game layer under Robolectric and checks what it does on start, on the back key, when a
 * permission is denied, and when role and pay events come in before DYStart. Most tests start
 * GameActivity through AppTest and then read what Host captured: Unity codes, AppLog output lines,
 * the current dialog and toasts. Host's output is cleared before each test, but the static
 * PlatformDiff.I and GameActivityProxy.I.activity are set directly by some tests and carry over to
 * later code in the same run.
 */
package com.miletra.sdk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;

import com.miletra.console.Host;
import com.quicksdk.apiadapter.undefined.SdkAdapter;
import com.quicksdk.apiadapter.undefined.check.ExitDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class GameLayerTest extends AppTest {

    @Test
    public void startRunsTheGameMainAndInitsTheSdk() {
        // The application class comes from the manifest, so this shows the manifest names
        // GameAppProxy; the platform is already a BtGamePlatform before any activity starts.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameAppProxy);
        assertTrue(PlatformDiff.I instanceof BtGamePlatform);
        startGame();
        assertEquals(activity, GameActivityProxy.I.activity);
        // getIdentifier returns 0 for a name it cannot find, so a nonzero id shows the loading
        // style is among the app's resources.
        assertTrue(activity.getResources().getIdentifier("qk_game_style_loading", "style", activity.getPackageName()) != 0);
        assertTrue(GameActivityProxy.I instanceof BtGameMain);
        // The AppLog init line in the captured output must name the dy channel.
        assertTrue(Host.output().stream().anyMatch(l -> l.startsWith("AppLog init") && l.contains("channel=dy")));
        assertEquals(100, lastUnityCode());
        assertEquals(SdkInitState.SUCCEED, QuickSdkMgr.I.sdkInitState);
    }

    /**
     * Returns what onKeyDown returns, and true means the activity handled the key.
     */
    private boolean back() {
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backKeyShowsTheChannelExitDialogOrTheGamesOwn() {
        startGame();
        // With the channel flag on, the back key shows the channel's ExitDialog; it is cancelled
        // before the flag is turned off, so the next press gets the game's own dialog.
        SdkAdapter.setChannelHasExitDialog(true);
        assertTrue(back());
        assertTrue(Host.dialog() instanceof ExitDialog);
        Host.cancel();

        SdkAdapter.setChannelHasExitDialog(false);
        assertTrue(back());
        AlertDialog dialog = awaitDialog(AlertDialog.class);
        assertTrue(Host.texts(dialog).contains("是否退出游戏?"));
        assertTrue(Host.tap("取消"));
        // Tapping 取消 must leave the activity running and send nothing new to Unity, so the last
        // code is still the one from init.
        assertFalse(activity.isFinishing());
        assertEquals(100, lastUnityCode());

        assertTrue(back());
        awaitDialog(AlertDialog.class);
        GameActivityProxy.I.activity = null; // with no activity the exit notifier tells Unity 7 instead of ending the JVM
        assertTrue(Host.tap("确定"));
        assertEquals(7, lastUnityCode());
    }

    /** A platform that needs the camera, which this test denies. */
    static class CameraPlatform extends BtGamePlatform {
        @Override
        public String[] platformPermission() {
            return new String[]{Manifest.permission.CAMERA};
        }
    }

    @Test
    public void deniedPermissionGoesToSettingsAndBack() {
        // Set before the activity is built, so start-up runs with this platform.
        PlatformDiff.I = new CameraPlatform();
        startGameWithoutInit();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Init waits on the permission answer, so no Unity code has been sent yet.
        assertEquals(1001, request.requestCode);
        assertTrue(Host.unityCodes().isEmpty());

        activity.onRequestPermissionsResult(1001, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = awaitDialog(AlertDialog.class);
        assertTrue(Host.texts(dialog).contains("权限设置"));
        assertTrue(Host.tap("前往设置"));
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The settings screen is started for a result with request code 110, and the result
        // handled at 172 comes back under it.
        assertEquals(110, settings.requestCode);

        // The grant must come before the result is delivered, because the result leads to a fresh
        // check; then init goes on and code 100 reaches Unity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadow.receiveResult(settings.intent, 0, new Intent());
        assertTrue(Host.await(() -> Host.unityCodes().contains(100)));
    }

    @Test
    public void quitOnThePermissionDialogExitsTheApp() {
        PlatformDiff.I = new CameraPlatform();
        startGameWithoutInit();
        QuickSdkMgr.I.onRequestPermissionsResult(activity, 1001, new int[]{PackageManager.PERMISSION_DENIED});
        awaitDialog(AlertDialog.class);
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws, so System.exit(0) turns into an exception the test can catch instead
        // of ending the JVM. The empty checkPermission lets every other check pass, including the
        // one for putting the previous manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Host.tap("退出");
            fail("退出 ends the app");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The activity was finished before the exit call, and init never reached Unity.
        assertTrue(activity.isFinishing());
        assertTrue(Host.unityCodes().isEmpty());
    }

    /**
     * Unlike startGame, this does not wait for init to reach Unity; settle runs the pending work
     * so the permission request can be read.
     */
    private void startGameWithoutInit() {
        controller = org.robolectric.Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        Host.settle();
    }

    @Test
    public void roleAndPayEventsWaitForDyStart() {
        startGame();
        PlatformDiff.I.CreateRoleEvent();
        PlatformDiff.I.PayEvent("月卡", "goods1", 30);
        // Without DYStart no AppLog event line is written; the two calls are held back.
        assertTrue(events().isEmpty());
        PlatformDiff.I.DYStart();
        List<String> events = events();
        // The two held calls give three events in call order: register, purchase, and a
        // game_addiction event whose origin_event is pay.
        assertEquals(3, events.size());
        assertTrue(events.get(0).contains("register") && events.get(0).contains("\"method\":\"yxt\""));
        assertTrue(events.get(1).contains("purchase") && events.get(1).contains("\"currency_amount\":30")
                && events.get(1).contains("\"content_id\":\"goods1\""));
        assertTrue(events.get(2).contains("game_addiction") && events.get(2).contains("\"origin_event\":\"pay\""));
    }

    private static List<String> events() {
        return Host.output().stream().filter(l -> l.startsWith("AppLog event")).collect(Collectors.toList());
    }
}
