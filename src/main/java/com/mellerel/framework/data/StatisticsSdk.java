package com.mellerel.framework.data;

/**
 * The statistics SDKs' config maps, keyed by sdkid.
 */
public class StatisticsSdk extends SdkMaps {
	private static StatisticsSdk sInstance = null;

	public static StatisticsSdk getInstance() {
		if (sInstance == null) {
			sInstance = new StatisticsSdk();
		}
		return sInstance;
	}
}
