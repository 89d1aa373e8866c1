/*
 * Holds one shared config map, null until setMap is called. getData answers the default before
 * setMap, for a missing key and for a null value.
 */
package com.mellerel.framework.data;

import java.util.Map;

/**
 * The config map of the one login platform.
 */
public class LoginSdk {
	private static LoginSdk sInstance = null;
	private Map<String, String> mMap = null;

	public static LoginSdk getInstance() {
		if (sInstance == null) {
			sInstance = new LoginSdk();
		}
		return sInstance;
	}

	public String getData(String key, String defaultValue) {
		String value = mMap == null ? null : mMap.get(key);
		return value == null ? defaultValue : value;
	}

	public Map<String, String> getMap() {
		return mMap;
	}

	public void setMap(Map<String, String> map) {
		mMap = map;
	}
}
