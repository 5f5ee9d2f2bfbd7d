/*
 * Tests ApiRequest's networking against local ApiServer instances: moving to another server when
 * one fails, fetched server lists, request signing, crash reports from ExHandler, and update
 * offers and downloads through UpdateManager. Before each test AppConfig gets BtGamePlatform's
 * product code and key, the same key the servers check signs with. After each test the server
 * properties and the shared server's versionCode are put back. requestTo sets quicksdk.api_servers
 * before building a request and calling getApiServer, so each request takes the list in force at
 * that moment.
 */
package com.quicksdk.net;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.miletra.console.Host;
import com.miletra.sdk.AppTest;
import com.miletra.sdk.BtGamePlatform;
import com.miletra.sdk.QuickSdkMgr;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UpdateInfo;
import com.quicksdk.ex.ExHandler;
import com.quicksdk.update.UpdateManager;
import com.quicksdk.utility.AppConfig;

import apiserver.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class NetTest extends AppTest {
    /**
     * Used as a server entry that no test expects to answer.
     */
    private static final String DEAD = "http://127.0.0.1:1";
    private final String key = new BtGamePlatform().platformProductKey();
    private Application app;

    @Before
    public void signAsTheGame() {
        app = RuntimeEnvironment.getApplication();
        // Reset before every test, because wrongSignIsRefused puts a wrong key into the shared
        // AppConfig.
        AppConfig.getInstance().setProductCode(new BtGamePlatform().platformProductCode());
        AppConfig.getInstance().setProductKey(key);
    }

    @After
    public void pointBackAtTheStandIn() {
        System.setProperty("quicksdk.api_servers", server.getUrl());
        System.clearProperty("quicksdk.server_ip_config_url");
        // Putting versionCode back to 1 means later game starts see no newer version, which
        // sameVersionOffersNothing depends on.
        server.versionCode = 1;
    }

    private ApiRequest requestTo(String servers) {
        System.setProperty("quicksdk.api_servers", servers);
        ApiRequest request = new ApiRequest();
        request.getApiServer(app);
        return request;
    }

    /**
     * Each successful upload adds one crash report on the server that answered, which is how the
     * failover test tells which server was used.
     */
    private ApiResult<JSONObject> upload(ApiRequest request) {
        return request.uploadExInfo(app, "", "", "role", "type", "trace", "1", "0", "0");
    }

    @Test
    public void failoverMovesToTheWorkingServerAndThrowsWhenNoneAnswers() throws Exception {
        ApiServer first = new ApiServer(0, key);
        ApiServer second = new ApiServer(0, key);
        int firstPort = URI.create(first.getUrl()).getPort();
        ApiRequest request = requestTo(first.getUrl() + "," + second.getUrl());
        // With the first server down, the request moves on to the second.
        first.stop();
        assertTrue(upload(request).isSuccess());
        first = new ApiServer(firstPort, key);
        // Once a server has worked, the next call starts there, so the restarted first server gets
        // nothing and the second server holds both reports.
        assertTrue(upload(request).isSuccess());
        assertEquals("the next call starts at the server that worked", 0, first.getCrashReports().size());
        assertEquals(2, second.getCrashReports().size());

        second.stop();
        // With the second server down, the request goes back to the first.
        assertTrue(upload(request).isSuccess());
        assertEquals(1, first.getCrashReports().size());

        first.stop();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // Run with a 20-second timeout, so a hang fails the test instead of blocking it. When
            // no server answers, the call throws, and the cause's message mentions Connect.
            executor.submit(() -> upload(request)).get(20, TimeUnit.SECONDS);
            fail("no server answers");
        } catch (ExecutionException expected) {
            assertTrue(expected.getCause().getMessage().contains("Connect"));
        } finally {
            executor.shutdownNow();
        }
    }

    /**
     * Reads the private apiServers list by reflection, so its order can be checked.
     */
    @SuppressWarnings("unchecked")
    private static List<String> servers(ApiRequest request) throws Exception {
        Field field = ApiRequest.class.getDeclaredField("apiServers");
        field.setAccessible(true);
        return (List<String>) field.get(request);
    }

    @Test
    public void fetchedServerListGoesAheadOfTheConfiguredOnes() throws Exception {
        System.setProperty("quicksdk.server_ip_config_url", server.getUrl() + "/servers");
        ApiRequest request = requestTo(DEAD);
        // The server list fetched from the config URL comes first, and the configured entry
        // follows it.
        assertEquals(Arrays.asList(server.getUrl(), DEAD), servers(request));
        assertTrue(upload(request).isSuccess());

        System.setProperty("quicksdk.server_ip_config_url", server.getUrl() + "/missing");
        request = requestTo(DEAD);
        // A config URL that gets a 404 leaves only the configured servers.
        assertEquals(Arrays.asList(DEAD), servers(request));
    }

    @Test
    public void wrongSignIsRefused() {
        ApiRequest request = requestTo(server.getUrl());
        assertTrue(request.init(app).isSuccess());
        assertTrue(request.bindPlatformUser(app, "10001", "p1", "qq").isSuccess());
        // Changes json_data after the request was signed, so the server's MD5 over the form no
        // longer matches.
        request.httpClient = new HttpClient() {
            @Override
            public ApiResponse request(String url, ApiParam[] params) throws IOException {
                params[2] = new ApiParam("json_data", params[2].getValue().replace("p1", "p2"));
                return super.request(url, params);
            }
        };
        assertEquals("a changed payload", "sign error", request.bindPlatformUser(app, "10001", "p1", "qq").getMessage());
        // A wrong product key gives a sign the server rejects, even though the payload is
        // unchanged.
        AppConfig.getInstance().setProductKey("not-the-key");
        ApiResult<JSONObject> result = request.init(app);
        assertFalse(result.isSuccess());
        assertEquals("sign error", result.getMessage());
    }

    @Test
    public void crashIsReportedWithTheRoleThenHandedOn() throws Exception {
        startGame();
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleName("crasher");
        role.setServerName("s1");
        QuickSdkMgr.I.setGameRoleInfo(role, false);
        int before = server.getCrashReports().size();
        List<Integer> reportsSeenByPrevious = new ArrayList<Integer>();
        // The previous handler records how many reports the server holds when it runs. Seeing
        // before+1 there proves ExHandler posted the report before handing the crash on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> reportsSeenByPrevious.add(server.getCrashReports().size()));
        // Installed after the recording handler, which is the previous handler it hands the crash
        // on to.
        ExHandler.getInstance(app).init();
        try {
            Thread game = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            game.start();
            game.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        List<JSONObject> reports = server.getCrashReports();
        assertEquals(before + 1, reports.size());
        JSONObject report = reports.get(reports.size() - 1);
        assertEquals("crasher", report.getString("roleName"));
        // eType holds the exception's toString, class name and message.
        assertEquals("java.lang.IllegalStateException: boom", report.getString("eType"));
        assertEquals(Arrays.asList(before + 1), reportsSeenByPrevious);
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() {
        // The server offers a newer version code than the installed 1, so startGame brings up the
        // update offer.
        server.versionCode = 2;
        server.versionName = "2.0";
        startGame();
        AlertDialog offer = awaitDialog(AlertDialog.class);
        assertTrue(Host.texts(offer).contains("发现新版本 2.0，是否更新？"));
        Host.tap("更新");
        assertTrue(Host.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The saved file is as long as the server's 64 KiB update file.
        assertEquals(64 * 1024, new File(installer.getData().getPath()).length());
    }

    @Test
    public void sameVersionOffersNothing() {
        startGame();
        // Settling lets the version check finish before the test checks that no dialog opened.
        Host.settle();
        assertNull(Host.dialog());
    }

    @Test
    public void failingDownloadSaysSo() {
        startGame();
        UpdateInfo info = new UpdateInfo();
        info.setVersionCode(2);
        info.setUrl(server.getUrl() + "/missing.apk");
        // checkVersionCompleted is called directly with a URL the server answers with 404, so the
        // download fails and a toast says so.
        new UpdateManager(activity).checkVersionCompleted(info);
        assertNotNull(awaitDialog(AlertDialog.class));
        Host.tap("更新");
        assertTrue(Host.await(() -> "下载失败".equals(Host.latestToast())));
    }
}
