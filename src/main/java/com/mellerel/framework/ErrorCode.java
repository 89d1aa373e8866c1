/*
 * Integer result codes shared by the framework's callbacks. Each failure code is ERROR_CODE_BASE
 * plus a distinct offset from 1 to 14, so all of them lie between -10099 and -10086 and collide
 * neither with SUCCESS nor with each other. For example LOGIN_VERIFY_JSON_ERROR is -10100 + 8 =
 * -10092, and HTTP_REQUEST_FAILED is -10090.
 */
package com.mellerel.framework;

/**
 * Result codes of the framework. Failure codes are -10100 plus an offset; SUCCESS is 1, the value
 * the plugins report for success.
 */
public class ErrorCode {
	/**
	 * A new failure code keeps the range distinct by taking the next offset, 15.
	 */
	private final static int ERROR_CODE_BASE = -10100;
	public final static int SUCCESS = 1;
	public final static int READ_MELLEREL_PLATFORM_CONFIG_FAILED = ERROR_CODE_BASE + 1;
	public final static int ERROR_PLATFORM_INIT_FAILED = ERROR_CODE_BASE + 2;
	public final static int ERROR_CALL_PLATFORM_INTERFACE_FAILED = ERROR_CODE_BASE + 3;
	public final static int LOGIN_SDK_INIT_FAILED = ERROR_CODE_BASE + 4;
	public final static int ERROR_PAY_INIT_FAILED = ERROR_CODE_BASE + 5;
	public final static int ERROR_INIT_JSON_DATA = ERROR_CODE_BASE + 6;
	public final static int INIT_FAILED = ERROR_CODE_BASE + 7;
	public final static int LOGIN_VERIFY_JSON_ERROR = ERROR_CODE_BASE + 8;
	public final static int ORDER_ID_JSON_ERROR = ERROR_CODE_BASE + 9;
	public final static int HTTP_REQUEST_FAILED = ERROR_CODE_BASE + 10;
	public final static int AD_INIT_NO_CONFIG = ERROR_CODE_BASE + 11;
	public final static int AD_INIT_MANAGER_FAILED = ERROR_CODE_BASE + 12;
	public final static int STATISTICS_INIT_NO_CONFIG = ERROR_CODE_BASE + 13;
	public final static int STATISTICS_INIT_MANAGER_FAILED = ERROR_CODE_BASE + 14;
}
