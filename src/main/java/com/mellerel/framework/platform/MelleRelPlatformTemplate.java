/*
 * Fixes the set of calls the framework makes on a platform plugin. Only the has... queries,
 * getLogoutType and isGuest return a value. Every other method is void, so its outcome can only
 * come back through listeners. Most methods take the GameData last passed in, which is where a
 * plugin reads server and role info.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mellerel.framework.data.GameData;

/**
 * The platform plugin contract. A plugin is loaded by the class name in its config entry
 * (JAR_NAME) through a public static no-argument getInstance(), and reports its results through
 * CallBackListenerManager.
 */
public abstract class MelleRelPlatformTemplate {

	public abstract void attachBaseContext(Context context);

	public abstract void applicationOnCreate(Context context);

	public abstract void init(Activity activity);

	public abstract void checkVersion();

	public abstract boolean hasFastLogin();

	public abstract void login(GameData gameData);

	public abstract void loginMode2(GameData gameData);

	public abstract void fastLogin(GameData gameData);

	public abstract void fastLoginMode2(GameData gameData);

	/**
	 * 112 for a platform that doesn't tell its logout type.
	 */
	public int getLogoutType() {
		// A subclass overrides this to report another type, and 112 is what it gets otherwise.
		return 112;
	}

	public abstract void logout(GameData gameData);

	/**
	 * pay receives no order id; MelleRelComImpl.getOrderId is the shown way to get one from the
	 * backend.
	 */
	public abstract void pay(int amount, String productId, String productName,
			String productDesc, String pointRate, String pointName,
			String orderTitle, String customData, int channelId, GameData gameData);

	public abstract boolean hasForum();

	public abstract void openForum(GameData gameData);

	public abstract boolean hasPlatformCenter();

	public abstract void enterPlatformCenter(GameData gameData);

	public abstract boolean hasCustomerService();

	public abstract void enterCustomerService(GameData gameData);

	public abstract boolean hasFloatWindow();

	public abstract void openFloatWindow(int x, int y, GameData gameData);

	public abstract void closeFloatWindow();

	public abstract void exit(GameData gameData);

	public abstract void onDestroy();

	public abstract void setActivity(Activity activity);

	public abstract void onEnterGame(GameData gameData);

	public abstract void onCreatRole(GameData gameData);

	public abstract void onPauseGame(GameData gameData);

	public abstract void onResumeGame(GameData gameData);

	public abstract void onLevelUp(GameData gameData);

	public abstract void onExitGame(GameData gameData);

	/**
	 * isGuest returns a boxed Boolean, which can be null, so a caller that unboxes it directly
	 * would throw.
	 */
	public abstract Boolean isGuest();

	public abstract void upGradeGuest();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data,
			GameData gameData);
}
