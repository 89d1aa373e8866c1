package com.mellerel.demo.platform.sdk;

/**
 * resultState 0: paid; any other value is a failure told by resultMsg.
 */
public interface IPlugPayCallBack {
	void onFinish(int resultState, String resultMsg);
}
