package com.mellerel.framework.data;

import com.mellerel.framework.MelleRelPublicVariables;

import java.util.Map;

/**
 * Every login and pay SDK's config map, stored by sdkid and looked up by its JAR_NAME.
 */
public class SdkConfig extends SdkMaps {
	private static SdkConfig sInstance = null;

	public static SdkConfig getInstance() {
		if (sInstance == null) {
			sInstance = new SdkConfig();
		}
		return sInstance;
	}

	/**
	 * The map of the SDK whose JAR_NAME is name, or null.
	 */
	public Map<String, String> getMapByName(String name) {
		String sdkId = getSdkIdByName(name);
		return sdkId == null ? null : getMaps().get(sdkId);
	}

	public String getSdkIdByName(String name) {
		for (Map.Entry<String, Map<String, String>> entry : getMaps().entrySet()) {
			if (name.equals(entry.getValue().get(MelleRelPublicVariables.JAR_NAME))) {
				return entry.getKey();
			}
		}
		return null;
	}
}
