package com.mellerel.framework;

/**
 * Config keys, config file names and the backend's URLs.
 */
public class MelleRelPublicVariables {
	/**
	 * The settings file, a flat JSON object in the assets, read into PlatformConfig.
	 */
	public final static String PLATFORM_CONFIG = "spsdk_config";
	// its keys
	public final static String SERVICE_DEBUG_MODE = "serviceDebugMode";
	public final static String OSDK_CONFIG_ID = "osdk_conf_id";
	public final static String SOLUTION_KEY = "solution_key";
	/**
	 * When set, every request goes to this scheme, host and port, keeping the URL's path.
	 */
	public final static String SERVER_URL = "serverUrl";

	// the OS config: {"data":{LOGIN_SDK_NAME:{...},PAYMENT_SDK_NAME:[...],STATISTICS_NAME:[...],AD_NAME:[...]}}
	public final static String OS_CONFIG = "os_config";
	public final static String LOGIN_SDK_NAME = "loginSdk";
	public final static String PAYMENT_SDK_NAME = "paymentSdk";
	public final static String STATISTICS_NAME = "statistics";
	public final static String AD_NAME = "ad";

	// keys of each SDK's entry
	public final static String SDK_ID = "sdkid";
	public final static String JAR_NAME = "jarname";
	public final static String DISPLAY_NAME = "displayname";
	public final static String EXT = "ext";

	/**
	 * The sdkid of the framework's own demo platform.
	 */
	public final static String FRAMEWORK_SDK_ID = "10000";

	public final static String GET_OS_CONFIG_URL = "https://api.mellerel.example/sdk/config";
	public final static String LOGIN_VERIFY_URL = "https://api.mellerel.example/sdk/login/verify";
	public final static String GET_ORDER_ID_URL = "https://api.mellerel.example/sdk/order";
}
