/*
 * Adds a two-level lookup to the per-sdkid maps: an unknown sdkid, a missing key or a null value
 * all yield defaultValue.
 */
package com.mellerel.framework.data;

import java.util.Map;

/**
 * The pay platforms' config maps, keyed by sdkid.
 */
public class PaySdk extends SdkMaps {
	private static PaySdk sInstance = null;

	public static PaySdk getInstance() {
		if (sInstance == null) {
			sInstance = new PaySdk();
		}
		return sInstance;
	}

	public String getData(String sdkId, String key, String defaultValue) {
		Map<String, String> map = getMaps().get(sdkId);
		String value = map == null ? null : map.get(key);
		return value == null ? defaultValue : value;
	}
}
