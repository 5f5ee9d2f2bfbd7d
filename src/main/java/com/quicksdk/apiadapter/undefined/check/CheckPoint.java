package com.quicksdk.apiadapter.undefined.check;

/**
 * The check points shared by CheckManager and CheckCounter: one per SDK call and lifecycle step.
 */
public interface CheckPoint {
	void checkOnCreate();

	void checkOnStart();

	void checkOnResume();

	void checkOnPause();

	void checkOnStop();

	void checkOnDestroy();

	void checkInit();

	void checkLogin();

	void checkSetGameRoleInfo();

	void checkLogout();

	void checkPay();

	void checkExit();
}
