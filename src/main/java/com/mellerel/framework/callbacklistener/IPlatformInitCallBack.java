package com.mellerel.framework.callbacklistener;

/**
 * Platform init result, then the version check result (updateType 100 update, 101 no update, 102
 * no update interface).
 */
public interface IPlatformInitCallBack {
	void OnInitedCallback(int code, String msg);

	void OnCheckVersionCallback(int code, String url, int updateType);
}
