/*
 * Implemented on the game side and handed to the bridge's applicateInit. Failure callbacks carry
 * only an int code, while success callbacks carry the filled SDKUser or SDKPay.
 */
package com.hg.sdksupport;

/**
 * What the SDK reports back to the game: init, login, payment, exit and the common actions.
 */
public interface SDKUserListener {
	public void onInitEnd();

	public void onLoginSuccess(SDKUser user);

	public void onLoginFailed(int code);

	public void onPaySuccess(SDKPay pay);

	public void onPayFail(int code);

	public void onExit();

	public void onSdkExitCheck();

	public void OnCommonCBAction(int nActionId);

	public void ShowMyExit();

	public void ExitProcess();
}
