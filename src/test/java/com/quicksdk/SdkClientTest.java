/*
 * Drives the QuickSDK client's check adapter end to end, through login, switching account, role
 * info, pay, exit and the floating quick button's action box. Dialogs are found, typed into and
 * tapped through Host, and requests go to the shared ApiServer that AppTest starts. Each test
 * starts the game and then reads the Unity codes and JSON messages that Host captured. role() and
 * order() give fixed data, and the pay test matches those values in the dialog text. One test
 * stops the shared server and rebuilds it on the same port, so later tests still reach it at the
 * URL in quicksdk.api_servers.
 */
package com.quicksdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.miletra.console.Host;
import com.miletra.sdk.AppTest;
import com.miletra.sdk.BtGamePlatform;
import com.miletra.sdk.GameActivityProxy;
import com.miletra.sdk.QuickSdkMgr;
import com.quicksdk.apiadapter.undefined.UserAdapter;
import com.quicksdk.apiadapter.undefined.check.ActionBoxDialog;
import com.quicksdk.apiadapter.undefined.check.ActionBoxListItem;
import com.quicksdk.apiadapter.undefined.check.CheckManager;
import com.quicksdk.apiadapter.undefined.check.ExitDialog;
import com.quicksdk.apiadapter.undefined.check.LoginDialog;
import com.quicksdk.apiadapter.undefined.check.PayDialog;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.net.ApiRequest;
import com.quicksdk.net.ApiResult;

