/*
 * Packs the demo platform's credentials into one JSON string; a JSONException from put is only
 * printed, so the method still returns the object as built so far.
 */
package com.mellerel.demo.platform.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginBase {
	/**
	 * Builds {"username":...,"password":...,"gameid":...} with null mapped to "".
	 */
	public static String assembleLoginPlatformParam(String userName, String password, String gameId) {
		JSONObject params = new JSONObject();
		try {
			params.put("username", userName == null ? "" : userName);
			params.put("password", password == null ? "" : password);
			params.put("gameid", gameId == null ? "" : gameId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params.toString();
	}
}
