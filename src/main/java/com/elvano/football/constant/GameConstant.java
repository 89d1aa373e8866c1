package com.elvano.football.constant;

import android.os.Handler;

/**
 * State shared between the host activity and the game.
 */
public class GameConstant {
	/**
	 * Handles the messages for the game, see AppActivity.setHandler; created in onCreate.
	 */
	public static Handler m_handler = null;
	public static boolean isPause = false;
	/**
	 * Set when the SDK logged out while paused: the next resume changes the scene.
	 */
	public static boolean isSdkLogout = false;
	/**
	 * Set when a pay result arrived while paused: the next resume hands it to the game.
	 */
	public static boolean isPayCallBack = false;
}
