/*
 * Downloads an APK from a URL on a worker thread into a per-product folder and reports each stage
 * to the Handler given at construction, using the message codes from UpdateHandler. beginDownload
 * writes to a timestamp-named file and renames it to the caller's name when the stream ends.
 * cancelDownload sets a flag that the worker checks after each 512-byte chunk, then deletes the
 * partial file. progress and apkSize, both in KB, are written by the worker and read through the
 * getters.
 */
package com.quicksdk.update;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.quicksdk.ex.ExUtils;
import com.quicksdk.utility.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>
 * Title: DownloadService
 * </p>
 * <p>
 * Description:下载服务
 * </p>
 */
public class DownloadService {
	private static final String TAG = "CHANNEL Update";
	private Activity activity;
	Handler handler;

	boolean isDownloading = false;
	boolean isCancelled = false; // 是否取消下载
	public String apkName = ""; // 下载的apk文件名字
	String savePath = ""; // apk保存的路径
	int apkSize = 0;
	int progress = 0;

	public DownloadService(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// The folder is resolved, and created if absent, once per instance, so every download from
		// this instance lands in the same place.
		this.savePath = getSavePath();
	}

	/**
	 * @param path
	 *            download url
	 * @param sdcardName
	 *            file name the finished apk is renamed to
	 */
	public void beginDownload(final String path, final String sdcardName) {
		if (isDownloading) {
			return;
		}
		// Set before the worker starts, so a second call made meanwhile returns above.
		isDownloading = true;
		// 下载apk
		new Thread() {
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(path)
							.openConnection();
					connection.setRequestProperty("Accept-Encoding", "identity");
					connection.connect();
					// getting file length
					int lengthOfFile = connection.getContentLength();
					// Whole kilobytes, truncated: 1,500,000 bytes gives 1464, and an unknown
					// length of -1 gives 0.
					apkSize = lengthOfFile / 1024;
					handler.sendMessage(handler
							.obtainMessage(UpdateHandler.MSG_DOWNLOAD_BEGIN));
					InputStream is = connection.getInputStream();
					// Kept in a field so deleteApkFile can find the partial file after a cancel or
					// a failure.
					apkName = String
							.valueOf(System.currentTimeMillis()) + ".apk";
					File file = new File(savePath, apkName);
					FileOutputStream fos = new FileOutputStream(file);
					int total = 0;
					byte[] buffer = new byte[512];
					int count = 0;
					while (true) {
						count = is.read(buffer);
						total += count;
						// publishing the progress
						progress = total / 1024;
						handler.sendMessage(handler
								.obtainMessage(UpdateHandler.MSG_DOWNLOADING));
						// A read result of -1 marks the end of the stream, and only then is the
						// file renamed to sdcardName.
						if (count <= 0) {
							file.renameTo(new File(savePath, sdcardName)); // 重命名
							handler.sendEmptyMessage(UpdateHandler.MSG_DOWNLOAD_COMPLETED);
							break;
						}
						fos.write(buffer, 0, count);
						// The flag is checked only after a chunk is written, so a cancel takes
						// effect at the next chunk boundary.
						if (isCancelled) {
							break;
						}
					}

					if (isCancelled) {
						deleteApkFile();
						// The flag is reset here so the next download is not stopped at its first
						// chunk.
						isCancelled = false;
						handler.sendEmptyMessage(UpdateHandler.MSG_DOWNLOAD_CANCELED);
					}
					// cancel or not,close the inputStream and outStream
					fos.close();
					is.close();
				} catch (Exception ex) {
					Log.e(TAG, "beginDownload ex");
					ExUtils.printThrowableInfo(ex);
					handler.sendMessage(handler
							.obtainMessage(UpdateHandler.MSG_DOWNLOAD_FAILED, ex.getMessage()));
					deleteApkFile();
				} finally {
					Log.d(TAG, "download finish");
					// Cleared in finally so beginDownload can start again after success, cancel or
					// failure.
					isDownloading = false;
				}
			}
		}.start();
	}

	/**
	 * 
	 * <p>
	 * 描述:设置是否取消下载为true
	 * </p>
	 * 
	 * @return void
	 * @see com.quicksdk.update.DownloadService
	 */
	public void cancelDownload() {
		isCancelled = true;
	}
	/**
     * 返回下载进度
     */
    public int getProgress() {
        return progress;
    }
    /**
     * 返回APK大小
     */
    public int getApkSize() {
        return apkSize;
    }
	/**
	 * 
	 * <p>
	 * 描述:删除下载到一半apk
	 * </p>
	 * 
	 * @return void
	 * @see com.quicksdk.update.DownloadService
	 */
	private void deleteApkFile() {
		File apkFile = new File(savePath, apkName);
		if (apkFile.exists()) {
			apkFile.delete();
		}
	}
    
    public String getSavePath() {
		String saveDir;
		String productCode = AppConfig.getInstance().getProductCode();
		String relativePath = "/quicksdk/" + productCode;
		// Falls back to the activity's cache directory when external storage is not mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			saveDir = Environment.getExternalStorageDirectory() + relativePath;

		} else {
			saveDir = activity.getCacheDir() + relativePath;
		}
		File file = new File(saveDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return saveDir;
    }
}
