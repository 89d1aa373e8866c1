package com.mellerel.framework.platform;

/**
 * status 1: verified, with the verified user as result; any other status is a failure told by
 * result.
 */
public interface IVerifyCallBack {
	void callBack(int status, String result);
}
