/*
 * Collects device and connection details as plain strings from Android system services: a device
 * ID built from the telephony identifier, the model name, a carrier label taken from the
 * subscriber ID, a random UUID, the screen size, the line number and a connection-type label.
 * Every method is static and keeps no state apart from the log tag, and each call queries its
 * system service again. getNetWork hands mobile connections to the private getMobileNetworkType.
 * Fallbacks differ by method: "0" parts, "", "-1", "null" or "other".
 */
package com.mellerel.framework.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Random;
import java.util.UUID;

public class DeviceUtil {
	/**
	 * Used only by getDeviceID; the other methods log under the fixed tag "StatisticsUtil"
	 * instead.
	 */
	private static String sLogTag = DeviceUtil.class.getSimpleName();
	/**
	 * Builds the ID as the telephony device identifier followed by the fixed suffix "_0_0". An
	 * identifier of "123" gives "123_0_0", a null one gives "0_0_0", and any exception thrown
	 * while reading it leaves the identifier empty, so the result is "_0_0".
	 */
	public static String getDeviceID(Context mContext){
		String deviceID = "";
		try { 
			TelephonyManager mTelephonyMgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE); 	
			String imei = mTelephonyMgr.getDeviceId();
			MelleRelLog.d(sLogTag, "imei = " + imei);
			if(imei == null){
				imei = "0";
			}
			deviceID = imei;
	   } catch (Exception e) { 			
		   e.printStackTrace(); 			 			
	  }
		
		// The suffix is added outside the try block, so it is present even when reading the
		// identifier failed.
		deviceID = deviceID + "_" + "0" + "_" + "0";
		return deviceID;
	}
	
	/**
	 * Switches to the application context before reading, so the result does not depend on which
	 * activity asks.
	 */
	public static String getDeviceID(Activity mContext){
		return getDeviceID(mContext.getApplicationContext());
	}
	public static String getMODEL(){
		String MODEL = Build.MODEL;
		MelleRelLog.d("StatisticsUtil", "MODEL:=" + MODEL);
		return MODEL;
		
	}
	/**
	 * Matches the first five IMSI digits, the mobile country and network code, against fixed
	 * prefixes: 46000, 46002 and 46007 share one label, 46001 and 46006 another, 46003 and 46005 a
	 * third, and 46020 a fourth. A null IMSI or any other prefix returns "".
	 */
	public static String getProvidersName(Context mContext) { 
		String ProvidersName = "";   
		TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE); 
		String IMSI = telephonyManager.getSubscriberId();   
		if(IMSI != null){
			System.out.println(IMSI);   
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {   
				ProvidersName = "chinaMobile";
			} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {   
				ProvidersName = "chinaUnicom";
			} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {   
				ProvidersName = "chinaTelecom";
			} else if (IMSI.startsWith("46020")) { 
				ProvidersName = "chinaTietong";
			} 
		}
		return ProvidersName;
        
    }
	
	/**
	 * Builds the UUID from two fresh random longs and upper-cases the text; the context is not
	 * read, and each call gives a new value.
	 */
	public static String getUUID(Context mContext){
		UUID  Uuid = new UUID(new Random().nextLong(), new Random().nextLong()) ;
		String  guid = Uuid.toString().toUpperCase();
		MelleRelLog.d("StatisticsUtil", "guid:=" + guid);
		return guid;
	}
	
	/**
	 * Joins the default display's pixel width and height with "*", so a 1080 by 1920 screen gives
	 * "1080*1920".
	 */
	public static String getDisplayMetrics(Context mContext){
		 DisplayMetrics dm = new DisplayMetrics();  
	      WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  
	      wm.getDefaultDisplay().getMetrics(dm);   
		return dm.widthPixels + "*" + dm.heightPixels;
	}
	/**
	 * Returns "-1" in place of a null or empty line number, so callers never receive null or "".
	 */
	public static String getPhoneNumber(Context mContext){
		TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE); 
		String phoneNumber = telephonyManager.getLine1Number();
		if(phoneNumber == null || phoneNumber.equals("")){
			phoneNumber = "-1";
		}
		MelleRelLog.d("StatisticsUtil", "phoneNumber:=" + phoneNumber);
		return phoneNumber;
		
	}
	
	/**
	 * The type name is compared case-insensitively against "WIFI" and "MOBILE".
	 */
	public static String getNetWork(Context mContext){
		String mNetWorkType = "";
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();  
        // Returns "WIFI", a mobile label from getMobileNetworkType, "" for any other connected
        // type, or the four-letter string "null" when nothing is connected.
        if (networkInfo != null && networkInfo.isConnected()) {  
        	String type = networkInfo.getTypeName();  
  
            if (type.equalsIgnoreCase("WIFI")) {  
            	mNetWorkType =  "WIFI";  
            } else if (type.equalsIgnoreCase("MOBILE")) {  
            	mNetWorkType =  getMobileNetworkType(mContext);
            }  
        } else {  
        	mNetWorkType = "null";
        }
		return mNetWorkType;
	}
	
	
	/**
	 * Sorts the radio technology into "2G" (1xRTT, CDMA, EDGE, GPRS, iDEN) or "3G" (EVDO revisions
	 * 0 and A, HSDPA, HSPA, HSUPA, UMTS). UNKNOWN and any type not listed here, LTE for example,
	 * return "other".
	 */
	private static String getMobileNetworkType(Context mContext) {
        TelephonyManager telephonyManager = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));

        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return "other";
        }
    }
}
