package com.duoku.platform;

/**
 * Stand-in for the Duoku SDK's callback: each answer is a JSON text with a state_code.
 */
public interface IDKSDKCallBack {
	void onResponse(String callBackJson);
}
