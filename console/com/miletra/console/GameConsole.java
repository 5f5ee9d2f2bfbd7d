package com.miletra.console;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.miletra.sdk.BtGamePlatform;
import com.miletra.sdk.GameActivity;
import com.miletra.sdk.PlatformDiff;
import com.miletra.sdk.QuickSdkMgr;
import com.quicksdk.apiadapter.undefined.check.BaseLinearLayout;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game console (an example, not a test): boots the app under Robolectric through its manifest's
 * Application and activity, with the API server's stand-in on 127.0.0.1, and reads commands from
 * standard input, one a line, as the game's scripts and its player would give them. After each line
 * it prints what the game and the player see: Unity's messages, dialogs, toasts and the app's log.
 *
 * Options: --version-code N, --version-name NAME, --must-update (the version the stand-in offers).
 */
public class GameConsole {
    private static final String HELP = "commands: login | logout | role <server id> <server name> <role id> <role name> <level> [create]"
            + " | pay <goods id> <goods name> <count> <amount> <cp order id> | createRoleEvent | payEvent <title> <goods id> <amount>"
            + " | dyStart | back | crash | type <text> | tap <text> | cancel | quick | item <n> | quit";

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(0, new BtGamePlatform().platformProductKey());
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--version-code": server.versionCode = Integer.parseInt(args[++i]); break;
                case "--version-name": server.versionName = args[++i]; break;
                case "--must-update": server.mustUpdate = true; break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        System.setProperty("quicksdk.api_servers", server.getUrl());
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("[the game has ended]")));
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The session runs inside Robolectric's Android. */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private int dialogsSeen = 0;
        private int toastsSeen = 0;
        private int logsSeen = 0;
        private boolean quickShown = false;
        private GameActivity activity;
        private GameRoleInfo role = new GameRoleInfo();

        @Test
        public void play() throws Exception {
            Host.captureOutput();
            System.out.println("starting the game; " + HELP);
            activity = Robolectric.buildActivity(GameActivity.class).setup().get();
            report();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                System.out.println("> " + line);
                if (line.equals("quit")) {
                    return;
                }
                try {
                    if (!run(line.split("\\s+"), line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "")) {
                        Dialog top = Host.dialog();
                        System.out.println(top != null && top.findViewById(BaseLinearLayout.CLOSE_BUTTON_ID) != null
                                ? "(an alert shows first: cancel closes it)" : "(nothing to do that on here) " + HELP);
                    }
                } catch (RuntimeException e) {
                    System.out.println("(bad command: " + e + ") " + HELP);
                }
                report();
            }
        }

        private boolean run(String[] w, String rest) throws Exception {
            switch (w[0]) {
                case "login": QuickSdkMgr.I.login(); return true;
                case "logout": QuickSdkMgr.I.loginOut(); return true;
                case "role":
                    role = new GameRoleInfo();
                    role.setServerID(w[1]);
                    role.setServerName(w[2]);
                    role.setGameRoleID(w[3]);
                    role.setGameRoleName(w[4]);
                    role.setGameRoleLevel(w[5]);
                    role.setGameBalance("0");
                    role.setVipLevel("0");
                    role.setPartyName("");
                    QuickSdkMgr.I.setGameRoleInfo(role, w.length > 6 && w[6].equals("create"));
                    return true;
                case "pay":
                    OrderInfo order = new OrderInfo();
                    order.setGoodsID(w[1]);
                    order.setGoodsName(w[2]);
                    order.setGoodsDesc(w[2]);
                    order.setCount(Integer.parseInt(w[3]));
                    order.setAmount(Double.parseDouble(w[4]));
                    order.setPrice(Double.parseDouble(w[4]));
                    order.setCpOrderID(w[5]);
                    QuickSdkMgr.I.pay(order, role);
                    return true;
                case "createRoleEvent": PlatformDiff.I.CreateRoleEvent(); return true;
                case "payEvent": PlatformDiff.I.PayEvent(w[1], w[2], Integer.parseInt(w[3])); return true;
                case "dyStart": PlatformDiff.I.DYStart(); return true;
                case "back":
                    return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) || true;
                case "crash":
                    Thread game = new Thread(() -> {
                        throw new IllegalStateException("crash on a game thread");
                    }, "game");
                    game.start();
                    game.join();
                    return true;
                case "type": return Host.type(rest);
                case "tap": return Host.tap(rest);
                case "cancel": return Host.cancel();
                case "quick": return Host.quickButton() != null && Host.quickButton().performClick();
                case "item": return Host.item(Integer.parseInt(w[1]));
                default: return false;
            }
        }

        /** Settles the looper, then prints the dialogs, toasts and log lines that are new. */
        private void report() {
            Host.settle();
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
                Dialog dialog = dialogs.get(dialogsSeen);
                if (dialog.isShowing()) {
                    System.out.println("[dialog] " + String.join(" | ", Host.texts(dialog)));
                }
            }
            List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toastsSeen < toasts.size(); toastsSeen++) {
                Toast toast = toasts.get(toastsSeen);
                System.out.println("[toast] " + (toast.getView() instanceof TextView
                        ? ((TextView) toast.getView()).getText() : ShadowToast.getTextOfLatestToast()));
            }
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            for (; logsSeen < logs.size(); logsSeen++) {
                ShadowLog.LogItem item = logs.get(logsSeen);
                System.out.println("[log] " + "??VDIWEA".charAt(Math.min(item.type, Log.ASSERT)) + "/" + item.tag + ": " + item.msg);
            }
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("[activity started] " + started.getAction() + " " + started.getData() + " " + started.getType());
            }
            boolean shown = Host.quickButton() != null;
            if (shown != quickShown) {
                quickShown = shown;
                System.out.println(shown ? "[floating button] QUICK" : "[floating button] gone");
            }
        }
    }
}
