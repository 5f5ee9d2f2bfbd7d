/*
 * Sends the SDK's signed requests to its API servers and returns each reply as an ApiResult. Every
 * public request method puts its fields in a map, turns the map into one JSON string with
 * RequestUtils.buildJsonData, signs it with RequestUtils.sign, and passes the sign, product code
 * and JSON string to requestWithFailover. requestWithFailover goes through apiServers in a circle
 * starting at serverIndex, tries each server at most once, and stores the index of the server that
 * answered. These two fields are shared by every request, and getApiServer has to fill apiServers
 * before any request is sent. Failures reach callers as unchecked exceptions through rethrow.
 */
package com.quicksdk.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExUtils;
import com.quicksdk.utility.AppConfig;
import com.quicksdk.utility.DeviceInfo;
import com.quicksdk.utility.EncodeUtils;
import com.quicksdk.utility.LogUtils;
import com.quicksdk.utility.RequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api 接口请求类
 */

public class ApiRequest {

    private static final String LOG_TAG = "CHANNEL ApiRequest";

    /**
     * Every request method sends through this client; getApiServer builds its own separate client
     * just for the server-list fetch.
     */
    protected HttpClient httpClient = new HttpClient();

    /**
     * Index in apiServers where the next failover pass begins; after each successful request it
     * holds the server that answered.
     */
    private int serverIndex = 0;
    /**
     * Base URLs that the method paths are appended to, with fetched entries first and configured
     * entries after them.
     */
    private List<String> apiServers = new ArrayList<String>();

    /**
     * Tries each server once, in a circle, until one returns a response without throwing, and
     * throws if every server fails.
     */
    private ApiResponse requestWithFailover(final String method, final ApiParam[] data) {
        boolean isSuccess = false;
        ApiResponse ret = null;
        Exception lastError = null;

        // The counter lets the first pass into the loop even though i % size equals serverIndex at
        // the start; with serverIndex 1 and three servers, i runs 1, 2, 3 (server 0) and stops at
        // 4 because 4 % 3 is 1 again.
        int testCount = 1;
        for (int i = serverIndex; testCount == 1 || i % apiServers.size() != serverIndex; i++) {
            // Method paths start with a slash and are appended as they are, for example a base URL
            // followed by "/v1/api/init".
            String serverUrl = apiServers.get(i % apiServers.size()) + method;
            testCount++;
            try {
                // Only a thrown exception counts as failure; any returned response counts as
                // success, whatever its content.
                ret = httpClient.request(serverUrl, data);
                isSuccess = true;
            } catch (Exception e) {
                lastError = e;
            }
            if (isSuccess) {
                // The next call starts at the server that worked.
                serverIndex = i % apiServers.size();
                break;
            }
        }
        if (!isSuccess) {
            // Only the last server's error is kept as the cause; the earlier servers' errors are
            // dropped.
            throw rethrow(new Exception(lastError));
        }
        return ret;
    }

