package com.mellerel.framework.callbacklistener;

/**
 * One listener for both steps of a pay: the order id, then the pay result.
 */
public interface IPayCallBack {
	void OnGetOrderIdSuccess(int code, String msg, String orderId);

	void OnFinished(int code, String msg);
}
