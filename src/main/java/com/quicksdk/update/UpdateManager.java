/*
 * Checks for a newer version and installs it. checkVersion asks Connect. The reply's fields go to
 * UpdateHandler, which is built around this manager, and checkVersionCompleted offers the update
 * when its code beats the installed one. DownloadService shares the same handler. The download
 * methods show the progress dialog, update it, close it, and on completion start the package
 * installer. apkName is set in checkVersionCompleted and reused in downloadCompleted, so that
 * order must hold.
 */
package com.quicksdk.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.quicksdk.BaseCallBack;
import com.quicksdk.entity.UpdateInfo;
import com.quicksdk.net.Connect;
import com.quicksdk.utility.AppConfig;
import com.quicksdk.utility.LogUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * Version update: asks the API server for the newest version; when it is above the app's own, offers
 * it, downloads it and hands it to the package installer.
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";
    private final Activity activity;
    private final UpdateHandler handler;
    private final DownloadService downloadService;
    private String apkName;
    private AlertDialog progressDialog;

    public UpdateManager(Activity activity) {
        this.activity = activity;
        this.handler = new UpdateHandler(this);
        // The download service reports through the same handler that carries the version info.
        this.downloadService = new DownloadService(activity, handler);
    }

    public void checkVersion() {
        Connect.getInstance().checkVersion(activity, new BaseCallBack() {
            @Override
            public void onSuccess(Object... args) {
                // Connect delivers {data} on success, so args[0] is the reply's data object.
                JSONObject data = (JSONObject) args[0];
                Bundle bundle = new Bundle();
                // optString gives "" for a missing key. isMust and versionCode travel as strings
                // in the bundle.
                for (String key : new String[]{"versionCode", "versionName", "versionUrl", "isMust", "updateTime"}) {
                    bundle.putString(key, data.optString(key));
                }
                // The fields go through the handler as a message rather than straight to a method
                // here.
                Message msg = handler.obtainMessage(UpdateHandler.MSG_VERSION_INFO);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailed(Object... args) {
                LogUtils.log(TAG, "checkVersion failed: " + args[0]);
            }
        });
    }

    private int appVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, the code is 0, so any positive server versionCode
            // counts as newer.
            return 0;
        }
    }

    public void checkVersionCompleted(final UpdateInfo updateInfo) {
        // An equal or lower code stops here without any dialog.
        if (updateInfo.getVersionCode() <= appVersionCode()) {
            LogUtils.log(TAG, "no newer version");
            return;
        }
        // For example, product code "g1" and version name "2.0" give g1_2.0.apk.
        apkName = AppConfig.getInstance().getProductCode() + "_" + updateInfo.getVersionName() + ".apk";
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("版本更新")
                .setMessage("发现新版本 " + updateInfo.getVersionName() + "，是否更新？")
                .setCancelable(!updateInfo.isMustUpdate())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadService.beginDownload(updateInfo.getUrl(), apkName);
                    }
                });
        if (!updateInfo.isMustUpdate()) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    public void downlaodBegin() {
        // Not cancelable by back or outside touch; only the cancel button stops the download.
        progressDialog = new AlertDialog.Builder(activity).setTitle("正在下载").setMessage(progressText())
                .setCancelable(false).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadService.cancelDownload();
                    }
                }).show();
    }

    public void downloading() {
        if (progressDialog != null) {
            progressDialog.setMessage(progressText());
        }
    }

    private String progressText() {
        // Shows progress over total, e.g. "120/2048 KB".
        return downloadService.getProgress() + "/" + downloadService.getApkSize() + " KB";
    }

    private void closeProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes later downloading calls do nothing.
            progressDialog = null;
        }
    }

    public void downloadFailed() {
        closeProgress();
        Toast.makeText(activity, "下载失败", Toast.LENGTH_LONG).show();
    }

    public void downloadCanceled() {
        closeProgress();
        Toast.makeText(activity, "下载已取消", Toast.LENGTH_LONG).show();
    }

    public void downloadCompleted() {
        closeProgress();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file path is DownloadService's save path joined with the apkName chosen in
        // checkVersionCompleted.
        intent.setDataAndType(Uri.fromFile(new File(downloadService.getSavePath(), apkName)),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
