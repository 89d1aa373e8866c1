package com.duoku.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Duoku SDK, a sign-in and billing service that can't be had here. Its login
 * screen is a dialog that signs in one local user; its pay answers unpaid. Each call is logged
 * under the tag "DkPlatform".
 */
public class DkPlatform {
	private static final String TAG = "DkPlatform";
	private static DkPlatformSettings sSettings = null;
	private static IDKSDKCallBack sSuspendWindowCallBack = null;
	private static String sUserId = null;
	private static String sSessionId = null;
	/**
	 * The stand-in pay answers unpaid; only tests set this to answer paid.
	 */
	public static boolean sAnswerPaid = false;

	public static void init(Activity activity, DkPlatformSettings settings) {
		Log.d(TAG, "init appid=" + settings.appid + " category=" + settings.gameCategory + " orient=" + settings.orient);
		sSettings = settings;
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
		sSuspendWindowCallBack = callBack;
	}

	/**
	 * The login screen (function_code 1001): signing in answers 1021 with the user, cancelling
	 * answers 1106.
	 */
	public static void invokeActivity(Activity activity, Intent intent, final IDKSDKCallBack callBack) {
		Log.d(TAG, "invokeActivity function_code=" + intent.getIntExtra("function_code", 0));
		new AlertDialog.Builder(activity).setTitle("多酷账号登录")
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (sUserId == null) {
							sUserId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000L));
						}
						sSessionId = UUID.randomUUID().toString();
						callBack.onResponse(answer("state_code", 1021, "user_name", "dk" + sUserId,
								"user_id", sUserId, "user_sessionid", sSessionId));
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						callBack.onResponse(answer("state_code", 1106));
					}
				}).show();
	}

	public static void doDKUserLogout() {
		Log.d(TAG, "doDKUserLogout");
		sSessionId = null;
	}

	public static void destroy(Activity activity) {
		Log.d(TAG, "destroy");
		sSettings = null;
		sSuspendWindowCallBack = null;
	}

	/**
	 * Answers state_code 0 when paid and 3 when not, after the call returns.
	 */
	public static void pay(Activity activity, int amount, String orderId, String productName,
			String pointRate, String customData, final IDKSDKCallBack callBack) {
		Log.d(TAG, "pay amount=" + amount + " orderId=" + orderId + " productName=" + productName
				+ " signedIn=" + (sSessionId != null));
		final String answer = answer("state_code", sAnswerPaid && sSessionId != null ? 0 : 3, "order_id", orderId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onResponse(answer);
			}
		});
	}

	private static String answer(Object... pairs) {
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				json.put((String) pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
