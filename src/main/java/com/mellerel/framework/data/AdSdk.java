package com.mellerel.framework.data;

/**
 * The ad SDKs' config maps, keyed by sdkid.
 */
public class AdSdk extends SdkMaps {
	private static AdSdk sInstance = null;

	public static AdSdk getInstance() {
		if (sInstance == null) {
			sInstance = new AdSdk();
		}
		return sInstance;
	}
}
