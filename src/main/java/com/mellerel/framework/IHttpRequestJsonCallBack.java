package com.mellerel.framework;

import org.json.JSONObject;

/**
 * Receives the response of a request on the main thread, never null: a failed request or a body
 * that isn't JSON comes as {"status":HTTP_REQUEST_FAILED,"msg":error text}.
 */
public interface IHttpRequestJsonCallBack {
	void callBack(JSONObject json);
}
