/*
 * Builds a payment dialog at runtime: an amount field and a pay button in a RelativeLayout, shown
 * in an AlertDialog on the UI thread. The button checks that PluginLogin holds a user name and
 * password, checks the amount, then posts the credentials, QA flag, order id and amount to a
 * payment endpoint. The JSON reply, or a cancel, is reported through IPlugPayCallBack. The views
 * and dialog sit in static fields that each showPayView call replaces, and the click handler reads
 * sAlertDialog, so the dialog must exist before the button is pressed.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.util.MelleRelLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlugPay {

	private static final String sLogTag = PlugPay.class.getName();

	/**
	 * Created lazily on the first getInstance call, with no synchronization.
	 */
	private static PlugPay sPlugPay = null;
	public static RelativeLayout sPayView = null;
	public static EditText sAmountText = null;
	public static EditText text2 = null;
	public static AlertDialog sAlertDialog = null;

	public static PlugPay getInstance() {
		if (sPlugPay == null) {
			sPlugPay = new PlugPay();
		}
		return sPlugPay;
	}

	 public void showPayView(final Activity activity,final Boolean is_qa,final String order_id,final IPlugPayCallBack plugPayCallBack) {
		sPayView = new RelativeLayout(activity);

		sAmountText = new EditText(activity);
		sAmountText.setHint("输入金额，金额为整数，小于10000");
		sAmountText.setTextSize(25);
		sAmountText.setId(1);
		// With no sign and a decimal point allowed, text such as "12.5" can be typed, and parseInt
		// below then rejects it.
		sAmountText.setKeyListener(new DigitsKeyListener(false, true)); 

		RelativeLayout.LayoutParams amountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		amountParams.leftMargin = 20;
		amountParams.topMargin = 20;
		sPayView.addView(sAmountText, amountParams);

		Button payButton = new Button(activity);
		payButton.setText("支付");
		payButton.setId(3);
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			 
				// If either credential is empty, the caller gets -10305 and no request is sent.
				if (PluginLogin.sUserName.isEmpty() || PluginLogin.sPassword.isEmpty()) {
					Toast.makeText(activity,"帐号没登陆", Toast.LENGTH_LONG).show();
					plugPayCallBack.onFinish(-10305,"帐号没登陆");
				} else {
						try {
							// This first parse only validates: non-numeric or out-of-int text,
							// such as "12.5" or "99999999999", shows a toast and returns without
							// calling the callback.
							Integer.parseInt(sAmountText.getText().toString());
						} catch(Exception e) {
							e.printStackTrace();
							Toast.makeText(activity,"支付金额不合法或超过最大范围", Toast.LENGTH_LONG).show();
							return;
						}

						// "10000" passes and "10001" is refused; the raw text is what gets sent,
						// so "007" goes out as "007".
						if (Integer.parseInt(sAmountText.getText().toString()) > 10000) {
							Toast.makeText(activity,"支付钱超过10000了", Toast.LENGTH_LONG).show();
						} else {
							Map<String, String> payParam = new HashMap<String, String>();
							payParam.put("username", PluginLogin.sUserName);
							payParam.put("password", PluginLogin.sPassword);
							// The Boolean is unboxed here and sent as "1" or "0".
							payParam.put("is_qa", is_qa ? "1" : "0");
							payParam.put("order_id", order_id);
							payParam.put("money", sAmountText.getText().toString());
							// log the request without the password
							Map<String, String> logParam = new HashMap<String, String>(payParam);
							logParam.remove("password");
							MelleRelLog.d(sLogTag, "payParam=" + logParam.toString());
							String url = "https://sandbox.vendor.example/sdk/api/pay";
							// One request at a time: no second tap and no cancel until the answer dismisses
							// the dialog.
							v.setEnabled(false);
							sAlertDialog.setCancelable(false);
							MelleRelDemoHttpApi melleRelDemoHttpApi = new MelleRelDemoHttpApi();
							melleRelDemoHttpApi.send(MelleRelHttpApi.MelleRelHttpMethod.POST, url, payParam,
									new IHttpRequestJsonCallBack() {
										@Override
										public void callBack(JSONObject jsonObj) {
											int status;
											String desc;
											try {
												// If a key is missing or has the wrong type, status
												// becomes LOGIN_VERIFY_JSON_ERROR and desc becomes
												// the exception message.
												status = jsonObj.getInt("status");
												desc = jsonObj.getString("desc");
											} catch (Exception e) {
												e.printStackTrace();
												desc = e.getMessage();
												status = ErrorCode.LOGIN_VERIFY_JSON_ERROR;
											}
											// dismiss does not fire the OnCancelListener, so the
											// caller gets only the result below for this request.
											sAlertDialog.dismiss();
											if (status == 0) {
												// On success the caller receives the whole JSON
												// reply as text, not just desc.
												desc = jsonObj.toString();
												plugPayCallBack.onFinish(status,desc);					
											}else if (plugPayCallBack != null) {
												plugPayCallBack.onFinish(status,desc);
											}
										}
									});
						}
				}
			}
		});

		RelativeLayout.LayoutParams payParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Places the button under the amount field by its id 1, which must match sAmountText.setId.
		payParams.addRule(RelativeLayout.BELOW, 1);
		payParams.addRule(RelativeLayout.ALIGN_LEFT, 1);

		sPayView.addView(payButton, payParams);

		// Running on the UI thread lets showPayView be called from another thread; this is where
		// sAlertDialog, which the click handler uses, gets set.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sAlertDialog = new AlertDialog.Builder(activity).setTitle("支付页面").setView(sPayView).setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// A back press or outside tap before paying reports -1; once a request
						// starts, setCancelable(false) blocks this path.
						plugPayCallBack.onFinish(-1,"支付失败");
					}
				}).create();

				sAlertDialog.show();
			}
		});

	}

}
