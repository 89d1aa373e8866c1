/*
 * Like the other listeners, but with a channel id between message and code.
 */
package com.mellerel.framework.callbacklistener;

public interface ILogoutCallBack {
	void onFinished(String msg, int channelId, int code);
}
