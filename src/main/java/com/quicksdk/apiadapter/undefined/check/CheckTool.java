/*
 * Runs integration checks on how a game uses the SDK and reports each problem by appending a
 * message to a list the caller supplies; failures inside a check are caught rather than passed on.
 * Count-based checks read the shared CheckCounter. The other checks look at the Context's
 * application info, the resources configuration, the AppConfig singleton or the current thread.
 * Role-info validation is shared by the pay and role-upload paths, which differ only in the
 * message prefix.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Looper;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.utility.AppConfig;

import java.util.List;

public class CheckTool {
	
	/**
	 * Selectors that checkGameRoleInfo uses to choose the message prefix; any other value leaves
	 * the prefix empty.
	 */
	private static final int TYPE_PAY = 1;
	private static final int TYPE_SET_ROLE_INFO = 2;
	
	private Context context;
	private CheckCounter checkCounter;
	public CheckTool(Context context, CheckCounter checkCounter){
		this.context = context;
		this.checkCounter = checkCounter;
	}
	
	public void checkInitCount(List<String> msg){
		
		int initCount = checkCounter.getInitCount();
		// Fires only once init has been counted at least twice; a single call adds nothing.
		if(initCount > 1){
			msg.add("初始化被多次调用");
		}
	}
	
	public void checkApplication(List<String> msg){
		try {
			ApplicationInfo appInfo = context.getApplicationInfo();
			String appClassName = appInfo.className;
			// A missing Application class, or one that cannot be loaded, is reported as well.
			Class<?> clazz = Class.forName(appClassName);
			String superClassName = clazz.getSuperclass().getName();
			// Passes if the Application class is the SDK class itself or extends it directly. Only
			// the immediate superclass is compared, so a class two levels below it still adds the
			// message.
			if (!"com.quicksdk.QuickSdkApplication".equals(appClassName) &&
					!"com.quicksdk.QuickSdkApplication".equals(superClassName)){
				msg.add("游戏Application未继承QuickSdkApplication");
			}
		} catch (Exception e) {
			msg.add("游戏Application未继承QuickSdkApplication");
		}
	}
	
	public void checkVersionCode(List<String> msg){
		try {
			int versionCode = context.getApplicationInfo().targetSdkVersion;
			if(versionCode > 19){
				msg.add("为了保证渠道sdk能够在6.0机型上正常运行，targetVersion应设置为19");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void checkLandScape(List<String> msg){
		try {
			AppConfig appConfig = AppConfig.getInstance();
			Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息   
			int ori = mConfiguration.orientation; //获取屏幕方向
			// The real screen orientation must agree with the AppConfig landscape flag. A mismatch
			// either way adds a message naming the value expected, and any orientation other than
			// landscape counts as not landscape.
			if (ori == Configuration.ORIENTATION_LANDSCAPE) {
				if (!appConfig.isLandScape()) {
					msg.add("setIsLandScape是否设置为true，并且在调用初始化接口之前被调用");
				}
			} else {
				if(appConfig.isLandScape()){
					msg.add("setIsLandScape是否设置为false，并且在调用初始化接口之前被调用");
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void checkSetGameRoleInfoIsRun(List<String> msg){
		int count = checkCounter.getSetGameRoleInfoCount();
		if(count == 0){
			msg.add("setGameRoleInfo接口没有被调用");
		}
	}
	
	public void checkLifeCircleAtLogin(List<String> msg){
		// Builds a space-separated list of lifecycle callbacks that were never counted; with both
		// counts zero the message begins "onCreate onStart". The empty-string tests decide whether
		// a separator is needed.
		String errorMsg = "";
		if(checkCounter.getOnCreateCount() == 0){
			errorMsg = "onCreate";
		}
		if(checkCounter.getOnStartCount() == 0){
			errorMsg += ("".equals(errorMsg) ? "onStart" : " onStart");
		}
		if(!"".equals(errorMsg)){
			msg.add(errorMsg + "接口未被调用，请检查生命周期接口是否接入");
		}
	}
	
	public void checkLifeCircleAtLogout(List<String> msg){
		// Uses the same scheme as the login check across five callbacks, in the fixed order
		// onCreate, onStart, onPause, onResume, onStop, and adds a single message however many are
		// missing.
		String errorMsg = "";
		if(checkCounter.getOnCreateCount() == 0){
			errorMsg = "onCreate";
		}
		if(checkCounter.getOnStartCount() == 0){
			errorMsg += ("".equals(errorMsg) ? "onStart" : " onStart");
		}
		if(checkCounter.getOnPauseCount() == 0){
			errorMsg += ("".equals(errorMsg) ? "onPause" : " onPause");
		}
		if(checkCounter.getOnResumeCount() == 0){
			errorMsg += ("".equals(errorMsg) ? "onResume" : " onResume");
		}
		if(checkCounter.getOnStopCount() == 0){
			errorMsg += ("".equals(errorMsg) ? "onStop" : " onStop");
		}
		if(!"".equals(errorMsg)){
			msg.add(errorMsg + "接口未被调用，请检查生命周期接口是否接入");
		}
	}
	
	public void checkInitCallOnCreate(List<String> msg){
		if(checkCounter.getInitCount() == 0){
			msg.add("init接口应在Activity的onCreate方法中被调用");
		}
	}
	
	public void isRunOnUiThread(List<String> msg, String fun){
		// Compares the calling thread with the main Looper's thread; fun names the API in the
		// message.
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			msg.add(fun + "接口应在UI线程上调用");
		}
	}
	
	public void checkSetGameRoleInfo(List<String> msg, GameRoleInfo gameRoleInfo, boolean createRole){
		checkGameRoleInfo(msg, gameRoleInfo, TYPE_SET_ROLE_INFO);
	}
	
	public void checkPay(List<String> msg, String name, String desc, OrderInfo orderInfo, GameRoleInfo gameRoleInfo){
		checkGameRoleInfo(msg, gameRoleInfo, TYPE_PAY);
	}
	
	
	/**
	 * Tests each of the five fields separately, so one call can add up to five prefixed messages.
	 * gameRoleInfo must be non-null, because its getters are called without a check.
	 */
	private static void checkGameRoleInfo(List<String> msg, GameRoleInfo gameRoleInfo, int type){
		String prefixStr = "";
		switch (type) {
		case TYPE_PAY:
			prefixStr = "支付参数"; 
			break;
		case TYPE_SET_ROLE_INFO:
			prefixStr = "上传角色信息参数"; 
			break;
		default:
			break;
		}
		if(null == gameRoleInfo.getGameRoleID() || "".equals(gameRoleInfo.getGameRoleID())){
			msg.add(prefixStr + "gameRoleID不能为null或空字符串");
		}
		if(null == gameRoleInfo.getGameRoleLevel() || "".equals(gameRoleInfo.getGameRoleLevel())){
			msg.add(prefixStr + "gameRoleLevel不能为null或空字符串");
		}
		if(null == gameRoleInfo.getGameRoleName() || "".equals(gameRoleInfo.getGameRoleName())){
			msg.add(prefixStr + "gameRoleName不能为null或空字符串");
		}
		if(null == gameRoleInfo.getServerID() || "".equals(gameRoleInfo.getServerID())){
			msg.add(prefixStr + "serverID不能为null或空字符串");
		}
		if(null == gameRoleInfo.getServerName() || "".equals(gameRoleInfo.getServerName())){
			msg.add(prefixStr + "serverName不能为null或空字符串");
		}
	}

}
