/*
 * Runs an HTTP server on the loopback address that keeps users, tokens, roles, bindings and crash
 * reports in memory. GET requests get a one-entry server list naming this server, or a 64 KiB
 * update file. Each POST form is checked for an MD5 sign over the sorted product_code and
 * json_data fields, or over product_code alone for two routes, followed by the product key. The
 * form is then routed by path to an answer that is either success with data or failure with a
 * message. Unknown routes get 404 and thrown errors 500. Role updates and orders need the token
 * issued at login, and the version fields are public so tests can set them.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the SDK's API server (not to be had here): an HTTP server on 127.0.0.1 that answers
 * the routes ApiRequest posts to, the server list getApiServer fetches and one update file. Every
 * post must be signed as RequestUtils.sign signs it with the product key the server was started
 * with. Answers are {"success": true, "data": {...}} or {"success": false, "message": "..."}.
 *
 * Start: java apiserver.ApiServer [--port N] [--key KEY] [--version-code N] [--version-name NAME] [--must-update]
 */
public class ApiServer {
    /** Routes whose sign covers product_code alone; the others sign product_code and json_data. */
    private static final List<String> CODE_ONLY_SIGNED = Arrays.asList(
            "/v2/users/checkVersion", "/v2/users/getRoleData");

    private final HttpServer server;
    private final String productKey;
    private final byte[] updateFile = new byte[64 * 1024];
    private final Map<String, String> uids = new HashMap<String, String>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, JSONObject> roles = new HashMap<String, JSONObject>();
    private final Map<String, String> bindings = new HashMap<String, String>();
    private final List<JSONObject> crashReports = new ArrayList<JSONObject>();
    private int nextUid = 10001;
    private int nextOrder = 1;

    public volatile int versionCode = 1;
    public volatile String versionName = "1.0";
    public volatile boolean mustUpdate = false;

    public ApiServer(int port, String productKey) throws IOException {
        this.productKey = productKey;
        for (int i = 0; i < updateFile.length; i++) {
            updateFile[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<JSONObject> getCrashReports() {
        return new ArrayList<JSONObject>(crashReports);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                if (path.startsWith("/servers/") && path.endsWith(".html")) {
                    send(exchange, 200, new JSONArray().put(getUrl()).toString().getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("/download/update.apk")) {
                    send(exchange, 200, updateFile);
                } else {
                    send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
            JSONObject answer;
            if (!signOk(path, form)) {
                answer = refuse("sign error");
            } else {
                answer = answer(path, new JSONObject(form.getOrDefault("json_data", "{}")));
            }
            send(exchange, answer == null ? 404 : 200,
                    (answer == null ? "no route " + path : answer.toString()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private boolean signOk(String path, Map<String, String> form) throws Exception {
        Map<String, String> signed = new TreeMap<String, String>();
        signed.put("product_code", form.getOrDefault("product_code", ""));
        if (!CODE_ONLY_SIGNED.contains(path)) {
            signed.put("json_data", form.getOrDefault("json_data", ""));
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append(productKey);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString().equals(form.get("sign"));
    }

    /** The answer of one route, or null for an unknown route. */
    private synchronized JSONObject answer(String path, JSONObject data) throws JSONException {
        String uid = data.optString("uid");
        boolean tokenOk = !uid.isEmpty() && data.optString("token").equals(tokens.get(uid));
        switch (path) {
            case "/v1/api/init":
                return ok(new JSONObject());
            case "/v2/users/checkLogin": {
                String userName = data.optString("user_name").trim();
                if (userName.isEmpty()) {
                    return refuse("user name is empty");
                }
                if (!uids.containsKey(userName)) {
                    uids.put(userName, String.valueOf(nextUid++));
                }
                String userId = uids.get(userName);
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(userId, token);
                return ok(new JSONObject().put("uid", userId).put("user_name", userName).put("token", token));
            }
            case "/v1/users/updateGameRoleInfo":
                if (!tokenOk) {
                    return refuse("token error");
                }
                roles.put(uid + "/" + data.optString("game_role_id"), data);
                return ok(new JSONObject());
            case "/v2/users/getRoleData": {
                JSONObject role = roles.get(uid + "/" + data.optString("game_role_id"));
                return role == null ? refuse("no such role") : ok(role);
            }
            case "/v1/order/orderpay":
                if (!tokenOk) {
                    return refuse("token error");
                }
                return ok(new JSONObject().put("order_id", "QK" + (nextOrder++)).put("cp_order_id", data.optString("cp_order_id")));
            case "/v2/users/postCrashData":
                crashReports.add(data);
                System.out.println("ApiServer crash report: " + data.optString("eType") + " role=" + data.optString("roleName"));
                return ok(new JSONObject());
            case "/v2/users/checkVersion":
                return ok(new JSONObject().put("versionCode", String.valueOf(versionCode)).put("versionName", versionName)
                        .put("isMust", mustUpdate ? "1" : "0").put("versionUrl", getUrl() + "/download/update.apk")
                        .put("updateTime", ""));
            case "/v2/users/bindPlatformUser":
                bindings.put(data.optString("platform_channel") + "/" + data.optString("platform_uid"), uid);
                return ok(new JSONObject());
            case "/v2/order/ysdkCoins":
            case "/v2/order/ysdkPays":
                return ok(data);
            default:
                return null;
        }
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("success", true).put("data", data);
    }

    private static JSONObject refuse(String message) throws JSONException {
        return new JSONObject().put("success", false).put("message", message);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 18920;
        String key = "";
        int code = 1;
        String name = "1.0";
        boolean must = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[++i]); break;
                case "--key": key = args[++i]; break;
                case "--version-code": code = Integer.parseInt(args[++i]); break;
                case "--version-name": name = args[++i]; break;
                case "--must-update": must = true; break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        ApiServer server = new ApiServer(port, key);
        server.versionCode = code;
        server.versionName = name;
        server.mustUpdate = must;
        System.out.println("ApiServer on " + server.getUrl());
    }
}
