/*
 * Mutable holder for app update details. Defaults: versionCode 1, versionName
 * Constant.defaultValue, mustUpdate false, and url and updateTime as empty strings. A fresh
 * instance returns no null from its getters until a setter is passed null. No setter validates its
 * input.
 */
package com.quicksdk.entity;

import com.quicksdk.constant.Constant;

public class UpdateInfo
{
    /**版本号*/
	private int versionCode = 1;
    /**版本名称*/
	private String versionName = Constant.defaultValue;
    /**是否强制更新*/
	private boolean mustUpdate = false;
    /**下载地址*/
	private String url = "";
    /**更新时间*/
	private String updateTime = "";

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public boolean isMustUpdate() {
		return mustUpdate;
	}

	public void setMustUpdate(boolean mustUpdate) {
		this.mustUpdate = mustUpdate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
