/*
 * Routes the game's platform calls, covering lifecycle hooks, login, payment, forum, customer
 * service, float window and role events, to platform implementations that are loaded by reflection
 * from configuration. Account features go to one login delegate, whose class name is the JAR_NAME
 * entry of LoginSdk. Payment goes to a map of pay delegates built from the entries of PaySdk,
 * keyed by sdk id. setActivity (also reached through initPlatformModule) must run before any call
 * that posts work through the stored activity, and init loads the delegates; attachBaseContext
 * loads the login delegate early for application-level hooks. A delegate that is missing or
 * failing is logged and reported through MelleRelStatLog; calls whose result the game waits for
 * also report through CallBackListenerManager with an ErrorCode.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.LoginSdk;
import com.mellerel.framework.data.PaySdk;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：用来包装platform的管理类
 */

public class MelleRelPlatformManager extends MelleRelPlatformTemplate {
     //打印日志的TAG
    private static String sLogTag = MelleRelPlatformManager.class.getSimpleName();
    //管理类的单例实例
    private static MelleRelPlatformManager _instance = null;
    //全局变量的单例实例
    private static CallBackListenerManager _callBackListenerManager = null;
    private static PlatformConfig _platformConfig = null;
    private static SdkConfig _sdkConfig = null;
    //登陆模块具体platform实例
    private static MelleRelPlatformTemplate loginSdkManager = null;
    /**
     * Login configuration map; its JAR_NAME entry is the fully qualified class name that
     * attachBaseContext and init load as the login delegate, and an empty or null map means no
     * login delegate is built.
     */
    private static LoginSdk _loginSdk = null;
    //支付模块配置
    private static PaySdk _paySdk = null;
    /**
     * Activity set by setActivity; every UI-bound call posts through it with runOnUiThread, and
     * pay uses it as the dialog context, so it must be set before those calls.
     */
    private Activity act_;
    //多个充值platform实例的map
    private Map<String,MelleRelPlatformTemplate> paySdkManager=new HashMap<String,MelleRelPlatformTemplate>();
    /**
     * Lazily creates the single manager on the first call and returns the same instance
     * afterwards; there is no locking, so the first call is expected from one thread.
     */
    public static MelleRelPlatformManager getInstance(){
        if(_instance == null){
            _instance = new MelleRelPlatformManager();
            // The shared configuration and callback singletons are captured only together with the
            // first instance, so later calls reuse these static references.
            _callBackListenerManager = CallBackListenerManager.getInstance();
            _platformConfig = PlatformConfig.getInstance();
            _sdkConfig = SdkConfig.getInstance();
            _loginSdk = LoginSdk.getInstance();
            _paySdk = PaySdk.getInstance();
        }
        return _instance;
    }

    /**
     * Activity-side entry point: stores the activity first, so that UI-posted calls and
     * PlatformInitModule have it, then runs the module init with the application context and
     * false.
     */
    public void initPlatformModule(Activity activity){
        MelleRelLog.d(sLogTag,"initPlatformModule: context是activity 调用setActivity");
        setActivity(activity);
        MelleRelLog.d(sLogTag,"initPlatformModule: 调用PlatformInitModule.init()");
        // The application context is passed instead of the activity itself, and false separates
        // this path from initPlatformModuleInApplication, which passes true.
        PlatformInitModule.init(activity.getApplicationContext(),false);
    }

    /**
     * Application-side entry point; it runs the module init with true and sets no activity, so
     * setActivity or initPlatformModule must still run before any UI-posted call.
     */
    public void initPlatformModuleInApplication(Context context){
        MelleRelLog.d(sLogTag,"initPlatformModuleInApplication: 调用PlatformInitModule.init()");
        PlatformInitModule.init(context,true);
    }

