package com.tms.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tms.sdk.ITMSConsts;

/**
 * The SDK's SharedPreferences file (PREF_FILE_NAME), for the values it keeps outside TBL_DATA.
 * An absent key reads as "" for strings, -1 for ints and 0 for longs.
 */
public class Prefs implements ITMSConsts {
	private final SharedPreferences mPref;

	public Prefs(Context context) {
		mPref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		// A key stored under another type throws ClassCastException rather than returning the
		// default.
		return mPref.getString(key, "");
	}

	public void putString(String key, String value) {
		// apply() updates memory at once and writes the file in the background, so a following get
		// already sees the value.
		mPref.edit().putString(key, value).apply();
	}

	public int getInt(String key) {
		// A stored -1 reads the same as an absent key.
		return getInt(key, -1);
	}

	public int getInt(String key, int defValue) {
		return mPref.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		mPref.edit().putInt(key, value).apply();
	}

	public long getLong(String key) {
		return mPref.getLong(key, 0);
	}

	public void putLong(String key, long value) {
		mPref.edit().putLong(key, value).apply();
	}
}
