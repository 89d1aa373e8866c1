/*
 * Single-method listener receiving message text and an integer result code.
 */
package com.mellerel.framework.callbacklistener;

public interface IExitCallBack {
	void onFinished(String msg, int code);
}
