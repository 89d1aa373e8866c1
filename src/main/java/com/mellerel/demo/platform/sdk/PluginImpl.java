/*
 * Stands in for a real platform SDK by letting the person at the device choose each result from a
 * dialog or by showing a toast, then reporting it through CallBackListenerManager. init stores the
 * Activity in a static field and shows the init dialog on the UI thread; a success choice sets
 * isInited and opens the version dialog. login and loginMode2 both go through localLogin, which
 * refuses to run until isInited is true, shows the PluginLogin view and turns its credentials into
 * a token. pay fetches an order id from MelleRelComImpl before showing the PlugPay view. Every
 * dialog and toast uses the static activity, so init has to run before any of them.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.LoginSdk;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.MelleRelLog;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance is reached through getInstance; all platform calls from the framework land
 * on the overrides below.
 */
public class PluginImpl extends MelleRelPlatformTemplate {

    private static PluginImpl instance = null;
	/**
	 * Written only by init; setActivity just logs, so every dialog and toast below uses the
	 * Activity passed to init.
	 */
	private static Activity activity = null;
    private static String TAG = PluginImpl.class.getSimpleName();


    /**
     * Creates the instance lazily on the first call and returns the same object after that.
     */
    public static PluginImpl getInstance() {
        if (instance == null) {
            instance = new PluginImpl();
        }
        return instance;
    }

	private PlatformConfig platformConfig = null;
	private MelleRelManager oneSdkManager = null;
	/**
	 * Starts false and changes only in the init dialog's result handler; localLogin checks it, so
	 * a login attempted before the init choice is made is rejected with -10310.
	 */
	private boolean isInited = false;
	/**
	 * Records which login entry point ran last: 1 for login, 2 for loginMode2.
	 */
	private int mLoginMode = 1;
	private boolean debugMode = false;

	@Override
	public void attachBaseContext(Context baseContext) {

		MelleRelLog.e(TAG, "attachBaseContext: 调用到了");

	}

	@Override
	public void applicationOnCreate(Context app) {

		MelleRelLog.e(TAG, "applicationOnCreate: 调用到了");

	}

