/*
 * Listener taking the message first and the code second, unlike IPayCallBack.
 */
package com.mellerel.framework.callbacklistener;

public interface ILoginCallBack {
	void onFinished(String msg, int code);
}
