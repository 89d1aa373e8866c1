/*
 * Stub statistics plugin that answers each framework statistics callback with a short toast, and
 * every one except the custom-event callback also writes a debug log. Each toast is posted through
 * runOnUiThread so that it is shown on the main thread. getInstance hands out one lazily created
 * instance. statisticsInit stores its Activity in a static field, and statisticsSetAccountInfo
 * later uses that field. The info maps passed to every method are ignored.
 */
package com.mellerel.demo.stat.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.mellerel.framework.statistics.MelleRelStatisticsTemplate;
import com.mellerel.framework.util.MelleRelLog;

import java.util.Map;

public class PluginImplStatistics extends MelleRelStatisticsTemplate{
	private static String TAG = null;
	/**
	 * Created on the first getInstance call and reused afterwards; the private constructor leaves
	 * getInstance as the only way to get one.
	 */
	private static PluginImplStatistics Impl = null;
	
	static {
		TAG = PluginImplStatistics.class.getSimpleName();
	}
	
	/**
	 * Shared Activity for callbacks that receive none; each statisticsInit call overwrites it.
	 */
	private static Activity act = null;
	
	private PluginImplStatistics(){}
	
	public static PluginImplStatistics getInstance(){
		if(Impl == null){
			Impl = new PluginImplStatistics();
		}
		return Impl;
	}
	@Override
	public void statisticsInit(final Activity activity, Map<String, String> statisticsSdkInfo) {
		MelleRelLog.d(TAG, "statisticsInit in ");
		// Saved here because statisticsSetAccountInfo has no Activity parameter and needs one for
		// its toast.
		act=activity;
		activity.runOnUiThread(new Runnable() {
		public void run(){
			Toast.makeText(activity, "数据初始化接口调用成功", Toast.LENGTH_SHORT).show();
		}
		});
	}
	@Override
	public void statisticsOnResume(final Activity activity, Map<String, String> statisticsSdkInfo) {
		MelleRelLog.d(TAG, "statisticsOnResume");	
		activity.runOnUiThread(new Runnable() {
		public void run(){
			Toast.makeText(activity, "数据游戏打开 恢复接口调用成功", Toast.LENGTH_SHORT).show();
		}
		});
	
	}
	@Override
	public void statisticsOnPause(final Activity activity, Map<String, String> statisticsSdkInfo) {
		MelleRelLog.d(TAG, "statisticsOnPause");
		activity.runOnUiThread(new Runnable() {
		public void run(){
			Toast.makeText(activity, "数据游戏暂停接口调用成功", Toast.LENGTH_SHORT).show();
		}
		});

	}
	@Override
	public void statisticsSetAccountInfo(Map<String, String> userInfo,
			Map<String, String> statisticsSdkInfo) {
		MelleRelLog.d(TAG, "statisticsSetAccountInfo");

		// No Activity arrives here, so the toast uses the one saved by the latest statisticsInit,
		// which must have run first.
		act.runOnUiThread(new Runnable() {
			public void run(){
				Toast.makeText(act, "数据设置用户信息接口调用成功", Toast.LENGTH_SHORT).show();
			}
			});
	
	}
	@Override
	public void statisticsOnCustomEvent(final Activity activity, String event,
			Map<String, String> eventMap, Map<String, String> statisticsSdkInfo) {
		// Unlike the other callbacks, this one logs nothing before posting its toast.
		activity.runOnUiThread(new Runnable() {
			public void run(){
				Toast.makeText(activity, "数据自定义事件接口调用成功", Toast.LENGTH_SHORT).show();
			}
			});
	}
	@Override
	public void statisticsError(final Activity activity, String event,
			Map<String, String> eventMap, Map<String, String> statisticsSdkInfo) {
		MelleRelLog.d(TAG, "statisticsError ");
		activity.runOnUiThread(new Runnable() {
			public void run(){
			Toast.makeText(activity, "数据错误事件接口调用成功", Toast.LENGTH_SHORT).show();
		}	
		});
	}
}
