/*
 * Runs each API call through execute. execute loads the server list once, runs the request, and
 * wraps the result as the arguments for onSuccess or onFailed. Most calls go through runAsync,
 * which starts a new thread for each call and posts the outcome to the main looper. uploadExInfo
 * runs its thread too, but blocks the caller up to UPLOAD_WAIT_MS and delivers on the calling
 * thread. All calls share one ApiRequest and one serversLoaded flag.
 */
package com.quicksdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.BaseCallBack;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExUtils;

import org.json.JSONObject;

/**
 * The SDK's link to its API server. Each call runs on a worker thread and answers on the UI thread:
 * onSuccess(data) or onFailed(message, trace). The server list is fetched before the first request.
 */
public class Connect {
    private static final Connect instance = new Connect();
    /**
     * Ten seconds: the longest time uploadExInfo blocks its caller.
     */
    private static final long UPLOAD_WAIT_MS = 10000;

    private final ApiRequest apiRequest = new ApiRequest();
    /**
     * Guarded by this object's lock in execute. It stays false if getApiServer throws, so the next
     * call tries again.
     */
    private boolean serversLoaded = false;

    public static Connect getInstance() {
        return instance;
    }

    private interface Call {
        ApiResult<JSONObject> run(ApiRequest request);
    }

    /** The outcome of one call: the arguments of onSuccess or of onFailed. */
    private static class Outcome {
        boolean success;
        Object[] args;

        /**
         * A null callback discards the outcome; the call still runs.
         */
        void deliver(BaseCallBack callBack) {
            if (callBack == null) {
                return;
            }
            if (success) {
                callBack.onSuccess(args);
            } else {
                callBack.onFailed(args);
            }
        }
    }

    private Outcome execute(Context context, Call call) {
        Outcome outcome = new Outcome();
        try {
            ApiRequest request;
            // The lock is held while getApiServer runs, so calls that arrive during the first load
            // wait for it. The request itself runs outside the lock.
            synchronized (this) {
                if (!serversLoaded) {
                    apiRequest.getApiServer(context);
                    serversLoaded = true;
                }
                request = apiRequest;
            }
            ApiResult<JSONObject> result = call.run(request);
            outcome.success = result.isSuccess();
            // A server refusal yields {message, ""}, with an empty trace. Success yields {data},
            // where data is whatever the reply's "data" held.
            outcome.args = result.isSuccess() ? new Object[]{result.getData()} : new Object[]{result.getMessage(), ""};
        } catch (Throwable e) {
            outcome.success = false;
            // String.valueOf turns a null exception message into the text "null". The second
            // argument is the full stack trace.
            outcome.args = new Object[]{String.valueOf(e.getMessage()), ExUtils.getThrowableInfo(e)};
        }
        return outcome;
    }

    private void runAsync(final Context context, final Call call, final BaseCallBack callBack) {
        // execute gets the application context for server loading. Each Call still uses the
        // context its public method captured.
        final Context appContext = context.getApplicationContext();
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Outcome outcome = execute(appContext, call);
                // Posting to the main looper makes init, checkLogin and the other async methods
                // answer on the UI thread, whatever thread called them.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        outcome.deliver(callBack);
                    }
                });
            }
        }, "quicksdk-connect").start();
    }

    public void init(final Context context, BaseCallBack callBack) {
        runAsync(context, new Call() {
            @Override
            public ApiResult<JSONObject> run(ApiRequest request) {
                return request.init(context);
            }
        }, callBack);
    }

    public void checkLogin(final Context context, final String uid, final String userName, final String token,
                           BaseCallBack callBack) {
        runAsync(context, new Call() {
            @Override
            public ApiResult<JSONObject> run(ApiRequest request) {
                return request.checkLogin(context, uid, userName, token);
            }
        }, callBack);
    }

    public void updateGameRoleInfo(final Context context, final String uid, final String userName, final String token,
                                   final GameRoleInfo info, BaseCallBack callBack) {
        runAsync(context, new Call() {
            @Override
            public ApiResult<JSONObject> run(ApiRequest request) {
                return request.updateGameRoleInfo(context, uid, userName, token, info);
            }
        }, callBack);
    }

    public void orderPay(final Context context, final String uid, final String userName, final String token,
                         final OrderInfo info, final GameRoleInfo roleInfo, BaseCallBack callBack) {
        runAsync(context, new Call() {
            @Override
            public ApiResult<JSONObject> run(ApiRequest request) {
                // orderPay always passes an empty string as the last argument.
                return request.orderPay(context, uid, userName, token, info, roleInfo, "");
            }
        }, callBack);
    }

    public void checkVersion(final Context context, BaseCallBack callBack) {
        runAsync(context, new Call() {
            @Override
            public ApiResult<JSONObject> run(ApiRequest request) {
                return request.checkVersion(context);
            }
        }, callBack);
    }

    /**
     * Sends a crash report and waits for it, so that it leaves before the process ends. The
     * callback, if any, is answered on the calling thread.
     */
    public void uploadExInfo(final Context context, final String uid, final String userName, final String roleName,
                             final String eType, final String eTrace, final String eNum, final String crashNode,
                             final String isCrash, BaseCallBack callBack) {
        // A one-element array lets the worker thread hand its Outcome back to this method.
        final Outcome[] outcome = new Outcome[1];
        Thread upload = new Thread(new Runnable() {
            @Override
            public void run() {
                outcome[0] = execute(context, new Call() {
                    @Override
                    public ApiResult<JSONObject> run(ApiRequest request) {
                        return request.uploadExInfo(context, uid, userName, roleName, eType, eTrace, eNum, crashNode, isCrash);
                    }
                });
            }
        }, "quicksdk-crash-upload");
        upload.start();
        try {
            // If the upload takes longer than 10 s, join returns with outcome[0] still null. The
            // callback is then never called, and the thread keeps running.
            upload.join(UPLOAD_WAIT_MS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag. The method then carries on to the null check without
            // waiting any longer.
            Thread.currentThread().interrupt();
        }
        if (outcome[0] != null) {
            outcome[0].deliver(callBack);
        }
    }
}
