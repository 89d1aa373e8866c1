/*
 * Routes SDK results for init, version check, login, logout, pay, exit, splash logo, guest
 * upgrade, ad init and statistics init to listeners that the game registers through the setters.
 * Each call method follows the same pattern. It checks for a listener. A failing ret is reported
 * through MelleRelStatLog, but delivery still goes ahead. The listener call is then posted to the
 * current activity of MelleRelManager. A missing listener is logged and reported as a stat error,
 * and the method returns false. The state is one listener field per result type on a lazily
 * created shared instance, so listeners must be set before results arrive.
 */
package com.mellerel.framework;

import com.mellerel.framework.callbacklistener.IAdInitCallBack;
import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.callbacklistener.IShowLogoCallBack;
import com.mellerel.framework.callbacklistener.IStatisticsInitCallBack;
import com.mellerel.framework.callbacklistener.IUpGradeGuestCallBack;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;

public class CallBackListenerManager {
	/**
	 * Tag for every debug and error log line written by this class; it holds the simple class
	 * name, "CallBackListenerManager".
	 */
	private static String sLogTag = CallBackListenerManager.class
			.getSimpleName();
	/**
	 * Shared instance; created on the first getInstance call and kept for the life of the process.
	 */
	private static CallBackListenerManager _instance = null;

	// sdk初始化回调
	private IPlatformInitCallBack mPlatformInitCallBack;
	// 注销回调
	private ILogoutCallBack mLogoutCallBack;
	// 登录回调
	private ILoginCallBack mLoginCallBack;

	// 充值回调
	private IPayCallBack mPayCallBack;
	// 退出回调
	private IExitCallBack mExitCallBack;
	// 闪屏回调
	private IShowLogoCallBack mShowLogoCallBack;
	// 游客升级回调
	private IUpGradeGuestCallBack mUpGradeGuestCallBack;

	/**
	 * Listener for ad initialization results; stays null until setAdInitCallBack is called.
	 */
	private IAdInitCallBack mAdInitCallBack;

	/**
	 * Listener for statistics initialization results; stays null until setStatisticsInitCallBack
	 * is called.
	 */
	private IStatisticsInitCallBack mStatisticsInitCallBack;

	/**
	 * singleton
	 */
	public static CallBackListenerManager getInstance() {
		// The first caller creates the instance, and later callers get the same object with the
		// same registered listeners.
		if (_instance == null) {
			_instance = new CallBackListenerManager();
		}
		return _instance;
	}

