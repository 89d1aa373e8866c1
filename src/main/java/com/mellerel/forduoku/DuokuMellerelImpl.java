/*
 * Adapts the Dk platform SDK to the framework's platform template: it configures and starts the
 * SDK, drives login, logout and payment, and reports outcomes through the shared
 * CallBackListenerManager. Init, login and pay share the flags isinit and islogin and the current
 * Activity act_, which every UI-thread post and SDK call uses. localLogin opens the SDK login
 * screen and, on success, either hands a token to a local callback or verifies it with the server,
 * depending on loginMode. pay runs init and login first when they have not happened, then fetches
 * an order id and launches the local payment screen. The forum, platform-centre, customer-service,
 * float-window and fast-login hooks report false and otherwise only log.
 */
package com.mellerel.forduoku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.MelleRelLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
* duoku插件
* 如果没有调用初始化 支付时会调用默认的初始化 
 */
public class DuokuMellerelImpl extends MelleRelPlatformTemplate {

	/**
	 * Key under which SdkConfig holds this plugin's settings (orientation, appid, appkey,
	 * gamecategory) and its payment sdk id.
	 */
	private String jarname = "com.mellerel.forduoku.DuokuMellerelImpl";
	private String TAG = "DuokuMellerelImpl";
	/**
	 * Set to true only inside the UI-thread post at the end of localInit, so it stays false until
	 * that post has run; pay reads it to decide whether to initialize first.
	 */
	private boolean isinit = false;
	/**
	 * True after a login response with state 1021; false after logout, a logout state from the
	 * login screen, or any suspend-window response. pay skips the login step only when it is true.
	 */
	private boolean islogin = false;
	/**
	 * Selects what localLogin does after a successful login. 1 calls the local callback and 2
	 * verifies with the server. It is 0 until login, loginMode2 or pay sets it.
	 */
	private int loginMode = 0;
	
	// 单例
	private static DuokuMellerelImpl Impl = null;
	// 回调函数
	private static CallBackListenerManager _callBackListenerManager = null;
	//线上线下模式
	private static PlatformConfig _platformConfig = null;
	private static SdkConfig _sdkConfig = null;

	/**
	 * Activity used for SDK calls and runOnUiThread posts; set by init, setActivity, or by pay
	 * when init has not run.
	 */
	private Activity act_;

	/**
	 * Returns the lazily created singleton and, on every call, refreshes the static references to
	 * the three framework singletons. Those statics are assigned nowhere else, so instance methods
	 * rely on getInstance having been called.
	 */
	public static DuokuMellerelImpl getInstance() {
		if (Impl == null) {
			Impl = new DuokuMellerelImpl();
		}
		_callBackListenerManager = CallBackListenerManager.getInstance();
		_platformConfig = PlatformConfig.getInstance();
		_sdkConfig = SdkConfig.getInstance();
		return Impl;
	}
	
	@Override
	public void init(Activity act) {
		// Stored before localInit because localInit and the version check both use act_.
		act_ = act;
		localInit(new LocalInitCallBack() {

			@Override
			public void OnFinished(int flag) {
				if (flag == 0) {
					_callBackListenerManager.callPlatformInitResult("",
							ErrorCode.SUCCESS);
					// The version check follows only a successful init.
					checkVersion();
				} else {
					_callBackListenerManager.callPlatformInitResult("",
							ErrorCode.INIT_FAILED);
				}

			}
		});

		MelleRelLog.e(TAG, "call loginSdkManager init");
	}

