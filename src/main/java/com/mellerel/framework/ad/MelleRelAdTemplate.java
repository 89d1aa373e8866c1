package com.mellerel.framework.ad;

import android.app.Activity;

import java.util.Map;

/**
 * Subclasses are created by MelleRelAdManager through a public static getInstance(). Each sdkMap
 * argument is that SDK's own config entry.
 */
public abstract class MelleRelAdTemplate {

	public abstract void adInit(Activity activity, Map<String, String> sdkMap);

	public abstract void adActive(Activity activity, Map<String, String> sdkMap);
}
