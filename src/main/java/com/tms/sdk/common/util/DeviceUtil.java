/*
 * Static helpers that report device and app facts: model, OS release string, screen size, mobile
 * and Wi-Fi state, app version name and locale parts. refreshUuid derives a device UUID from
 * ANDROID_ID and stores it through TMSUtil only when no stored value exists yet. The OS version
 * and locale getters fall back to an empty string, and the version name getter to "unknown", on
 * the exceptions they catch.
 */
package com.tms.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

public abstract class DeviceUtil {
	public static String getDeviceModel() {
		return Build.MODEL;	// 기기명
	}
	
	public static boolean refreshUuid(Context context) {
		String strOldUUID = TMSUtil.getUuid(context);

		// A stored value longer than one character after trimming counts as present, so an
		// existing UUID is never replaced and false is returned.
		if (strOldUUID.trim().length() > 1){
			CLog.i("strOldUUID is exists, strOldUUID : " + strOldUUID);
			return false;
		}
		String strNewUUID = generateUuid(context);
		
		// True is returned only when a new value was generated, differs from the old one and was
		// stored.
		if(strOldUUID.equals(strNewUUID)) return false;
		
		CLog.i("ChangeNewUUID : " + strNewUUID);
		TMSUtil.setUuid(context, strNewUUID);
		return true;
	} 

	/**
	 * Returns {width, height} in pixels of the activity's default display.
	 */
	public static int[] getScreenSize(Activity activity) {
		int arrays[] = new int[2];
		
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
	
		arrays[0] = width;
		arrays[1] = height;
		
		return arrays;
	}
	
	public static String getOsVersion(){
		try {
			// OS 버전
	        Build.VERSION os = new Build.VERSION();
	         
	        // RELEASE is a static field read here through an instance; it holds the user-visible
	        // version string, such as "13".
	        return os.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
        }
        return "";
	}

	// ANDROID_ID로부터 이름 기반 UUID를 만들고 36자리가 되도록 "0"을 채운다.
	private static String generateUuid(Context ctx) {
		String strUUID = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		StringBuilder sb = new StringBuilder();

		try {
			// nameUUIDFromBytes builds a name-based (MD5, version 3) UUID, so the same ANDROID_ID
			// always yields the same string.
			UUID uuid = UUID.nameUUIDFromBytes(strUUID.getBytes("utf8"));
			if (uuid == null) return "";
			int length = 36 - uuid.toString().length();
			sb.append(uuid.toString());
			for (int i = 0; i < length; i++) {
				sb.append("0");
			}
		} catch (UnsupportedEncodingException e) { e.getStackTrace(); return ""; }

		return sb.toString();
	}

	// 항상 사용 가능
	public static boolean isAvailable() { return true; }
	
	public static boolean isMobileConnected(Context ctx) {
		ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// isConnectedOrConnecting also counts a link still being set up; a null NetworkInfo, which
		// getNetworkInfo returns for an unsupported network type, yields false.
		if (mMobile != null && mMobile.isConnectedOrConnecting()){
			return true;
		}
		return false;
	}
	
	// 폰의 WIFI 연결 상태 확인
	public static boolean isWifiConnected(Context ctx) {
		ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		// Same rule as isMobileConnected, applied to the Wi-Fi network type.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) return true;
		return false;
	}

	// 앱 버전명 얻기
	public static String getAppVersionName(Context ctx) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// versionName comes from the app's own package info; "unknown" is returned when that
		// package lookup fails.
		return (packageInfo != null) ? packageInfo.versionName : "unknown";
	}

	public static String getCountry2(Context ctx) {
		try {
			// getCountry gives the region code, for example "KR", or an empty string when the
			// locale has no region.
			return getLocale(ctx).getCountry();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getLanguage2(Context ctx) {
		try {
			return getLocale(ctx).getLanguage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns the first user-preferred locale that the app's assets also provide, or the first
	 * preferred locale when none match; Configuration.getLocales needs API 24.
	 */
	private static Locale getLocale(Context ctx) {
		return ctx.getResources().getConfiguration().getLocales().getFirstMatch(ctx.getResources().getAssets().getLocales());
	}

	/**
	 * Reads the single locale field of the configuration, deprecated since API 24.
	 */
	private static Locale getConfigLocale(Context ctx) {
		return ctx.getResources().getConfiguration().locale;
	}
}
