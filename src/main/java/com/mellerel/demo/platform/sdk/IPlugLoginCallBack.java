package com.mellerel.demo.platform.sdk;

/**
 * resultState 0: logged in; any other value is a failure told by resultMsg.
 */
public interface IPlugLoginCallBack {
	void onFinish(int resultState, String resultMsg);
}