    @Override
    public void init(Activity oActivity) {
		MelleRelLog.d(TAG, "init start");
		activity = oActivity;

		MelleRelLog.d(TAG, "init call initSdk");

		// AlertDialog has to be built and shown on the UI thread, and init may be called from
		// another thread, so the whole init sequence is posted there.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initSdk(new localInitCallBack() {
					@Override
					public void onFinished(final boolean initSuccess) {
						// Posting the result again keeps the framework callback and the following
						// checkVersion dialog on the UI thread, whichever thread onFinished is
						// reported from.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (initSuccess) {
									MelleRelLog.d(TAG, "init success");
									isInited = true;
									//init success
									CallBackListenerManager.getInstance().callPlatformInitResult("", ErrorCode.SUCCESS);
									// The version dialog is shown only after a successful init, so
									// the two dialogs appear one after the other rather than
									// together.
									checkVersion();
								} else {
									MelleRelLog.d(TAG, "init failed");
									isInited = false;
                                    //init failed
									CallBackListenerManager.getInstance()
											.callPlatformInitResult("初始化失败", -10300);
								}
								MelleRelLog.d(TAG, "init end");
							}
						});
					}
				});
			}
		});
    }

	/**
	 * Lets initSdk report its result later, once a dialog choice has been made, instead of
	 * returning it.
	 */
	private interface localInitCallBack {
		void onFinished(boolean isSucceed);
	}

	/**
	 * Caches the framework singletons and shows a two-item dialog; show() returns at once, so the
	 * log after it runs before any choice is made.
	 */
	private void initSdk(final localInitCallBack initCallBack) {
		MelleRelLog.d(TAG, "initSdk start");

        oneSdkManager =  MelleRelManager.getInstance();
		platformConfig = PlatformConfig.getInstance();

        List<String> arrayList = new ArrayList<String>();
        arrayList.add("成功");
        arrayList.add("失败");

		new AlertDialog.Builder(activity)
        .setTitle("选择返回初始化成功还是失败")
        .setItems(arrayList.toArray(new String[]{}),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped index in arrayList order: 0 ("成功") reports success, 1 ("失败")
                // reports failure.
                switch (which) {
                case 0:
                	initCallBack.onFinished(true);
                    break;
                case 1:
                	initCallBack.onFinished(false);
                    break;
                }
            }
        }
        )
		        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
					public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog with back or an outside tap counts as a failed
                        // init, so the init flow still gets a result.
                        initCallBack.onFinished(false);
                   }
               }
		        ).show();

		MelleRelLog.d(TAG, "initSdk call sdk init");
	}

	@Override
	public void checkVersion() {
		MelleRelLog.d(TAG, "checkVersion start");

		List<String> arrayList = new ArrayList<String>();
		arrayList.add("有更新");
		arrayList.add("没有更新");
		arrayList.add("没有更新接口");

		new AlertDialog.Builder(activity)
				.setTitle("选择调用更新接口的返回值")
				.setItems(arrayList.toArray(new String[]{}),new DialogInterface.OnClickListener() {
							  public void onClick(DialogInterface dialog, int which) {
								  switch (which) {
									  case 0:
										  //NeedCheck
										  CallBackListenerManager.getInstance().callCheckVersionResult("有更新",ErrorCode.SUCCESS,100);
										  break;
									  case 1:
										  //NoNeedCheck
										  CallBackListenerManager.getInstance()
												  .callCheckVersionResult("没有更新",ErrorCode.SUCCESS,101);
										  break;
									  case 2:
										  //NoCheckVersion
										  CallBackListenerManager.getInstance()
												  .callCheckVersionResult("没有更新接口",ErrorCode.SUCCESS,102);															break;
								  }
							  }
						  }
				)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
										 @Override
										 public void onCancel(DialogInterface dialog) {
											 //checkVersion failed
											 CallBackListenerManager.getInstance()
													 .callCheckVersionResult("调用更新接口失败",-10310,0);
										 }
									 }
				).show();

		MelleRelLog.d(TAG, "checkVersion end");
	}

	// ===========================================================
	// interfaces
	// ===========================================================
	@Override
	public void login(final GameData data) {
        MelleRelLog.d(TAG, "login initSdk start");

		mLoginMode = 1;
        localLogin(new localLoginCallBack() {
			@Override
			public void onFinished(String message, int channelState) {
				MelleRelLog.d(TAG, "login getToken ");  

                MelleRelLog.d(TAG, "code="+channelState);

                CallBackListenerManager.getInstance().callLoginResult(message, channelState);
                MelleRelLog.d(TAG, "login success and end");

            }

		});
        
	}
	
	@Override
	public void loginMode2(final GameData data) {
		mLoginMode = 2;
		MelleRelLog.d(TAG, "loginMode2 start");
		localLogin( new localLoginCallBack() {
			@Override
			public void onFinished(String result, int channelState) {
				MelleRelLog.d(TAG, "loginMode2 getToken ");
				if (channelState != ErrorCode.SUCCESS) {
					CallBackListenerManager.getInstance().callLoginResult(result, channelState);
				} else {
					MelleRelLog.d(TAG, "loginMode2 getToken success");
					MelleRelComImpl.loginVerify("", result, new IVerifyCallBack() {
						@Override
						public void callBack(int state, String token) {
							CallBackListenerManager.getInstance()
									.callLoginResult(token, state);
							MelleRelLog.d(TAG, "loginMode2 success and end");
						}
					});
				}
			}
		});

	}

    /**
     * Carries either a token (with ErrorCode.SUCCESS) or an error message (with a failure code)
     * back to the login entry points.
     */
    private interface localLoginCallBack  {

        void onFinished(String result, int state);
    }


    /**
     * Precondition: init must have succeeded; otherwise the callback gets -10310 and nothing is
     * shown.
     */
    private void localLogin(final localLoginCallBack callBack) {

        MelleRelLog.d(TAG, "localLogin start");
        if (!isInited) {
            MelleRelLog.d(TAG, "localLogin init failed");

            if (callBack != null) {
                callBack.onFinished("登录检测到初始化未成功", -10310);
            }
            return;
        }

        MelleRelLog.d(TAG, "localLogin begin");
        // The debug flag comes from LoginSdk's "debugmode" entry, defaulting to "false"; only the
        // exact string "true" enables it, so a stored "TRUE" reads as false.
        MelleRelLog.d(TAG, "debugmode="+LoginSdk.getInstance().getData("debugmode", "false").equals("true"));

        // The login view reports back through IPlugLoginCallBack; a resultState of 0 is treated as
        // success and anything else as failure.
        PluginLogin.getInstance().showLoginView(activity, LoginSdk.getInstance().getData("debugmode", "false").equals("true"), new IPlugLoginCallBack() {

            @Override
            public void onFinish(int resultState, String resultMsg) {

                if (resultState == 0) {
                    MelleRelLog.d(TAG, resultMsg);
                    // The token is built from PluginLogin's static user name, password and game id
                    // as they stand when this callback runs, passed through
                    // PluginBase.assembleLoginPlatformParam.
                    String token = MelleRelComImpl.generateToken(PluginBase.assembleLoginPlatformParam(PluginLogin.sUserName, PluginLogin.sPassword, PluginLogin.sGameId));
					MelleRelLog.d(TAG, "localLogin token generated");
					callBack.onFinished(token, ErrorCode.SUCCESS);
                } else {
					// Failures keep the view's own message but replace its state with -10301.
					callBack.onFinished(resultMsg, -10301);
                }
            }
        });
    	// Logged as soon as showLoginView returns, before the user has finished with the login
    	// view.
    	MelleRelLog.d(TAG, "end");
    }
	@Override
	public int getLogoutType() {
        MelleRelLog.d(TAG, "getLogoutType 返回表示改logout会有弹框");
        return 115;
	}

	@Override
	public void logout(GameData data) {
		MelleRelLog.d(TAG, "logout start");

		List<String> arrayList = new ArrayList<String>();
		arrayList.add("注销成功");

		new AlertDialog.Builder(activity)
				.setTitle("选择调用注销接口的返回值")
				.setItems(arrayList.toArray(new String[]{}),new DialogInterface.OnClickListener() {
							  public void onClick(DialogInterface dialog, int which) {
								  switch (which) {
									  case 0:
										  //logoutSuccess
										  CallBackListenerManager.getInstance().callLogoutResult("logout success",ErrorCode.SUCCESS,109);
										  break;
								  }
							  }
						  }
				)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
										 @Override
										 public void onCancel(DialogInterface dialog) {
											 CallBackListenerManager.getInstance()
													 .callLogoutResult("logout failed",-10302,109);
										 }
									 }
				).show();

		MelleRelLog.d(TAG, "logout end");
	}

	@Override
	public void enterCustomerService(GameData data) {
		MelleRelLog.d(TAG, "enterCustomerService start");

		Toast.makeText(activity, "客服接口调用成功",
				Toast.LENGTH_SHORT).show();

		MelleRelLog.d(TAG, "enterCustomerService end");
	}

	@Override
	public void enterPlatformCenter(GameData data) {

		MelleRelLog.d(TAG, "enterPlatformCenter start");

		Toast.makeText(activity, "用户中心接口调用成功",
				Toast.LENGTH_SHORT).show();

		MelleRelLog.d(TAG, "enterPlatformCenter end");
	}


	@Override
	public void exit(GameData data) {

		MelleRelLog.d(TAG, "exit start");


		List<String> arrayList = new ArrayList<String>();
		arrayList.add("有退出页，退出");
		arrayList.add("有退出页，不退出");
		arrayList.add("没退出页");

		new AlertDialog.Builder(activity)
				.setTitle("选择退出页接口的返回值")
				.setItems(arrayList.toArray(new String[]{}),new DialogInterface.OnClickListener() {
							  public void onClick(DialogInterface dialog, int which) {
								  switch (which) {
									  case 0:
										  CallBackListenerManager.getInstance()
												  .callExitGameResult("该平台有退出页，退出",103);
										  break;
									  case 1:
										  CallBackListenerManager.getInstance()
												  .callExitGameResult("该平台有退出页，退出",104);
										  break;
									  case 2:
										  CallBackListenerManager.getInstance()
												  .callExitGameResult("该平台没有退出页",105);
										  break;
								  }
							  }
						  }
				)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
										 // Cancelling the exit dialog sends no exit result at all,
										 // so the game receives nothing in that case.
										 @Override
										 public void onCancel(DialogInterface dialog) {
										 }
									 }
				).show();

		MelleRelLog.d(TAG, "exit end");
	}

	@Override
	public void fastLogin(GameData data) {
		MelleRelLog.d(TAG, "fastLogin start");

		MelleRelLog.d(TAG, "fastLogin end");
	}
	
	@Override
	public void fastLoginMode2(GameData data) {
		MelleRelLog.d(TAG, "fastLoginMode2 start");

		MelleRelLog.d(TAG, "fastLoginMode2 end");
	}
	
	@Override
	public boolean hasCustomerService() {
        MelleRelLog.d(TAG, "hasCustomerService");


		//返回平台是否有客服信息

        return true;
	}

	@Override
	public boolean hasFastLogin() {
		MelleRelLog.d(TAG, "hasFastLogin");  

		//if has fastLogin return true
		
		return false;
	} 

	@Override
	public boolean hasFloatWindow() {
		MelleRelLog.d(TAG, "hasFloatWindow");

		//if has FloatWindow return true

		return true;
	}

	@Override
	public void openFloatWindow(int x,int y,GameData data) {
		MelleRelLog.d(TAG, "openFloatWindow start");

		Toast.makeText(activity, "打开悬浮窗接口调用成功",
				Toast.LENGTH_SHORT).show();

		MelleRelLog.d(TAG, "openFloatWindow end");
	}

	@Override
	public void closeFloatWindow() {
		MelleRelLog.d(TAG, "closeFloatWindow start");

		Toast.makeText(activity, "关闭悬浮窗接口调用成功",
				Toast.LENGTH_SHORT).show();

		MelleRelLog.d(TAG, "closeFloatWindow end");
	}

	@Override
	public boolean hasForum() {
		MelleRelLog.d(TAG, "hasForum");

		//is has forum

		return true;
	}

	@Override
	public boolean hasPlatformCenter() {
		MelleRelLog.d(TAG, "hasPlatformCenter");

		//is has PlatformCenter

		return true;
	}

	@Override
	public void onCreatRole(GameData data) {
		MelleRelLog.d(TAG, "onCreatRole start");

		Toast.makeText(activity, "onCreatRole接口调用成功",
				Toast.LENGTH_SHORT).show();

		MelleRelLog.d(TAG, "onCreatRole end");
	}
	
	@Override
	public void onDestroy() {
		MelleRelLog.d(TAG, "onDestroy start");

        Toast.makeText(activity, "onDestroy接口调用成功",
                Toast.LENGTH_SHORT).show();
		
		MelleRelLog.d(TAG, "onDestroy end");
	}

	@Override
	public void onEnterGame(GameData data) {
		MelleRelLog.d(TAG, "onEnterGame start");

        Toast.makeText(activity, "onEnterGame接口调用成功",
                Toast.LENGTH_SHORT).show();
		
		MelleRelLog.d(TAG, "onEnterGame end");
	}

	@Override
	public void onExitGame(GameData data) {
		MelleRelLog.d(TAG, "onExitGame start");

        Toast.makeText(activity, "onExitGame接口调用成功",
                Toast.LENGTH_SHORT).show();

		MelleRelLog.d(TAG, "onExitGame end");
	}

	@Override
	public void onLevelUp(GameData data) {
		MelleRelLog.d(TAG, "onLevelUp start");

        Toast.makeText(activity, "onLevelUp接口调用成功",
                Toast.LENGTH_SHORT).show();

		MelleRelLog.d(TAG, "onLevelUp end");
	}

	@Override
	public void onPauseGame(GameData data) {
		MelleRelLog.d(TAG, "onPauseGame start");

        Toast.makeText(activity, "onPauseGame接口调用成功",
                Toast.LENGTH_SHORT).show();

		MelleRelLog.d(TAG, "onPauseGame end");
	}

	@Override
	public void onResumeGame(GameData data) {
		MelleRelLog.d(TAG, "onResumeGame start");

        Toast.makeText(activity, "onResumeGame接口调用成功",
                Toast.LENGTH_SHORT).show();

		MelleRelLog.d(TAG, "onResumeGame end");
	}

	@Override
	public void openForum(GameData data) {

		MelleRelLog.d(TAG, "openForum start");

		Toast.makeText(activity, "论坛接口调用成功",
				Toast.LENGTH_SHORT).show();

		MelleRelLog.d(TAG, "openForum end");
	}

	
	@Override
	public void pay(int amount, String productId, String productName,
			String productDesc, String pointRate,
			String pointName, String orderTitle, String customData,
			int channelId, GameData gameData) {

		MelleRelLog.d(TAG, "pay start");	

		localPay(amount, productId, productName, productDesc, pointRate,
				pointName, orderTitle, customData, channelId, gameData);

		MelleRelLog.d(TAG, "pay end");
	}   
	
	/**
	 * gameData is dereferenced at once for the account, server and role ids, so it must not be
	 * null.
	 */
	private void localPay(final int amount, final String productId, final String productName,
			final String productDesc, final String pointRate,
			final String pointName, final String orderTitle, final String customData,
			final int channelId, final GameData gameData) {

		MelleRelLog.d(TAG, "localPay start");

        final String userId = gameData.getAccountId();
        String paymentSdkId = MelleRelPublicVariables.FRAMEWORK_SDK_ID;
        //游戏服id
        String serverId = gameData.getServerId();
        //角色ID
        String roleId = gameData.getRoleId();
        //时间戳(秒)
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        //客户端设备ID
        String deviceId = DeviceUtil.getDeviceID(activity);
        MelleRelLog.d(TAG, "localPay call getOrderId start");

            // The order request carries the framework SDK id, device id and the game's product and
            // role data; payment goes ahead only after this returns an order id.
            MelleRelComImpl.getOrderId(amount, userId,
                    paymentSdkId, serverId, channelId,
                    deviceId, productId, productName, roleId,
                    time, customData,
                    new IGetOrderIdCallBack() {
					@Override
					public void callBack(int status, String message,
										 String orderId) {
						// A failed order request ends the payment immediately, passing the
						// server's status and message through as the pay result.
						if (status != ErrorCode.SUCCESS) {
							CallBackListenerManager.getInstance().callPayResult(message,
								status);
						} else {
							// The game is told the order id first, then the payment view is opened
							// for that same order with the same debug flag as login.
							CallBackListenerManager.getInstance().callGetOrderIdSuccessResult(message,
									status, orderId);

                            PlugPay.getInstance().showPayView(activity,
                                    LoginSdk.getInstance().getData("debugmode", "false")
                                            .equals("true"),
                                    orderId,
                                    new IPlugPayCallBack() {
                                        @Override
                                        public void onFinish(int resultState, String resultMsg) {
                                            // A resultState of 0 is a successful payment; any
                                            // other value is reported as -10304 with a fixed
                                            // failure message.
                                            if (resultState == 0) {
                                                CallBackListenerManager.getInstance().callPayResult("支付成功",ErrorCode.SUCCESS);
                                            } else {
                                                CallBackListenerManager.getInstance().callPayResult("支付失败", -10304);
                                            }
                                        }
                                    }
                            );

                        }
					}
				});

            MelleRelLog.d(TAG, "localPay call getOrderId end");

		MelleRelLog.d(TAG, "localPay end");
	}


	@Override
	public void setActivity(Activity oActivity) {

		MelleRelLog.d(TAG, "setActivity start");
		MelleRelLog.d(TAG, "setActivity end");
	}

	/**
	 * Builds a confirm/cancel dialog whose two button handlers and cancel handler are all empty,
	 * so every choice just dismisses it.
	 */
	protected void dialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setMessage("确认退出吗？");
		builder.setTitle("提示");

		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});

		builder.create().show();
	}

    @Override
    public Boolean isGuest() {

        MelleRelLog.d(TAG, "isGuest");

        //返回用户是否为游客

        return true;
    }

    @Override
    public void upGradeGuest() {

        MelleRelLog.d(TAG, "upGradeGuest start");

        Toast.makeText(activity, "upGradeGuest接口调用成功",
                Toast.LENGTH_SHORT).show();

        MelleRelLog.d(TAG, "upGradeGuest end");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData) {

        MelleRelLog.d(TAG, "onActivityResult start");

        Toast.makeText(activity, "onActivityResult接口调用成功",
                Toast.LENGTH_SHORT).show();

        MelleRelLog.d(TAG, "onActivityResult end");
    }

}
