/*
 * Listener with one method that receives message text and an int code.
 */
package com.mellerel.framework.callbacklistener;

public interface IShowLogoCallBack {
	void onFinished(String msg, int code);
}