    /**
     * Loads the login delegate as early as the application's attachBaseContext and forwards the
     * call to it, so that applicationOnCreate has a delegate to reach; init later loads it again.
     */
    @Override
    public void attachBaseContext(final Context context) {
        // Cleared first so that a failed load leaves null rather than a delegate from an earlier
        // call; every later call then takes its null branch.
        loginSdkManager = null;
        MelleRelLog.d(sLogTag, "attachBaseContext: 开始实例化loginSdkManager");
        try {
            MelleRelLog.d(sLogTag, "attachBaseContext: loginSdkManager jarName=" + _loginSdk.getData(MelleRelPublicVariables.JAR_NAME, ""));
            // Without any login configuration no class is loaded and loginSdkManager stays null,
            // which the block below reports as an init failure to the stat log.
            if (_loginSdk.getMap() != null && !_loginSdk.getMap().isEmpty()) {
                // The class name comes from configuration, with an empty string as the fallback;
                // an unknown name throws ClassNotFoundException, which is logged and swallowed
                // below.
                Class<?> loginManagerClass = Class.forName(_loginSdk.getData(MelleRelPublicVariables.JAR_NAME, ""));

                Method method = loginManagerClass.getMethod("getInstance");

                // getInstance is static, so the receiver argument is ignored and null means no
                // arguments. The named class needs a public no-argument static getInstance whose
                // result is a MelleRelPlatformTemplate.
                loginSdkManager = (MelleRelPlatformTemplate) method.invoke(loginManagerClass, null);

                MelleRelLog.d(sLogTag, "attachBaseContext: loginSdkManager success");
            } else {
                MelleRelLog.d(sLogTag, "attachBaseContext: loginSdkManager failed, _loginSdk is empty");
            }

        } catch (ClassNotFoundException e1) {
            // Every reflection failure below is only logged, and control goes on to the delegate
            // call with loginSdkManager still null.
            MelleRelLog.d(sLogTag, "attachBaseContext: loginSdkManager ClassNotFoundException,ignore it,catched");
            e1.printStackTrace();
        } catch (NoSuchMethodException e) {
            MelleRelLog.d(sLogTag, "attachBaseContext: loginSdkManager.getInstance() ClassNotFoundException,ignore it,catched");
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            MelleRelLog.d(sLogTag, "attachBaseContext: IllegalArgumentException,ignore it,catched");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            MelleRelLog.d(sLogTag, "attachBaseContext: IllegalAccessException,ignore it,catched");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            MelleRelLog.d(sLogTag, "attachBaseContext: InvocationTargetException,ignore it,catched");
            e.printStackTrace();
        }
        MelleRelLog.d(sLogTag, "attachBaseContext: call loginSdkManager init");
        try {
            // A null delegate here means loading failed or was skipped; it is reported once to the
            // stat log, and the game gets no callback from this path.
            if (loginSdkManager == null) {
                MelleRelLog.d(sLogTag, "attachBaseContext: call loginSdkManager=null  can not  init");
                MelleRelStatLog.errorLog("MelleRelError", "attachBaseContext 初始化失败", "loginSdkManager=null", "", "", "", null);

            } else {
                // Forwards the same context to the delegate, so the delegate's own attach step
                // runs inside the host application's attachBaseContext.
                loginSdkManager.attachBaseContext(context);
                MelleRelLog.d(sLogTag, "attachBaseContext: call loginSdkManager init end");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag, "attachBaseContext: 平台模块初始化崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError", "attachBaseContext 崩溃", e.getMessage(), "", "", "", null);
        }catch (AbstractMethodError e){
            // AbstractMethodError is an Error, not an Exception, so it needs its own catch; it
            // appears when the delegate class does not implement this template method, and it is
            // only logged.
            MelleRelLog.d(sLogTag,"attachBaseContext: 平台模块初始化崩溃了。。。 原因：AbstractMethodError，底层没实现该接口");
            e.printStackTrace();
        }

    }

