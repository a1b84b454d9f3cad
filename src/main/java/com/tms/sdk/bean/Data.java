/*
 * Maps one key–value row of the TBL_DATA table, whose CREATE_DATA statement defines two TEXT
 * columns named by the KEY_STRING and VALUE_STRING constants.
 */
package com.tms.sdk.bean;

import android.database.Cursor;

public class Data {

	public static final String TABLE_NAME = "TBL_DATA";
	public static final String KEY_STRING = "KEY";
	public static final String VALUE_STRING = "VALUE";

	public static final String CREATE_DATA = "CREATE TABLE " + TABLE_NAME + "(" +
			" " + KEY_STRING + " TEXT," +
			" " + VALUE_STRING + " TEXT" +
			" );";

	private String key = "";
	private String value = "";

	public Data() {

	}

	/**
	 * The caller must have moved the cursor onto a row; getColumnIndexOrThrow throws
	 * IllegalArgumentException if either column is absent from the query.
	 */
	public Data(final Cursor cursor) {
		key = cursor.getString(cursor.getColumnIndexOrThrow(KEY_STRING));
		value = cursor.getString(cursor.getColumnIndexOrThrow(VALUE_STRING));
	}
	
	public Data(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	public String getKey() {
		return key;
	}
	
	public String getValue() {
		return value;
	}
	
}
