package com.mellerel.framework.util;

import android.util.Log;

/**
 * The SDK's log, written to android.util.Log only while switched on.
 */
public class MelleRelLog {
	private static boolean sOpenLog = false;

	public static void setOpenLog(boolean openLog) {
		sOpenLog = openLog;
	}

	public static void d(String tag, String msg) {
		if (sOpenLog) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (sOpenLog) {
			Log.e(tag, msg);
		}
	}
}
