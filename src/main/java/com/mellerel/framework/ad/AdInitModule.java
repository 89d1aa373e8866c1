package com.mellerel.framework.ad;

import android.app.Activity;

import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.AdSdk;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.StringUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the config file named by OS_CONFIG and stores each entry of the AD_NAME array under
 * "data" in AdSdk, keyed by that entry's SDK_ID.
 */
public class AdInitModule {
	private static String sLogTag = AdInitModule.class.getSimpleName();

	public static void init(Activity activity) {
		JSONArray adSdkArray;
		try {
			String result = FileUtil.readFileToString(activity, MelleRelPublicVariables.OS_CONFIG);
			adSdkArray = new JSONObject(result).getJSONObject("data")
					.getJSONArray(MelleRelPublicVariables.AD_NAME);
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "init: 配置文件里面没有ad参数");
			return;
		}
		// A malformed entry is skipped while the rest are still stored.
		for (int i = 0; i < adSdkArray.length(); i++) {
			try {
				Map<String, String> map = StringUtil.jsonToMap(adSdkArray.getJSONObject(i));
				AdSdk.getInstance().setMap(map, map.get(MelleRelPublicVariables.SDK_ID));
			} catch (Exception e) {
				MelleRelLog.d(sLogTag, "init: 第" + i + "个广告设置出错");
			}
		}
	}
}