    /**
     * Forwards the application's onCreate to the login delegate that attachBaseContext loaded;
     * with no delegate it only logs, and failures are logged like those in attachBaseContext.
     */
    @Override
    public void applicationOnCreate(final Context context) {
        MelleRelLog.d(sLogTag,"applicationOnCreate");
        try {
            if (loginSdkManager != null) {
                MelleRelLog.d(sLogTag, "applicationOnCreate: 开始调用底层sdk");
                loginSdkManager.applicationOnCreate(context);
            } else {
                MelleRelLog.d(sLogTag, "applicationOnCreate: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"applicationOnCreate: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","applicationOnCreate 崩溃",e.getMessage(),"","","",null);
        }catch (AbstractMethodError e){
            MelleRelLog.d(sLogTag,"applicationOnCreate: 调用崩溃了。。。 原因：AbstractMethodError，底层没实现该接口");
            e.printStackTrace();
        }
    }

    /**
     * Loads the login delegate again, builds one pay delegate for each PaySdk entry, and then
     * either starts the login delegate's init or reports the init result itself, based on which
     * loads succeeded.
     */
    @Override
    public void init(final Activity act) {
        MelleRelLog.d(sLogTag, "init");
        // Resetting here means the login delegate from attachBaseContext is always replaced by a
        // fresh getInstance result, or by null if this load fails.
        loginSdkManager = null;
        MelleRelLog.d(sLogTag,"init: 开始实例化loginSdkManager");
        try {
            MelleRelLog.d(sLogTag,"init: loginSdkManager jarName="+_loginSdk.getData(MelleRelPublicVariables.JAR_NAME,""));
            // The same empty-configuration rule as in attachBaseContext applies: no login map
            // means no login delegate, but init still goes on to build the pay delegates.
            if(_loginSdk.getMap()==null || _loginSdk.getMap().isEmpty()){
                MelleRelLog.d(sLogTag,"init: loginSdkManager failed, _loginSdk is empty");
            }else{
                Class<?> loginManagerClass = Class.forName(_loginSdk.getData(MelleRelPublicVariables.JAR_NAME, ""));

                Method method = loginManagerClass.getMethod("getInstance");

                loginSdkManager = (MelleRelPlatformTemplate) method.invoke(loginManagerClass, null);

                MelleRelLog.d(sLogTag,"init: loginSdkManager success");
            }

        } catch (ClassNotFoundException e1) {
            MelleRelLog.d(sLogTag,"init: loginSdkManager ClassNotFoundException,ignore it,catched");
            e1.printStackTrace();
        } catch (NoSuchMethodException e) {
            MelleRelLog.d(sLogTag,"init: loginSdkManager.getInstance() ClassNotFoundException,ignore it,catched");
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            MelleRelLog.d(sLogTag,"init: IllegalArgumentException,ignore it,catched");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            MelleRelLog.d(sLogTag,"init: IllegalAccessException,ignore it,catched");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            MelleRelLog.d(sLogTag,"init: InvocationTargetException,ignore it,catched");
            e.printStackTrace();
        }


        // A new map on each init drops pay delegates from an earlier init, so an sdk id that is no
        // longer configured can no longer receive payments.
        paySdkManager=new HashMap<String,MelleRelPlatformTemplate>();
        // An empty or null pay configuration is only logged here; the final result block then
        // decides success from the login delegate alone.
        if(_paySdk.getMaps()==null || _paySdk.getMaps().isEmpty()){
            MelleRelLog.d(sLogTag,"init paySdkManager failed, _paySdk is empty");
        }
        MelleRelLog.d(sLogTag,"init: 开始实例化paySdkManager");
        // Each configured pay sdk is loaded on its own, and a reflection failure for one id is
        // logged and skips only that id, so the map ends up holding just the ids that loaded.
        if(_paySdk.getMaps()!=null) {
            for(String key : _paySdk.getMaps().keySet()) {
                // Each sdk id maps to its own string map, whose JAR_NAME entry names the pay
                // delegate class for that id.
                Map<String,String> payMap = _paySdk.getMaps().get(key);
                try {
                    Class<?> payManagerClass = Class.forName(payMap.get(MelleRelPublicVariables.JAR_NAME));
                    Method method = payManagerClass.getMethod("getInstance");
                    // The key is the sdk id from configuration, which pay later uses both to look
                    // up the delegate and to look up its display name.
                    paySdkManager.put(key,(MelleRelPlatformTemplate) method.invoke(payManagerClass, null));
                    MelleRelLog.d(sLogTag,"init: paySdkManager success once,sdkid="+key);
                } catch (ClassNotFoundException e) {
                    MelleRelLog.d(sLogTag,"init: paySdkManager failed,sdkid="+key);
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    MelleRelLog.d(sLogTag,"init: paySdkManager failed,sdkid="+key);
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    MelleRelLog.d(sLogTag,"init: IllegalArgumentException paySdkManager failed ,sdkid="+key);
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    MelleRelLog.d(sLogTag,"init: IllegalAccessException paySdkManager failed,sdkid="+key);
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    MelleRelLog.d(sLogTag,"init: InvocationTargetException paySdkManager failed,sdkid="+key);
                    e.printStackTrace();
                }
            }
        }
        MelleRelLog.d(sLogTag,"init: 实例化paySdkManager结束");
        MelleRelLog.d(sLogTag,"init: call loginSdkManager init");
        try {
            // The init result follows three cases: login and pay both missing gives
            // ERROR_PLATFORM_INIT_FAILED, login missing but at least one pay delegate gives
            // SUCCESS, and a login delegate present hands over to its own init.
            if (loginSdkManager == null) {
                MelleRelLog.d(sLogTag, "init: call loginSdkManager=null  can not  init");
                // For example, with the login class not found and two pay ids loaded, the map size
                // is 2, so the game is told SUCCESS even though login calls will later report
                // LOGIN_SDK_INIT_FAILED.
                if(paySdkManager.isEmpty()){
                    MelleRelLog.d(sLogTag, "init: call loginSdkManager=null  paySdkManager isempty, init Failed");
                    _callBackListenerManager.callPlatformInitResult("登录支付模块初始化都失败，应该是初始化失败了", ErrorCode.ERROR_PLATFORM_INIT_FAILED);

                }else {
                    MelleRelLog.d(sLogTag, "init: call loginSdkManager=null  paySdkManager is not empty, init SUCCESS");
                    _callBackListenerManager.callPlatformInitResult("登录模块初始化失败,但充值成功了，算成功", ErrorCode.SUCCESS);
                }
            } else {
                // When a login delegate exists, this manager sends no init result of its own; only
                // the catch below reports one, and only if the delegate's init throws.
                loginSdkManager.init(act);
                MelleRelLog.d(sLogTag, "init: call loginSdkManager init end");
            }

        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"init: 平台模块初始化崩溃了。。。");
            e.printStackTrace();
            // A failure inside the delegate's init is reported to the game with
            // ERROR_CALL_PLATFORM_INTERFACE_FAILED, unlike load failures, which above only reach
            // the log.
            _callBackListenerManager.callPlatformInitResult("平台模块初始化崩溃了。。。", ErrorCode.ERROR_CALL_PLATFORM_INTERFACE_FAILED);
            MelleRelStatLog.errorLog("MelleRelError","init 崩溃",e.getMessage(),"","","",null);
        }




    }

    /**
     * Not forwarded to any delegate; calling it has no effect beyond the log line.
     */
    @Override
    public void checkVersion() {
        MelleRelLog.d(sLogTag,"checkVersion,该接口不对外开放 无视");
    }

    /**
     * Synchronous query on the calling thread; it returns the delegate's answer, or false when
     * there is no delegate or the delegate throws.
     */
    @Override
    public boolean hasFastLogin() {
        MelleRelLog.d(sLogTag,"hasFastLogin");
        try {
            if (loginSdkManager != null) {
                MelleRelLog.d(sLogTag, "hasFastLogin: 开始调用底层sdk");
                return loginSdkManager.hasFastLogin();
            } else {
                MelleRelLog.d(sLogTag, "hasFastLogin: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"hasFastLogin: 调用崩溃了。。。");
            MelleRelStatLog.errorLog("MelleRelError","hasFastLogin 崩溃",e.getMessage(),"","","",null);
            e.printStackTrace();
        }
        // Reached after the null branch or a caught exception, so a missing login module reads as
        // no fast login.
        return false;
    }

    /**
     * Forwards login to the delegate on the UI thread; with no delegate it tells the game
     * LOGIN_SDK_INIT_FAILED at once through the login callback.
     */
    @Override
    public void login(final GameData gameData) {
        MelleRelLog.d(sLogTag,"login");


        try {
            if (loginSdkManager != null) {
                // runOnUiThread runs the action at once when already on the UI thread and
                // otherwise queues it; a throw inside a queued action happens after this method
                // returns and is not caught by this try.
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "login: 开始调用底层sdk");
                        loginSdkManager.login(gameData);
                    }
                });

            } else {
                MelleRelLog.d(sLogTag, "login: call loginSdkManager=null  can not do this interface");
                // The game always gets a login result on this path, so a caller waiting for the
                // login callback is not left hanging when the module failed to load.
                CallBackListenerManager.getInstance().callLoginResult("登录模块初始化失败", ErrorCode.LOGIN_SDK_INIT_FAILED);
            }
        } catch (Exception e) {
                MelleRelLog.d(sLogTag, "login: 调用崩溃了。。。");
                e.printStackTrace();
                MelleRelStatLog.errorLog("MelleRelError", "login 崩溃", e.getMessage(), "", "", "", null);
                // Reached when posting itself fails, for example when act_ was never set and
                // runOnUiThread throws a NullPointerException.
                CallBackListenerManager.getInstance().callLoginResult("登录接口调用崩溃", ErrorCode.ERROR_CALL_PLATFORM_INTERFACE_FAILED);
            }
    }

    /**
     * Same delegation and failure callbacks as login, but it calls the delegate's loginMode2.
     */
    @Override
    public void loginMode2(final GameData gameData) {
        MelleRelLog.d(sLogTag,"loginMode2");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "loginMode2: 开始调用底层sdk");
                        loginSdkManager.loginMode2(gameData);
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "loginMode2: call loginSdkManager=null  can not do this interface");
                CallBackListenerManager.getInstance().callLoginResult("登录模块初始化失败", ErrorCode.LOGIN_SDK_INIT_FAILED);
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"loginMode2: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","loginMode2 崩溃",e.getMessage(),"","","",null);
            CallBackListenerManager.getInstance().callLoginResult("登录模式2接口调用崩溃", ErrorCode.ERROR_CALL_PLATFORM_INTERFACE_FAILED);
        }
    }

    /**
     * Same pattern as login, calling the delegate's fastLogin; results and failures go through the
     * login callback.
     */
    @Override
    public void fastLogin(final GameData gameData) {
        MelleRelLog.d(sLogTag,"fastLogin");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "fastLogin: 开始调用底层sdk");
                        loginSdkManager.fastLogin(gameData);
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "fastLogin: call loginSdkManager=null  can not do this interface");
                CallBackListenerManager.getInstance().callLoginResult("登录模块初始化失败", ErrorCode.LOGIN_SDK_INIT_FAILED);
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"fastLogin: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","fastLogin 崩溃",e.getMessage(),"","","",null);
            CallBackListenerManager.getInstance().callLoginResult("快速登录接口调用崩溃", ErrorCode.ERROR_CALL_PLATFORM_INTERFACE_FAILED);
        }
    }

    /**
     * Same pattern as login, calling the delegate's fastLoginMode2, and it also reports through
     * the login callback.
     */
    @Override
    public void fastLoginMode2(final GameData gameData) {
        MelleRelLog.d(sLogTag,"fastLoginMode2");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "fastLoginMode2: 开始调用底层sdk");
                        loginSdkManager.fastLoginMode2(gameData);
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "fastLoginMode2: call loginSdkManager=null  can not do this interface");
                CallBackListenerManager.getInstance().callLoginResult("登录模块初始化失败", ErrorCode.LOGIN_SDK_INIT_FAILED);
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"fastLoginMode2: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","fastLoginMode2 崩溃",e.getMessage(),"","","",null);
            CallBackListenerManager.getInstance().callLoginResult("快速登录接口模式2调用崩溃", ErrorCode.ERROR_CALL_PLATFORM_INTERFACE_FAILED);
        }
    }

    /**
     * Synchronous query; it also catches AbstractMethodError, so a delegate built without this
     * method falls back to the default instead of crashing.
     */
    @Override
    public int getLogoutType() {
        MelleRelLog.d(sLogTag,"getLogoutType");
        try {
            if (loginSdkManager != null) {
                MelleRelLog.d(sLogTag, "getLogoutType: 开始调用底层sdk");
                return loginSdkManager.getLogoutType();
            } else {
                MelleRelLog.d(sLogTag, "getLogoutType: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"getLogoutType: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","getLogoutType 崩溃",e.getMessage(),"","","",null);
        }catch (AbstractMethodError e){
            MelleRelLog.d(sLogTag,"getLogoutType: 调用崩溃了。。。 原因：AbstractMethodError，底层没实现该接口");
            e.printStackTrace();
        }
        // Default returned with no delegate, after an exception, or when the delegate lacks the
        // method; the game receives this value in every failure case.
        return 112;
    }

    /**
     * Forwards logout on the UI thread; a missing delegate or a failed post is reported through
     * the logout callback rather than the login one.
     */
    @Override
    public void logout(final GameData gameData) {
        MelleRelLog.d(sLogTag,"logout");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "logout: 开始调用底层sdk");
                        loginSdkManager.logout(gameData);
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "logout: call loginSdkManager=null  can not do this interface");
                CallBackListenerManager.getInstance().callLogoutResult("登录模块初始化失败", ErrorCode.LOGIN_SDK_INIT_FAILED);
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"logout: 调用崩溃了。。。");
            e.printStackTrace();
            // Unlike the query methods, this error log records the server, account and role from
            // gameData, so gameData must be non-null for the log call itself to succeed.
            MelleRelStatLog.errorLog("MelleRelError","logout 崩溃",e.getMessage(),gameData.getServerName(),gameData.getAccountId(),gameData.getRoleName(),null);
            CallBackListenerManager.getInstance().callLogoutResult("注销调用崩溃", ErrorCode.ERROR_CALL_PLATFORM_INTERFACE_FAILED);
        }
    }

    /**
     * Chooses the pay delegate by how many loaded in init: with two or more the user picks one
     * from a dialog, with exactly one it is called directly, and with none the game is told
     * ERROR_PAY_INIT_FAILED; the login delegate is never used here.
     */
    @Override
    public void pay(final int amount, final String productId, final String productName, final String productDesc,
                    final String pointRate, final String pointName, final String orderTitle,final String customData, final int channelId,
                    final GameData gameData) {
        MelleRelLog.d(sLogTag,"pay begin");
        // Size is read on the calling thread, but the map is iterated later inside the posted
        // runnable, so init should not rebuild the map while a pay is pending.
        if(paySdkManager.size()>1){
            MelleRelLog.d(sLogTag,"有多个充值");
            act_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The two lists are filled in the same loop, so index i of the labels and
                        // index i of the delegates always belong to the same sdk id.
                        ArrayList<String> paySdkName = new ArrayList<String>();
                        final ArrayList<MelleRelPlatformTemplate> paySdkList = new ArrayList<MelleRelPlatformTemplate>();
                        for (String key : paySdkManager.keySet()) {
                            // The label is the DISPLAY_NAME configured for that sdk id, or "0"
                            // when none is set; HashMap key order decides the order in the dialog,
                            // not the order in the configuration.
                            paySdkName.add(PaySdk.getInstance().getData(key, MelleRelPublicVariables.DISPLAY_NAME, "0"));
                            paySdkList.add(paySdkManager.get(key));
                        }
                        // The dialog needs the activity as its context and is built inside the UI
                        // runnable because dialogs must be shown on the UI thread.
                        new AlertDialog.Builder(act_)
                                .setTitle("城市列表")
                                .setItems(paySdkName.toArray(new String[paySdkName.size()]),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // which is the tapped row index; with ids X and Y
                                                // iterated in that order, labels are [label X, label
                                                // Y] and delegates are [X, Y], so tapping row 1
                                                // calls Y's pay with the original arguments.
                                                paySdkList.get(which).pay(amount, productId, productName, productDesc, pointRate, pointName, orderTitle,customData, channelId, gameData);
                                            }
                                        })
                                .setNegativeButton("取消", null)
                                .show();
                    } catch (Exception e) {
                        MelleRelLog.d(sLogTag,"pay: 调用崩溃了。。。");
                        e.printStackTrace();
                        MelleRelStatLog.errorLog("MelleRelError","pay 崩溃",e.getMessage(),gameData.getServerName(),gameData.getAccountId(),gameData.getRoleName(),null);
                        CallBackListenerManager.getInstance().callPayResult("支付调用崩溃", ErrorCode.ERROR_CALL_PLATFORM_INTERFACE_FAILED);
                    }
                }
            });
        }else if(paySdkManager.size()==1){
            // With exactly one entry the loop calls pay once on that delegate, without a dialog.
            MelleRelLog.d(sLogTag,"1个充值");
            act_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (String key : paySdkManager.keySet()) {
                            paySdkManager.get(key).pay(amount, productId, productName, productDesc, pointRate, pointName, orderTitle,customData, channelId, gameData);
                        }
                    } catch (Exception e) {
                        MelleRelLog.d(sLogTag,"pay: 调用崩溃了。。。");
                        e.printStackTrace();
                        MelleRelStatLog.errorLog("MelleRelError","pay 崩溃",e.getMessage(),gameData.getServerName(),gameData.getAccountId(),gameData.getRoleName(),null);
                        CallBackListenerManager.getInstance().callPayResult("支付调用崩溃", ErrorCode.ERROR_CALL_PLATFORM_INTERFACE_FAILED);
                    }
                }
            });
        }else{
            MelleRelLog.d(sLogTag,"0个充值,估计哪里出问题了？");
            // Reported synchronously with an empty message, so the pay callback can fire before
            // pay returns.
            CallBackListenerManager.getInstance().callPayResult("", ErrorCode.ERROR_PAY_INIT_FAILED);
        }

    }

    /**
     * Synchronous query answered by the login delegate; it returns false when there is no delegate
     * or when the delegate throws.
     */
    @Override
    public boolean hasForum() {
        MelleRelLog.d(sLogTag,"hasForum");
        try {
            if (loginSdkManager != null) {
                MelleRelLog.d(sLogTag, "hasForum: 开始调用底层sdk");
                return loginSdkManager.hasForum();
            } else {
                MelleRelLog.d(sLogTag, "hasForum: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"hasForum: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","hasForum 崩溃",e.getMessage(),"","","",null);
        }
        return false;
    }

    /**
     * Posts openForum to the delegate on the UI thread; a missing delegate is only logged, because
     * this call has no result callback.
     */
    @Override
    public void openForum(final GameData gameData) {
        MelleRelLog.d(sLogTag,"openForum");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "openForum: 开始调用底层sdk");
                        loginSdkManager.openForum(gameData);
                    }
                });
            } else {
                // No callback goes to the game here, unlike login, logout, exit and upGradeGuest,
                // which report LOGIN_SDK_INIT_FAILED.
                MelleRelLog.d(sLogTag, "openForum: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"openForum: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","openForum 崩溃",e.getMessage(),gameData.getServerName(),gameData.getAccountId(),gameData.getRoleName(),null);
        }
    }

    /**
     * Query with the same false fallback as hasForum.
     */
    @Override
    public boolean hasPlatformCenter() {
        MelleRelLog.d(sLogTag,"hasPlatformCenter");
        try {
            if (loginSdkManager != null) {
                MelleRelLog.d(sLogTag, "hasPlatformCenter: 开始调用底层sdk");
                return loginSdkManager.hasPlatformCenter();
            } else {
                MelleRelLog.d(sLogTag, "hasPlatformCenter: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"hasPlatformCenter: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","hasPlatformCenter 崩溃",e.getMessage(),"","","",null);
        }
        return false;
    }

    /**
     * UI-posted forward with log-only handling of a missing delegate, like openForum.
     */
    @Override
    public void enterPlatformCenter(final GameData gameData) {
        MelleRelLog.d(sLogTag,"enterPlatformCenter");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "enterPlatformCenter: 开始调用底层sdk");
                        loginSdkManager.enterPlatformCenter(gameData);
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "enterPlatformCenter: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"enterPlatformCenter: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","enterPlatformCenter 崩溃",e.getMessage(),gameData.getServerName(),gameData.getAccountId(),gameData.getRoleName(),null);
        }
    }

    /**
     * Query with the same false fallback as hasForum.
     */
    @Override
    public boolean hasCustomerService() {
        MelleRelLog.d(sLogTag,"hasCustomerService");
        try {
            if (loginSdkManager != null) {
                MelleRelLog.d(sLogTag, "hasCustomerService: 开始调用底层sdk");
                return loginSdkManager.hasCustomerService();
            } else {
                MelleRelLog.d(sLogTag, "hasCustomerService: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"hasCustomerService: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","hasCustomerService 崩溃",e.getMessage(),"","","",null);
        }
        return false;
    }

    /**
     * UI-posted forward; a missing delegate is only logged.
     */
    @Override
    public void enterCustomerService(final GameData gameData) {
        MelleRelLog.d(sLogTag,"enterCustomerService");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "enterCustomerService: 开始调用底层sdk");
                        loginSdkManager.enterCustomerService(gameData);
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "enterCustomerService: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"enterCustomerService: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","enterCustomerService 崩溃",e.getMessage(),gameData.getServerName(),gameData.getAccountId(),gameData.getRoleName(),null);
        }
    }

    /**
     * Query with the same false fallback as hasForum.
     */
    @Override
    public boolean hasFloatWindow() {
        MelleRelLog.d(sLogTag,"hasFloatWindow");
        try {
            if (loginSdkManager != null) {
                MelleRelLog.d(sLogTag, "hasFloatWindow: 开始调用底层sdk");
                return loginSdkManager.hasFloatWindow();
            } else {
                MelleRelLog.d(sLogTag, "hasFloatWindow: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"hasFloatWindow: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","hasFloatWindow 崩溃",e.getMessage(),"","","",null);
        }
        return false;
    }

    /**
     * Passes the x and y position through unchanged to the delegate on the UI thread; no callback
     * on failure.
     */
    @Override
    public void openFloatWindow(final int x,final int y, final GameData gameData) {
        MelleRelLog.d(sLogTag,"openFloatWindow");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "openFloatWindow: 开始调用底层sdk");
                        loginSdkManager.openFloatWindow(x,y,gameData);
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "openFloatWindow: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"openFloatWindow: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","openFloatWindow 崩溃",e.getMessage(),gameData.getServerName(),gameData.getAccountId(),gameData.getRoleName(),null);
        }
    }

    /**
     * UI-posted forward with no arguments; a crash goes only to the logs, which carry empty game
     * fields because there is no gameData.
     */
    @Override
    public void closeFloatWindow() {
        MelleRelLog.d(sLogTag,"closeFloatWindow");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "closeFloatWindow: 开始调用底层sdk");
                        loginSdkManager.closeFloatWindow();
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "closeFloatWindow: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"closeFloatWindow: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","closeFloatWindow 崩溃",e.getMessage(),"","","",null);
        }
    }

    /**
     * Forwards exit on the UI thread; a missing delegate or a failed post is reported through the
     * exit callback so the game can still go on with its own exit.
     */
    @Override
    public void exit(final GameData gameData) {
        MelleRelLog.d(sLogTag,"exit");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "exit: 开始调用底层sdk");
                        loginSdkManager.exit(gameData);
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "exit: call loginSdkManager=null  can not do this interface");
                // LOGIN_SDK_INIT_FAILED here tells the game that no platform exit flow will run.
                CallBackListenerManager.getInstance().callExitGameResult("登录模块初始化失败", ErrorCode.LOGIN_SDK_INIT_FAILED);
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"exit: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","exit 崩溃",e.getMessage(),gameData.getServerName(),gameData.getAccountId(),gameData.getRoleName(),null);
            CallBackListenerManager.getInstance().callExitGameResult("调用exit接口崩溃", ErrorCode.ERROR_CALL_PLATFORM_INTERFACE_FAILED);
        }
    }

    /**
     * Forwards onDestroy to the delegate, then finishes the activity and ends the process without
     * condition, so nothing after this call runs.
     */
    @Override
    public void onDestroy() {
        MelleRelLog.d(sLogTag,"onDestroy");
        try {
            if (loginSdkManager != null) {
                // Called on the UI thread, runOnUiThread runs the delegate's onDestroy right away,
                // before finish; from any other thread it is only queued and may not run before
                // System.exit.
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "onDestroy: 开始调用底层sdk");
                        loginSdkManager.onDestroy();
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "onDestroy: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"onDestroy: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","onDestroy 崩溃",e.getMessage(),"","","",null);
        }
        // Outside the try, so finishing and exiting happen even when forwarding failed.
        act_.finish();
        //强行kill进程
        System.exit(0);
    }

    /**
     * Besides being the stored activity, it is handed to PlatformInitModule, so both this manager
     * and the init module use the same activity.
     */
    @Override
    public void setActivity(Activity activity) {
        MelleRelLog.d(sLogTag,"setActivity");
        this.act_ = activity;
        MelleRelLog.d(sLogTag,"setActivity: PlatformInitModule.setActivity");
        PlatformInitModule.setActivity(activity);
    }

    /**
     * UI-posted event forward; a missing delegate or a failed post is logged, with gameData fields
     * added to the error log.
     */
    @Override
    public void onEnterGame(final GameData gameData) {
        MelleRelLog.d(sLogTag,"onEnterGame");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "onEnterGame: 开始调用底层sdk");
                        loginSdkManager.onEnterGame(gameData);
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "onEnterGame: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"onEnterGame: 调用崩溃了。。。");
            MelleRelStatLog.errorLog("MelleRelError","onEnterGame 崩溃",e.getMessage(),gameData.getServerName(),gameData.getAccountId(),gameData.getRoleName(),null);
            e.printStackTrace();
        }
    }

    /**
     * Same event-forward pattern as onEnterGame, for role creation.
     */
    @Override
    public void onCreatRole(final GameData gameData) {
        MelleRelLog.d(sLogTag,"onCreatRole");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "onCreatRole: 开始调用底层sdk");
                        loginSdkManager.onCreatRole(gameData);
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "onCreatRole: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"onCreatRole: 调用崩溃了。。。");
            MelleRelStatLog.errorLog("MelleRelError","onCreatRole 崩溃",e.getMessage(),gameData.getServerName(),gameData.getAccountId(),gameData.getRoleName(),null);
            e.printStackTrace();
        }
    }

    /**
     * Same event-forward pattern as onEnterGame, for pausing the game.
     */
    @Override
    public void onPauseGame(final GameData gameData) {
        MelleRelLog.d(sLogTag,"onPauseGame");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "onPauseGame: 开始调用底层sdk");
                        loginSdkManager.onPauseGame(gameData);
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "onPauseGame: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"onPauseGame: 调用崩溃了。。。");
            MelleRelStatLog.errorLog("MelleRelError","onPauseGame 崩溃",e.getMessage(),gameData.getServerName(),gameData.getAccountId(),gameData.getRoleName(),null);
            e.printStackTrace();
        }
    }

    /**
     * Same event-forward pattern as onEnterGame, for resuming the game.
     */
    @Override
    public void onResumeGame(final GameData gameData) {
        MelleRelLog.d(sLogTag,"onResumeGame");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "onResumeGame: 开始调用底层sdk");
                        loginSdkManager.onResumeGame(gameData);
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "onResumeGame: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"onResumeGame: 调用崩溃了。。。");
            MelleRelStatLog.errorLog("MelleRelError","onResumeGame 崩溃",e.getMessage(),gameData.getServerName(),gameData.getAccountId(),gameData.getRoleName(),null);
            e.printStackTrace();
        }
    }

    /**
     * Same event-forward pattern as onEnterGame, for a level-up.
     */
    @Override
    public void onLevelUp(final GameData gameData) {
        MelleRelLog.d(sLogTag,"onLevelUp");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "onLevelUp: 开始调用底层sdk");
                        loginSdkManager.onLevelUp(gameData);
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "onLevelUp: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"onLevelUp: 调用崩溃了。。。");
            MelleRelStatLog.errorLog("MelleRelError","onLevelUp 崩溃",e.getMessage(),gameData.getServerName(),gameData.getAccountId(),gameData.getRoleName(),null);
            e.printStackTrace();
        }
    }

    /**
     * Same event-forward pattern as onEnterGame; it only notifies the delegate and, unlike exit,
     * sends no callback.
     */
    @Override
    public void onExitGame(final GameData gameData) {
        MelleRelLog.d(sLogTag,"onExitGame");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "onExitGame: 开始调用底层sdk");
                        loginSdkManager.onExitGame(gameData);
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "onExitGame: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"onExitGame: 调用崩溃了。。。");
            MelleRelStatLog.errorLog("MelleRelError","onExitGame 崩溃",e.getMessage(),gameData.getServerName(),gameData.getAccountId(),gameData.getRoleName(),null);
            e.printStackTrace();
        }
    }

    /**
     * Returns whatever setActivity stored last; null until setActivity runs.
     */
    public Activity getActivity() {
        return act_;
    }

    /**
     * Synchronous query returning a boxed Boolean; with no delegate or a thrown exception it
     * returns false rather than null.
     */
    @Override
    public Boolean isGuest() {
        MelleRelLog.d(sLogTag,"isGuest");
        try {
            if (loginSdkManager != null) {
                MelleRelLog.d(sLogTag, "isGuest: 开始调用底层sdk");
                return loginSdkManager.isGuest();
            } else {
                MelleRelLog.d(sLogTag, "isGuest: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"isGuest: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","isGuest 崩溃",e.getMessage(),"","","",null);
        }
        // Autoboxed to Boolean.FALSE, so callers can unbox the result even on the failure path.
        return false;
    }

    /**
     * Forwards the guest upgrade on the UI thread; failures are reported through the upgrade
     * callback with LOGIN_SDK_INIT_FAILED or ERROR_CALL_PLATFORM_INTERFACE_FAILED.
     */
    @Override
    public void upGradeGuest() {
        MelleRelLog.d(sLogTag,"upGradeGuest");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "upGradeGuest: 开始调用底层sdk");
                        loginSdkManager.upGradeGuest();
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "upGradeGuest: call loginSdkManager=null  can not do this interface");
                CallBackListenerManager.getInstance().callUpGradeGuestResult("登录模块初始化失败", ErrorCode.LOGIN_SDK_INIT_FAILED);
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"upGradeGuest: 调用崩溃了。。。");
            e.printStackTrace();
            MelleRelStatLog.errorLog("MelleRelError","upGradeGuest 崩溃",e.getMessage(),"","","",null);
            CallBackListenerManager.getInstance().callUpGradeGuestResult("游客升级接口调用崩溃", ErrorCode.ERROR_CALL_PLATFORM_INTERFACE_FAILED);
        }
    }

    /**
     * Passes the activity result through unchanged to the delegate on the UI thread; with no
     * delegate the result is dropped after logging.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data,final GameData gameData) {
        MelleRelLog.d(sLogTag,"onActivityResult");
        try {
            if (loginSdkManager != null) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MelleRelLog.d(sLogTag, "onActivityResult: 开始调用底层sdk");
                        loginSdkManager.onActivityResult(requestCode, resultCode, data,gameData);
                    }
                });
            } else {
                MelleRelLog.d(sLogTag, "onActivityResult: call loginSdkManager=null  can not do this interface");
            }
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"onActivityResult: 调用崩溃了。。。");
            MelleRelStatLog.errorLog("MelleRelError","onActivityResult 崩溃",e.getMessage(),gameData.getServerName(),gameData.getAccountId(),gameData.getRoleName(),null);
            e.printStackTrace();
        }
    }

}
