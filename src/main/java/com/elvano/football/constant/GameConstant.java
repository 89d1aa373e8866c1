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
	 * A pending scene change: the next resume hands it to the game (message 0), once.
	 */
	public static boolean isSdkLogout = false;
	/**
	 * A pending pay result: the next resume hands it to the game (message 2), once.
	 */
	public static boolean isPayCallBack = false;
}
