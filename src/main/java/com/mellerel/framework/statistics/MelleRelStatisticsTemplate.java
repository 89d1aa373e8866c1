package com.mellerel.framework.statistics;

import android.app.Activity;

import java.util.Map;

/**
 * Subclasses are created by MelleRelStatisticsManager through a public static getInstance(). Each
 * sdkMap argument is that SDK's own config entry, keyed by its sdkid.
 */
public abstract class MelleRelStatisticsTemplate {
	
	public abstract void statisticsInit(Activity activity,Map<String,String> sdkMap);
	
	public abstract void statisticsOnResume(Activity activity,Map<String,String> sdkMap);
	
	public abstract void statisticsOnPause(Activity activity,Map<String,String> sdkMap);
	
	public abstract void statisticsSetAccountInfo(Map<String,String> accountInfo,Map<String,String> sdkMap);
	
	public abstract void statisticsOnCustomEvent(Activity activity,String eventId,Map<String,String> customEvent,Map<String,String> sdkMap);
	
	public abstract void statisticsError(Activity activity,String errorName,Map<String,String> errorInfo,Map<String,String> sdkMap);
}
