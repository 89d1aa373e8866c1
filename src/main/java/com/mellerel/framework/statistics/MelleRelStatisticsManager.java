/*
 * Fans statistics calls out to every configured statistics SDK. initStatisticsModule first has
 * StatisticsInitModule load the per-SDK config into the shared StatisticsSdk holder.
 * statisticsInit then loads one MelleRelStatisticsTemplate per sdkid by reflection, keeps it in
 * mStatisticsSdkManager and runs its init. The lifecycle, account, custom-event and error methods
 * loop over those instances, passing each one its own config map looked up by the same sdkid. A
 * failure in one SDK is logged and the loop moves on, and until statisticsInit has stored at least
 * one instance every forwarding method returns without doing anything.
 */
package com.mellerel.framework.statistics;

import android.app.Activity;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.StatisticsSdk;
import com.mellerel.framework.util.MelleRelLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MelleRelStatisticsManager {
	private static String sLogTag = MelleRelStatisticsManager.class.getSimpleName();
	private static MelleRelStatisticsManager sOneSdkStatisticsManager = null;
	/**
	 * Reassigned from StatisticsSdk.getInstance() on each getInstance call; holds the
	 * sdkid-to-config maps that both statisticsInit and the forwarding methods read.
	 */
	private static StatisticsSdk sStatisticsSdk = null;
	//用于保存每个模块的实例对象，key是sdkid，value是数据统计sdk的实例对象
	private Map<String, MelleRelStatisticsTemplate> mStatisticsSdkManager = null;
	
	/**
	 * Private, so the only instance is the one getInstance hands out.
	 */
	private MelleRelStatisticsManager() {
		
	}
	
	/**
	 * 获取数据统计模块管理类的单例对象
	 * @return MelleRelStatisticsManager对象
	 */
	public static MelleRelStatisticsManager getInstance() {
		// Created on the first call only; later calls return the same object.
		if (null == sOneSdkStatisticsManager) {
			sOneSdkStatisticsManager = new MelleRelStatisticsManager();
		}
		// Runs on every call, not just the first, so the config holder is fetched again each time;
		// instance methods can only be reached after this has run at least once.
		sStatisticsSdk = StatisticsSdk.getInstance();
		return sOneSdkStatisticsManager;
	}
	
	/**
	 * 初始化数据模块
	 */
	public void initStatisticsModule(Activity activity){
		MelleRelLog.d(sLogTag, "initStatisticsModule: 调用初始化数据统计模块的初始化，初始化数据统计模块的配置");
		// Must come before statisticsInit: it fills StatisticsSdk from the config file, and
		// statisticsInit reads those maps to decide which SDKs to load.
		StatisticsInitModule.init(activity);
		MelleRelLog.d(sLogTag, "initStatisticsModule: 调用数据统计的初始化statisticsInit");
		statisticsInit(activity);
	}

	/**
	 * 初始化数据统计
	 */
	public void statisticsInit(Activity activity) {
		MelleRelLog.d(sLogTag, "statisticsInit");
		
		// Replaced on every call, so calling statisticsInit again drops the instances created
		// earlier and rebuilds them from the current config.
		mStatisticsSdkManager = new HashMap<String, MelleRelStatisticsTemplate>();
		// With no config entries the map stays empty, so every forwarding method after this
		// returns early.
		if (null == sStatisticsSdk.getMaps() || sStatisticsSdk.getMaps().isEmpty()) {
			MelleRelLog.d(sLogTag, "statisticsInit: sStatisticsSdk is empty");
			CallBackListenerManager.getInstance().callStatisticsInitResult(" sStatisticsSdk is empty," +
					"statisticsInit finished", ErrorCode.STATISTICS_INIT_NO_CONFIG);
			return;
		}
		
		MelleRelLog.d(sLogTag, "statisticsInit: 循环遍历所有实例");
		// Keys are sdkids; each value is that SDK's config map, whose JAR_NAME entry names the
		// class to load.
		for (String key : sStatisticsSdk.getMaps().keySet()) {
			Map<String, String> map = sStatisticsSdk.getMaps().get(key);
			
			try {
				MelleRelLog.d(sLogTag,"statisticsInit: OneSdkStatisticsManager add a new instance start");
				// JAR_NAME must hold a fully qualified class name with a public static no-argument
				// getInstance() that returns a MelleRelStatisticsTemplate subclass. For a static
				// method, invoke ignores the receiver argument.
				Class<?> statisticsClass = Class.forName(map.get(MelleRelPublicVariables.JAR_NAME)); //得到className类
				Method getInstance = statisticsClass.getMethod("getInstance");
				mStatisticsSdkManager.put(key,(MelleRelStatisticsTemplate) getInstance.invoke(statisticsClass));
				MelleRelLog.d(sLogTag,"statisticsInit: OneSdkStatisticsManager add a new instance success");
			} catch (ClassNotFoundException e) {
				MelleRelLog.d(sLogTag,"statisticsInit:"+map.get(MelleRelPublicVariables.JAR_NAME)+" NotFound,and ignore it,it is an error catched");
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				MelleRelLog.d(sLogTag,"statisticsInit:"+map.get(MelleRelPublicVariables.JAR_NAME)+".getInstance() NotFound,and ignore it,it is an error catched");
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				MelleRelLog.d(sLogTag,"statisticsInit: IllegalArgumentException ,and ignore it,it is an error catched");
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				MelleRelLog.d(sLogTag,"statisticsInit: IllegalAccessException ,and ignore it,it is an error catched");
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				MelleRelLog.d(sLogTag,"statisticsInit: InvocationTargetException ,and ignore it,it is an error catched");
				e.printStackTrace();
			}
		}
		
		// Reached when every entry failed to load; reports STATISTICS_INIT_MANAGER_FAILED and
		// leaves the map empty.
		if (null == mStatisticsSdkManager || mStatisticsSdkManager.isEmpty()) {
			MelleRelLog.d(sLogTag, "statisticsInit: mStatisticsSdkManager is null or empty can not do this interface");
			CallBackListenerManager.getInstance().callStatisticsInitResult("mStatisticsSdkManager is null or empty"
					, ErrorCode.STATISTICS_INIT_MANAGER_FAILED);
			return;
		}
		
		MelleRelLog.d(sLogTag, "statisticsInit: 循环执行所有数据统计实例的初始化");
		// Iteration follows HashMap order, so SDKs are initialised in no fixed order.
		for (String key : mStatisticsSdkManager.keySet()) {
			try {
				mStatisticsSdkManager.get(key).statisticsInit(activity, sStatisticsSdk.getMaps().get(key));
				MelleRelLog.d(sLogTag, "statisticsInit: 初始化sdkid="+key+"的广告成功");
			} catch (Exception e) {
				MelleRelLog.d(sLogTag, "statisticsInit: 初始化广告过程中出错了，出错的广告的sdkid="+key);
				e.printStackTrace();
			}
		}

		MelleRelLog.d(sLogTag, "statisticsInit: 初始化所有数据统计结束");
		
		CallBackListenerManager.getInstance().callStatisticsInitResult("数据统计模块初始化成功"
				, ErrorCode.SUCCESS);
	}

	/**
	 * 统计所有开启
	 */
	public void statisticsOnResume(Activity activity) {
		MelleRelLog.d(sLogTag, "statisticsOnResume");
		
		// Null before statisticsInit has run; empty if it found no config or loaded nothing.
		if (null == mStatisticsSdkManager || mStatisticsSdkManager.isEmpty()) {
			MelleRelLog.d(sLogTag, "statisticsOnResume: mAdSdkManager is null or empty can not do this interface");
			return;
		}
		
		MelleRelLog.d(sLogTag, "statisticsOnResume: 循环执行所有数据统计实例的statisticsOnResume");
		for (String key : mStatisticsSdkManager.keySet()) {
			try {
				// Each SDK gets only its own config map, found by the same sdkid that keyed its
				// instance.
				mStatisticsSdkManager.get(key).statisticsOnResume(activity, sStatisticsSdk.getMaps().get(key));
				MelleRelLog.d(sLogTag, "statisticsOnResume: OnResume sdkid="+key+"的数据统计成功");
			} catch (Exception e) {
				MelleRelLog.d(sLogTag, "statisticsOnResume: OnResume数据统计过程中出错了，出错的数据统计的sdkid="+key);
				e.printStackTrace();
			}
		}
		MelleRelLog.d(sLogTag, "statisticsOnResume: OnResume所有数据统计结束");
	}

	/**
	 * 统计所有暂停
	 */
	public void statisticsOnPause(Activity activity) {
		MelleRelLog.d(sLogTag, "statisticsOnPause");
		
		if (null == mStatisticsSdkManager || mStatisticsSdkManager.isEmpty()) {
			MelleRelLog.d(sLogTag, "statisticsOnPause: mAdSdkManager is null or empty can not do this interface");
			return;
		}
		
		MelleRelLog.d(sLogTag, "statisticsOnPause: 循环执行所有数据统计实例的statisticsOnPause");
		for (String key : mStatisticsSdkManager.keySet()) {
			try {
				mStatisticsSdkManager.get(key).statisticsOnPause(activity, sStatisticsSdk.getMaps().get(key));
				MelleRelLog.d(sLogTag, "statisticsOnPause: OnPause sdkid="+key+"的数据统计成功");
			} catch (Exception e) {
				MelleRelLog.d(sLogTag, "statisticsOnPause: OnPause数据统计过程中出错了，出错的数据统计的sdkid="+key);
				e.printStackTrace();
			}
		}
		MelleRelLog.d(sLogTag, "statisticsOnPause: OnPause所有数据统计结束");
	}

	/**
	 * 为所有数据统计设置账号信息
	 */
	public void statisticsSetAccountInfo(Map<String, String> userInfo) {
		MelleRelLog.d(sLogTag, "statisticsSetAccountInfo");
		
		if (null == mStatisticsSdkManager || mStatisticsSdkManager.isEmpty()) {
			MelleRelLog.d(sLogTag, "statisticsSetAccountInfo: mAdSdkManager is null or empty can not do this interface");
			return;
		}
		
		MelleRelLog.d(sLogTag, "statisticsSetAccountInfo: 循环执行所有数据统计实例的statisticsSetAccountInfo");
		for (String key : mStatisticsSdkManager.keySet()) {
			try {
				// The same userInfo map goes to every SDK; each call is wrapped so one failure
				// does not skip the rest.
				mStatisticsSdkManager.get(key).statisticsSetAccountInfo(userInfo, sStatisticsSdk.getMaps().get(key));
				MelleRelLog.d(sLogTag, "statisticsSetAccountInfo: SetAccountInfo sdkid="+key+"的数据统计成功");
			} catch (Exception e) {
				MelleRelLog.d(sLogTag, "statisticsSetAccountInfo: SetAccountInfo 数据统计过程中出错了，出错的数据统计的sdkid="+key);
				e.printStackTrace();
			}
		}
		MelleRelLog.d(sLogTag, "statisticsSetAccountInfo: SetAccountInfo 所有数据统计结束");
	}

	/**
	 * 为所有数据统计上报自定义事件
	 */
	public void statisticsOnCustomEvent(Activity activity, String event, Map<String, String> eventMap) {
		MelleRelLog.d(sLogTag, "statisticsOnCustomEvent");
		
		if (null == mStatisticsSdkManager || mStatisticsSdkManager.isEmpty()) {
			MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: mAdSdkManager is null or empty can not do this interface");
			return;
		}
		
		MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: 循环执行所有数据统计实例的statisticsOnCustomEvent");
		for (String key : mStatisticsSdkManager.keySet()) {
			try {
				// event and eventMap are forwarded unchanged to every loaded SDK.
				mStatisticsSdkManager.get(key).statisticsOnCustomEvent(activity, event, eventMap, sStatisticsSdk.getMaps().get(key));
				MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: statisticsOnCustomEvent sdkid="+key+"的数据统计成功");
			} catch (Exception e) {
				MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: statisticsOnCustomEvent 数据统计过程中出错了，出错的数据统计的sdkid="+key);
				e.printStackTrace();
			}
		}
		MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: statisticsOnCustomEvent 所有数据统计结束");
	}

	/**
	 * 为所有数据统计上报错误
	 */
	public void statisticsError(Activity activity, String event, Map<String, String> eventMap) {
		MelleRelLog.d(sLogTag, "statisticsError");
		
		if (null == mStatisticsSdkManager || mStatisticsSdkManager.isEmpty()) {
			MelleRelLog.d(sLogTag, "statisticsError: mAdSdkManager is null or empty can not do this interface");
			return;
		}
		
		MelleRelLog.d(sLogTag, "statisticsError: 循环执行所有数据统计实例的statisticsError");
		for (String key : mStatisticsSdkManager.keySet()) {
			try {
				// Same per-SDK loop as statisticsOnCustomEvent, but calling statisticsError.
				mStatisticsSdkManager.get(key).statisticsError(activity, event, eventMap, sStatisticsSdk.getMaps().get(key));
				MelleRelLog.d(sLogTag, "statisticsError: statisticsError sdkid="+key+"的数据统计成功");
			} catch (Exception e) {
				MelleRelLog.d(sLogTag, "statisticsError: statisticsError 数据统计过程中出错了，出错的数据统计的sdkid="+key);
				e.printStackTrace();
			}
		}
		MelleRelLog.d(sLogTag, "statisticsError: statisticsError 所有数据统计结束");
	}

}
