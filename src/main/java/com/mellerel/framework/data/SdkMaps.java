package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Config maps of several SDKs, keyed by their sdkid.
 */
abstract class SdkMaps {
	private Map<String, Map<String, String>> mMaps = new HashMap<String, Map<String, String>>();

	public Map<String, Map<String, String>> getMaps() {
		return mMaps;
	}

	public void setMap(Map<String, String> map, String sdkId) {
		mMaps.put(sdkId, map);
	}
}
