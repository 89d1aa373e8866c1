/*
 * Routes a game's calls into channel platform, advertising and statistics modules through one
 * lazily created singleton. getInstance copies each module manager's singleton into static fields.
 * Most methods then log, store the latest non-null GameData, register the game's callback with
 * CallBackListenerManager and forward to the matching manager. A shared static flag records
 * whether the configuration has been read: attachBaseContext, init, adInit and statisticsInit each
 * read it while it is unset and stop on failure. Several actions are throttled to one accepted
 * call per two seconds, and the current Activity and Context are kept for helpers that need them.
 */
package com.mellerel.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mellerel.framework.ad.MelleRelAdManager;
import com.mellerel.framework.callbacklistener.IAdInitCallBack;
import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.callbacklistener.IShowLogoCallBack;
import com.mellerel.framework.callbacklistener.IStatisticsInitCallBack;
import com.mellerel.framework.callbacklistener.IUpGradeGuestCallBack;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.statistics.MelleRelStatisticsManager;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MelleRelManager {
	private static String sLogTag = MelleRelManager.class.getSimpleName();
	/**
	 * Set on the first getInstance call and never cleared afterwards.
	 */
	private static MelleRelManager _instance = null;// 本对象单例变量
	// 平台模块管理类
	private static MelleRelPlatformManager _oneSdkImplManager = null;
	/**
	 * Like the platform manager above, these are assigned only inside getInstance, so every
	 * forwarding method depends on getInstance having run.
	 */
	private static MelleRelAdManager sOneSdkAdManager = null;
	private static MelleRelStatisticsManager sOneSdkStatisticsManager = null;

	// 回调类
	private static CallBackListenerManager _callBackListenerManager = null;

	private static boolean serviceDebugMode = false;

	/**
	 * Backs getPlatformConfig; it is the same PlatformConfig singleton filled by the configuration
	 * read.
	 */
	private static PlatformConfig _platformConfig = null;

	/**
	 * 游戏最近一次传入的数据
	 */
	public static GameData sFrameworkGameData = null;

	/**
	 * Static and shared by every init entry point, so once one of them reads the configuration the
	 * others skip the read. After a failed read it stays false, and the next entry point tries
	 * again.
	 */
	private static boolean hasOneSdkInit = false;
	/**
	 * Set only through setActivity; getDeviceUUID, getDeviceData, adActive and the statistics
	 * forwarding methods read it, so one of the init methods or showLogo must run first.
	 */
	private Activity act_ = null; // 全局的activity
	private Context mContext = null; // 全局的context
	/**
	 * Cache for getDeviceData; an empty string means the JSON has not been built yet.
	 */
	private String mDeviceInfo = "";
	/**
	 * Cache for getChannelId; an empty string means the manifest has not been read successfully
	 * yet.
	 */
	private String mChannelId = "";

	/**
	 * 连击次数判断
	 */
	private long mTimeOut = 2000;
	/**
	 * Last accepted call times in milliseconds, checked against the 2000 ms window above. They
	 * start at 0, so the first call always passes because the current time minus 0 is far above
	 * 2000. Each action has its own stamp, except that the four login methods share
	 * mLastLoginTime.
	 */
	private long mLastInitTime = 0;
	private long mLastLoginTime = 0;
	private long mLastLogoutTime = 0;
	private long mLastShowForumTime = 0;
	private long mLastEnterPlatformCenterTime = 0;
	private long mLastEnterCustomerServiceTime = 0;
	private long mLastPayTime = 0;

	/**
	 * The first call creates the instance and fills the static module fields. Later calls return
	 * that same object without touching the managers again.
	 */
	public static MelleRelManager getInstance() {
		if (_instance == null) {// 为空时创建单例并获取各模块管理类
			_instance = new MelleRelManager();
			_oneSdkImplManager = MelleRelPlatformManager.getInstance();
			_callBackListenerManager = CallBackListenerManager.getInstance();
			_platformConfig = PlatformConfig.getInstance();
			sOneSdkAdManager = MelleRelAdManager.getInstance();
			sOneSdkStatisticsManager = MelleRelStatisticsManager.getInstance();
		}
		return _instance;
	}

	/**
	 * 读取配置文件并在Application中初始化平台模块
	 * 
	 * @param context
	 */
	public void attachBaseContext(Context context) {
		MelleRelLog.d(sLogTag, "attachBaseContext");
		MelleRelLog.d(sLogTag, "attachBaseContext : 设置context");
		// The context is stored before the configuration read, so getContext and getChannelId have
		// a context even when the read fails.
		setContext(context);
		if (!hasOneSdkInit) {
			MelleRelLog
					.d(sLogTag, "attachBaseContext : 开始读取配置文件");
			// A failure here returns without reporting anything, because this method has no
			// callback to call.
			hasOneSdkInit = MelleRelInitModule.init(context);
			if (!hasOneSdkInit) {
				MelleRelLog.d(sLogTag,
						"attachBaseContext : 读取配置文件失败");
				return;
			} else {
				MelleRelLog.d(sLogTag,
						"attachBaseContext : 读取配置文件成功");
			}
		}
		MelleRelLog.d(sLogTag, "init : 开始初始化平台模块");
		// Reached both after a successful read and when an earlier entry point has already set
		// hasOneSdkInit.
		MelleRelPlatformManager.getInstance().initPlatformModuleInApplication(
				context);
	}

	/**
	 * Application的OnCreate调用，应用打开的时候调用一次
	 * 
	 * @param context
	 */
	public void applicationOnCreate(Context context) {
		// Pure forward with no configuration check, so it relies on attachBaseContext having
		// already run for the platform module to be ready.
		MelleRelPlatformManager.getInstance().applicationOnCreate(context);
	}

	/**
	 * Example: calls at 5000 ms and 6200 ms differ by 1200, which is below 2000, so the second
	 * call is dropped before its callbacks are registered and the first call's callbacks stay in
	 * place.
	 */
	public void init(final Activity activity,
			IPlatformInitCallBack platformInitCallBack,
			ILogoutCallBack logoutCallBack) {
		MelleRelLog.d(sLogTag,"init");
		MelleRelStatLog.init(activity.getApplicationContext());
		// The throttle stamp is written before the config read below, so a failed read still
		// blocks a retry for mTimeOut ms. MelleRelStatLog.init sits above the check, so it runs
		// even on calls that are then dropped.
		if (System.currentTimeMillis() - mLastInitTime < (mTimeOut)) {
			MelleRelLog.d(sLogTag, "" + (mTimeOut / 1000) + "秒钟之内调用过该接口，无法继续调用");
			return;
		}
		mLastInitTime = System.currentTimeMillis();
		MelleRelLog.d(sLogTag, "init : 设置activity");
		// Done before the configuration read, so the activity and context are stored even when the
		// read fails.
		setActivity(activity);
		MelleRelLog.d(sLogTag, "init : 设置回调");
		_callBackListenerManager.setPlatformInitCallBack(platformInitCallBack);
		_callBackListenerManager.setLogoutCallBack(logoutCallBack);

		if (!hasOneSdkInit) {
			MelleRelLog.d(sLogTag,
					"init : 开始读取配置文件");
			hasOneSdkInit = MelleRelInitModule.init(activity
					.getApplicationContext());
			if (!hasOneSdkInit) {
				MelleRelLog.d(sLogTag,
						"init : 读取配置文件失败");
				// The failure reaches the game through the platform init callback that was
				// registered just above.
				_callBackListenerManager.callPlatformInitResult("读取spsdk_config失败,读取的是空值",
						ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED);
				return;
			} else {
				MelleRelLog.d(sLogTag,
						"init : 读取配置文件成功");
			}
		}
		MelleRelLog.d(sLogTag, "init : 开始初始化平台模块");
		// The activity itself is passed here, whereas the configuration read above was given the
		// application context.
		MelleRelPlatformManager.getInstance().initPlatformModule(activity);
	}

	/**
	 * 如果渠道有快速登录返回true ， 否则请都返回false，不要返回多余的其他值
	 * 
	 * @return
	 */
	public boolean hasFastLogin() {
		MelleRelLog.d(sLogTag, "hasFastLogin");
		return _oneSdkImplManager.hasFastLogin();
	}

	public void login(ILoginCallBack loginCallBack) {
		MelleRelLog.d(sLogTag, "login");
		// Login, loginMode2, fastLogin and fastLoginMode2 share this stamp. A fastLogin made one
		// second after login is therefore dropped, and the callback registered by login is not
		// replaced.
		if (System.currentTimeMillis() - mLastLoginTime < (mTimeOut)) {
			MelleRelLog.d(sLogTag, "" + (mTimeOut / 1000) + "秒钟之内调用过登录类接口，无法继续调用");
			return;
		}
		mLastLoginTime = System.currentTimeMillis();
		MelleRelLog.d(sLogTag, "login : 设置登录回调");
		// The callback is registered before the platform call, and the platform manager receives
		// null rather than the callback.
		_callBackListenerManager.setLoginCallBack(loginCallBack);
		MelleRelLog.d(sLogTag, "login : 调用登录接口");
		_oneSdkImplManager.login(null);
	}

	/**
	 * 模式2登录接口
	 */
	public void loginMode2(ILoginCallBack loginCallBack) {
		MelleRelLog.d(sLogTag, "loginMode2");
		// Same flow as login, forwarded to the mode 2 login of the platform manager.
		if (System.currentTimeMillis() - mLastLoginTime < (mTimeOut)) {
			MelleRelLog.d(sLogTag, "" + (mTimeOut / 1000) + "秒钟之内调用过登录类接口，无法继续调用");
			return;
		}
		mLastLoginTime = System.currentTimeMillis();
		MelleRelLog.d(sLogTag,
				"login : 设置登录模式2回调");
		_callBackListenerManager.setLoginCallBack(loginCallBack);
		MelleRelLog.d(sLogTag,
				"loginMode2 : 调用登录模式2接口");
		_oneSdkImplManager.loginMode2(null);
	}

	public void fastLogin(ILoginCallBack loginCallBack) {
		MelleRelLog.d(sLogTag, "fastLogin");
		// Same shared login throttle as login; only the forwarded platform method differs.
		if (System.currentTimeMillis() - mLastLoginTime < (mTimeOut)) {
			MelleRelLog.d(sLogTag, "" + (mTimeOut / 1000) + "秒钟之内调用过登录类接口，无法继续调用");
			return;
		}
		mLastLoginTime = System.currentTimeMillis();
		MelleRelLog.d(sLogTag, "login : 设置快速登录回调");
		_callBackListenerManager.setLoginCallBack(loginCallBack);
		MelleRelLog.d(sLogTag,
				"fastLogin : 调用快速登录接口");
		_oneSdkImplManager.fastLogin(null);
	}

	/**
	 * 模式2快速登录接口
	 */
	public void fastLoginMode2(ILoginCallBack loginCallBack) {
		MelleRelLog.d(sLogTag, "fastLoginMode2");
		// Same shared login throttle, forwarded to the mode 2 fast login.
		if (System.currentTimeMillis() - mLastLoginTime < (mTimeOut)) {
			MelleRelLog.d(sLogTag, "" + (mTimeOut / 1000) + "秒钟之内调用过登录类接口，无法继续调用");
			return;
		}
		mLastLoginTime = System.currentTimeMillis();
		MelleRelLog.d(sLogTag,
				"login : 设置快速登录模式2回调");
		_callBackListenerManager.setLoginCallBack(loginCallBack);
		MelleRelLog.d(sLogTag,
				"fastLoginMode2 : 调用快速登录模式2接口");
		_oneSdkImplManager.fastLoginMode2(null);
	}

	/**
	 * 获取渠道的注销类型
	 * 
	 * @return
	 */
	public int getLogoutType() {
		MelleRelLog.d(sLogTag, "getLogoutType");
		// The value comes straight from the platform manager, and this class does not interpret
		// it.
		return _oneSdkImplManager.getLogoutType();
	}

	public void logout(GameData gameData) {
		MelleRelLog.d(sLogTag, "logout");
		// The game data is stored before the throttle check, so even a dropped call refreshes
		// sFrameworkGameData. Passing null keeps the previous value instead of clearing it.
		if (gameData != null) {
			sFrameworkGameData = gameData;
		}
		if (System.currentTimeMillis() - mLastLogoutTime < (mTimeOut)) {
			MelleRelLog.d(sLogTag, "" + (mTimeOut / 1000) + "秒钟之内调用过该接口，无法继续调用");
			return;
		}
		mLastLogoutTime = System.currentTimeMillis();
		MelleRelLog.d(sLogTag, "logout : 调用注销接口");
		_oneSdkImplManager.logout(gameData);
	}

	/**
	 * 支付
	 * 
	 * @param amount
	 *            支付金额
	 * @param productId
	 *            商品id
	 * @param productName
	 *            商品名称
	 * @param productDesc
	 *            商品描述
	 * @param pointRate
	 *            兑换比例
	 * @param pointName
	 *            兑换物名称
	 * @param orderTitle
	 *            订单标题
	 * @param customData
	 *            游戏自定义数据
	 * @param channelId
	 *            渠道id
	 * @param payCallBack
	 *            支付的回调
	 * @param gameData
	 *            游戏的角色信息，可能为空
	 */
	public void pay(int amount, String productId, String productName,
			String productDesc, String pointRate, String pointName,
			String orderTitle, String customData, int channelId,
			IPayCallBack payCallBack, GameData gameData) {
		MelleRelLog.d(sLogTag, "pay");
		if (gameData != null) {
			sFrameworkGameData = gameData;
		}
		// This stamp is independent of the login one, so a pay right after a login is accepted. A
		// dropped pay leaves the previous pay callback registered and forwards nothing.
		if (System.currentTimeMillis() - mLastPayTime < (mTimeOut)) {
			MelleRelLog.d(sLogTag, "" + (mTimeOut / 1000) + "秒钟之内调用过该接口，无法继续调用");
			return;
		}
		mLastPayTime = System.currentTimeMillis();
		MelleRelLog.d(sLogTag, "pay : 设置支付接口回调");
		_callBackListenerManager.setPayCallBack(payCallBack);
		MelleRelLog.d(sLogTag, "pay : 调用支付接口");
		// Every argument is forwarded unchanged, including a null gameData, even though
		// sFrameworkGameData may still hold an older value.
		_oneSdkImplManager.pay(amount, productId, productName,
				productDesc, pointRate, pointName, orderTitle, customData,
				channelId, gameData);
	}

	/**
	 * 如果渠道支持论坛返回true ， 否则请都返回false，不要返回多余的其他值
	 * 
	 * @return
	 */
	public boolean hasForum() {
		MelleRelLog.d(sLogTag, "hasForum");
		return _oneSdkImplManager.hasForum();
	}

	public void openForum(GameData gameData) {
		MelleRelLog.d(sLogTag, "openForum");
		if (gameData != null) {
			sFrameworkGameData = gameData;
		}
		// openForum has its own two-second stamp, so it is not blocked by recent logins or
		// payments.
		if (System.currentTimeMillis() - mLastShowForumTime < (mTimeOut)) {
			MelleRelLog.d(sLogTag, "" + (mTimeOut / 1000) + "秒钟之内调用过该接口，无法继续调用");
			return;
		}
		mLastShowForumTime = System.currentTimeMillis();
		MelleRelLog.d(sLogTag, "openForum : 调用论坛接口");
		_oneSdkImplManager.openForum(gameData);
	}

	public boolean hasPlatformCenter() {
		MelleRelLog.d(sLogTag, "hasPlatformCenter");
		return _oneSdkImplManager.hasPlatformCenter();
	}

	public void enterPlatformCenter(GameData gameData) {
		MelleRelLog.d(sLogTag, "enterPlatformCenter");
		if (gameData != null) {
			sFrameworkGameData = gameData;
		}
		// enterPlatformCenter uses the same pattern as openForum, with its own timestamp.
		if (System.currentTimeMillis() - mLastEnterPlatformCenterTime < (mTimeOut)) {
			MelleRelLog.d(sLogTag, "" + (mTimeOut / 1000) + "秒钟之内调用过该接口，无法继续调用");
			return;
		}
		mLastEnterPlatformCenterTime = System.currentTimeMillis();
		MelleRelLog.d(sLogTag, "enterPlatformCenter : 调用个人中心接口");
		_oneSdkImplManager.enterPlatformCenter(gameData);
	}

	public boolean hasCustomerService() {
		MelleRelLog.d(sLogTag, "hasCustomerService");
		return _oneSdkImplManager.hasCustomerService();
	}

	public void enterCustomerService(GameData gameData) {
		MelleRelLog.d(sLogTag, "enterCustomerService");
		if (gameData != null) {
			sFrameworkGameData = gameData;
		}
		// enterCustomerService uses the same pattern again, with its own timestamp.
		if (System.currentTimeMillis() - mLastEnterCustomerServiceTime < (mTimeOut)) {
			MelleRelLog.d(sLogTag, "" + (mTimeOut / 1000) + "秒钟之内调用过该接口，无法继续调用");
			return;
		}
		mLastEnterCustomerServiceTime = System.currentTimeMillis();
		MelleRelLog.d(sLogTag, "enterCustomerService : 调用客服接口");
		_oneSdkImplManager.enterCustomerService(gameData);
	}

	public boolean hasFloatWindow() {
		MelleRelLog.d(sLogTag, "hasFloatWindow");
		return _oneSdkImplManager.hasFloatWindow();
	}

	/**
	 * Not throttled, so repeated calls all reach the platform manager.
	 */
	public void openFloatWindow(int x, int y, GameData gameData) {
		if (gameData != null) {
			sFrameworkGameData = gameData;
		}
		MelleRelLog.d(sLogTag, "openFloatWindow : 调用打开悬浮窗接口");
		_oneSdkImplManager.openFloatWindow(x, y, gameData);
	}

	public void closeFloatWindow() {
		MelleRelLog.d(sLogTag, "closeFloatWindow : 调用关闭悬浮窗接口");
		_oneSdkImplManager.closeFloatWindow();
	}

	/**
	 * The game event forwards below are not throttled. Each one stores non-null game data and then
	 * passes the argument on as given, including null.
	 */
	public void onEnterGame(GameData gameData) {
		if (gameData != null) {
			sFrameworkGameData = gameData;
		}
		MelleRelLog.d(sLogTag, "onEnterGame : 调用进入游戏事件接口");
		_oneSdkImplManager.onEnterGame(gameData);
	}

	public void onCreatRole(GameData gameData) {
		if (gameData != null) {
			sFrameworkGameData = gameData;
		}
		MelleRelLog.d(sLogTag, "onCreatRole : 调用创建角色事件接口");
		_oneSdkImplManager.onCreatRole(gameData);
	}

	public void onPauseGame(GameData gameData) {
		if (gameData != null) {
			sFrameworkGameData = gameData;
		}
		MelleRelLog.d(sLogTag, "onPauseGame : 调用暂停游戏事件接口");
		_oneSdkImplManager.onPauseGame(gameData);
	}

	public void onResumeGame(GameData gameData) {
		if (gameData != null) {
			sFrameworkGameData = gameData;
		}
		MelleRelLog.d(sLogTag, "onResumeGame : 调用回到事件接口");
		_oneSdkImplManager.onResumeGame(gameData);
	}

	public void onLevelUp(GameData gameData) {
		if (gameData != null) {
			sFrameworkGameData = gameData;
		}
		MelleRelLog.d(sLogTag, "onLevelUp : 调用角色升级事件接口");
		_oneSdkImplManager.onLevelUp(gameData);
	}

	public void onExitGame(GameData gameData) {
		if (gameData != null) {
			sFrameworkGameData = gameData;
		}
		MelleRelLog.d(sLogTag, "onExitGame : 调用退出游戏事件接口");
		_oneSdkImplManager.onExitGame(gameData);
	}

	/**
	 * Unlike the other forwarding methods, this one does not store the passed game data in
	 * sFrameworkGameData.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data,
			GameData gameData) {
		MelleRelLog.e(sLogTag, "onActivityResult : 调用onActivityResult事件接口");
		_oneSdkImplManager.onActivityResult(requestCode, resultCode, data,
				gameData);
	}

	/**
	 * 游戏事件，按事件名分发到对应的事件接口
	 * 
	 * @param eventName
	 *            ： enterGame、createRole、pauseGame、exitGame、resumeGame、levelUp
	 * @param gameData
	 *            用户信息
	 */
	public void onGameEvent(String eventName, GameData gameData) {
		MelleRelLog.d(sLogTag, "onGameEvent");
		// A null name returns early and is only logged.
		if (eventName == null) {
			MelleRelLog.d(sLogTag, "onActivityResult : eventName==null");
			return;
		} else if (eventName.equals("enterGame")) {
			this.onEnterGame(gameData);
		} else if (eventName.equals("createRole")) {
			this.onCreatRole(gameData);
		} else if (eventName.equals("pauseGame")) {
			this.onPauseGame(gameData);
		} else if (eventName.equals("exitGame")) {
			this.onExitGame(gameData);
		} else if (eventName.equals("resumeGame")) {
			this.onResumeGame(gameData);
		} else if (eventName.equals("levelUp")) {
			this.onLevelUp(gameData);
		} else {
			MelleRelLog.d(sLogTag, "onActivityResult : eventName 找不到对应的值");
		}
	}

	/**
	 * Not throttled; each call replaces the registered exit callback before forwarding.
	 */
	public void exit(IExitCallBack exitCallBack, GameData gameData) {
		MelleRelLog.d(sLogTag, "exit");
		if (gameData != null) {
			sFrameworkGameData = gameData;
		}
		MelleRelLog.d(sLogTag, "onExitGame : 设置退出游戏回调");
		_callBackListenerManager.setExitCallBack(exitCallBack);
		MelleRelLog.d(sLogTag, "onExitGame : 调用退出游戏接口");
		_oneSdkImplManager.exit(gameData);
	}

	public void onDestroy() {
		MelleRelLog.d(sLogTag, "onDestroy : 调用onDestroy接口");
		_oneSdkImplManager.onDestroy();
	}

	public Boolean isGuest() {
		MelleRelLog.d(sLogTag, "isGuest : 调用当前帐号是否游客接口");
		// Returns the boxed Boolean exactly as the platform manager gives it.
		return _oneSdkImplManager.isGuest();
	}

	public void upGradeGuest(IUpGradeGuestCallBack mUpGradeGuestCallBack) {
		MelleRelLog.d(sLogTag,
				"upGradeGuest : 设置游客帐号升级回调");
		// Not throttled; the upgrade callback is replaced on every call before the platform call
		// is made.
		_callBackListenerManager.setUpGradeGuestCallBack(mUpGradeGuestCallBack);
		MelleRelLog.d(sLogTag,
				"upGradeGuest : 调用游客帐号升级接口");
		_oneSdkImplManager.upGradeGuest();
	}

	public String getDeviceUUID() {
		MelleRelLog.d(sLogTag,
				"getDeviceUUID : 调用获取设备号接口");
		// Reads act_, so the result depends on a prior setActivity.
		return DeviceUtil.getDeviceID(this.act_);
	}

	/**
	 * 测试版使用，正式版关闭
	 * 
	 * @param openLog
	 */
	public void isOpenLog(boolean openLog) {
		MelleRelLog.d(sLogTag, "isOpenLog");
		// The log line before this call uses the old setting, and the one after uses the new
		// setting.
		MelleRelLog.setOpenLog(openLog);
		MelleRelLog.d(sLogTag, "isOpenLog : 接口调用结束 openLog=" + openLog);
	}

	/**
	 * 统计日志的测试版使用，正式版关闭
	 * 
	 * @param openStatLog
	 */
	public void isOpenStatLog(boolean openStatLog) {
		MelleRelLog.d(sLogTag, "isOpenStatLog");
		// Only the statistics log switch changes; the general log setting above is left as it was.
		MelleRelStatLog.setopenStatLog(openStatLog);
		MelleRelLog.d(sLogTag, "isOpenStatLog : 接口调用结束 openStatLog="
				+ openStatLog);
	}

	/**
	 * 读取配置文件的接口实现
	 * 
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public String getPlatformConfig(String key, String defaultValue) {
		MelleRelLog.d(sLogTag,
				"getPlatformConfig : 调用读取配置文件参数接口");
		// Pure lookup in the PlatformConfig singleton; this class adds no caching or defaults of
		// its own.
		return _platformConfig.getData(key, defaultValue);
	}

	/* 闪屏接口 */
	public void showLogo(final Activity activity,
			final String logoName, final IShowLogoCallBack showLogoCallBack) {
		// Runs on the calling thread, before the UI work is posted.
		setActivity(activity);
		MelleRelLog.d(sLogTag, "showLogologoName=" + logoName);
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				MelleRelLog.d(sLogTag, "showLogo : 设置闪屏接口");
				// The callback is registered on the UI thread before any result can be reported
				// from the branches below.
				_callBackListenerManager.setShowLogoCallBack(showLogoCallBack);
				MelleRelLog.d(sLogTag,
						"showLogo : 开始设置闪屏，以及闪屏图片");
				Toast toast = new Toast(activity.getApplicationContext());
				View view = new View(activity.getApplicationContext());
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				view.setLayoutParams(params);
				toast.setView(view);
				// A full-size view inside a toast anchored to the top and stretched horizontally
				// serves as the splash surface.
				toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
				toast.setDuration(2000);
				// 检测闪屏图片是否存在
				Drawable drawable = FileUtil.getDrawableFromAsset(
						activity.getApplicationContext(), logoName);
				MelleRelLog.d(sLogTag, "showLogo : 设置闪屏结束");
				// If the named asset yields no drawable, the splash is skipped and success is
				// reported at once, so the game's flow still continues.
				if (drawable != null) {
					MelleRelLog.d(sLogTag,
							"showLogo : 闪屏图片存在，开始启动闪屏");
					toast.getView().setBackgroundDrawable(drawable);
					toast.show();
					MelleRelLog
							.d(sLogTag,
									"showLogo : 开启新线程，处理闪屏结束事件");
					// The background thread waits 2000 ms, then posts the result back to the UI
					// thread. The callback therefore fires on the UI thread about two seconds
					// after the splash appears.
					new Thread() {
						@Override
						public void run() {
							try {
								sleep(2000);
								// 闪屏结束
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										MelleRelLog.d(sLogTag, "showLogo : 闪屏结束");
										_callBackListenerManager.callShowLogoResult(
												"", ErrorCode.SUCCESS);
									}
								});
							} catch (InterruptedException e) {
								MelleRelLog
										.d(sLogTag,
												"showLogo : 新线程中处理出错");
								e.printStackTrace();
							}
						}
					}.start();

					MelleRelLog
							.d(sLogTag,
									"showLogo : 新线程已经开启成功");
				} else {
					MelleRelLog.d(sLogTag,
							"showLogo : 闪屏图片不存在，闪屏结束");
					_callBackListenerManager.callShowLogoResult("",
							ErrorCode.SUCCESS);
				}
			}
		});
	}

	public String getChannelId() {
		MelleRelLog.d(sLogTag,
				"getChannelId : 判断channelid是否为空，空则获取channelid");
		if (TextUtils.isEmpty(mChannelId)) {
			// Requires mContext to have been set by attachBaseContext, setContext or setActivity
			// before the first call.
			PackageManager pkgManager = mContext.getPackageManager();
			ApplicationInfo info;
			try {
				info = pkgManager.getApplicationInfo(mContext.getPackageName(),
						PackageManager.GET_META_DATA);
				if (info != null) {
					if (info.metaData != null
							&& info.metaData.containsKey("spsdk_channelid")) {
						// Appending "" turns any meta-data type into text, so an integer value
						// 1001 becomes "1001".
						mChannelId = info.metaData.get("spsdk_channelid") + "";
					}
				}
				MelleRelLog
						.d(sLogTag,
								"getChannelId : channelid获取成功");
			} catch (PackageManager.NameNotFoundException e) {
				MelleRelLog
						.d(sLogTag,
								"getChannelId : manifest 里面没有channelid这个值");
				e.printStackTrace();
			} catch (Exception e) {
				MelleRelLog.d(sLogTag,
						"getChannelId : 获取channelid出错");
				e.printStackTrace();
			}

		}

		MelleRelLog.d(sLogTag, "getChannelId : " + mChannelId);
		return mChannelId;
	}

	public String getDeviceData() {
		MelleRelLog.d(sLogTag,
				"getChannelId : deviceData");
		// The JSON is built once and then served from mDeviceInfo. Most fields are read from act_,
		// so setActivity must have run first.
		if (TextUtils.isEmpty(mDeviceInfo)) {
			try {
				JSONObject mDeviceDataJsonObject = new JSONObject();
				mDeviceDataJsonObject.put("device_id", getDeviceUUID());
				// The version string is fixed here rather than read from configuration.
				mDeviceDataJsonObject.put("sdk_version", "2.2.0");
				mDeviceDataJsonObject.put("mobile",
						DeviceUtil.getPhoneNumber(act_));
				mDeviceDataJsonObject.put("os", "android");
				mDeviceDataJsonObject.put("osversion", Build.VERSION.RELEASE);
				mDeviceDataJsonObject.put("screen_resolution",
						DeviceUtil.getDisplayMetrics(act_));
				mDeviceDataJsonObject.put("network",
						DeviceUtil.getNetWork(act_));
				mDeviceDataJsonObject.put("network_operators",
						DeviceUtil.getProvidersName(act_));
				mDeviceDataJsonObject.put("phone_model", DeviceUtil.getMODEL());
				// Assigned only after every field is added. An exception part-way leaves the cache
				// empty, and the whole object is rebuilt on the next call.
				mDeviceInfo = mDeviceDataJsonObject.toString();
				MelleRelLog.d(sLogTag,
						"getChannelId : 获取deviceData成功");
			} catch (JSONException e) {
				MelleRelLog.d(sLogTag,
						"getChannelId : 获取deviceData出JSONException错");
				e.printStackTrace();
			} catch (Exception e) {
				MelleRelLog.d(sLogTag,
						"getChannelId : 获取deviceData出Exception错");
				e.printStackTrace();
			}

		}

		return mDeviceInfo;
	}

	/**
	 * Unlike init there is no throttle here, and the configuration read receives the activity
	 * rather than its application context.
	 */
	public void adInit(final Activity activity, IAdInitCallBack adInitCallBack) {
		MelleRelLog.d(sLogTag, "adInit");
		MelleRelLog.d(sLogTag, "adInit : 设置全局activity");
		setActivity(activity);
		MelleRelLog.d(sLogTag, "adInit : 设置adInit回调");
		_callBackListenerManager.setAdInitCallBack(adInitCallBack);
		if (!hasOneSdkInit) {
			MelleRelLog.d(sLogTag,
					"adInit : 开始读取初始化配置");
			hasOneSdkInit = MelleRelInitModule.init(activity);
			if (!hasOneSdkInit) {
				MelleRelLog.d(sLogTag,
						"adInit : 读取初始化配置失败");
				// The failure is reported through the ad init callback that was registered just
				// above.
				_callBackListenerManager.callAdInitResult("读取spsdk_config失败,读取的是空值",
						ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED);
				return;
			} else {
				MelleRelLog.d(sLogTag,
						"adInit : 读取初始化配置成功");
			}
		}
		MelleRelLog.d(sLogTag, "adInit : 开始初始化广告sdk");
		sOneSdkAdManager.initAdModule(activity);
	}

	public void adActive() {
		MelleRelLog.d(sLogTag,
				"adActive : 调用广告激活接口");
		// Uses the stored activity, so adInit or another setActivity caller must have run first.
		sOneSdkAdManager.adActive(this.act_);
	}

	public void statisticsInit(final Activity activity,
			IStatisticsInitCallBack statisticsInitCallBack) {
		MelleRelLog.d(sLogTag, "statisticsInit");
		MelleRelLog.d(sLogTag,
				"statisticsInit : 设置全局activity");
		setActivity(activity);
		_callBackListenerManager.setStatisticsInitCallBack(statisticsInitCallBack);
		// Same configuration gate as init and adInit. If one of them already succeeded, the read
		// is skipped.
		if (!hasOneSdkInit) {
			MelleRelLog.d(sLogTag,
					"statisticsInit : 设置statisticsInit回调");
			hasOneSdkInit = MelleRelInitModule.init(activity);
			if (!hasOneSdkInit) {
				MelleRelLog.d(sLogTag,
						"statisticsInit : 读取初始化配置失败");
				// The failure is reported through the statistics init callback that was registered
				// above.
				_callBackListenerManager.callStatisticsInitResult("读取spsdk_config失败,读取的是空值",
						ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED);
				return;
			} else {
				MelleRelLog.d(sLogTag,
						"statisticsInit : 读取初始化配置成功");
			}
		}
		MelleRelLog.d(sLogTag,
				"statisticsInit : 开始初始化数据统计sdk");
		sOneSdkStatisticsManager.initStatisticsModule(activity);
	}

	public void statisticsOnResume() {
		MelleRelLog.d(sLogTag,
				"statisticsOnResume : 调用数据统计的游戏打开恢复接口");
		// The statistics lifecycle and event forwards below all pass act_, so they depend on an
		// earlier setActivity.
		sOneSdkStatisticsManager.statisticsOnResume(this.act_);
	}

	public void statisticsOnPause() {
		MelleRelLog.d(sLogTag,
				"statisticsOnPause : 调用数据统计的游戏暂停最小化接口");
		sOneSdkStatisticsManager.statisticsOnPause(this.act_);
	}

	public void statisticsSetAccountInfo(Map<String, String> userInfo) {
		MelleRelLog.d(sLogTag,
				"statisticsSetAccountInfo : 调用数据统计的设置用户信息接口");
		// The only statistics forward here that does not pass the stored activity.
		sOneSdkStatisticsManager.statisticsSetAccountInfo(userInfo);
	}

	public void statisticsOnCustomEvent(String event,
			Map<String, String> eventMap) {
		MelleRelLog.d(sLogTag,
				"statisticsOnCustomEvent : 调用数据统计的自定义事件接口");
		sOneSdkStatisticsManager.statisticsOnCustomEvent(this.act_, event,
				eventMap);
	}

	public void statisticsError(String event, Map<String, String> eventMap) {
		MelleRelLog.d(sLogTag,
				"statisticsError : 调用数据统计的错误事件接口");
		sOneSdkStatisticsManager.statisticsError(this.act_, event, eventMap);
	}

	/**
	 * Stores the activity and its application context, then pushes the activity to the platform
	 * manager. A null activity would throw at getApplicationContext.
	 */
	public void setActivity(Activity activity) {
		MelleRelLog.d(sLogTag, "setActivity : 设置当前的activity");
		this.act_ = activity;
		MelleRelLog.d(sLogTag,
				"setActivity : 调用setContext设置当前的context");
		// The application context is stored rather than the activity, so mContext does not change
		// when activities change.
		setContext(activity.getApplicationContext());
		MelleRelLog
		.d(sLogTag,
				"setActivity : 调用platform模块的设置当前的activity接口");
		_oneSdkImplManager.setActivity(activity);
	}

	public Activity getActivity() {
		MelleRelLog.d(sLogTag, "getActivity : 获取当前的activity");
		return this.act_;
	}

	public void setContext(Context context) {
		MelleRelLog.d(sLogTag, "setContext : 设置当前的context");
		// Overwrites any earlier context; attachBaseContext and setActivity both come through
		// here.
		mContext = context;
	}

	public Context getContext() {
		MelleRelLog.d(sLogTag, "getContext : 获取当前的context");
		return mContext;
	}

}
