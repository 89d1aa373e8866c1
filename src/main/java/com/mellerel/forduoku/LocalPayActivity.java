/*
 * Reads one order from the launching intent's extras, hands it to DkPlatform.pay with this
 * activity as host, and closes itself once the SDK answers. The answer's state_code picks the
 * message and code passed to CallBackListenerManager.callPayResult.
 */
package com.mellerel.forduoku;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.IDKSDKCallBack;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.util.MelleRelLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the Duoku payment of one order, reports its outcome and finishes.
 */
public class LocalPayActivity extends Activity {
	private String TAG = "LocalPayActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing amount extra becomes 0, and missing string extras are passed on as null.
		DkPlatform.pay(this, intent.getIntExtra("amount", 0), intent.getStringExtra("orderId"),
				intent.getStringExtra("productName"), intent.getStringExtra("pointRate"),
				intent.getStringExtra("customData"), new IDKSDKCallBack() {
					@Override
					public void onResponse(String callBackJson) {
						MelleRelLog.e(TAG, "pay onResponse " + callBackJson);
						int state;
						try {
							// A body that isn't JSON or lacks state_code becomes -1 and lands in
							// the default branch, so it is reported as a failure.
							state = new JSONObject(callBackJson).getInt("state_code");
						} catch (JSONException e) {
							state = -1;
						}
						// 0: 支付成功, 1: 取消支付, 2: 支付超时, 其他: 支付失败
						switch (state) {
						case 0:
							CallBackListenerManager.getInstance().callPayResult("支付成功", ErrorCode.SUCCESS);
							break;
						case 1:
							CallBackListenerManager.getInstance().callPayResult("取消支付", ErrorCode.PAY_BACK);
							break;
						case 2:
							CallBackListenerManager.getInstance().callPayResult("支付超时", ErrorCode.PAY_TIMEOUT);
							break;
						default:
							CallBackListenerManager.getInstance().callPayResult("支付失败", ErrorCode.PAY_FAILED);
							break;
						}
						// Finishing comes after the report in every branch, so the result is
						// delivered before the activity closes.
						finish();
					}
				});
	}
}
