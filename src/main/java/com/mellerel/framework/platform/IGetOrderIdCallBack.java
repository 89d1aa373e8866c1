package com.mellerel.framework.platform;

/**
 * status 1: the order was created with orderId; any other status is a failure told by message.
 */
public interface IGetOrderIdCallBack {
	void callBack(int status, String message, String orderId);
}
