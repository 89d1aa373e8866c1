/*
 * One callback with a message and an int code, such as ErrorCode values.
 */
package com.mellerel.framework.callbacklistener;

public interface IAdInitCallBack {
	void onFinished(String msg, int code);
}
