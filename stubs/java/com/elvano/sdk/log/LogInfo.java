/*
 * Keeps type, event and the set fields in one JSON object, storing null as JSON null, and extra
 * params in insertion order; toString writes the fields plus a params object as one line of JSON.
 */
package com.elvano.sdk.log;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement for the log collector's record, which can't be had here: an error or custom event
 * with its fields and extra params.
 */
public class LogInfo {
	private final JSONObject mRecord = new JSONObject();
	private final Map<String, String> mParams = new LinkedHashMap<String, String>();

	private LogInfo(String type, String event) {
		put("type", type);
		put("event", event);
	}

	public static LogInfo error() {
		return new LogInfo("error", null);
	}

	public static LogInfo custom(String event) {
		return new LogInfo("custom", event);
	}

	public void setEvent(String event) {
		put("event", event);
	}

	public void setDescription(String description) {
		put("description", description);
	}

	public void setDetail(String detail) {
		put("detail", detail);
	}

	public void setServer(String server) {
		put("server", server);
	}

	public void setAccount(String account) {
		put("account", account);
	}

	public void setRoleName(String roleName) {
		put("roleName", roleName);
	}

	public void add(String key, String val) {
		mParams.put(key, val);
	}

	private void put(String key, String value) {
		try {
			mRecord.put(key, value == null ? JSONObject.NULL : value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The record as one line of JSON.
	 */
	@Override
	public String toString() {
		JSONObject params = new JSONObject();
		try {
			for (Map.Entry<String, String> entry : mParams.entrySet()) {
				params.put(String.valueOf(entry.getKey()), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
			}
			return new JSONObject(mRecord.toString()).put("params", params).toString();
		} catch (JSONException e) {
			return mRecord.toString();
		}
	}
}
