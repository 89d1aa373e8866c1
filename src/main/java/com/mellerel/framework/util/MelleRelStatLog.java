/*
 * Sends error and custom statistic events to LogCollector behind one static on/off switch. The
 * switch starts false, so init, errorLog and customLog do nothing until setopenStatLog(true) has
 * been called, and calling init before that skips LogCollector.init altogether. Both log methods
 * build a LogInfo, replace null text fields with "", copy the optional extra map in its iteration
 * order, and save the result.
 */
package com.mellerel.framework.util;

import android.content.Context;

import com.elvano.sdk.log.LogCollector;
import com.elvano.sdk.log.LogInfo;

import java.util.Map;

public class MelleRelStatLog {
	private static String sLogTag = MelleRelStatLog.class.getSimpleName();
	/**
	 * Shared by all three entry points; setting it false later stops further saves but does not
	 * undo an earlier init.
	 */
	private static boolean openStat = false;
	public static void setopenStatLog(boolean isOpen){
		openStat = isOpen;
	}
	
	public static void init(Context mContext) {
		if (openStat) {
			MelleRelLog.d(sLogTag, "init");
			LogCollector.init(mContext);
		}
	}

	public static void errorLog(String event, String description,
			String detail, String server, String account, String roleName,
			Map<String, String> params) {
		if (openStat) {
			MelleRelLog.d(sLogTag, "errorLog");
			LogInfo info = LogInfo.error();
			info.setEvent(event == null ? "" : event);
			info.setDescription(description == null ? "" : description);
			info.setDetail(detail == null ? "" : detail);
			info.setServer(server == null ? "" : server);
			info.setAccount(account == null ? "" : account);
			info.setRoleName(roleName == null ? "" : roleName);
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					String key = entry.getKey();
					String val = entry.getValue();
					info.add(key, val);
				}
			}
			LogCollector.save(info);
		}
	}

	public static void customLog(String event, String description,
			String detail, String server, String account, String roleName,
			Map<String, String> params) {
		if (openStat) {
			// Unlike errorLog, the event name goes into LogInfo.custom exactly as given, with no
			// null check and no debug log line.
			LogInfo info = LogInfo.custom(event);
			info.setDescription(description == null ? "" : description);
			info.setDetail(detail == null ? "" : detail);
			info.setServer(server == null ? "" : server);
			info.setAccount(account == null ? "" : account);
			info.setRoleName(roleName == null ? "" : roleName);
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					String key = entry.getKey();
					String val = entry.getValue();
					info.add(key, val);
				}
			}
			LogCollector.save(info);
		}
	}
}
