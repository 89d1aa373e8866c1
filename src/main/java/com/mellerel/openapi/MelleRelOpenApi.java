/*
 * Exposes the SDK as one object whose methods pass their arguments to
 * MelleRelManager.getInstance(), which is looked up again on every call. The wrapper keeps no
 * state besides its own instance, so call order and callback behaviour are decided by the manager.
 * Only three methods do more than forward with the same name: getInstance creates the wrapper
 * lazily, the two-argument showLogo fills in a fixed image name, and upgradeGuest calls the
 * manager's differently spelled upGradeGuest.
 */
package com.mellerel.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mellerel.framework.MelleRelManager;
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

import java.util.Map;

/**
 * Public entry point for the game. Every method forwards unchanged to the MelleRelManager
 * singleton, so behaviour and threading rules are those of the manager.
 */
public class MelleRelOpenApi {

	/**
	 * Null until the first getInstance call and never reset, so the same wrapper stays for the
	 * life of the process.
	 */
	private static MelleRelOpenApi sInstance = null;

	/**
	 * Creates the wrapper on first use and returns that same object on every later call.
	 */
	public static MelleRelOpenApi getInstance() {
		if (null == sInstance) {
			sInstance = new MelleRelOpenApi();
		}
		return sInstance;
	}

	/**
	 * Accepts any Context rather than an Activity, so it can be called before an activity exists.
	 */
	public void attachBaseContext(Context baseContext) {
		MelleRelManager.getInstance().attachBaseContext(baseContext);
	}

	public void applicationOnCreate(Context context) {
		MelleRelManager.getInstance().applicationOnCreate(context);
	}

	/**
	 * The logout listener is supplied here at init; logout(GameData) below takes no listener of
	 * its own.
	 */
	public void init(Activity activity,
			IPlatformInitCallBack overallCallback,
			ILogoutCallBack logoutListener) {
		MelleRelManager.getInstance().init(activity, overallCallback,
				logoutListener);
	}

	public boolean hasFastLogin() {
		return MelleRelManager.getInstance().hasFastLogin();
	}

	public void login(ILoginCallBack loginListener) {
		MelleRelManager.getInstance().login(loginListener);
	}

	public void loginMode2(ILoginCallBack loginListener) {
		MelleRelManager.getInstance().loginMode2(loginListener);
	}


	public void fastLogin(ILoginCallBack loginListener) {
		MelleRelManager.getInstance().fastLogin(loginListener);
	}

	public void fastLoginMode2(ILoginCallBack loginListener) {
		MelleRelManager.getInstance().fastLoginMode2(loginListener);
	}

	public int getLogoutType() {
		return MelleRelManager.getInstance().getLogoutType();
	}

	public void logout(GameData gameData) {
		MelleRelManager.getInstance().logout(gameData);
	}

	/**
	 * The arguments are forwarded in the same order. The point rate and point name arrive as
	 * strings and are not parsed here.
	 */
	public void pay(int amount, String productId, String productName,
			String productDesc, String pointRate, String pointName,
			String orderTitle, String customData, int channelId,
			IPayCallBack payCallback, GameData gameRoleInfo) {
		MelleRelManager.getInstance().pay(amount, productId,
				productName, productDesc, pointRate, pointName,
				orderTitle, customData, channelId, payCallback, gameRoleInfo);
	}

	public boolean hasForum() {
		return MelleRelManager.getInstance().hasForum();
	}

	public void openForum(GameData gameData) {
		MelleRelManager.getInstance().openForum(gameData);
	}

	public boolean hasPlatformCenter() {
		return MelleRelManager.getInstance().hasPlatformCenter();
	}

	public void enterPlatformCenter(GameData gameData) {
		MelleRelManager.getInstance().enterPlatformCenter(gameData);
	}

	public boolean hasCustomerService() {
		return MelleRelManager.getInstance().hasCustomerService();
	}


	public void enterCustomerService(GameData gameData) {
		MelleRelManager.getInstance().enterCustomerService(gameData);
	}

	public boolean hasFloatWindow() {
		return MelleRelManager.getInstance().hasFloatWindow();
	}


	/**
	 * The offsets are neither checked nor converted here and reach the manager exactly as passed.
	 */
	public void openFloatWindow(int offsetX, int offsetY, GameData gameData) {
		MelleRelManager.getInstance().openFloatWindow(offsetX, offsetY,
				gameData);
	}

	public void closeFloatWindow() {
		MelleRelManager.getInstance().closeFloatWindow();
	}

	public void onEnterGame(GameData gameData) {
		MelleRelManager.getInstance().onEnterGame(gameData);
	}

