/*
 * A single callback without arguments, which the SDK calls when such a step is done.
 */
package com.hg.sdksupport;

/**
 * Handed to the SDK for a step that it may finish later (init end, the splash screen's end).
 */
public interface ISDKCallBack {
	public void callback();
}