    /**
     * 获取 API 服务器列表
     */
    public void getApiServer(Context context) {
        LogUtils.log(LOG_TAG, "=>getApiServer");

        // Clearing first keeps repeated calls from adding duplicate entries.
        apiServers.clear();
        apiServers.addAll(AppConfig.getInstance().getAPIServers());
        HttpClient client = new HttpClient();
        client.init();
        client.configure();

        String url = AppConfig.getInstance().getServerIPConfigURL();
        // A URL that is empty or does not start with "http" skips the fetch, leaving only the
        // configured servers.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            // With product code "demo" and channel type "12", the request goes to the config URL
            // plus "/demo-12.html".
            url = url + "/" + AppConfig.getInstance().getProductCode() + "-"
                    + AppConfig.getInstance().getChannelType() + ".html";
            try {
                JSONArray array = client.fetch(url).getJSONArray();
                // Walking backwards and inserting each entry at index 0 keeps the fetched order
                // ahead of the configured entries; fetched [A, B] and configured [C] give [B, C],
                // then [A, B, C].
                for (int i = array.length() - 1; i >= 0; i--) {
                    apiServers.add(0, array.getString(i));
                }
            } catch (Exception e) {
                // The error is only logged; configured servers stay in the list, and so do any
                // fetched entries inserted before the failure.
                Log.e(LOG_TAG, "get api server list error:");
                ExUtils.printThrowableInfo(e);
            }
        }
    }

    /**
     * 初始化
     */
    public ApiResult<JSONObject> init(Context context) {

        // Collects device and locale details that the init request reports to the server.
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
        Map<String, Object> initMap = new HashMap<String, Object>();
        initMap.put("os_language", deviceInfo.getOsLanguage());
        initMap.put("country_code", deviceInfo.getCountryCode());
        initMap.put("ismobiledevice", deviceInfo.isMobileDevice());
        initMap.put("imei", deviceInfo.getImei());
        initMap.put("imsi", deviceInfo.getImsi());
        initMap.put("wifimac", deviceInfo.getWifiMac());
        initMap.put("bluetooth_mac", deviceInfo.getBluetoothMac());
        // The push token is always sent as an empty string.
        initMap.put("push_token", "");
        initMap.put("is_jailbroken", deviceInfo.isJailbroken());

        // jsonData is the exact string that is both signed and sent, so it must not be rebuilt or
        // changed between those two steps.
        String jsonData = RequestUtils.buildJsonData(context, initMap);
        String product_code = AppConfig.getInstance().getProductCode();
        HashMap<String, String> signParams = new HashMap<String, String>();
        signParams.put("product_code", product_code);
        signParams.put("json_data", jsonData);
        // The sign is computed from the same product_code and json_data values sent next to it in
        // the request.
        String sign = RequestUtils.sign(signParams);

        // Throws unchecked through rethrow if no server answers; a response is returned only when
        // some server replied without an exception.
        ApiResponse response = requestWithFailover(
                "/v1/api/init",
                new ApiParam[]{
                        new ApiParam("sign", sign),
                        new ApiParam("product_code", product_code),
                        new ApiParam("json_data", jsonData)});

        // The raw response is returned wrapped in an ApiResult for the caller to read.
        return new ApiResult<JSONObject>(response);
    }

    /**
     * 用户登录信息校验
     */
    public ApiResult<JSONObject> checkLogin(Context context, String uid, String userName, String token) {
        // Sends the login identity the caller holds so the server can check it; all three values
        // go into json_data.
        Map<String, Object> checkLoginMap = new HashMap<String, Object>();
        checkLoginMap.put("uid", uid);
        checkLoginMap.put("user_name", userName);
        checkLoginMap.put("token", token);

        String jsonData = RequestUtils.buildJsonData(context, checkLoginMap);
        String product_code = AppConfig.getInstance().getProductCode();
        HashMap<String, String> signParams = new HashMap<String, String>();
        signParams.put("product_code", product_code);
        signParams.put("json_data", jsonData);
        String sign = RequestUtils.sign(signParams);

        // Same signing and sending steps as init, against the v2 login check path.
        ApiResponse response = requestWithFailover(
                "/v2/users/checkLogin",
                new ApiParam[]{
                        new ApiParam("sign", sign),
                        new ApiParam("product_code", product_code),
                        new ApiParam("json_data", jsonData)});

        return new ApiResult<JSONObject>(response);
    }

    /**
     * 更新游戏角色信息
     */
    public ApiResult<JSONObject> updateGameRoleInfo(Context context, String uid, String userName,
                                                    String token, GameRoleInfo info) {
        // info is dereferenced for every role field, so it must not be null.
        Map<String, Object> gameRoleInfoMap = new HashMap<String, Object>();
        gameRoleInfoMap.put("uid", uid);
        gameRoleInfoMap.put("user_name", userName);
        gameRoleInfoMap.put("token", token);
        gameRoleInfoMap.put("server_id", info.getServerID());
        gameRoleInfoMap.put("server_name", info.getServerName());
        gameRoleInfoMap.put("game_role_name", info.getGameRoleName());
        gameRoleInfoMap.put("game_role_id", info.getGameRoleID());
        gameRoleInfoMap.put("game_role_balance", info.getGameBalance());
        gameRoleInfoMap.put("vip_level", info.getVipLevel());
        gameRoleInfoMap.put("game_role_level", info.getGameRoleLevel());
        gameRoleInfoMap.put("party_name", info.getPartyName());

        String jsonData = RequestUtils.buildJsonData(context, gameRoleInfoMap);
        String product_code = AppConfig.getInstance().getProductCode();
        HashMap<String, String> signParams = new HashMap<String, String>();
        signParams.put("product_code", product_code);
        signParams.put("json_data", jsonData);
        String sign = RequestUtils.sign(signParams);

        // Same signing scheme as the other requests; only the path and the contents of json_data
        // differ.
        ApiResponse response = requestWithFailover(
                "/v1/users/updateGameRoleInfo",
                new ApiParam[]{
                        new ApiParam("sign", sign),
                        new ApiParam("product_code", product_code),
                        new ApiParam("json_data", jsonData)});

        return new ApiResult<JSONObject>(response);
    }

    /**
     * 订单生成
     */
    public ApiResult<JSONObject> orderPay(Context context, String uid, String userName, String token,
                                          OrderInfo info, GameRoleInfo roleInfo, String payParamsStr) {

        // info and roleInfo are both dereferenced, so neither may be null.
        Map<String, Object> orderInfoMap = new HashMap<String, Object>();
        orderInfoMap.put("uid", uid);
        orderInfoMap.put("user_name", userName);
        orderInfoMap.put("token", token);
        orderInfoMap.put("goods_id", info.getGoodsID());
        orderInfoMap.put("goods_name", info.getGoodsName());
        orderInfoMap.put("goods_desc", info.getGoodsDesc());
        orderInfoMap.put("cp_order_id", info.getCpOrderID());
        orderInfoMap.put("price", info.getPrice());
        orderInfoMap.put("count", info.getCount());
        orderInfoMap.put("amount", info.getAmount());
        orderInfoMap.put("callback_url", info.getCallbackUrl());
        orderInfoMap.put("extras_params", info.getExtrasParams());
        orderInfoMap.put("external_params", info.getExternalParams());

        // Role details are nested as their own JSON object instead of flat keys, unlike
        // updateGameRoleInfo.
        JSONObject roleJsonObject = new JSONObject();
        try {
            roleJsonObject.put("server_id", roleInfo.getServerID());
            roleJsonObject.put("server_name", roleInfo.getServerName());
            roleJsonObject.put("game_role_name", roleInfo.getGameRoleName());
            roleJsonObject.put("game_role_id", roleInfo.getGameRoleID());
            roleJsonObject.put("game_role_balance", roleInfo.getGameBalance());
            roleJsonObject.put("vip_level", roleInfo.getVipLevel());
            roleJsonObject.put("game_role_level", roleInfo.getGameRoleLevel());
            roleJsonObject.put("party_name", roleInfo.getPartyName());
        } catch (JSONException e) {
            // JSONObject.put declares JSONException, which is passed on unchecked so the method
            // signature stays free of it.
            throw rethrow(e);
        }

        // The role JSON is turned into bytes with the platform default charset, encoded with
        // EncodeUtils.encode, and sent as a single string field.
        orderInfoMap.put("game_role_info", EncodeUtils.encode(roleJsonObject.toString().getBytes()));
        // payParamsStr is passed through unchanged inside json_data.
        orderInfoMap.put("pay_params", payParamsStr);

        String jsonData = RequestUtils.buildJsonData(context, orderInfoMap);
        String product_code = AppConfig.getInstance().getProductCode();
        HashMap<String, String> signParams = new HashMap<String, String>();
        signParams.put("product_code", product_code);
        signParams.put("json_data", jsonData);
        String sign = RequestUtils.sign(signParams);

        ApiResponse response = requestWithFailover(
                "/v1/order/orderpay",
                new ApiParam[]{
                        new ApiParam("sign", sign),
                        new ApiParam("product_code", product_code),
                        new ApiParam("json_data", jsonData)});

        return new ApiResult<JSONObject>(response);
    }

    /**
     * 获取腾讯sdk 虚拟货币数量
     */
    public ApiResult<JSONObject> checkCoins(Context context, String openid, String openkey, String pay_token,
                                            String appid, String ts, String pf, String pfkey, String zoneid, String usertype) {
        // Each argument is copied into json_data under the same name as the parameter; none is
        // checked or changed here.
        Map<String, Object> coinsMap = new HashMap<String, Object>();
        coinsMap.put("openid", openid);
        coinsMap.put("openkey", openkey);
        coinsMap.put("pay_token", pay_token);
        coinsMap.put("appid", appid);
        coinsMap.put("ts", ts);
        coinsMap.put("pf", pf);
        coinsMap.put("pfkey", pfkey);
        coinsMap.put("zoneid", zoneid);
        coinsMap.put("usertype", usertype);


        String jsonData = RequestUtils.buildJsonData(context, coinsMap);
        String product_code = AppConfig.getInstance().getProductCode();
        HashMap<String, String> signParams = new HashMap<String, String>();
        signParams.put("product_code", product_code);
        signParams.put("json_data", jsonData);
        String sign = RequestUtils.sign(signParams);

        // Uses the v2 order path that queries the virtual-currency balance.
        ApiResponse response = requestWithFailover(
                "/v2/order/ysdkCoins",
                new ApiParam[]{
                        new ApiParam("sign", sign),
                        new ApiParam("product_code", product_code),
                        new ApiParam("json_data", jsonData)});
        return new ApiResult<JSONObject>(response);
    }

    /**
     * 腾讯道具购买
     */
    public ApiResult<JSONObject> tencentPay(Context context, String order_id, String openid, String openkey,
                                            String pf, String pfkey, String zoneid, String usertype) {
        // order_id identifies the order being paid; the remaining fields are copied as they are,
        // with names matching the parameters.
        Map<String, Object> payMap = new HashMap<>();
        payMap.put("order_id", order_id);
        payMap.put("openid", openid);
        payMap.put("openkey", openkey);
        payMap.put("pf", pf);
        payMap.put("pfkey", pfkey);
        payMap.put("zoneid", zoneid);
        payMap.put("usertype", usertype);

        String jsonData = RequestUtils.buildJsonData(context, payMap);
        String product_code = AppConfig.getInstance().getProductCode();
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("product_code", product_code);
        signParams.put("json_data", jsonData);
        String sign = RequestUtils.sign(signParams);

        // Same sign, product_code and json_data triple as every other request.
        ApiResponse response = requestWithFailover(
                "/v2/order/ysdkPays",
                new ApiParam[]{
                        new ApiParam("sign", sign),
                        new ApiParam("product_code", product_code),
                        new ApiParam("json_data", jsonData)});
        return new ApiResult<JSONObject>(response);
    }

    /**
     * 上传异常信息
     */
    public ApiResult<JSONObject> uploadExInfo(Context context, String uid, String userName,
                                              String roleName, String eType, String eTrace, String eNum,
                                              String crashNode, String isCrash) {

        // Keys here are camelCase, unlike the snake_case keys of the other requests, so the
        // receiving endpoint expects this spelling.
        Map<String, Object> crashMap = new HashMap<String, Object>();
        crashMap.put("uid", uid);
        crashMap.put("user_name", userName);
        crashMap.put("roleName", roleName);
        crashMap.put("eType", eType);
        crashMap.put("eTrace", eTrace);
        crashMap.put("eNum", eNum);
        // Memory, CPU and storage figures are read from DeviceInfo when the request is built, not
        // when the crash happened.
        crashMap.put("crashMem", DeviceInfo.getInstance(context).getCurrentMemory());//崩溃时内存
        crashMap.put("crashNode", crashNode);
        crashMap.put("totalMem", DeviceInfo.getInstance(context).getTotalMemory());//总内存
        crashMap.put("cpuName", DeviceInfo.getInstance(context).getCpuName());//CPU型号
        crashMap.put("isCrash", isCrash);
        crashMap.put("sdMem", DeviceInfo.getInstance(context).getSdTotalMemory());//SD总内存
        crashMap.put("sdAvailableMem", DeviceInfo.getInstance(context).getSdAvailableMemory());//SD剩余内存

        String jsonData = RequestUtils.buildJsonData(context, crashMap);
        String product_code = AppConfig.getInstance().getProductCode();
        HashMap<String, String> signParams = new HashMap<String, String>();
        signParams.put("product_code", product_code);
        signParams.put("json_data", jsonData);
        String sign = RequestUtils.sign(signParams);

        // If no server answers, the upload throws like any other request, so crash reporting can
        // fail too.
        ApiResponse response = requestWithFailover(
                "/v2/users/postCrashData",
                new ApiParam[]{
                        new ApiParam("sign", sign),
                        new ApiParam("product_code", product_code),
                        new ApiParam("json_data", jsonData)});

        return new ApiResult<JSONObject>(response);
    }

    /**
     * 版本号校验
     */
    public ApiResult<JSONObject> checkVersion(Context context) {

        String product_code = AppConfig.getInstance().getProductCode();

        // An empty map still goes through buildJsonData, so json_data is sent even with no
        // request-specific fields.
        String jsonData = RequestUtils.buildJsonData(context, new HashMap<String, Object>());
        HashMap<String, String> signParams = new HashMap<String, String>();
        signParams.put("product_code", product_code);
        // The signature here covers only product_code, not json_data.
        String sign = RequestUtils.sign(signParams);

        ApiResponse response = requestWithFailover(
                "/v2/users/checkVersion",
                new ApiParam[]{
                        new ApiParam("sign", sign),
                        new ApiParam("product_code", product_code),
                        new ApiParam("json_data", jsonData)});

        return new ApiResult<JSONObject>(response);
    }

    /**
     * 获取游戏角色数据
     */
    public ApiResult<JSONObject> getGameRoleData(Context context, String uid, String gameRoleId) {

        String product_code = AppConfig.getInstance().getProductCode();

        // Only uid and gameRoleId are sent; both are copied without checks.
        Map<String, Object> roleDataMap = new HashMap<String, Object>();
        roleDataMap.put("uid", uid);
        roleDataMap.put("game_role_id", gameRoleId);

        String jsonData = RequestUtils.buildJsonData(context, roleDataMap);
        HashMap<String, String> signParams = new HashMap<String, String>();
        signParams.put("product_code", product_code);
        // As in checkVersion, only product_code goes into the signature.
        String sign = RequestUtils.sign(signParams);

        ApiResponse response = requestWithFailover(
                "/v2/users/getRoleData",
                new ApiParam[]{
                        new ApiParam("sign", sign),
                        new ApiParam("product_code", product_code),
                        new ApiParam("json_data", jsonData)});

        return new ApiResult<JSONObject>(response);
    }

    /**
     * 关联渠道账号与QuickSDK账号
     */
    public ApiResult<JSONObject> bindPlatformUser(Context context, String uid, String platform_uid, String platform_channel) {

        String product_code = AppConfig.getInstance().getProductCode();

        // Links the given uid to the platform_uid and platform_channel values by sending all three
        // in json_data.
        Map<String, Object> loginInfoMap = new HashMap<String, Object>();
        loginInfoMap.put("uid", uid);
        loginInfoMap.put("platform_uid", platform_uid);
        loginInfoMap.put("platform_channel", platform_channel);

        String jsonData = RequestUtils.buildJsonData(context, loginInfoMap);
        HashMap<String, String> signParams = new HashMap<String, String>();
        signParams.put("product_code", product_code);
        signParams.put("json_data", jsonData);
        // Unlike checkVersion and getGameRoleData, this request signs json_data as well.
        String sign = RequestUtils.sign(signParams);

        ApiResponse response = requestWithFailover(
                "/v2/users/bindPlatformUser",
                new ApiParam[]{
                        new ApiParam("sign", sign),
                        new ApiParam("product_code", product_code),
                        new ApiParam("json_data", jsonData)});

        return new ApiResult<JSONObject>(response);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at runtime, and T is inferred as
        // RuntimeException at call sites, so checked exceptions get through without a throws
        // clause; the RuntimeException return type lets callers write "throw rethrow(...)" so the
        // compiler treats that line as ending the method.
        throw (T) thrown;
    }
}
