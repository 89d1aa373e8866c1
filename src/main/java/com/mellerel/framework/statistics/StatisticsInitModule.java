/*
 * Loads the statistics section of the app's config file into the shared StatisticsSdk holder. init
 * stores the Activity, which getOSConfigFromFile uses to read the file named by OS_CONFIG. The
 * text is parsed as JSON, its "data" object is taken, and the array under STATISTICS_NAME goes to
 * setStatisticsSdkData. That method turns each element into a string map and stores it in
 * StatisticsSdk keyed by the element's SDK_ID value. Parse failures are logged and leave nothing
 * stored rather than throwing.
 */
package com.mellerel.framework.statistics;

import android.app.Activity;

import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.StatisticsSdk;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsInitModule {
	private static String sLogTag = StatisticsInitModule.class.getSimpleName();
	/**
	 * Set by init before the file is read; it is the context passed to FileUtil.readFileToString.
	 */
	private static Activity mActivity = null;
	
	public static void setActivity(Activity activity){
		MelleRelLog.d(sLogTag, "setActivity");
		StatisticsInitModule.mActivity = activity;
	}
	
	public static void init(Activity activity){
		MelleRelLog.d(sLogTag, "init" + ": "+"调用setActivity");
		setActivity(activity);
		
		MelleRelLog.d(sLogTag, "init"+": "+"开始调用接口读取配置文件"+MelleRelPublicVariables.OS_CONFIG);
		getOSConfigFromFile(MelleRelPublicVariables.OS_CONFIG);
	}
	/**
	 * 获取配置文件的数据以及其中的数据统计SDK参数
	 */
	private static void getOSConfigFromFile(String filename){
		MelleRelLog.d(sLogTag, "getOSConfigFromFile"+": "+"readFileToString");
		// Uses mActivity, so setActivity must have run first, as init ensures.
		String result = FileUtil.readFileToString(mActivity, filename);//读取文件数据
		
		MelleRelLog.d(sLogTag, "getOSConfigFromFile" + ": "+"readFileToString before decode"+", result="+result);
		MelleRelLog.d(sLogTag, "getOSConfigFromFile" + ": "+"readFileToString result="+result);
		
		JSONObject data = null;
		JSONArray statisticsSdk = null;
		
		MelleRelLog.d(sLogTag, "getOSConfigFromFile" + ": "+ "开始解析配置文件数据");
		try {
			JSONObject jsonObj = new JSONObject(result);//解析文件数据为JSON
			MelleRelLog.d(sLogTag, "getOSConfigFromFile"+": "+ "json result : jsonObj="+jsonObj.toString());
			data = jsonObj.getJSONObject("data");//获取JSON中的data
			MelleRelLog.d(sLogTag, "getOSConfigFromFile"+": "+ "json result :data="+data.toString());
			MelleRelLog.d(sLogTag, "getOSConfigFromFile" + ": "+ "解析配置文件成功，获取到data");
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "getOSConfigFromFile" + ": "+ "解析配置文件数据出错，catch it");
			e.printStackTrace();
		}
		
		MelleRelLog.d(sLogTag, "getOSConfigFromFile" + ": "+ "开始解析data中数据统计数据");
		try {
			statisticsSdk = data.getJSONArray(MelleRelPublicVariables.STATISTICS_NAME);//获取data中的数据统计SDK数组
			MelleRelLog.d(sLogTag, "getOSConfigFromFile"+": "+"json result :statistics ="+statisticsSdk.toString());
			MelleRelLog.d(sLogTag, "getOSConfigFromFile" + ": "+ "解析data成功，获取到数据统计数据");
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "getOSConfigFromFile"+": "+"json result :statisticsSdk=null 配置文件里面没有statisticsSdk参数");
			e.printStackTrace();
		}
		
		MelleRelLog.d(sLogTag, "getOSConfigFromFile" + ": "+ "开始设置数据统计模块数据，调用setStatisticsSdkData");
		setStatisticsSdkData(statisticsSdk);
	}
	
	/**
	 * 设置进数据统计SDK数据实体
	 * @param statisticsSdkArray 数据统计SDK组的JSONArray 
	 */
	private static void setStatisticsSdkData(JSONArray statisticsSdkArray){
		MelleRelLog.d(sLogTag, "setStatisticsSdkData");
		if (null != statisticsSdkArray) {
			MelleRelLog.d(sLogTag, "setStatisticsSdkData"+": "+"开始遍历statisticsSdkArray");
			int length = statisticsSdkArray.length();//获取数组的长度
			for(int i=0;i<length;i++){
				// Each element is handled alone: in a three-element array whose second element is
				// not a JSON object, only that one throws JSONException and the first and third
				// are still stored.
				try {
					JSONObject statisticsSdk = statisticsSdkArray.getJSONObject(i);//获取每一个元素
					MelleRelLog.e(sLogTag, "setStatisticsSdkData"+" : "+"statisticsSdk="+statisticsSdk.toString());
					
					Map<String,String> map = StringUtil.jsonToMap(statisticsSdk);//将读取的每个数据统计SDK的数据以map的形式表现
					
					// This sdkid is the key MelleRelStatisticsManager later uses to pair each
					// loaded SDK with this same map.
					StatisticsSdk.getInstance().setMap(map, map.get(MelleRelPublicVariables.SDK_ID));//将每一个数据统计SDK的信息保存进数据实体中
					MelleRelLog.d(sLogTag, "setStatisticsSdkData"+": "+"设置成功"+" sdkid="+map.get(MelleRelPublicVariables.SDK_ID));
				} catch (JSONException e) {
					MelleRelLog.d(sLogTag, "setStatisticsSdkData"+": "+"设置出JSONException错");
					e.printStackTrace();
				} catch (Exception e) {
					MelleRelLog.d(sLogTag, "setStatisticsSdkData"+": "+"设置出Exception错");
					e.printStackTrace();
				}
			}
			MelleRelLog.d(sLogTag, "setStatisticsSdkData"+": "+"设置结束");
		}else{
			MelleRelLog.d(sLogTag, "setStatisticsSdkData : statisticsSdkArray == null");
		}
		
	}
	
}
