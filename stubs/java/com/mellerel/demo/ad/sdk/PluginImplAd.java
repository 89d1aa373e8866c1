package com.mellerel.demo.ad.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.mellerel.framework.ad.MelleRelAdTemplate;
import com.mellerel.framework.util.MelleRelLog;

import java.util.Map;

/**
 * Stand-in for an ad network's adapter, which can't be had here: each call logs and shows a toast
 * with the sdkid it was given.
 */
public class PluginImplAd extends MelleRelAdTemplate {
	private static String TAG = PluginImplAd.class.getSimpleName();
	private static PluginImplAd Impl = null;

	private PluginImplAd() {
	}

	public static PluginImplAd getInstance() {
		if (Impl == null) {
			Impl = new PluginImplAd();
		}
		return Impl;
	}

	@Override
	public void adInit(Activity activity, Map<String, String> sdkMap) {
		show(activity, "adInit sdkid=" + sdkMap.get("sdkid"));
	}

	@Override
	public void adActive(Activity activity, Map<String, String> sdkMap) {
		show(activity, "adActive sdkid=" + sdkMap.get("sdkid"));
	}

	private void show(final Activity activity, final String text) {
		MelleRelLog.d(TAG, text);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