	/**
	 * Reads this plugin's SDK settings, initializes the SDK with them, registers the
	 * suspend-window listener, then reports flag 0 from the UI thread. The orientation and
	 * gamecategory entries must exist, since equals is called on them directly.
	 */
	private void localInit(final LocalInitCallBack callBack) {
		MelleRelLog.e(TAG, "init");

		String service_debug = _platformConfig.getData("serviceDebugMode",
				"false");
		if (service_debug.equals("true")) {
		}
		String orientation = _sdkConfig.getMapByName(jarname).get("orientation");

		String appId = _sdkConfig.getMapByName(jarname).get("appid");
		String appKey = _sdkConfig.getMapByName(jarname).get("appkey");
		String gamecategory = _sdkConfig.getMapByName(jarname).get("gamecategory");
		// Only the exact value "online" selects the online category; any other value, including
		// "Online", falls back to the weak-line category.
		boolean gamecate = gamecategory.equals("online");
		DkPlatformSettings dkPlatformSetting = new DkPlatformSettings();

		if (gamecate) {
			dkPlatformSetting
					.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		} else {
			dkPlatformSetting
					.setGameCategory(DkPlatformSettings.GameCategory.WEAKLINE_Game);
		}
		dkPlatformSetting.setAppid(appId);
		dkPlatformSetting.setAppkey(appKey);
		
		int orient = 0;
		// "1" means portrait; every other value, e.g. "0" or "2", gives landscape.
		if (orientation.equals("1")) {
			orient = DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT;
		} else {
			orient = DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE;
		}
		dkPlatformSetting.setOrient(orient);
		DkPlatform.init(act_, dkPlatformSetting);
		MelleRelLog.e("ComSdkImpl", "orientation:"+orientation);
		// Any response from the suspend window counts as a logout: the login flag is cleared at
		// once and the logout result is posted to the UI thread.
		DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack() {
			@Override
			public void onResponse(String callBackJson) {
				MelleRelLog.e("ComSdkImpl", "setDKSuspendWindowCallBack: logout");
				islogin = false;
				act_.runOnUiThread(new Runnable() {
					public void run() {
						_callBackListenerManager.callLogoutResult("",
								ErrorCode.SUCCESS);
					}
				});
			}
		});

		// Posted to the UI thread, so the isinit change and the init result both happen there.
		act_.runOnUiThread(new Runnable() {
			public void run() {
				isinit = true;
				callBack.OnFinished(0);
			}

		});