	/**
	 * 
	 * @ClassName: CallBackListenerManager
	 * @param result
	 *            渠道返回的结果
	 * @param ret
	 *            是否初始化成功
	 * @return boolean
	 */
	public boolean callPlatformInitResult(final String result,
			final int ret) {
		// The check goes through the private getter, so it writes a log line; the Runnable reads
		// the listener again later, which gives two getter logs per delivery.
		if (this.getPlatformInitCallBack() != null) {
			MelleRelLog.d(sLogTag, "callPlatformInitResult：初始化回调开始执行");

			// A failing code is only recorded here; the listener below still receives it, so
			// callers must inspect ret themselves.
			if (ret != ErrorCode.SUCCESS) {
				MelleRelLog.d(sLogTag, "callPlatformInitResult：初始化失败");
				// For example, a failing ret of 3 with result "timeout" produces the detail
				// "code=3 , msg=timeout"; the empty strings stand where other methods pass server,
				// account and role.
				MelleRelStatLog.errorLog("MelleRelError", "初始化失败", "code=" + ret
						+ " , msg=" + result, "", "", "", null);
			}
			// MelleRelManager must hold an activity at this point. The listener always runs on
			// that activity's UI thread, whatever thread delivered the result.
			MelleRelManager.getInstance().getActivity()
					.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The listener is read again when the Runnable runs, not when it is
							// posted, so a setter call in between decides which listener receives
							// the result. Arguments go in the order (ret, result).
							CallBackListenerManager.this.getPlatformInitCallBack().OnInitedCallback(ret, result);
										MelleRelLog
												.d(sLogTag,
														"callPlatformInitResult：初始化回调调用结束");
						}
					});
			// True means the call was handed to runOnUiThread, not that it has finished; when
			// already on the UI thread, Android runs it before this line.
			return true;
		} else {
			// With no listener registered, the result is dropped, and the caller learns this only
			// from the false return.
			MelleRelLog.d(sLogTag, "callPlatformInitResult：初始化回调没有设置");
			MelleRelStatLog.errorLog("MelleRelError", "初始化回调调用失败",
					"初始化回调没有设置", "", "", "", null);
			return false;
		}

	}

	/**
	 * 
	 * @ClassName: CallBackListenerManager
	 * @Description: 版本更新检查回调
	 * @param result
	 *            渠道返回的结果
	 * @param ret
	 *            是否检查成功
	 * @return boolean
	 */
	public boolean callCheckVersionResult(final String result,
			final int ret, final int updateType) 
	{
		// Version check results have no listener of their own; they go to the platform init
		// listener, so without setPlatformInitCallBack they are dropped.
		if (this.getPlatformInitCallBack() != null) 
		{
			MelleRelLog.d(sLogTag, "callCheckVersionResult：更新回调开始执行");

			if (ret != ErrorCode.SUCCESS) 
			{
				MelleRelLog.d(sLogTag, "callCheckVersionResult：更新回调失败");
				MelleRelStatLog.errorLog("MelleRelError", "更新检查失败", "code="
						+ ret + " , msg=" + result, "", "", "", null);
			}

			MelleRelManager.getInstance().getActivity()
					.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// updateType is passed through unchanged as the third argument; this
							// class does not interpret it.
							CallBackListenerManager.this.getPlatformInitCallBack().OnCheckVersionCallback(ret, result, updateType);

							MelleRelLog.d(sLogTag, "callCheckVersionResult：更新回调调用结束");
						}
					});
			return true;
		} else {
			MelleRelLog.d(sLogTag, "callCheckVersionResult：更新回调没有设置");
			MelleRelStatLog.errorLog("MelleRelError", "更新检查回调调用失败",
					"更新回调没有设置", "", "", "", null);
			return false;
		}

	}

	/**
	 * 
	 * @ClassName: CallBackListenerManager
	 * @Description: 注销回调
	 * @param result
	 *            渠道返回的结果
	 * @param ret
	 *            是否注销成功
	 * @return boolean
	 */
	public boolean callLogoutResult(final String result,
			final int ret) {

		// Game data is read before the listener check so that the failure report and the "not set"
		// report can both carry server, account and role; the values are those current at call
		// time.
		final String serverName = MelleRelManager.sFrameworkGameData
				.getServerName();
		final String account = MelleRelManager.sFrameworkGameData
				.getAccountId();
		final String roleName = MelleRelManager.sFrameworkGameData
				.getRoleName();

		if (this.getLogoutCallBack() != null) {
			MelleRelLog.d(sLogTag, "callLogoutResult：注销回调开始执行");
			if (ret != ErrorCode.SUCCESS) {
				MelleRelLog.d(sLogTag, "callLogoutResult：注销失败");
				MelleRelStatLog.errorLog("MelleRelError", "注销失败", "code="
						+ ret + " , msg=" + result, serverName, account,
						roleName, null);
			}

			MelleRelManager.getInstance().getActivity()
					.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							
							// This overload always passes 108 as the channelId. The
							// three-argument overload passes the caller's channelId instead.
							CallBackListenerManager.this.getLogoutCallBack().onFinished(result, 108, ret);

							MelleRelLog.d(sLogTag, "callLogoutResult：注销回调调用结束");
						}
					});
			return true;
		} else {
			MelleRelLog.d(sLogTag, "callLogoutResult：注销回调没有设置");
			MelleRelStatLog.errorLog("MelleRelError", "注销回调调用失败",
					"注销回调没有设置", serverName, account, roleName, null);
			return false;
		}

	}

	/**
	 * 
	 * @ClassName: CallBackListenerManager
	 * @Description: 注销回调
	 * @param result
	 *            渠道返回的结果
	 * @param ret
	 *            是否注销成功
	 * @return boolean
	 */
	public boolean callLogoutResult(final String result,
			final int ret, final int channelId) 
	{
		// Same flow as the two-argument overload; only the channelId given to the listener
		// differs.
		final String serverName = MelleRelManager.sFrameworkGameData.getServerName();
		final String account = MelleRelManager.sFrameworkGameData.getAccountId();
		final String roleName = MelleRelManager.sFrameworkGameData.getRoleName();

		if (this.getLogoutCallBack() != null) 
		{
			MelleRelLog.d(sLogTag, "callLogoutResult：注销回调开始执行");
			if (ret != ErrorCode.SUCCESS) 
			{
				MelleRelLog.d(sLogTag, "callLogoutResult：注销失败");
				MelleRelStatLog.errorLog("MelleRelError", "注销失败", "code="
						+ ret + " , msg=" + result, serverName, account,
						roleName, null);
			}

			MelleRelManager.getInstance().getActivity().runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					// The caller's channelId is forwarded as the second argument, between result
					// and ret.
					CallBackListenerManager.this.getLogoutCallBack().onFinished(result, channelId, ret);
					MelleRelLog.d(sLogTag, "callLogoutResult：注销回调调用结束");
				}
			});
			return true;
		} 
		else 
		{
			MelleRelLog.d(sLogTag, "callLogoutResult：注销回调没有设置");
			MelleRelStatLog.errorLog("MelleRelError", "注销回调调用失败",
					"注销回调没有设置", serverName, account, roleName, null);
			return false;
		}
	}

	/**
	 * 
	 * @ClassName: CallBackListenerManager
	 * @Description: 登录回调
	 * @param result
	 *            渠道返回的结果
	 * @param ret
	 *            是否登录成功
	 * @return boolean
	 */

	public boolean callLoginResult(final String result, final int ret) {

		// Login reports pass empty strings for server, account and role instead of reading
		// sFrameworkGameData.
		if (this.getLoginCallBack() != null) {
			MelleRelLog.d(sLogTag, "callLoginResult：登录回调开始执行");
			if (ret != ErrorCode.SUCCESS) {
				MelleRelLog.d(sLogTag, "callLoginResult：登录失败");
				MelleRelStatLog.errorLog("MelleRelError", "登录失败", "code="
						+ ret + " , msg=" + result, "", "", "", null);
			}

			MelleRelManager.getInstance().getActivity()
					.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							CallBackListenerManager.this.getLoginCallBack().onFinished(result, ret);

							MelleRelLog.d(sLogTag, "callLoginResult：登录回调调用结束");
						}
					});
			return true;
		} else {
			MelleRelLog.d(sLogTag, "callLoginResult：登录回调没有设置");
			MelleRelStatLog.errorLog("MelleRelError", "登录回调调用失败",
					"登录回调没有设置", "", "", "", null);
			return false;
		}

	}

	/**
	 * Shares the pay listener with callPayResult but calls OnGetOrderIdSuccess, adding orderID as
	 * a third argument. ret can still be a failure code despite the method name.
	 */
	public boolean callGetOrderIdSuccessResult(final String result, final int ret,
			final String orderID) {
		final String serverName = MelleRelManager.sFrameworkGameData.getServerName();
		final String account = MelleRelManager.sFrameworkGameData.getAccountId();
		final String roleName = MelleRelManager.sFrameworkGameData.getRoleName();
		
		if (this.getPayCallBack() != null) {
			MelleRelLog.d(sLogTag, "callGetOrderIdSuccessResult：获取订单号回调开始执行");
			
			if (ret != ErrorCode.SUCCESS) 
			{
				MelleRelLog.d(sLogTag, "callGetOrderIdSuccessResult：获取订单号失败");
				MelleRelStatLog.errorLog("MelleRelError", "获取订单号失败", "code="
						+ ret + " , msg=" + result, serverName, account,
						roleName, null);
			}
			
			// The order-id result goes to the UI thread through the same activity as every other
			// dispatcher.
			MelleRelManager.getInstance().getActivity()
					.runOnUiThread(new Runnable() {
 
						@Override
						public void run() {

							// Here the end log line is written before the listener is called, so
							// it appears even if OnGetOrderIdSuccess throws.
							MelleRelLog.d(sLogTag, "callGetOrderIdSuccessResult：获取订单号回调调用结束");
							CallBackListenerManager.this.getPayCallBack().OnGetOrderIdSuccess(ret, result, orderID);
						}
					});
			
			return true;
		} else {
			MelleRelLog.d(sLogTag, "callGetOrderIdSuccessResult：获取订单号回调没有设置");
			MelleRelStatLog.errorLog("MelleRelError", "获取订单号回调调用失败",
					"获取订单号回调没有设置", serverName, account, roleName, null);
			return false;
		}

	}
	
	/**
	 * 
	 * @ClassName: CallBackListenerManager
	 * @Description: 支付回调
	 * @param result
	 *            渠道返回的结果
	 * @param ret
	 *            是否支付成功
	 * @return boolean
	 */
	public boolean callPayResult(final String result, final int ret) {

				
		// These values fill in the server, account and role fields of both pay error reports.
		final String serverName = MelleRelManager.sFrameworkGameData
				.getServerName();
		final String account = MelleRelManager.sFrameworkGameData
				.getAccountId();
		final String roleName = MelleRelManager.sFrameworkGameData
				.getRoleName();

		// This checks the same mPayCallBack as callGetOrderIdSuccessResult; with no pay listener,
		// both order-id and pay results are dropped.
		if (this.getPayCallBack() != null) {
			MelleRelLog.d(sLogTag, "callPayResult：充值回调开始执行");
			if (ret != ErrorCode.SUCCESS) {
				MelleRelLog.d(sLogTag, "callPayResult：充值失败");
				MelleRelStatLog.errorLog("MelleRelError", "充值失败", "code="
						+ ret + " , msg=" + result, serverName, account,
						roleName, null);
			}

			MelleRelManager.getInstance().getActivity()
					.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The pay listener takes (ret, result), the reverse of the (result,
							// ret) order used by login, exit, logo and the other onFinished
							// listeners.
							CallBackListenerManager.this.getPayCallBack().OnFinished(ret, result);

							MelleRelLog.d(sLogTag, "callPayResult：充值回调调用结束");
						}
					});
			return true;
		} else {
			MelleRelLog.d(sLogTag, "callPayResult：充值回调没有设置");
			MelleRelStatLog.errorLog("MelleRelError", "充值回调调用失败",
					"充值回调没有设置", serverName, account, roleName, null);
			return false;
		}

	}

	/**
	 * 
	 * @ClassName: CallBackListenerManager
	 * @Description: 退出游戏回调
	 * @param result
	 *            渠道返回的结果
	 * @param ret
	 *            是否退出成功
	 * @return boolean
	 */

	public boolean callExitGameResult(final String result, final int ret) {
		// Game data here feeds only the "not set" report, because exit has no failure branch.
		final String serverName = MelleRelManager.sFrameworkGameData
				.getServerName();
		final String account = MelleRelManager.sFrameworkGameData
				.getAccountId();
		final String roleName = MelleRelManager.sFrameworkGameData
				.getRoleName();

		// There is no ret check, so a failing exit code reaches the listener without a stat error
		// report.
		if (this.getExitCallBack() != null) {
			MelleRelLog.d(sLogTag, "callExitGameResult：退出游戏回调执行");

			// The exit result goes to the UI thread through the activity held by MelleRelManager.
			MelleRelManager.getInstance().getActivity()
					.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							// Arguments go in the order (result, ret).
							CallBackListenerManager.this.getExitCallBack()
									.onFinished(result, ret);

							MelleRelLog.d(sLogTag, "callExitGameResult：退出游戏回调调用结束");
						}
					});
			return true;
		} else {
			MelleRelLog.d(sLogTag, "callExitGameResult：退出游戏回调没有设置");
			MelleRelStatLog.errorLog("MelleRelError", "退出游戏回调调用失败",
					"退出游戏回调没有设置", serverName, account, roleName, null);
			return false;
		}

	}

	/**
	 * 
	 * @ClassName: CallBackListenerManager
	 * @Description: 闪屏回调
	 * @param result
	 *            渠道返回的结果
	 * @param ret
	 *            是否闪屏成功
	 * @return boolean
	 */

	public boolean callShowLogoResult(final String result, final int ret) {

		// Splash logo reports use empty context fields, like init and login.
		if (this.getShowLogoCallBack() != null) {
			MelleRelLog.d(sLogTag, "callShowLogoResult：闪屏回调开始执行");
			if (ret != ErrorCode.SUCCESS) {
				MelleRelLog.d(sLogTag, "callShowLogoResult：闪屏失败");
				MelleRelStatLog.errorLog("MelleRelError", "闪屏失败", "code="
						+ ret + " , msg=" + result, "", "", "", null);
			}

			// The logo result goes to the UI thread through the activity held by MelleRelManager.
			MelleRelManager.getInstance().getActivity()
					.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							CallBackListenerManager.this.getShowLogoCallBack()
									.onFinished(result, ret);
							MelleRelLog.d(sLogTag, "callShowLogoResult：闪屏回调调用结束");
						}
					});
			return true;
		} else {
			MelleRelLog.d(sLogTag, "callShowLogoResult：闪屏回调没有设置");
			MelleRelStatLog.errorLog("MelleRelError", "闪屏回调调用失败",
					"闪屏回调没有设置", "", "", "", null);
			return false;
		}

	}

	/**
	 * 
	 * @ClassName: CallBackListenerManager
	 * @Description: 游客升级回调
	 * @param result
	 *            渠道返回的结果
	 * @param ret
	 *            是否升级成功
	 * @return boolean
	 */

	public boolean callUpGradeGuestResult(final String result, final int ret) {

		// Guest upgrade reports attach the current server, account and role, like logout and pay.
		final String serverName = MelleRelManager.sFrameworkGameData
				.getServerName();
		final String account = MelleRelManager.sFrameworkGameData
				.getAccountId();
		final String roleName = MelleRelManager.sFrameworkGameData
				.getRoleName();

		// A failed upgrade is both reported and delivered; the listener decides what to do with
		// the failing ret.
		if (this.getUpGradeGuestCallBack() != null) {
			MelleRelLog.d(sLogTag, "callUpGradeGuestResult：游客升级回调开始执行");
			if (ret != ErrorCode.SUCCESS) {
				MelleRelLog.d(sLogTag, "callUpGradeGuestResult：游客升级失败");
				MelleRelStatLog.errorLog("MelleRelError", "游客升级失败", "code="
						+ ret + " , msg=" + result, serverName, account,
						roleName, null);
			}

			MelleRelManager.getInstance().getActivity()
					.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							// Arguments go in the order (result, ret).
							CallBackListenerManager.this
									.getUpGradeGuestCallBack().onFinished(
											result, ret);

							MelleRelLog.d(sLogTag, "callUpGradeGuestResult：游客升级回调调用结束");
						}
					});
			return true;
		} else {
			MelleRelLog.d(sLogTag, "callUpGradeGuestResult：游客升级回调没有设置");
			MelleRelStatLog.errorLog("MelleRelError", "游客升级回调调用失败",
					"游客升级回调没有设置", serverName, account, roleName, null);
			return false;
		}

	}

	/**
	 * Ad initialization dispatch, with no game context in its reports; it otherwise mirrors
	 * callShowLogoResult.
	 */
	public boolean callAdInitResult(final String result, final int ret) {

		if (this.getAdInitCallBack() != null) {
			MelleRelLog.d(sLogTag, "callAdInitResult：广告初始化回调开始执行");
			if (ret != ErrorCode.SUCCESS) {
				MelleRelLog.d(sLogTag, "callAdInitResult：广告初始化失败");
				MelleRelStatLog.errorLog("MelleRelError", "广告初始化失败", "code="
						+ ret + " , msg=" + result, "", "", "", null);
			}

			// The ad init result goes to the UI thread through the activity held by
			// MelleRelManager.
			MelleRelManager.getInstance().getActivity()
					.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							CallBackListenerManager.this.getAdInitCallBack()
									.onFinished(result, ret);

							MelleRelLog.d(sLogTag, "callAdInitResult：广告初始化回调调用结束");
						}
					});
			return true;
		} else {
			MelleRelLog.d(sLogTag, "callAdInitResult：广告初始化回调没有设置");
			MelleRelStatLog.errorLog("MelleRelError", "广告初始化回调调用失败",
					"广告初始化回调没有设置", "", "", "", null);
			return false;
		}

	}
	
	/**
	 * Statistics initialization dispatch, with the same shape as callAdInitResult but using its
	 * own listener field.
	 */
	public boolean callStatisticsInitResult(final String result, final int ret) {
		
		if (this.getStatisticsInitCallBack() != null) {
			MelleRelLog.d(sLogTag, "callStatisticsInitResult：数据统计初始化回调开始执行");
			if (ret != ErrorCode.SUCCESS) {
				MelleRelLog.d(sLogTag, "callStatisticsInitResult：数据统计初始化失败");
				MelleRelStatLog.errorLog("MelleRelError", "数据统计初始化失败", "code="
						+ ret + " , msg=" + result, "", "", "", null);
			}
			
			// The statistics init result goes to the UI thread through the activity held by
			// MelleRelManager.
			MelleRelManager.getInstance().getActivity()
			.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					// Arguments go in the order (result, ret).
					CallBackListenerManager.this.getStatisticsInitCallBack()
					.onFinished(result, ret);
					
					MelleRelLog.d(sLogTag, "callStatisticsInitResult：数据统计初始化回调调用结束");
				}
			});
			return true;
		} else {
			MelleRelLog.d(sLogTag, "callStatisticsInitResult：数据统计初始化回调没有设置");
			MelleRelStatLog.errorLog("MelleRelError", "数据统计初始化回调调用失败",
					"数据统计初始化回调没有设置", "", "", "", null);
			return false;
		}
		
	}

	/********************************************************/
	public void setPlatformInitCallBack(IPlatformInitCallBack _mPlatformInitCallBack)
	{
		// Each setter replaces the earlier listener outright, because there is only one listener
		// per type. Passing null clears it, and later dispatches of that type then return false.
		MelleRelLog.d(sLogTag, "setPlatformInitCallBack");
		this.mPlatformInitCallBack = _mPlatformInitCallBack;
	}

	/**
	 * Also receives results from both callLogoutResult overloads.
	 */
	public void setLogoutCallBack(ILogoutCallBack _mLogoutCallBack) {
		MelleRelLog.d(sLogTag, "setLogoutCallBack");
		this.mLogoutCallBack = _mLogoutCallBack;
	}

	public void setLoginCallBack(ILoginCallBack _mLoginCallBack) {
		MelleRelLog.d(sLogTag, "setLoginCallBack");
		this.mLoginCallBack = _mLoginCallBack;
	}

	/**
	 * One listener serves both callGetOrderIdSuccessResult and callPayResult.
	 */
	public void setPayCallBack(IPayCallBack _mPayCallBack) {
		MelleRelLog.d(sLogTag, "setPayCallBack");
		this.mPayCallBack = _mPayCallBack;
	}

	public void setExitCallBack(IExitCallBack _mExitCallBack) {
		MelleRelLog.d(sLogTag, "setExitCallBack");
		this.mExitCallBack = _mExitCallBack;
	}

	public void setShowLogoCallBack(IShowLogoCallBack _mShowLogoCallBack) {
		MelleRelLog.d(sLogTag, "setShowLogoCallBack");
		this.mShowLogoCallBack = _mShowLogoCallBack;
	}

	public void setUpGradeGuestCallBack(IUpGradeGuestCallBack _mUpGradeGuestCallBack) {
		MelleRelLog.d(sLogTag, "setUpGradeGuestCallBack");
		this.mUpGradeGuestCallBack = _mUpGradeGuestCallBack;
	}

	public void setAdInitCallBack(IAdInitCallBack _mAdInitCallBack) {
		MelleRelLog.d(sLogTag, "setAdInitCallBack");
		this.mAdInitCallBack = _mAdInitCallBack;
	}

	public void setStatisticsInitCallBack(IStatisticsInitCallBack _mStatisticsInitCallBack) {
		MelleRelLog.d(sLogTag, "setStatisticsInitCallBack");
		this.mStatisticsInitCallBack = _mStatisticsInitCallBack;
	}

	/*******************************************************/
	private IPlatformInitCallBack getPlatformInitCallBack()
	{
		// The getters are private and log each read, so every dispatch with a listener logs the
		// getter name twice: once at the null check and once inside the Runnable.
		MelleRelLog.d(sLogTag, "getPlatformInitCallBack");
		return mPlatformInitCallBack;
	}

	/**
	 * Read by both logout overloads.
	 */
	private ILogoutCallBack getLogoutCallBack() {
		MelleRelLog.d(sLogTag, "getLogoutCallBack");
		return mLogoutCallBack;
	}

	private ILoginCallBack getLoginCallBack() {
		MelleRelLog.d(sLogTag, "getLoginCallBack");
		return mLoginCallBack;
	}

	/**
	 * Read by both order-id and pay dispatch.
	 */
	private IPayCallBack getPayCallBack() {
		MelleRelLog.d(sLogTag, "getPayCallBack");
		return mPayCallBack;
	}

	private IExitCallBack getExitCallBack() {
		MelleRelLog.d(sLogTag, "getExitCallBack");
		return mExitCallBack;
	}

	private IShowLogoCallBack getShowLogoCallBack() {
		MelleRelLog.d(sLogTag, "getShowLogoCallBack");
		return mShowLogoCallBack;
	}

	private IUpGradeGuestCallBack getUpGradeGuestCallBack() {
		MelleRelLog.d(sLogTag, "getUpGradeGuestCallBack");
		return mUpGradeGuestCallBack;
	}

	private IAdInitCallBack getAdInitCallBack() {
		MelleRelLog.d(sLogTag, "getAdInitCallBack");
		return mAdInitCallBack;
	}

	/**
	 * Like the other getters, it returns the field as it is, which is null until the matching
	 * setter has run.
	 */
	private IStatisticsInitCallBack getStatisticsInitCallBack() {
		MelleRelLog.d(sLogTag, "getStatisticsInitCallBack");
		return mStatisticsInitCallBack;
	}

}
