// Stand-in for the 360 login/payment SDK (not available here): the callback of an SDK request.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