		MelleRelLog.e(TAG, "call loginSdkManager init");
	}

	@Override
	public void checkVersion() {
		MelleRelLog.e(TAG, "checkVersion");
		act_.runOnUiThread(new Runnable() {
			public void run() {
				// 102: 没有新版本
				_callBackListenerManager.callCheckVersionResult("",
						ErrorCode.SUCCESS,
						102);
			}
		});
	}

	@Override
	public boolean hasFastLogin() {
		MelleRelLog.e(TAG, "hasFastLogin");
		return false;
	}

	/**
	 * Packs the SDK session id and user id into a JSON string under keys sessionid and uid,
	 * turning null into an empty string; e.g. (null, "42") gives sessionid "" and uid "42". A
	 * JSONException is only printed, and the object built so far is returned.
	 */
	public final static String assembleLoginPlatformParam(String sessionId,
			String uid) {
		JSONObject params = new JSONObject();

		try {
			params.put("sessionid", sessionId == null ? "" : sessionId);
			params.put("uid", uid == null ? "" : uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params.toString();
	}

	@Override
	public void login(GameData data) {
		// Mode 1 makes localLogin pass its token to the callback below, which relays it as the
		// login result.
		loginMode = 1;	
		localLogin(data, new LocalLoginCallBack() {
			@Override
			public void onFinished(String token, int code) {
				act_.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						switch (code) {
						case 0:
							_callBackListenerManager.callLoginResult(token,
							ErrorCode.SUCCESS);
							break;
						case -1:

							_callBackListenerManager.callLoginResult(token,
									ErrorCode.LOGIN_FAILED);
							break;
						default:
							break;
						}

					}
				});

			}
		});
	}
	
	@Override
	public void loginMode2(GameData data) {
		// Set before the call because localLogin reads loginMode only when the SDK login screen
		// responds, not when it is opened.
		loginMode = 2;	
		localLogin(data, new LocalLoginCallBack() {
			@Override
			public void onFinished(String token, int code) {
				act_.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						switch (code) {
						case 0:
							MelleRelComImpl.loginVerify("",token, new IVerifyCallBack(){

							@Override
							public void callBack(int status, String result) {
								MelleRelLog.e(TAG, "json result :status="+status+", result="+result);	
								if (status != ErrorCode.SUCCESS) {
									CallBackListenerManager.getInstance().callLoginResult(result,ErrorCode.LOGIN_FAILED);
								} else {
									CallBackListenerManager.getInstance()
											.callLoginResult(result,
													ErrorCode.SUCCESS);
								}
								
							}});
							break;
						case -1:

							_callBackListenerManager.callLoginResult(token,
									ErrorCode.LOGIN_FAILED);
							break;
						default:
							break;
						}

					}
				});

			}
		});
	}
	
	/**
	 * Builds the intent that opens the SDK container activity on its login function; act_ must be
	 * set because it is the intent's context.
	 */
	public Intent getLoginIntent() {
		Bundle args = new Bundle();
		// 1001: 登录功能
		args.putInt("function_code", 1001);
		Intent intent = new Intent(act_, DKContainerActivity.class);
		intent.putExtras(args);
		return intent;
	}
    /**
     * Opens the SDK login screen and handles its JSON response on the UI thread, branching on
     * state_code.
     */
    private void localLogin(final GameData data ,final LocalLoginCallBack callback) {
		MelleRelLog.e(TAG, "login");
		DkPlatform.invokeActivity(act_, this.getLoginIntent(), new IDKSDKCallBack() {
			@Override
			public void onResponse(String callBackJson) {
				act_.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.e(TAG, "invokeActivity :  onResponse");
						// Starts at 0, a state that no branch below handles, so a response whose
						// state_code cannot be read reports nothing.
						int _loginState=0; 
						String _userId = null;
						String _userSessionId =null;
						try {
						JSONObject jsonObj = new JSONObject(callBackJson);
						_loginState=jsonObj.getInt("state_code");
						// Read and discarded. getString throws when user_name is missing, which
						// skips reading the ids below but keeps the state already read.
						jsonObj.getString("user_name");
						_userId= jsonObj.getString("user_id");
						_userSessionId=jsonObj.getString("user_sessionid");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						// 1021: 登录成功, 1106: 取消登录, 1004: 注销
						if (1021 == _loginState) {
							// If state_code was 1021 but an id key was missing, the ids are still
							// null and the token is built from empty strings by
							// assembleLoginPlatformParam.
							String token = MelleRelComImpl
									.generateToken(assembleLoginPlatformParam(
											_userSessionId, _userId));
							islogin = true;
							// The callback is invoked only for loginMode 1, which pay sets. Mode 2
							// verifies with the server here and reports through
							// CallBackListenerManager. Any other mode reports nothing.
							switch (loginMode) {
							case 1:
								callback.onFinished(token, 0);
								break;
							case 2:
								// Verification here sends the SDK user id, and its result is
								// posted back to the UI thread before it reaches the listener.
								MelleRelComImpl.loginVerify(_userId,token, new IVerifyCallBack(){

									@Override
									public void callBack(final int status, final String result) {
										act_.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												MelleRelLog.e(TAG, "json result :status="+status+", result="+result);	
												if (status != ErrorCode.SUCCESS) {
													CallBackListenerManager.getInstance().callLoginResult(result,ErrorCode.LOGIN_FAILED);
												} else {
													CallBackListenerManager.getInstance()
															.callLoginResult(result,
																	ErrorCode.SUCCESS);
												}
											}});
										
									}});
								break;

							default:
								break;
							}		
						} else if (1106 == _loginState) {
							// A cancelled login is reported as a login failure with a message even
							// when pay started it; the local callback is not called, so pay then
							// reports no pay result.
							CallBackListenerManager.getInstance().callLoginResult(
									"取消登录", ErrorCode.LOGIN_FAILED);
						} else if(1004 == _loginState){
							islogin = false;
							// State 1004 from the login screen is a logout: clears islogin and
							// reports success.
							_callBackListenerManager.callLogoutResult("",ErrorCode.SUCCESS);
						}
					}
				});
			}
		});
	}

	@Override
	public void fastLogin(GameData data) {
		MelleRelLog.e(TAG, "fastLogin");
	}
	
	@Override
	public void fastLoginMode2(GameData data) {
		MelleRelLog.e(TAG, "fastLoginMode2");
	}
	

	@Override
	public void logout(GameData data) {
		MelleRelLog.e(TAG, "logout");
		// Cleared before the SDK logout runs, and the logout result is reported as success without
		// checking the SDK call.
		islogin = false;
		act_.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DkPlatform.doDKUserLogout();
				_callBackListenerManager.callLogoutResult("",ErrorCode.SUCCESS);
			}
		});
	}

	@Override
	public void pay(final int amount, final String productId,
			final String productName, final String productDesc,
			final String pointRate, final String pointName, final String orderTitle,
			final String customData, final int channelId, final GameData gameData) {
		MelleRelLog.e(TAG, "pay begin");
		// A login started by pay hands its result on to the pay.
		loginMode = 1;
		// Not yet initialized: take the Activity from the platform manager, then chain init, login
		// and pay. A failure at init or login ends in a pay result with the matching error code.
		if(!isinit){
			act_ = MelleRelPlatformManager.getInstance().getActivity();
			localInit(new LocalInitCallBack() {

				@Override
				public void OnFinished(int flag) {
					switch (flag) {
					case 0:
						localLogin(gameData, new LocalLoginCallBack() {

							@Override
							public void onFinished(String msg, int code) {
								switch (code) {
								case 0:
									localPay(amount, productId, productName,
											productDesc, pointRate, pointName, orderTitle,
											customData, channelId, gameData);
									break;

								default:
									_callBackListenerManager.callPayResult(
											"pay in login error",
											ErrorCode.PAY_LOGIN_FAILED);
									break;
								}
							}
						});
						break;

					default:
						_callBackListenerManager.callPayResult(
								"pay in init error", ErrorCode.PAY_INIT_FAILED);
						break;
					}
				}

			});
		}else{
			// Initialized but not logged in: log in first and pay only when the login callback
			// reports code 0.
			if(!islogin){
				localLogin(gameData, new LocalLoginCallBack() {

					@Override
					public void onFinished(String msg, int code) {
						switch (code) {
						case 0:
							localPay(amount, productId, productName, productDesc,
									pointRate, pointName, orderTitle, customData, channelId, gameData);
							break;

						default:
							_callBackListenerManager.callPayResult("pay in login error",
									ErrorCode.PAY_LOGIN_FAILED);
							break;
						}
					}
				});
			}else if(isinit && islogin){
				// Init and login have both happened, so the order request starts directly.
				localPay(amount, productId, productName, productDesc,
						pointRate, pointName, orderTitle, customData, channelId,
						gameData);
			}
		}
	}

	/**
	 * Asks the server for an order id built from the player's account, server and role, the device
	 * id and a timestamp, then opens the local payment screen with the order details. customData
	 * must be non-null because isEmpty is called on it.
	 */
	private void localPay(final int amount, final String productId,
			final String productName, final String productDesc,
			final String pointRate, final String pointName, final String orderTitle,
			final String customData, final int channelId, final GameData gameData) {

		MelleRelLog.e(TAG, "pay begin");
		String userId = gameData.getAccountId();
		String serverId = gameData.getServerId();
		String roleId = gameData.getRoleId();

		// Integer division drops the milliseconds, e.g. 12345678 ms becomes 12345.
		long Time = System.currentTimeMillis() / 1000;// 秒数
		String deviceId = DeviceUtil.getDeviceID(act_);
		// Payment sdk id registered in SdkConfig for this plugin's jarname.
		String paymentSdkId = _sdkConfig.getSdkIdByName(jarname);
		MelleRelComImpl.getOrderId(amount, userId, paymentSdkId, serverId, channelId,
				deviceId, productId, productName, roleId, Time + "",
				customData, new IGetOrderIdCallBack() {

					@Override
					public void callBack(int status, String result,
							final String orderId) {
						if (status == ErrorCode.SUCCESS) {
							// The order id is announced to listeners before the payment screen
							// starts.
							_callBackListenerManager.callGetOrderIdSuccessResult(
									result, ErrorCode.SUCCESS, orderId);
							
							Intent intent = new Intent(act_, LocalPayActivity.class);
							intent.putExtra("amount", amount);
							intent.putExtra("orderId", orderId);
							intent.putExtra("productName", productName);
							intent.putExtra("pointRate", pointRate);
							// 没有自定义数据时用订单号代替
							if(customData.isEmpty()){
								intent.putExtra("customData", orderId);
							}else{
								intent.putExtra("customData", customData);
							}
							
							act_.startActivity(intent);
						} else {
							// A failed order request is reported with the server's result text and
							// the PAY_NOT_LOGIN code.
							_callBackListenerManager.callPayResult(result,
									ErrorCode.PAY_NOT_LOGIN);
						}
					}

				});
	}
	
	@Override
	public boolean hasForum() {
		MelleRelLog.e(TAG, "hasForum");
		return false;
	}
	
	@Override
	public void openForum(GameData gameData) {
		MelleRelLog.e(TAG, "openForum");
	}
	@Override
	public boolean hasPlatformCenter() {
		MelleRelLog.e(TAG, "hasPlatformCenter");
		return false;
	}
	
	@Override
	public void enterPlatformCenter(GameData gameData) {
		MelleRelLog.e(TAG, "enterPlatformCenter");
	}

	@Override
	public boolean hasCustomerService() {
		MelleRelLog.e(TAG, "hasCustomerService");
		return false;
	}
	
	@Override
	public void enterCustomerService(GameData gameData) {
		MelleRelLog.e(TAG, "enterCustomerService");
	}

	@Override
	public boolean hasFloatWindow() {
		MelleRelLog.e(TAG, "hasFloatWindow");
		return false;
	}
	
	@Override
	public void openFloatWindow(int x, int y, GameData gameData) {
		MelleRelLog.e(TAG, "openFloatWindow");
	}

	@Override
	public void closeFloatWindow() {
		MelleRelLog.e(TAG, "closeFloatWindow");
	}

	@Override
	public void exit(GameData gameData) {
		MelleRelLog.e(TAG, "exit");
		// Reports the exit result at once with code 105; no SDK exit call is made.
		_callBackListenerManager.callExitGameResult("", 105);
	}

	@Override
	public void onDestroy() {
		MelleRelLog.e(TAG, "onDestroy");
		// Releases the SDK with the current act_, which differs from the Activity used at init if
		// setActivity has run since.
		DkPlatform.destroy(act_);
	}

	@Override
	public void setActivity(Activity activity) {
		MelleRelLog.e(TAG, "setActivity");
		// Replaces the Activity used by all later SDK calls and UI-thread posts.
		act_ = activity;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData) {
	}
	
	@Override
	public void onEnterGame(GameData gameData) {
		MelleRelLog.e(TAG, "onEnterGame");
	}

	@Override
	public void onCreatRole(GameData gameData) {
		MelleRelLog.e(TAG, "onCreatRole");
	}

	@Override
	public void onPauseGame(GameData gameData) {
		MelleRelLog.e(TAG, "onPauseGame");
	}

	@Override
	public void onResumeGame(GameData gameData) {
		MelleRelLog.e(TAG, "onResumeGame");
	}

	@Override
	public void onLevelUp(GameData gameData) {
		MelleRelLog.e(TAG, "onLevelUp");
	}

	@Override
	public void onExitGame(GameData gameData) {
		MelleRelLog.e(TAG, "onExitGame");
	}
	
	@Override
	public void attachBaseContext(Context base) {
	}
	@Override
	public void applicationOnCreate(Context context) {
	}

	@Override
	public Boolean isGuest() {
		return false;
	}

	@Override
	public void upGradeGuest() {
	
	}
	
	/**
	 * Result of localLogin: code 0 carries a generated token.
	 */
	public interface LocalLoginCallBack {
		void onFinished(String token, int code);
	}


	/**
	 * Result of localInit: flag 0 means the SDK was initialized.
	 */
	public interface LocalInitCallBack {
		void OnFinished(int flag);
	}
}
