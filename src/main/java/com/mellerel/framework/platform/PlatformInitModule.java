/*
 * Loads platform config, made of one login SDK object and an array of payment SDK objects, then
 * starts MelleRelPlatformManager. The SERVICE_DEBUG_MODE setting chooses the source: an HTTP GET
 * to a server or a local file. The parsed entries are converted to string maps and stored in the
 * LoginSdk, PaySdk, SdkConfig and PlatformConfig singletons. isInApplication chooses between
 * init(mActivity) and attachBaseContext(context). In server mode it also decides whether a failure
 * goes to the platform init callback or to the stat error log. When isInApplication is false,
 * setActivity must be called before init, since mActivity is what the platform manager receives.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.LoginSdk;
import com.mellerel.framework.data.PaySdk;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInitModule {
    private static String sLogTag = PlatformInitModule.class.getSimpleName();

    /**
     * Static and shared across calls; only the non-application paths read it.
     */
    private static Activity mActivity = null;

    public static void setActivity(Activity activity) {
        MelleRelLog.d(sLogTag, "setActivity");
        mActivity = activity;
    }

    public static void init(Context context, boolean isInApplication) {
        MelleRelLog.d(sLogTag, "init: 获取servicedebugmode参数");
        // Only the exact string "true" selects server mode; any other value, such as "TRUE" or
        // "1", reads the local file.
        Boolean serviceDebugMode = PlatformConfig.getInstance().getData(
                MelleRelPublicVariables.SERVICE_DEBUG_MODE, "false")
                .equals("true");
        MelleRelLog.d(sLogTag, "init serviceDebugMode= "+serviceDebugMode);
        if (serviceDebugMode) {
            MelleRelLog.d(sLogTag, "init: 从服务器端拉取参数,调用getOSConfigFromServer");

            if(isInApplication){
                // On this path nothing is fetched, no config is stored, the platform is not
                // started and no callback is sent.
                MelleRelLog.d(sLogTag, "init: isInApplication=true不支持从服务器端拉取参数,返回");
            }else{
                getOSConfigFromServer(isInApplication);
            }

        } else if(!serviceDebugMode) {
            MelleRelLog.d(sLogTag, "init: 从本地读取参数,调用getOSConfigFromFile");
            getOSConfigFromFile(MelleRelPublicVariables.OS_CONFIG, isInApplication);
        }
    }

    private static void getOSConfigFromServer(boolean isInApplication) {
        MelleRelLog.d(sLogTag, "getOSConfigFromServer");
        String url = MelleRelPublicVariables.GET_OS_CONFIG_URL;
        // "0" is the fallback argument for both the config id and the sign key when they are not
        // set.
        String osdk_conf_id = PlatformConfig.getInstance().getData(
                MelleRelPublicVariables.OSDK_CONFIG_ID, "0");
        String solution_key = PlatformConfig.getInstance().getData(
                MelleRelPublicVariables.SOLUTION_KEY, "0");
        MelleRelLog.d(sLogTag, "getOSConfigFromServer: osdk_conf_id= "+osdk_conf_id);

        // Seconds, not milliseconds; for example, 12345678 ms becomes 12345.
        long curTime = System.currentTimeMillis() / 1000;

        MelleRelLog.d(sLogTag, "getOSConfigFromServer: 数据存到map里");
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put(MelleRelPublicVariables.OSDK_CONFIG_ID, osdk_conf_id);
        paramMap.put("time", String.valueOf(curTime));
        paramMap.put("sign_key", solution_key);
        MelleRelLog.d(sLogTag, "getOSConfigFromServer: paramMap keys= " + paramMap.keySet().toString());

        MelleRelLog.d(sLogTag, "getOSConfigFromServer: 开始http请求");
        // The platform is started only from inside this callback, after the response has been
        // parsed.
        new MelleRelHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.GET, url, paramMap, new IHttpRequestJsonCallBack() {
            @Override
            public void callBack(JSONObject json) {
                MelleRelLog.d(sLogTag, "getOSConfigFromServer: json result :" + json.toString());

                int status = 0;
                String msg = "";
                try {
                    MelleRelLog.d(sLogTag, "getOSConfigFromServer: 开始解析json");
                    // A response missing "status" or "msg" throws JSONException here and ends in
                    // the catch with INIT_FAILED.
                    status = json.getInt("status");
                    msg = json.getString("msg");

                    // A non-success status from the server keeps the server's own status and msg,
                    // which are reported below.
                    if (status == ErrorCode.SUCCESS) {
                        JSONObject data = json.getJSONObject("data");
                        if (data != null) {
                            MelleRelLog.d(sLogTag, "getOSConfigFromServer: 开始解析data");
                            // Both the login and payment keys are required on this path; a missing
                            // one throws and lands in the catch, unlike the file path, which
                            // tolerates either being absent.
                            JSONObject loginSdk = data.getJSONObject(
                                    MelleRelPublicVariables.LOGIN_SDK_NAME);
                            JSONArray paySdk = data.getJSONArray(
                                    MelleRelPublicVariables.PAYMENT_SDK_NAME);

                            MelleRelLog.d(sLogTag, "getOSConfigFromServer: 设置登录参数");
                            // Login is stored before payment; both can write EXT into
                            // PlatformConfig, so a payment entry that carries EXT overwrites the
                            // login value.
                            setLoginSdkData(loginSdk);

                            MelleRelLog.d(sLogTag, "getOSConfigFromServer: 设置支付参数");
                            setPaySdkData(paySdk);

                            MelleRelLog.d(sLogTag, "getOSConfigFromServer: 开始初始化platform");
                            if(!isInApplication) {
                                MelleRelPlatformManager.getInstance().init(mActivity);
                            }else{
                                MelleRelPlatformManager.getInstance().attachBaseContext(MelleRelManager.getInstance().getContext());
                            }

                        } else {
                            MelleRelLog.d(sLogTag, "getOSConfigFromServer: data为空");
                            status = ErrorCode.ERROR_INIT_JSON_DATA;
                            msg = "init response no data";
                        }
                    }
                } catch (Exception e) {
                    MelleRelLog.d(sLogTag, "getOSConfigFromServer: json解析失败，设置ret和msg");
                    e.printStackTrace();
                    status = ErrorCode.INIT_FAILED;
                    msg = e.getMessage();
                }
                // Success sends no callback from here; only failures are reported, either to the
                // listener or, for the application path, to the stat error log.
                if (status != ErrorCode.SUCCESS) {
                    if(!isInApplication){
                        MelleRelLog.d(sLogTag, "getOSConfigFromServer: 返回初始化失败信息");
                        CallBackListenerManager.getInstance().callPlatformInitResult(msg, status);
                    }else{
                        MelleRelLog.d(sLogTag, "getOSConfigFromServer: 提交初始化失败信息");
                        MelleRelStatLog.errorLog("MelleRelError",
                                "application中初始化失败",
                                "code=" + status + " , msg=" + msg, "","","",null);
                    }

                }
            }
        });
    }

    /**
     * 从本地文件中获取参数
     */
    private static void getOSConfigFromFile(String fileName, boolean isInApplication){
        MelleRelLog.d(sLogTag, "getOSConfigFromFile");
        MelleRelLog.d(sLogTag, "getOSConfigFromFile: readFileToString");
        // Uses MelleRelManager's context, so that context must already be available when this
        // runs.
        String result = FileUtil.readFileToString(MelleRelManager.getInstance().getContext(), fileName);
        MelleRelLog.d(sLogTag, "getOSConfigFromFile: readFileToString before decode, result="+result);
        MelleRelLog.d(sLogTag, "getOSConfigFromFile: readFileToString after decode result="+result);

        // Each of the three values starts as null and is filled in by its own try block, so a
        // failure in one stage does not undo the stages before it.
        JSONObject data = null;
        JSONObject loginSdk = null;
        JSONArray paySdk = null;

        MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始解析json数据，获取data");
        try {
            JSONObject jsonObj = new JSONObject(result);
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result : jsonObj="+jsonObj.toString());
            data = jsonObj.getJSONObject("data");
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result :data="+data.toString());
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析json数据成功，获取到data");
        } catch (Exception e) {
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析json数据失败");
            e.printStackTrace();
        }

        try {
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始解析data，获取登录数据");
            // When data is null this throws NullPointerException, which is caught below and leaves
            // loginSdk null.
            loginSdk = data.getJSONObject(MelleRelPublicVariables.LOGIN_SDK_NAME);
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result :loginSdk="+loginSdk.toString());
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析data，获取登录数据成功");
        } catch (Exception e) {
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result :loginSdk=null data里面没有loginSDK参数");
            e.printStackTrace();
        }

        try {
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始解析data，获取支付数据");
            // Handled the same way as the login step: a missing key or null data leaves paySdk
            // null.
            paySdk = data.getJSONArray(MelleRelPublicVariables.PAYMENT_SDK_NAME);
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result :paySdk="+paySdk.toString());
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析data，获取支付数据成功");
        } catch (Exception e) {
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result :paySdk=null data里面没有paySdk参数");
            e.printStackTrace();
        }

        MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始设置登录参数");
        // Null values are accepted; each setter logs and skips them.
        setLoginSdkData(loginSdk);

        MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始设置支付参数");
        setPaySdkData(paySdk);

        MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始初始化platform");
        // The platform is started even when the file could not be read or parsed, using whatever
        // config was stored above.
        if(!isInApplication){
            MelleRelPlatformManager.getInstance().init(mActivity);
        }else{
            MelleRelPlatformManager.getInstance().attachBaseContext(MelleRelManager.getInstance().getContext());
        }

    }

    /**
     * Stores the whole login map in LoginSdk and in SdkConfig under its SDK_ID value, then copies
     * EXT from LoginSdk into PlatformConfig, passing "" as the fallback argument. Any exception
     * during these steps is logged and stops the rest of them.
     */
    private static void setLoginSdkData(JSONObject loginSdk){
        MelleRelLog.d(sLogTag, "setLoginSdkData");
        if(loginSdk == null){
            MelleRelLog.d(sLogTag, "setLoginSdkData: loginSdk == null");
        }else {
            try {
                MelleRelLog.d(sLogTag, "setLoginSdkData: loginSdk,json转换成map");
                Map<String, String> map = StringUtil.jsonToMap(loginSdk);

                LoginSdk.getInstance().setMap(map);//整个登录参数
                MelleRelLog.d(sLogTag, "setSdkConfigData : setLoginSdkData=" + loginSdk.toString());
                // Keyed by the login entry's own SDK_ID value, the same key scheme the payment
                // entries use.
                SdkConfig.getInstance().setMap(map, map.get(MelleRelPublicVariables.SDK_ID));

                MelleRelLog.d(sLogTag, "setLoginSdkData: 设置登录参数成功");

                MelleRelLog.d(sLogTag, "setLoginSdkData: platform里面传入自定义参数");
                String ext = LoginSdk.getInstance().
                        getData(MelleRelPublicVariables.EXT, "");
                PlatformConfig.getInstance().
                        setData(MelleRelPublicVariables.EXT, ext);
            } catch (Exception e) {
                MelleRelLog.d(sLogTag, "setLoginSdkData: 设置登录参数失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * Each array element is handled in its own try, so a bad element is skipped while the others
     * are stored; with three elements and a failure at index 1, elements 0 and 2 are still stored.
     */
    private static void setPaySdkData(JSONArray paySdkArray){
        MelleRelLog.d(sLogTag, "setPaySdkData");
        if (paySdkArray == null) {
            MelleRelLog.d(sLogTag, "setPaySdkData: paySdkArray == null");
        } else {
            MelleRelLog.d(sLogTag, "setPaySdkData: 开始循环设置PaySdk");
            int length = paySdkArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject paySdk = paySdkArray.getJSONObject(i);

                    MelleRelLog.d(sLogTag, "setPaySdkData : paySdk="+paySdk.toString());
                    Map<String, String> map = StringUtil.jsonToMap(paySdk);

                    // PaySdk and SdkConfig both receive the same map under the element's SDK_ID.
                    PaySdk.getInstance().setMap(map, map.get(MelleRelPublicVariables.SDK_ID));
                    MelleRelLog.d(sLogTag, "setPaySdkData : SdkConfigData="+paySdk.toString());
                    SdkConfig.getInstance().setMap(map, map.get(MelleRelPublicVariables.SDK_ID));

                    MelleRelLog.d(sLogTag, "setPaySdkData: 第" + i + "次设置成功");

                    MelleRelLog.d(sLogTag, "setPaySdkData: platform里面传入自定义参数");
                    // Only elements that carry EXT overwrite PlatformConfig's value, so the last
                    // such element in the array wins.
                    if (map.containsKey(MelleRelPublicVariables.EXT)) {
                        String ext = map
                                .get(MelleRelPublicVariables.EXT);
                        PlatformConfig.getInstance().setData(
                                MelleRelPublicVariables.EXT, ext);
                    }
                } catch (JSONException e) {
                    MelleRelLog.d(sLogTag, "setPaySdkData: 第" + i + "次循环设置出JSONException错");
                    e.printStackTrace();
                } catch (Exception e) {
                    MelleRelLog.d(sLogTag, "setPaySdkData: 第" + i + "次循环设置出Exception错");
                    e.printStackTrace();
                }
            }
        }
    }
}