import apiserver.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SdkClientTest extends AppTest {

    /**
     * Opens the login dialog, types the account and taps 成功. The answer comes back after a server
     * round trip, so it waits for code 102, then returns args.info of the last Unity message.
     */
    private JSONObject login(String account) throws Exception {
        QuickSdkMgr.I.login();
        awaitDialog(LoginDialog.class);
        assertTrue(Host.type(account));
        assertTrue(Host.tap("成功"));
        assertTrue(Host.await(() -> lastUnityCode() == 102));
        return Host.unityMessages().get(Host.unityMessages().size() - 1).getJSONObject("args").getJSONObject("info");
    }

    @Test
    public void switchAccountGivesTheAccountOfTheLogin() throws Exception {
        // Set before startGame and cleared in finally, so the qk channel value holds only for this
        // test.
        System.setProperty("quicksdk.extras.channel", "qk");
        try {
            startGame();
            String account = login("switcher").getString("account");
            // Calls the switch-account notifier directly with the adapter's current user; Unity
            // must get 107 with the same account that login returned.
            QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(UserAdapter.getInstance().getUserInfo());
            assertEquals(107, lastUnityCode());
            assertEquals(account, Host.unityMessages().get(Host.unityMessages().size() - 1)
                    .getJSONObject("args").getJSONObject("info").getString("account"));
        } finally {
            System.clearProperty("quicksdk.extras.channel");
        }
    }

    /**
     * These values reappear, field by field, in the pay dialog text checked at 398.
     */
    static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("一区");
        role.setGameRoleID("r100");
        role.setGameRoleName("勇者");
        role.setGameRoleLevel("10");
        role.setGameBalance("0");
        role.setVipLevel("1");
        role.setPartyName("");
        return role;
    }

    /**
     * The amount is set as 6 but shows as amount=6.0 in the pay dialog.
     */
    static OrderInfo order() {
        OrderInfo order = new OrderInfo();
        order.setGoodsID("g6");
        order.setGoodsName("钻石");
        order.setCount(60);
        order.setAmount(6);
        order.setPrice(6);
        order.setCpOrderID("cp-1");
        return order;
    }

    @Test
    public void initShowsTheQuickButtonAndAnUnreachableServerFails() throws Exception {
        startGame();
        assertEquals(100, lastUnityCode());
        assertNotNull(Host.quickButton());
        // Destroying the activity must also remove the quick button's view.
        controller.pause().stop().destroy();
        assertEquals(null, Host.quickButton());

        // The port is kept so the server can be rebuilt at the same URL that quicksdk.api_servers
        // still names.
        int port = URI.create(server.getUrl()).getPort();
        server.stop();
        try {
            Host.clearOutput();
            startGame();
            // With nothing listening, init ends in 101 rather than 100, and a later login only
            // shows a toast.
            assertEquals(101, lastUnityCode());
            QuickSdkMgr.I.login();
            assertEquals("异常请重启游戏", Host.latestToast());
        } finally {
            // This is in finally so later tests get a live server even if an assertion fails; the
            // rebuilt server starts with no users, roles or reports.
            server = new ApiServer(port, new BtGamePlatform().platformProductKey());
        }
    }

    @Test
    public void loginSucceedsFailsOrIsCancelled() throws Exception {
        startGame();
        JSONObject info = login("tester");
        String uid = info.getString("userName");
        assertFalse(uid.isEmpty());
        // The account is the userName followed by @0; for example userName 10001 gives 10001@0.
        assertEquals(uid + "@0", info.getString("account"));
        assertFalse(info.getString("token").isEmpty());

        QuickSdkMgr.I.login();
        LoginDialog dialog = awaitDialog(LoginDialog.class);
        // The dialog comes back filled with the last name that logged in.
        assertEquals("tester", dialog.getUserName());
        Host.tap("失败");
        // Failure and cancel both end in code 103.
        assertEquals(103, lastUnityCode());

        Host.clearOutput();
        QuickSdkMgr.I.login();
        awaitDialog(LoginDialog.class);
        Host.cancel();
        assertEquals(103, lastUnityCode());

        Host.clearOutput();
        QuickSdkMgr.I.login();
        awaitDialog(LoginDialog.class);
        // An empty name passes the dialog, but the server trims it and refuses it, so 103 comes
        // only after the round trip; that is why this waits.
        Host.type("");
        Host.tap("成功");
        assertTrue(Host.await(() -> lastUnityCode() == 103));
    }

    @Test
    public void roleReachesTheCheckerAndTheServerAndLogoutTellsUnity() throws Exception {
        startGame();
        String uid = login("roleplayer").getString("userName");
        // The role is uploaded in the background, so the read-back is retried until the server has
        // stored it.
        QuickSdkMgr.I.setGameRoleInfo(role(), true);
        assertTrue(Host.latestToast().contains("GameRoleName:勇者"));
        ApiRequest request = new ApiRequest();
        request.getApiServer(RuntimeEnvironment.getApplication());
        assertTrue(Host.await(() -> request.getGameRoleData(RuntimeEnvironment.getApplication(), uid, "r100").isSuccess()));
        ApiResult<JSONObject> stored = request.getGameRoleData(RuntimeEnvironment.getApplication(), uid, "r100");
        assertEquals("勇者", stored.getData().getString("game_role_name"));

        QuickSdkMgr.I.loginOut();
        assertEquals(105, lastUnityCode());
    }

    @Test
    public void payDialogAnswersSuccessFailureAndCancel() throws Exception {
        startGame();
        login("payer");
        QuickSdkMgr.I.setGameRoleInfo(role(), false);
        // Codes are expected in turn for 成功, 失败 and cancel.
        int[] expected = {108, 109, 110};
        for (int i = 0; i < expected.length; i++) {
            QuickSdkMgr.I.pay(order(), role());
            PayDialog dialog = awaitDialog(PayDialog.class);
            // The dialog lists order fields, then role fields, in this fixed order and separated
            // by newlines.
            assertTrue(Host.texts(dialog).contains("goodsName=钻石\ngoodsID=g6\ncount=60\namount=6.0\ngameRoleID=r100\n"
                    + "gameRoleName=勇者\ngameRoleLevel=10\nserverID=1\nserverName=一区"));
            if (i == 0) {
                Host.tap("成功");
            } else if (i == 1) {
                Host.tap("失败");
            } else {
                Host.cancel();
            }
            assertEquals(expected[i], lastUnityCode());
        }
    }

    @Test
    public void payWithoutLoginIsRefusedByTheServer() {
        startGame();
        // After logout the pay request carries no valid token, so the server refuses the order;
        // Unity gets 109 and no PayDialog opens.
        QuickSdkMgr.I.loginOut();
        QuickSdkMgr.I.pay(order(), role());
        assertTrue(Host.await(() -> lastUnityCode() == 109));
        assertFalse(Host.dialog() instanceof PayDialog);
    }

    @Test
    public void channelExitDialogSuccessReachesTheExitNotifier() {
        startGame();
        com.quicksdk.apiadapter.undefined.SdkAdapter.setChannelHasExitDialog(true);
        Sdk.getInstance().exit(activity);
        ExitDialog dialog = awaitDialog(ExitDialog.class);
        assertTrue(Host.texts(dialog).contains("QuickSDK退出"));
        // Clearing the activity makes the tap end in code 7 instead of the process exiting.
        GameActivityProxy.I.activity = null;
        Host.tap("成功");
        assertEquals(7, lastUnityCode());
    }

    /**
     * Sends one touch at the current uptime, then settles so posted work, such as window moves and
     * clicks, has run before the caller checks.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        Host.settle();
    }

    @Test
    public void draggingTheQuickButtonMovesItWithoutAClick() {
        startGame();
        View button = Host.quickButton();
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, 30, 30);
        touch(button, MotionEvent.ACTION_UP, 30, 30);
        // A 20-pixel drag, from 10 to 30, leaves the window's x at 20. An up after a move is not a
        // click, so the button is not pressed and no action box opens.
        assertEquals(20, ((WindowManager.LayoutParams) button.getRootView().getLayoutParams()).x);
        assertFalse(button.isPressed());
        assertFalse(Host.dialog() instanceof ActionBoxDialog);

        // A down and up at the same point counts as a click and opens the action box.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        assertTrue(Host.dialog() instanceof ActionBoxDialog);
    }

    private ActionBoxDialog openActionBox() {
        Host.quickButton().performClick();
        return awaitDialog(ActionBoxDialog.class);
    }

    @Test
    public void actionBoxRunsEachAction() throws Exception {
        startGame();
        login("switcher");

        // The list is the content view's first child. Passing row 0's view as convertView for row
        // 1 checks that a reused row shows row 1's name.
        ListView list = (ListView) ((ViewGroup) openActionBox().findViewById(android.R.id.content)).getChildAt(0);
        View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("注销账号", ((TextView) recycled.findViewById(ActionBoxListItem.NAME_ID)).getText().toString());
        // Row 0 shows a report dialog holding CheckManager's collected messages.
        Host.item(0);
        Dialog report = awaitDialog(AlertDialog.class);
        assertTrue(Host.texts(report).contains(CheckManager.getInstance().getMsg()));
        Host.tap("确定");

        openActionBox();
        Host.item(1);
        assertEquals(105, lastUnityCode());

        openActionBox();
        // Row 2 opens the login dialog again, so another account can log in.
        Host.item(2);
        awaitDialog(LoginDialog.class);
        Host.type("other");
        Host.tap("成功");
        assertTrue(Host.await(() -> lastUnityCode() == 102));

        // Row 3 flips the channel exit-dialog flag, and its toast names the new state.
        boolean before = QuickSDK.getInstance().isShowExitDialog();
        openActionBox();
        Host.item(3);
        Host.await(() -> Host.latestToast() != null);
        assertEquals(!before, QuickSDK.getInstance().isShowExitDialog());
        assertEquals(before ? "设置为渠道没有退出框" : "设置为渠道有退出框", Host.latestToast());
    }

    @Test
    public void payBeforeAnyRoleShowsTheProblemInTheWarnDialogAndReport() throws Exception {
        startGame();
        login("hasty");
        // Paying before any setGameRoleInfo call opens a warning dialog naming the missing call,
        // and the same text goes into CheckManager's message. The pay dialog still follows;
        // awaitDialog closes the warning first.
        QuickSdkMgr.I.pay(order(), role());
        assertTrue(Host.await(() -> Host.dialog() != null && Host.texts(Host.dialog()).contains("发现接入问题")));
        assertTrue(Host.texts(Host.dialog()).contains("1、setGameRoleInfo接口没有被调用。"));
        assertTrue(CheckManager.getInstance().getMsg().contains("setGameRoleInfo接口没有被调用"));
        awaitDialog(PayDialog.class);
    }
}
