/*
 * Tallies how often each lifecycle hook and SDK call has been reported, with one int count per
 * call. Each check method adds one to its count, and each getter reads one back. The counts are
 * independent, except that a login clears the role-info count.
 */
package com.quicksdk.apiadapter.undefined.check;

/**
 * 计数器，统计接入检查结果
 * 
 */
public class CheckCounter implements CheckPoint {

	/**
	 * Every count starts at zero, so a fresh counter reports that nothing has been called.
	 */
	public CheckCounter() {
		onCreateCount = 0;
		onStartCount = 0;
		onResumeCount = 0;
		onPauseCount = 0;
		onStopCount = 0;
		onDestroyCount = 0;
		initCount = 0;
		loginCount = 0;
		setGameRoleInfoCount = 0;
		logoutCount = 0;
		payCount = 0;
		exitCount = 0;
	}

	private int onCreateCount;
	private int onStartCount;
	private int onResumeCount;
	private int onPauseCount;
	private int onStopCount;
	private int onDestroyCount;
	private int initCount;
	private int loginCount;
	private int setGameRoleInfoCount;
	private int logoutCount;
	private int payCount;
	private int exitCount;

	/**
	 * Each check method adds one with no upper bound. No count ever goes down except the role-info
	 * count, which checkLogin clears.
	 */
	public void checkOnCreate() {
		onCreateCount++;
	}

	public void checkOnStart() {
		onStartCount++;
	}

	public void checkOnResume() {
		onResumeCount++;
	}

	public void checkOnPause() {
		onPauseCount++;
	}

	public void checkOnStop() {
		onStopCount++;
	}

	public void checkOnDestroy() {
		onDestroyCount++;
	}

	public void checkInit() {
		initCount++;
	}

	/**
	 * Clearing the role-info count makes it cover only the latest login. For example, the sequence
	 * set, set, login, set leaves getSetGameRoleInfoCount at 1 while getLoginCount is 1.
	 */
	public void checkLogin() {
		loginCount++;
		//重置检查
		setGameRoleInfoCount=0;

	}

	public void checkSetGameRoleInfo() {
		setGameRoleInfoCount++;
	}

	public void checkLogout() {
		logoutCount++;
	}

	public void checkPay() {
		payCount++;
	}

	public void checkExit() {
		exitCount++;
	}

	public int getOnCreateCount() {
		return onCreateCount;
	}

	public int getOnStartCount() {
		return onStartCount;
	}

	public int getOnResumeCount() {
		return onResumeCount;
	}

	public int getOnPauseCount() {
		return onPauseCount;
	}

	public int getOnStopCount() {
		return onStopCount;
	}

	public int getOnDestroyCount() {
		return onDestroyCount;
	}

	public int getInitCount() {
		return initCount;
	}

	public int getLoginCount() {
		return loginCount;
	}

	public int getSetGameRoleInfoCount() {
		return setGameRoleInfoCount;
	}

	public int getLogoutCount() {
		return logoutCount;
	}

	public int getPayCount() {
		return payCount;
	}

	public int getExitCount() {
		return exitCount;
	}

}
