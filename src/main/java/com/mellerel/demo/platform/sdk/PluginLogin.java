/*
 * Builds a login form of two text fields and a button in code and shows it in a dialog on the UI
 * thread. A tap posts the entered credentials to the login URL. The answer's status and desc reach
 * the caller's callback unchanged, and only status 0 stores the credentials in the static fields.
 * Cancelling the dialog reports -1 instead. The views and the dialog sit in static fields, so the
 * click handler and the response callback can reach the dialog that the runnable at the end builds
 * later.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.data.LoginSdk;
import com.mellerel.framework.util.MelleRelLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The demo platform's login view. The credentials of the last successful login stay in the static
 * fields, where PlugPay and the login token read them; empty means not logged in.
 */
public class PluginLogin {

	private static final String sLogTag = PluginLogin.class.getName();

	private static PluginLogin sPluginLogin = null;
	public static String sUserName = "";
	public static String sPassword = "";
	public static String sGameId = "";
	public static RelativeLayout sLoginView = null;
	public static EditText sUserNameText = null;
	public static EditText sPasswordText = null;
	public static AlertDialog sAlertDialog = null;

	/**
	 * Creates the one instance on the first call and returns that same instance afterwards.
	 */
	public static PluginLogin getInstance() {
		if (sPluginLogin == null) {
			sPluginLogin = new PluginLogin();
		}
		return sPluginLogin;
	}

	/**
	 * Each call builds a new view and a new dialog and replaces the static ones, so a response
	 * dismisses whichever dialog was built last.
	 */
	public void showLoginView(final Activity activity, final boolean is_qa, final IPlugLoginCallBack plugLoginCallBack) {
		sLoginView = new RelativeLayout(activity);

		sUserNameText = new EditText(activity);
		sUserNameText.setHint("输入用户名");
		sUserNameText.setTextSize(25);
		// The ids 1 and 2 are what the RelativeLayout rules below refer to: the password sits
		// below view 1 and the button below view 2, so changing an id means changing its rule.
		sUserNameText.setId(1);
		RelativeLayout.LayoutParams userParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		userParams.leftMargin = 20;
		userParams.topMargin = 20;
		sLoginView.addView(sUserNameText, userParams);

		sPasswordText = new EditText(activity);
		sPasswordText.setHint("输入密码");
		sPasswordText.setTextSize(25);
		sPasswordText.setId(2);
		sPasswordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		RelativeLayout.LayoutParams passwordParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		passwordParams.addRule(RelativeLayout.BELOW, 1);
		passwordParams.addRule(RelativeLayout.ALIGN_LEFT, 1);
		sLoginView.addView(sPasswordText, passwordParams);

		Button loginButton = new Button(activity);
		loginButton.setText("登录");
		loginButton.setId(3);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String userName = sUserNameText.getText().toString();
				final String password = sPasswordText.getText().toString();
				// An empty field stops here with a toast and no callback, and the dialog stays
				// open for another try.
				if (userName.isEmpty() || password.isEmpty()) {
					Toast.makeText(activity, "用户名和密码不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				Map<String, String> loginParam = new HashMap<String, String>();
				loginParam.put("username", userName);
				loginParam.put("password", password);
				// The boolean travels as the text "1" or "0", since the client only sends string
				// values.
				loginParam.put("is_qa", is_qa ? "1" : "0");
				MelleRelLog.d(sLogTag, "login username=" + userName);
				String url = "https://sandbox.vendor.example/sdk/api/login";
				// One request at a time: no second tap and no cancel until the answer dismisses the dialog.
				v.setEnabled(false);
				// sAlertDialog is set by the runnable below before the dialog is shown, and the
				// button can only be tapped once it is shown, so it is not null here.
				sAlertDialog.setCancelable(false);
				new MelleRelDemoHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST, url, loginParam,
						new IHttpRequestJsonCallBack() {
							@Override
							public void callBack(JSONObject jsonObj) {
								int status;
								String desc;
								try {
									// A response without status or desc falls to
									// LOGIN_VERIFY_JSON_ERROR with the exception's text. That
									// includes the object the HTTP client builds for a failed
									// request, which carries msg instead of desc.
									status = jsonObj.getInt("status");
									desc = jsonObj.getString("desc");
								} catch (Exception e) {
									e.printStackTrace();
									desc = e.getMessage();
									status = ErrorCode.LOGIN_VERIFY_JSON_ERROR;
								}
								// dismiss does not fire the cancel listener, so the callback runs
								// once here and not a second time with -1.
								sAlertDialog.dismiss();
								if (status == 0) {
									sUserName = userName;
									sPassword = password;
									// The game id comes from the login SDK's config map, or ""
									// when it has no gameid.
									sGameId = LoginSdk.getInstance().getData("gameid", "");
								}
								plugLoginCallBack.onFinish(status, desc);
							}
						});
			}
		});
		RelativeLayout.LayoutParams loginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		loginParams.addRule(RelativeLayout.BELOW, 2);
		loginParams.addRule(RelativeLayout.ALIGN_LEFT, 2);
		sLoginView.addView(loginButton, loginParams);

		// runOnUiThread runs the block at once when already on the UI thread and otherwise queues
		// it, so the dialog is always created and shown on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sAlertDialog = new AlertDialog.Builder(activity).setTitle("登录页面").setView(sLoginView).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Dismissing the dialog without logging in is reported as -1.
						plugLoginCallBack.onFinish(-1, "登录取消");
					}
				}).create();
				sAlertDialog.show();
			}
		});
	}
}