	public void onCreatRole(GameData gameData) {
		MelleRelManager.getInstance().onCreatRole(gameData);
	}

	public void onPauseGame(GameData gameData) {
		MelleRelManager.getInstance().onPauseGame(gameData);
	}

	public void onResumeGame(GameData gameData) {
		MelleRelManager.getInstance().onResumeGame(gameData);
	}

	public void onLevelUp(GameData gameData) {
		MelleRelManager.getInstance().onLevelUp(gameData);
	}

	public void onExitGame(GameData gameData) {
		MelleRelManager.getInstance().onExitGame(gameData);
	}

	/**
	 * Meant to be fed from the host activity's own result callback, passing the request code,
	 * result code and intent unchanged, with the game data added as a fourth argument.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data,
			GameData gameData) {
		MelleRelManager.getInstance().onActivityResult(requestCode, resultCode,
				data, gameData);
	}

	public void onGameEvent(String eventID, GameData gameData) {
		MelleRelManager.getInstance().onGameEvent(eventID, gameData);
	}

	public void exit(IExitCallBack exitListener, GameData gameData) {
		MelleRelManager.getInstance().exit(exitListener, gameData);
	}

	public void onDestroy() {
		MelleRelManager.getInstance().onDestroy();
	}

	/**
	 * Returns the boxed Boolean exactly as the manager gives it; assigning a null value to a
	 * primitive boolean would throw a NullPointerException.
	 */
	public Boolean isGuest() {
		return MelleRelManager.getInstance().isGuest();
	}

	/**
	 * Calls the manager's upGradeGuest, spelled differently from this method, so searching the
	 * manager for upgradeGuest finds nothing.
	 */
	public void upgradeGuest(IUpGradeGuestCallBack mUpGradeGuestCallBack) {
		MelleRelManager.getInstance().upGradeGuest(mUpGradeGuestCallBack);
	}

	public String getDeviceUUID() {
		return MelleRelManager.getInstance().getDeviceUUID();
	}

	/**
	 * Despite the is-prefix, this method and isOpenStatLog return nothing and only hand the flag
	 * to the manager.
	 */
	public void isOpenLog(boolean showLog) {
		MelleRelManager.getInstance().isOpenLog(showLog);
	}

	/**
	 * MelleRelStatLog keeps its own switch, set through setopenStatLog, which this wrapper never
	 * calls directly.
	 */
	public void isOpenStatLog(boolean showLog) {
		MelleRelManager.getInstance().isOpenStatLog(showLog);
	}

	/**
	 * The default is forwarded rather than applied here, so the value returned for a missing key
	 * is decided by the manager.
	 */
	public String getPlatformConfig(String configKey, String defaultValue) {
		return MelleRelManager.getInstance().getPlatformConfig(configKey,
				defaultValue);
	}

	/**
	 * The activity, image name and listener reach the manager in this order and unchanged.
	 */
	public void showLogo(Activity activity, String imgName,
			IShowLogoCallBack listener) {
		MelleRelManager.getInstance().showLogo(activity, imgName, listener);
	}

	/**
	 * Same as the three-argument form, with the image name fixed to "sdk_logo.png".
	 */
	public void showLogo(Activity activity,
			IShowLogoCallBack listener) {
		MelleRelManager.getInstance().showLogo(activity, "sdk_logo.png", listener);
	}

	public void adInit(Activity activity, IAdInitCallBack advCallback) {
		MelleRelManager.getInstance().adInit(activity, advCallback);
	}

	public void adActive() {
		MelleRelManager.getInstance().adActive();
	}

	/**
	 * Only this statistics call takes an activity and a callback; the resume and pause hooks below
	 * take no arguments.
	 */
	public void statisticsInit(Activity activity, IStatisticsInitCallBack statCallback) {
		MelleRelManager.getInstance().statisticsInit(activity,statCallback);
	}

	public void statisticsOnResume() {
		MelleRelManager.getInstance().statisticsOnResume();
	}

	public void statisticsOnPause() {
		MelleRelManager.getInstance().statisticsOnPause();
	}

	/**
	 * The maps here and in the two calls below are passed on by reference without being copied
	 * here, so changes the caller makes afterwards are visible to the manager if it keeps them.
	 */
	public void statisticsSetAccountInfo(Map<String, String> accountInfo) {
		MelleRelManager.getInstance().statisticsSetAccountInfo(accountInfo);
	}

	public void statisticsOnCustomEvent(String eventID, Map<String, String> eventParams) {
		MelleRelManager.getInstance().statisticsOnCustomEvent(eventID, eventParams);
	}

	public void statisticsError(String event, Map<String, String> params) {
		MelleRelManager.getInstance().statisticsError(event, params);
	}
}
