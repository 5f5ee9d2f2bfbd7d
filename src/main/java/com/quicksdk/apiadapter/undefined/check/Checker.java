/*
 * Gathers integration findings and call logs for the SDK calls it is told about, and hands each
 * rule to a CheckTool built on the same Context and CheckCounter. Login, init and onStart checks
 * run only when the matching counter equals one, so they fire on the first counted call, and their
 * findings build up in the login list. Logout findings go to the exit list. The gates read the
 * counter as it stands at the time of the call, so when the counter is updated relative to these
 * calls decides whether a check fires.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.widget.Toast;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class Checker {
	private CheckCounter checkCounter;
	private CheckTool checkTool;
	/**
	 * Holds the latest role info passed to checkSetGameRoleInfo; it is null until that method is
	 * called, and checkPay reads it.
	 */
	private GameRoleInfo gameRoleInfo;
	private boolean createRole;
	
	private List<String> loginMsg;
	private List<String> payMsg;
	private List<String> exitMsg;
	private List<String> logMsg;
	private Context context;
	
	public Checker(Context context, CheckCounter checkCounter){
		this.checkCounter = checkCounter;
		this.context = context;
		
		checkTool = new CheckTool(context, checkCounter);
		
		loginMsg = new ArrayList<String>();
		payMsg = new ArrayList<String>();
		exitMsg = new ArrayList<String>();
		logMsg = new ArrayList<String>();
	}
	
	public void checkLogin(){
		if(checkCounter.getLoginCount() == 1){
			checkTool.checkInitCount(loginMsg);
			checkTool.checkLifeCircleAtLogin(loginMsg);
		}
	}
	
	/**
	 * Logs the request first, then clears payMsg so that it holds only this payment's findings.
	 * The stored role is checked only once setGameRoleInfo has been seen. The role passed with the
	 * payment is checked every time and must be non-null.
	 */
	public void checkPay(String name, String desc, OrderInfo orderInfo, GameRoleInfo gameRoleInfo){
		logPayInfo(name, desc, orderInfo, gameRoleInfo);
		payMsg.clear();
		checkTool.checkSetGameRoleInfoIsRun(payMsg);
		if(null != this.gameRoleInfo){
			checkTool.checkSetGameRoleInfo(payMsg, this.gameRoleInfo, createRole);
		}
		checkTool.checkPay(payMsg, name, desc, orderInfo, gameRoleInfo);
	}
	
	public void checkOnStart(){
		if(checkCounter.getOnStartCount() == 1){
			checkTool.checkInitCallOnCreate(loginMsg);
		}
	}
	
	public void checkInit(){
		if(checkCounter.getInitCount() == 1){
			checkTool.checkApplication(loginMsg);
			checkTool.checkLandScape(loginMsg);
			checkTool.checkVersionCode(loginMsg);
			
			checkTool.isRunOnUiThread(loginMsg, "init");
		}
	}
	
	/**
	 * Only logs and stores the role; its validation waits until the next pay.
	 */
	public void checkSetGameRoleInfo(GameRoleInfo gameRoleInfo, boolean createRole){
		logSetGameRoleInfo(gameRoleInfo, createRole);
		this.gameRoleInfo = gameRoleInfo;
		this.createRole = createRole;
	}
	
	
	public void checkLogout(){
		if(checkCounter.getLogoutCount() == 1){
			checkTool.isRunOnUiThread(exitMsg, "logout");
		}
	}
	
	/**
	 * Returns the live list rather than a copy, so callers see later additions and can change it.
	 */
	public List<String> getLoginMsg(){
		return this.loginMsg;
	}
	
	public List<String> getPayMsg(){
		return this.payMsg;
	}
	
	public List<String> getExitMsg(){
		return this.exitMsg;
	}
	
	public List<String> getLogMsg(){
		return this.logMsg;
	}
	
	public void logSetGameRoleInfo(GameRoleInfo gameRoleInfo, boolean createRole){
		StringBuilder sbInfo = new StringBuilder();
		sbInfo.append("setGameRoleInfo\r\n");
		sbInfo.append("调用次数：").append(checkCounter.getSetGameRoleInfoCount()).append("\r\n");
		sbInfo.append("createRole:").append(createRole).append("\r\n");
		sbInfo.append("ServerID:").append(gameRoleInfo.getServerID()).append("\r\n");
		sbInfo.append("GameBalance:").append(gameRoleInfo.getGameBalance()).append("\r\n");
		sbInfo.append("GameRoleID:").append(gameRoleInfo.getGameRoleID()).append("\r\n");
		sbInfo.append("GameRoleLevel:").append(gameRoleInfo.getGameRoleLevel()).append("\r\n");
		sbInfo.append("GameRoleName:").append(gameRoleInfo.getGameRoleName()).append("\r\n");
		sbInfo.append("PartyName:").append(gameRoleInfo.getPartyName()).append("\r\n");
		sbInfo.append("VipLevel:").append(gameRoleInfo.getVipLevel()).append("\r\n");
		sbInfo.append("ServerID:").append(gameRoleInfo.getServerID()).append("\r\n");
		sbInfo.append("ServerName:").append(gameRoleInfo.getServerName());
		String msg = sbInfo.toString();
		// Unlike logPayInfo, this also shows the summary as a long toast before storing it.
		showToast(msg);
		logMsg.add(msg);
	}
	
	public void logPayInfo(String name, String desc, OrderInfo orderInfo, GameRoleInfo gameRoleInfo){
		StringBuilder sbInfo = new StringBuilder();
		sbInfo.append("pay\r\n");
		sbInfo.append("orderId:").append(name).append("\r\n");
		sbInfo.append("amount:").append(orderInfo.getAmount()).append("\r\n");
		sbInfo.append("count:").append(orderInfo.getCount()).append("\r\n");
		sbInfo.append("cpOrderId:").append(orderInfo.getCpOrderID()).append("\r\n");
		sbInfo.append("goodsId:").append(orderInfo.getGoodsID()).append("\r\n");
		sbInfo.append("goodsName:").append(orderInfo.getGoodsName()).append("\r\n");
		sbInfo.append("ServerID:").append(gameRoleInfo.getServerID()).append("\r\n");
		sbInfo.append("ServerName:").append(gameRoleInfo.getServerName());
		String msg = sbInfo.toString();
		logMsg.add(msg);
	}
	
	private void showToast(String msg){
		QuickToast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
