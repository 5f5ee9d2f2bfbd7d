/*
 * Supplies fixed platform name, product code and product key strings by overriding three
 * PlatformDiff methods.
 */
package com.miletra.sdk;

public class BtGamePlatform extends PlatformDiff {
	
	@Override
	public String platformName() {
		return "hygame"; //平台英文名
	}
	
	@Override
	public String platformProductCode() {		
		return "YOUR_PRODUCT_CODE"; //游戏标识
	}

	@Override
	public String platformProductKey() {		
		return "YOUR_PRODUCT_KEY"; //支付产品key
	}
}
