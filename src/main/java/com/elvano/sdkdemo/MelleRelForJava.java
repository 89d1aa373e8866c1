/*
 * Connects native game code to the MelleRelOpenApi SDK through static methods only. The game first
 * stores context in static fields: the activity through setActivity, role and server data through
 * setGameData, key/value maps through setUserInfos and setEventMap, and order details through
 * setPayData. Later calls such as pay, logout, openForum or the statistics methods read those
 * fields instead of taking arguments. Every SDK callback is passed straight to a matching private
 * native method, with no thread switch. The required order is setActivity, then beforeInit, then
 * init.
 */
package com.elvano.sdkdemo;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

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
import com.mellerel.openapi.MelleRelOpenApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Static bridge between native game code and MelleRelOpenApi. Arguments are stored in static
 * fields by the setters and used by the later SDK calls. Each SDK callback is forwarded to a
 * native method.
 */
public class MelleRelForJava {

    /**
     * Set from AppActivity.onCreate. finishGame and toastTips dereference it directly, so they
     * need setActivity to have run first.
     */
    static Activity m_act = null;
    /**
     * Null until setGameData runs. logout skips the SDK call while it is null; every other method
     * passes it on as is.
     */
    static GameData m_data = null;
    /**
     * Replaced as a whole by setEventMap and shared by statisticsOnCustomEvent and
     * statisticsError.
     */
    static Map<String, String> m_eventMap = null;
    /**
     * Replaced as a whole by setUserInfos and read only by statisticsSetAccountInfo.
     */
    static Map<String, String> m_userInfo = null;


    /**
     * Stays -1, like m_channelId, until setPayData runs; pay sends whatever is stored, defaults
     * included.
     */
    static int m_amount = -1;
    static String m_productId = null;
    static String m_productName = null;
    static String m_productDesc = null;
    static String m_pointRate = null;
    static String m_pointName = null;
    static String m_orderTitle = null;
    static String m_customData = null;
    static int m_channelId = -1;

    public static void setActivity(Activity act) {
        m_act = act;
    }

    /**
     * GameData赋值
     *
     * @param data
     */
    public static void setGameData(Object[] data) {
        // A new GameData is built on each call, so any key missing from this array falls back to
        // GameData's defaults rather than keeping an earlier value.
        m_data = new GameData();
        // data must alternate String key and String value. Only even indexes are read as keys,
        // with the value at i + 1, so an odd length reads past the end. For example,
        // {"serverId","s1","roleLevel","7"} sets serverId to "s1" and roleLevel to "7".
        for (int i = 0; i < data.length; i++) {
            // keyvalue配对取值
            if (i % 2 == 0) {
                String key = (String) data[i];
                // The checks are separate ifs over known keys: unknown keys are ignored, and if a
                // key appears twice, the later pair wins.
                if (key.equals("serverId")) {
                    m_data.setServerId((String) data[i + 1]);
                }
                if (key.equals("serverName")) {
                    m_data.setServerName((String) data[i + 1]);
                }
                if (key.equals("accountId")) {
                    m_data.setAccountId((String) data[i + 1]);
                }
                if (key.equals("roleId")) {
                    m_data.setRoleId((String) data[i + 1]);
                }
                if (key.equals("roleName")) {
                    m_data.setRoleName((String) data[i + 1]);
                }
                if (key.equals("roleLevel")) {
                    m_data.setRoleLevel((String) data[i + 1]);
                }
                if (key.equals("loginData")) {
                    m_data.setLoginData((String) data[i + 1]);
                }
            }
        }
    }

    public static void setUserInfos(Object[] data) {
        // Same key/value layout as setGameData, but every key is kept. HashMap.put makes a
        // repeated key keep its last value.
        m_userInfo = new HashMap<String, String>();
        for (int i = 0; i < data.length; i++) {
            if (i % 2 == 0) {
                String key = (String) data[i];
                // A non-String value fails the cast with ClassCastException.
                String value = (String) data[i + 1];
                m_userInfo.put(key, value);
            }
        }
    }

    public static void setEventMap(Object[] data) {
        m_eventMap = new HashMap<String, String>();
        for (int i = 0; i < data.length; i++) {
            if (i % 2 == 0) {
                String key = (String) data[i];
                String value = (String) data[i + 1];
                m_eventMap.put(key, value);
            }
        }
    }


