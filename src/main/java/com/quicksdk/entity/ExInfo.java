/*
 * Mutable holder for one exception or crash report, with every field kept as a String. That
 * includes counts, memory sizes and the crash flag. Each field starts null and changes only
 * through its setter. No setter validates, converts or checks the format of its value.
 */
package com.quicksdk.entity;

/**
 * Values such as eNum, crashMem and isCrash are plain text, so callers must parse them themselves
 * if they need numbers or booleans.
 */
public class ExInfo
{
	/**用户ID*/
	private String uid;
    /**用户昵称*/
	private String userName;
    /**角色名称*/
	private String roleName;
    /**异常类型*/
	private String eType;
    /**异常堆栈信息*/
	private String eTrace;
    /**异常条数*/
	private String eNum;
    /**崩溃时应用使用的内存*/
	private String crashMem;
    /**崩溃节点*/
	private String crashNode;
    /**手机总内存*/
	private String totalMem;
    /**CPU名称*/
	private String cpuName;
    /**是否为崩溃*/
	private String isCrash;
    /**SD卡内存*/
	private String sdMem;
    /**SD卡可用内存*/
	private String sdAvailableMem;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * The accessor names keep the field's lowercase leading e (geteType, not getEType). Any code
	 * that looks these members up by name must use this exact spelling.
	 */
	public String geteType() {
		return eType;
	}

	public void seteType(String eType) {
		this.eType = eType;
	}

	public String geteTrace() {
		return eTrace;
	}

	public void seteTrace(String eTrace) {
		this.eTrace = eTrace;
	}

	public String geteNum() {
		return eNum;
	}

	public void seteNum(String eNum) {
		this.eNum = eNum;
	}

	public String getCrashMem() {
		return crashMem;
	}

	public void setCrashMem(String crashMem)
	{
		this.crashMem = crashMem;
	}

	public String getCrashNode() {
		return crashNode;
	}

	public void setCrashNode(String crashNode) 
	{
		this.crashNode = crashNode;
	}
	
	public String getTotalMem() {
		return totalMem;
	}

	public void setTotalMem(String totalMem) 
	{
		this.totalMem = totalMem;
	}

	public String getCpuName() {
		return cpuName;
	}

	public void setCpuName(String cpuName) {
		this.cpuName = cpuName;
	}

	/**
	 * Returns the crash flag as text rather than a boolean. The meaning of its values is left to
	 * whoever sets it.
	 */
	public String getIsCrash() {
		return isCrash;
	}

	public void setIsCrash(String isCrash) {
		this.isCrash = isCrash;
	}

	public String getSdMem() {
		return sdMem;
	}

	public void setSdMem(String sdMem) {
		this.sdMem = sdMem;
	}

	public String getSdAvailableMem() {
		return sdAvailableMem;
	}

	public void setSdAvailableMem(String sdAvailableMem) {
		this.sdAvailableMem = sdAvailableMem;
	}
}
