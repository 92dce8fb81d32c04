/*
 * Holds two string arguments and one int argument, which stay empty or zero until set.
 */
package com.hg.sdk;

/**
 * The arguments of a message that GameHelper posts to GameProxy.
 */
public class SDKMsgParam {
	public String strParam1 = "";
	public String strParam2 = "";
	public int nParam = 0;
}