    /**
     * pay 赋值
     */
    public static void setPayData(int amount, String productId, String productName, String productDesc, String pointRate, String pointName, String orderTitle, String customData, int channelId) {
        // Only stores the order; the SDK sees it when pay is called.
        m_amount = amount;
        m_productId = productId;
        m_productName = productName;
        m_productDesc = productDesc;
        m_pointRate = pointRate;
        m_pointName = pointName;
        m_orderTitle = orderTitle;
        m_customData = customData;
        m_channelId = channelId;
    }

    public static void finishGame() {
        m_act.finish();
    }

    /**
     * 吐司提示
     *
     * @param msg
     */
    public static void toastTips(final String msg) {
        // Posts to the UI thread so native or GL-thread callers can show a toast; msg is final so
        // the Runnable can capture it.
        m_act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(m_act, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //native与Java系统接口方法

    /**
     * SDK初始化前置准备
     */
    public static void beforeInit() {
        Log.e("beforeInit", "beforeInit");
        // Called from AppActivity.onCreate before any init, so the native side can prepare first.
        beforInitC();
    }

    /**
     * SDK初始化
     */
    public static void init() {
        // Registers the init and logout callbacks. Logout results therefore come back through the
        // listener given here, not through logout().
        MelleRelOpenApi.getInstance().init(m_act,
                // 初始化回调接口
                new IPlatformInitCallBack() {

                    @Override
                    public void OnInitedCallback(int code, String msg) {
                        Log.e("melleRelForJava", "OnInitedCallback");
                        initCallback(code, msg);
                    }

                    @Override
                    public void OnCheckVersionCallback(int code, String url,
                                                       int updateType) {
                        // The SDK's url is passed in the native parameter named msg.
                        checkVersionCallback(code, url, updateType);
                    }
                },

                // 注销回调接口
                new ILogoutCallBack() {

                    @Override
                    public void onFinished(String msg, int channelId, int code) {
                        // Argument order (msg, channelId, code) matches the native signature,
                        // which differs from the (code, msg) order of the init callbacks.
                        logoutFinished(msg, channelId, code);
                    }

                });
    }

    public static boolean hasFastLogin() {
        return MelleRelOpenApi.getInstance().hasFastLogin();
    }

    /**
     * 登陆
     */
    public static void login() {
        // Each of the four login variants forwards to its own native callback, so native code can
        // tell which one finished.
        MelleRelOpenApi.getInstance().login(new ILoginCallBack() {

            @Override
            public void onFinished(String msg, int code) {
                loginFinished(msg, code);
            }
        });
    }

    public static void loginMode2() {
        MelleRelOpenApi.getInstance().loginMode2(new ILoginCallBack() {

            @Override
            public void onFinished(String msg, int code) {
                loginMode2Finished(msg, code);
            }
        });
    }

    public static void fastLogin() {
        MelleRelOpenApi.getInstance().fastLogin(new ILoginCallBack() {

            @Override
            public void onFinished(String msg, int code) {
                fastLoginFinished(msg, code);
            }
        });
    }

    public static void fastLoginMode2() {
        MelleRelOpenApi.getInstance().fastLoginMode2(new ILoginCallBack() {

            @Override
            public void onFinished(String msg, int code) {
                fastLoginMode2Finished(msg, code);
            }
        });
    }

    /**
     * 注销
     */
    public static void logout() {
        // Does nothing while no game data is set; the result, if any, arrives through the logout
        // callback registered in init.
        if (m_data != null) {
            MelleRelOpenApi.getInstance().logout(m_data);
        }
    }

    /**
     * 支付
     */
    public static void pay() {
        // Sends the fields stored by setPayData, with m_data as the last argument.
        MelleRelOpenApi.getInstance().pay(m_amount, m_productId, m_productName,
                m_productDesc, m_pointRate, m_pointName, m_orderTitle,
                m_customData, m_channelId, new IPayCallBack() {

                    @Override
                    public void OnGetOrderIdSuccess(int code, String msg,
                                                    String orderId) {
                        // The SDK reports the order id here first, and the final result later
                        // through OnFinished.
                        payGetOrderIdSuccess(code, msg, orderId);
                    }

                    @Override
                    public void OnFinished(int code, String msg) {
                        payFinished(code, msg);
                    }
                }, m_data);
    }

    public static boolean hasForum() {
        return MelleRelOpenApi.getInstance().hasForum();
    }


    /**
     * 进入论坛
     */
    public static void openForum() {
        // m_data may still be null here; it is passed through without a check.
        MelleRelOpenApi.getInstance().openForum(m_data);
    }

    public static boolean hasPlatformCenter() {
        return MelleRelOpenApi.getInstance().hasPlatformCenter();
    }

    /**
     * 进入平台用户中心
     */
    public static void enterPlatformCenter() {
        MelleRelOpenApi.getInstance().enterPlatformCenter(m_data);
    }

    /**
     * 渠道是否有客服
     */
    public static boolean hasCustomerService() {
        return MelleRelOpenApi.getInstance().hasCustomerService();
    }

    /**
     * 联系客服
     */
    public static void enterCustomerService() {
        MelleRelOpenApi.getInstance().enterCustomerService(m_data);
    }


    /**
     * 渠道是否有悬浮窗
     */
    public static boolean hasFloatWindow() {
        return MelleRelOpenApi.getInstance().hasFloatWindow();
    }

    /**
     * 打开悬浮窗
     */
    public static void openFloatWindow(int x, int y) {
        MelleRelOpenApi.getInstance().openFloatWindow(x, y, m_data);
    }

    /**
     * 关闭悬浮窗
     */
    public static void closeFloatWindow() {
        MelleRelOpenApi.getInstance().closeFloatWindow();
    }

    /**
     * 进入游戏时调用
     */
    public static void onEnterGame() {
        MelleRelOpenApi.getInstance().onEnterGame(m_data);
    }

    /**
     * 创建角色时调用
     */
    public static void onCreatRole() {
        MelleRelOpenApi.getInstance().onCreatRole(m_data);
    }

    /**
     * 游戏悬停时调用
     */
    public static void onPauseGame() {
        MelleRelOpenApi.getInstance().onPauseGame(m_data);
    }

    /**
     * 游戏恢复时调用
     */
    public static void onResumeGame() {
        MelleRelOpenApi.getInstance().onResumeGame(m_data);
    }
    /**
     * 游戏升级时调用
     */
    public static void onLevelUp() {
        MelleRelOpenApi.getInstance().onLevelUp(m_data);
    }


    /**
     * 游戏退出时调用
     */
    public static void onExitGame() {
        MelleRelOpenApi.getInstance().onExitGame(m_data);
    }

    /**
     * 退出游戏
     */
    public static void exit() {
        // AppActivity's handler calls this for message code 1; the result goes to native
        // exitFinished.
        MelleRelOpenApi.getInstance().exit(new IExitCallBack() {

            @Override
            public void onFinished(String msg, int code) {
                exitFinished(msg, code);
            }
        }, m_data);
    }

    public static void onDestroy() {
        MelleRelOpenApi.getInstance().onDestroy();
    }

    /**
     * 是否是游客
     */
    public static Boolean isGuest() {
        // Returns a boxed Boolean, as the SDK call's result is passed back unchanged.
        return MelleRelOpenApi.getInstance().isGuest();
    }

    /**
     * 游客升级到普通登錄
     *
     */
    public static void upgradeGuest() {
        MelleRelOpenApi.getInstance().upgradeGuest(new IUpGradeGuestCallBack() {

            @Override
            public void onFinished(String msg, int code) {
                upgradeGuestFinished(msg, code);
            }
        });
    }

    /**
     * 获取DeviceUUID
     */
    public static String getDeviceUUID() {
        // Asks the SDK twice, once for the log line and once for the return value.
        Log.e("getDeviceUUID", MelleRelOpenApi.getInstance().getDeviceUUID());
        return MelleRelOpenApi.getInstance().getDeviceUUID();
    }

    /**
     * 日志开关
     */
    public static void isOpenLog(Boolean openLog) {
        MelleRelOpenApi.getInstance().isOpenLog(openLog);
    }

    /**
     * 获取平台配置信息
     */
    public static String getPlatformConfig(String key, String defaultValue) {
        return MelleRelOpenApi.getInstance().getPlatformConfig(key,
                defaultValue);
    }

    /**
     * 显示Logo页面
     *
     * @param LogoName
     */
    public static void showLogo(String LogoName) {
        // The SDK shows the logo image named by the caller on m_act and reports through
        // showLogoFinished.
        MelleRelOpenApi.getInstance().showLogo(m_act, LogoName,
                new IShowLogoCallBack() {

                    @Override
                    public void onFinished(String msg, int code) {
                        showLogoFinished(msg, code);
                    }
                });
    }

    /**
     * 显示默认Logo
     */
    public static void showLogoDefault() {
        // Same as showLogo with the fixed name "sdk_logo.png", but reports through a separate
        // native callback so the two calls stay apart.
        MelleRelOpenApi.getInstance().showLogo(m_act, "sdk_logo.png",
                new IShowLogoCallBack() {

                    @Override
                    public void onFinished(String msg, int code) {
                        showLogoDefaultFinished(msg, code);
                    }
                });
    }

    /**
     * 广告初始化
     */
    public static void adInit() {
        MelleRelOpenApi.getInstance().adInit(m_act, new IAdInitCallBack() {

            @Override
            public void onFinished(String msg, int code) {
                adInitFinished(msg, code);
            }
        });
    }

    /**
     * 广告激活
     */
    public static void adActive() {
        MelleRelOpenApi.getInstance().adActive();
    }

    /**
     * 统计初始化
     */
    public static void statisticsInit() {
        MelleRelOpenApi.getInstance().statisticsInit(m_act,
                new IStatisticsInitCallBack() {

                    @Override
                    public void onFinished(String msg, int code) {
                        statisticsInitFinished(msg, code);
                    }
                });
    }

    /**
     * 统计 onResume
     */
    public static void statisticsOnResume() {
        MelleRelOpenApi.getInstance().statisticsOnResume();
    }

    /**
     * 统计 onPause
     */
    public static void statisticsOnPause() {
        MelleRelOpenApi.getInstance().statisticsOnPause();
    }

    /**
     * 设置用户信息
     */
    public static void statisticsSetAccountInfo() {
        // Sends null if setUserInfos has not run yet.
        MelleRelOpenApi.getInstance().statisticsSetAccountInfo(m_userInfo);
    }

    /**
     * 用户自定义事件
     */
    public static void statisticsOnCustomEvent(String event) {
        // Reads the map last set by setEventMap, so callers set it before each event whose fields
        // differ.
        MelleRelOpenApi.getInstance().statisticsOnCustomEvent(event, m_eventMap);
    }

    /**
     * 统计错误事件
     */
    public static void statisticsError(String event) {
        MelleRelOpenApi.getInstance().statisticsError(event, m_eventMap);
    }

    // callback方法

    /**
     * init回调方法
     *
     * @param code
     * @param msg
     */
    private static native void initCallback(int code, String msg);

    /**
     * Native partner of beforeInit, declared under this exact name.
     */
    private static native void beforInitC();

    /**
     * The third value is updateType, and the url from OnCheckVersionCallback arrives as msg.
     */
    private static native void checkVersionCallback(int code, String msg,
                                                    int updateType);

    /**
     * Called from the ILogoutCallBack registered in init.
     */
    private static native void logoutFinished(String msg, int channelId,
                                              int code);

    /**
     * 登陆回调方法
     *
     * @param msg
     * @param code
     */
    private static native void loginFinished(String msg, int code);

    private static native void loginMode2Finished(String msg, int code);

    private static native void fastLoginFinished(String msg, int code);

    private static native void fastLoginMode2Finished(String msg, int code);

    /**
     * 支付获取OrderId回调方法 回调
     *
     * @param code
     * @param msg
     */
    private static native void payGetOrderIdSuccess(int code, String msg, String orderId);

    /**
     * 支付结果回调方法 回调
     *
     * @param code
     * @param msg
     */
    private static native void payFinished(int code, String msg);

    /**
     * 退出回调方法 回调
     *
     * @param msg
     */
    private static native void exitFinished(String msg, int code);

    /**
     * Receives the result of upgradeGuest.
     */
    private static native void upgradeGuestFinished(String msg, int code);

    private static native void showLogoFinished(String msg, int code);

    private static native void showLogoDefaultFinished(String msg, int code);

    private static native void adInitFinished(String msg, int code);

    /**
     * Receives the result of statisticsInit.
     */
    private static native void statisticsInitFinished(String msg, int code);
}
