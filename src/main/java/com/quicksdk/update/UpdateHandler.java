package com.quicksdk.update;

import android.os.Handler;
import android.os.Message;

import com.quicksdk.entity.UpdateInfo;

/**
 * <p>
 * Title: UpdateHandler
 * </p>
 * <p>
 * Description:更新界面的handler
 * </p>
 */
public class UpdateHandler extends Handler {
	/** message number - get the version info **/
	public static final int MSG_VERSION_INFO = 1;

	/** message number - start download **/
	public static final int MSG_DOWNLOAD_BEGIN = 2;

	/** message number - update the progress **/
	public static final int MSG_DOWNLOADING = 3;

	/** message number - download exception **/
	public static final int MSG_DOWNLOAD_FAILED = 4;

	/** message number - download complete **/
	public static final int MSG_DOWNLOAD_COMPLETED = 5;

	/** message number - download cancel **/
	public static final int MSG_DOWNLOAD_CANCELED = 6;

	/** String of '1' in MUST_UPDATE **/
	public static final String MUST_UPDATE_TRUE = "1";

	/** the versionInfo from service **/
	private UpdateInfo updateInfo;
	/** updateManager */
	private UpdateManager updateManager;

	public UpdateHandler(UpdateManager updateManager) {
		this.updateManager = updateManager;
		this.updateInfo = new UpdateInfo();
	}

	public void handleMessage(Message msg) {

		switch (msg.what) {
		case MSG_VERSION_INFO:
			parseUpdateInfo(msg);
			updateManager.checkVersionCompleted(this.updateInfo);
			break;
		case MSG_DOWNLOAD_BEGIN:
			updateManager.downlaodBegin();
			break;
		case MSG_DOWNLOADING:
			updateManager.downloading();
			break;
		case MSG_DOWNLOAD_FAILED:
			updateManager.downloadFailed();
			break;
		case MSG_DOWNLOAD_COMPLETED:
			updateManager.downloadCompleted();
			break;
		case MSG_DOWNLOAD_CANCELED:
			updateManager.downloadCanceled();
			break;
		}
	}

	/**
	 * 解析版本信息
	 * 
	 * @param msg
	 *            MSG_VERSION_INFO message
	 * @return void
	 */
	public void parseUpdateInfo(Message msg) {
		this.updateInfo.setVersionCode(Integer.parseInt(msg.getData().getString("versionCode")));
		this.updateInfo.setUrl(msg.getData().getString("versionUrl"));
		String isMust = msg.getData().getString("isMust");
		this.updateInfo.setMustUpdate(MUST_UPDATE_TRUE.equals(isMust));
        this.updateInfo.setUpdateTime(msg.getData().getString("updateTime"));
        this.updateInfo.setVersionName(msg.getData().getString("versionName"));
	}
}
