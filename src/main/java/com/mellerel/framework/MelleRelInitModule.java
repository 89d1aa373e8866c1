/*
 * Loads spsdk_config from the assets and copies each of its keys into PlatformConfig, where later
 * lookups such as the request server URL read them. Keys are added over what PlatformConfig
 * already holds and none are removed. The whole map is built before copying starts, so a parse
 * failure copies nothing.
 */
package com.mellerel.framework;

import android.content.Context;
import android.text.TextUtils;

import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.StringUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads spsdk_config, a flat JSON object in the assets, into PlatformConfig.
 */
public class MelleRelInitModule {
	private static String sLogTag = MelleRelInitModule.class.getSimpleName();

	/**
	 * False when the file is missing, empty or not a JSON object.
	 */
	public static boolean init(Context context) {
		// readFileToString returns null for a missing asset, which isEmpty treats like an empty
		// file.
		String result = FileUtil.readFileToString(context, MelleRelPublicVariables.PLATFORM_CONFIG);
		if (TextUtils.isEmpty(result)) {
			MelleRelLog.d(sLogTag, "init: " + MelleRelPublicVariables.PLATFORM_CONFIG + " is empty");
			return false;
		}
		try {
			Map<String, String> config = StringUtil.jsonToMap(new JSONObject(result));
			for (Map.Entry<String, String> entry : config.entrySet()) {
				PlatformConfig.getInstance().setData(entry.getKey(), entry.getValue());
			}
			return true;
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "init: " + MelleRelPublicVariables.PLATFORM_CONFIG + " is not json");
			e.printStackTrace();
			return false;
		}
	}
}
