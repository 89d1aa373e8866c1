/*
 * Single callback whose arguments are a message string and an integer code.
 */
package com.mellerel.framework.callbacklistener;

public interface IUpGradeGuestCallBack {
	void onFinished(String msg, int code);
}
