/*
 * Loads the ad adapters listed in the AdSdk config and drives them through two stages: adInit,
 * then adActive. Each config entry is keyed by an sdk id and names a class through its JAR_NAME
 * value. The class is loaded by reflection, its static getInstance() result is stored in
 * mAdSdkManager under the same key, and each adapter later receives its own config map by that
 * key. adInit reports a single outcome through CallBackListenerManager. adActive does nothing
 * until adInit has stored at least one adapter.
 */
package com.mellerel.framework.ad;

import android.app.Activity;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.AdSdk;
import com.mellerel.framework.util.MelleRelLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MelleRelAdManager {
    private static String sLogTag = MelleRelAdManager.class.getSimpleName();
    /**
     * Created lazily by getInstance; the private constructor means every use of this class goes
     * through that method.
     */
    private static MelleRelAdManager sOneSdkAdManager = null;
    /**
     * Captured once, when the manager is first created, so every instance method reads the ad
     * config through this cached reference.
     */
    private static AdSdk sAdSdk = null;

    private MelleRelAdManager() {}

    /**
     * Builds the manager on the first call and caches the AdSdk singleton at that moment; later
     * calls return the same object.
     */
    public static MelleRelAdManager getInstance() {
        if (sOneSdkAdManager == null) {
            sOneSdkAdManager = new MelleRelAdManager();
            sAdSdk = AdSdk.getInstance();
        }
        return sOneSdkAdManager;
    }

    /**
     * 保存当前各个sdk的名字和句柄
     */
    private Map<String, MelleRelAdTemplate> mAdSdkManager = null;

    /**
     * 设置广告模块
     */
    public void initAdModule(Activity activity) {
        MelleRelLog.d(sLogTag, "initAdModule: 调用初始化广告模块的初始化，初始化广告模块的配置");
        // Runs before adInit because adInit reads the ad config from sAdSdk.getMaps().
        AdInitModule.init(activity);//初始化广告模块的配置
        MelleRelLog.d(sLogTag, "initAdModule: 调用广告的初始化");
        adInit(activity);//广告的初始化
    }

    /**
     * 根据广告的数量，调用sdk提供的初始化
     */
    public void adInit(Activity activity) {
        MelleRelLog.d(sLogTag, "adInit");
        // Each call replaces the map with a new empty one, so adapters loaded by an earlier call
        // are dropped; a later call that loads nothing leaves the map empty and makes adActive
        // return early.
        mAdSdkManager = new HashMap<>();
        // With no config entries, AD_INIT_NO_CONFIG is reported and no adapter is loaded; the map
        // is left empty, not null.
        if ((sAdSdk.getMaps() == null) || sAdSdk.getMaps().isEmpty()) {
            MelleRelLog.d(sLogTag, "adInit: sAdSdk is empty");
            CallBackListenerManager.getInstance().callAdInitResult(" sAdSdk is empty,adInit finished",ErrorCode.AD_INIT_NO_CONFIG);
            return;
        } else {
            MelleRelLog.d(sLogTag, "adInit: 循环遍历获取所有广告的实例");
            for (String key : sAdSdk.getMaps().keySet()) {
                Map<String, String> map = sAdSdk.getMaps().get(key);
                try {
                    MelleRelLog.d(sLogTag, "adInit: MelleRelAdManager add a new instance start");
                    // The JAR_NAME entry names the adapter class. It must have a public static
                    // no-argument getInstance() that returns a MelleRelAdTemplate. A reflective
                    // failure skips only this entry, and the remaining entries still load.
                    Class<?> cls = Class.forName(map.get(MelleRelPublicVariables.JAR_NAME));
                    Method method = cls.getMethod("getInstance");
                    // getInstance is static, so the receiver passed to invoke is ignored; the
                    // adapter is stored under the same sdk id that keys its config.
                    mAdSdkManager.put(key, (MelleRelAdTemplate) method.invoke(cls));
                    MelleRelLog.d(sLogTag, "adInit: MelleRelAdManager add a new instance success");
                } catch (ClassNotFoundException e) {
                    //广告sdk的jar包没有导入是触发
                    MelleRelLog.e(sLogTag, "adInit: " + map.get(MelleRelPublicVariables.JAR_NAME) + " NotFound,and ignore it,it is an error catched");
                    e.printStackTrace();
                    continue;
                } catch (NoSuchMethodException e) {
                    MelleRelLog.e(sLogTag, "adInit: " + map.get(MelleRelPublicVariables.JAR_NAME) + ".getInstance() NotFound,and ignore it,it is an error catched");
                    e.printStackTrace();
                    continue;
                } catch (IllegalArgumentException e) {
                    MelleRelLog.e(sLogTag, "adInit: IllegalArgumentException. ignore it,it is an error catched");
                    e.printStackTrace();
                    continue;
                } catch (IllegalAccessException e) {
                    MelleRelLog.e(sLogTag, "adInit: IllegalAccessException. ignore it,it is an error catched");
                    e.printStackTrace();
                    continue;
                } catch (InvocationTargetException e) {
                    MelleRelLog.e(sLogTag, "adInit: InvocationTargetException. ignore it,it is an error catched");
                    e.printStackTrace();
                    continue;
                }
            }
        }
        MelleRelLog.d(sLogTag, "adInit: 循环遍历获取所有广告的实例结束");
        // Reached when every entry failed to load; for example, three entries that all throw
        // ClassNotFoundException leave the map empty and AD_INIT_MANAGER_FAILED is reported.
        if (mAdSdkManager == null || mAdSdkManager.isEmpty()) {
            MelleRelLog.e(sLogTag, "adInit: mAdSdkManager is null or empty can not do this interface");
            CallBackListenerManager.getInstance().callAdInitResult("mAdSdkManager is null or empty,adInit finished",ErrorCode.AD_INIT_MANAGER_FAILED);
            return;
        }

        MelleRelLog.d(sLogTag, "adInit: 循环执行所有广告实例的初始化");
        // An exception from one adapter's adInit is logged and the loop moves on. SUCCESS is still
        // reported afterward, so two loaded adapters with one throwing still yield SUCCESS.
        for (String key : mAdSdkManager.keySet()) {
            try {
                mAdSdkManager.get(key).adInit(activity, sAdSdk.getMaps().get(key));
                MelleRelLog.d(sLogTag, "adInit: 初始化sdkid=" + key + "的广告成功");
            } catch(Exception e) {
                MelleRelLog.e(sLogTag, "adInit: 初始化广告过程中出错了，出错的广告的sdkid=" + key);
                e.printStackTrace();
                continue;
            }
        }
        MelleRelLog.d(sLogTag, "adInit: 初始化所有广告结束");
        CallBackListenerManager.getInstance().callAdInitResult("广告模块所有广告初始化结束",ErrorCode.SUCCESS);
    }

    /**
     * Requires a prior adInit that stored at least one adapter. Each adapter gets the same per-key
     * config map it was initialized with, one failure does not stop the others, and no callback is
     * sent.
     */
    public void adActive(Activity activity) {
        MelleRelLog.d(sLogTag, "adActive");
        if (mAdSdkManager == null || mAdSdkManager.isEmpty()) {
            MelleRelLog.e(sLogTag, "adActive: mAdSdkManager is null or empty can not do this interface");
            return;
        }
        MelleRelLog.d(sLogTag, "adInit: 循环执行所有广告激活");
        for (String key : mAdSdkManager.keySet()) {
            try {
                mAdSdkManager.get(key).adActive(activity, sAdSdk.getMaps().get(key));
                MelleRelLog.d(sLogTag, "adInit: 激活sdkid=" + key + "的广告成功");
            } catch(Exception e) {
                MelleRelLog.e(sLogTag, "adInit: 初始化广告过程中出错了，出错的广告的sdkid=" + key);
                e.printStackTrace();
                continue;
            }
        }
        MelleRelLog.d(sLogTag, "adInit: 激活所有广告结束");
    }

    /**
     * Returns the live map, not a copy; it is null before the first adInit call.
     */
    public Map<String, MelleRelAdTemplate> getMAdSdkManager() {
        MelleRelLog.d(sLogTag, "getMAdSdkManager");
        return mAdSdkManager;
    }
}
