/*
 * Integer result codes the plugin passes to CallBackListenerManager. SUCCESS is 1, and each
 * failure is a fixed offset from a negative base, so failures run from -10399 to -10389.
 */
package com.mellerel.forduoku;

public class ErrorCode {
	/**
	 * e.g. LOGIN_FAILED = -10400 + 1 = -10399.
	 */
	private final static int ERROR_CODE_BASE = -10400;
	public final static int SUCCESS = 1;
	public final static int LOGIN_FAILED = ERROR_CODE_BASE + 1;
	public final static int PAY_NOT_LOGIN = ERROR_CODE_BASE + 2;
	public final static int PAY_LOGIN_FAILED = ERROR_CODE_BASE + 3;
	public final static int PAY_INIT_FAILED = ERROR_CODE_BASE + 4;
	public final static int GET_GAME_SERVERS_FAILED = ERROR_CODE_BASE + 5;
	public final static int INIT_FAILED = ERROR_CODE_BASE + 6;
	public final static int FAST_LOGIN_FAILED = ERROR_CODE_BASE + 7;
	public final static int LOGOUT_FAILED = ERROR_CODE_BASE + 8;
	public final static int PAY_BACK = ERROR_CODE_BASE + 9;
	public final static int PAY_TIMEOUT = ERROR_CODE_BASE + 10;
	public final static int PAY_FAILED = ERROR_CODE_BASE + 11;
}
