/*
 * Wraps three backend uses: a token builder that makes no request, and two POST requests through
 * MelleRelHttpApi. The JSON answers of both requests are reduced to a status and a text before
 * they reach the caller's callback on the main thread. An answer missing the expected fields
 * becomes a JSON error code instead of an exception.
 */
package com.mellerel.framework.platform;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.LoginSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend calls the platforms share: login tokens, login verify and order ids.
 */
public class MelleRelComImpl {

	/**
	 * The platform's login params with the login sdkid and the channel id, which the server needs
	 * to tell the platform apart.
	 */
	public static String generateToken(String loginParam) {
		// loginParam is put as a string, so data holds escaped JSON text rather than a nested
		// object; for example {"a":1} becomes "{\"a\":1}". A login config without an sdkid sends
		// "".
		JSONObject token = new JSONObject();
		try {
			token.put("sdkid", LoginSdk.getInstance().getData(MelleRelPublicVariables.SDK_ID, ""));
			token.put("channelid", MelleRelManager.getInstance().getChannelId());
			token.put("data", loginParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return token.toString();
	}

	public static void loginVerify(String uid, String token, final IVerifyCallBack callBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		new MelleRelHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST,
				MelleRelPublicVariables.LOGIN_VERIFY_URL, params, new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject json) {
						int status;
						String result;
						try {
							status = json.getInt("status");
							// Success is status 1 (ErrorCode.SUCCESS) with the user in data, and
							// any other status takes msg. The fallback object of a failed request
							// has both status and msg, so it arrives as HTTP_REQUEST_FAILED with
							// the error text.
							result = status == ErrorCode.SUCCESS ? json.getString("data") : json.getString("msg");
						} catch (JSONException e) {
							status = ErrorCode.LOGIN_VERIFY_JSON_ERROR;
							result = e.getMessage();
						}
						callBack.callBack(status, result);
					}
				});
	}

	/**
	 * Every argument goes into the form as a string, the numbers through String.valueOf, and the
	 * client sends any null string as an empty one.
	 */
	public static void getOrderId(int amount, String userId, String paymentSdkId,
			String serverId, int channelId, String deviceId, String productId,
			String productName, String roleId, String time, String customData,
			final IGetOrderIdCallBack callBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("amount", String.valueOf(amount));
		params.put("user_id", userId);
		params.put("payment_sdkid", paymentSdkId);
		params.put("server_id", serverId);
		params.put("channel_id", String.valueOf(channelId));
		params.put("device_id", deviceId);
		params.put("product_id", productId);
		params.put("product_name", productName);
		params.put("role_id", roleId);
		params.put("time", time);
		params.put("custom_data", customData);
		new MelleRelHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST,
				MelleRelPublicVariables.GET_ORDER_ID_URL, params, new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject json) {
						int status;
						String msg;
						try {
							status = json.getInt("status");
							msg = json.getString("msg");
						} catch (JSONException e) {
							status = ErrorCode.ORDER_ID_JSON_ERROR;
							msg = e.getMessage();
						}
						// optString gives "" when the answer has no order_id, so callers must
						// decide by status, not by orderId.
						callBack.callBack(status, msg, json.optString("order_id"));
					}
				});
	}
}
