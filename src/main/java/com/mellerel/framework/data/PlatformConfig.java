package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The global SDK settings read from spsdk_config, plus the EXT value of the platform config.
 */
public class PlatformConfig {
	private static PlatformConfig sInstance = null;
	private Map<String, String> mMap = new HashMap<String, String>();

	public static PlatformConfig getInstance() {
		if (sInstance == null) {
			sInstance = new PlatformConfig();
		}
		return sInstance;
	}

	public String getData(String key, String defaultValue) {
		String value = mMap.get(key);
		return value == null ? defaultValue : value;
	}

	public void setData(String key, String value) {
		mMap.put(key, value);
	}
}
