/*
 * One-method listener; its code argument takes ErrorCode values such as STATISTICS_INIT_NO_CONFIG.
 */
package com.mellerel.framework.callbacklistener;

public interface IStatisticsInitCallBack {
	void onFinished(String msg, int code);
}
