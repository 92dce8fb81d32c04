/*
 * Holds the SDK keys and the type number 7, used as the login channel id and in pay stats.
 */
package com.rennonix.hg;

public class SDKConstant {
	/**
	 * 360游戏开发者的游戏ID<br/>
	 * 请务必修改
	 */
	public static final String appId_Dk = "YOUR_APP_ID";
	public static final String appKey_Dk = "YOUR_APP_KEY";

	/**
	 *  这个是HGSDK的编号
	 */
	public static final int CUR_SDK_TYPE = 7;
}
