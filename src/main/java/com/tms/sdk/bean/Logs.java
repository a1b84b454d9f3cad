/*
 * Describes the TBL_LOGS table and maps one of its rows. The LOG_TYPE_FLAG column decides which
 * other columns a row carries: "A" rows hold an API name, parameters and a result, and "P" rows
 * hold a private log text.
 */
package com.tms.sdk.bean;

import android.database.Cursor;

public class Logs {

	public static final String TABLE_NAME = "TBL_LOGS";
	public static final String _ID = "_ID";
	public static final String _DATE = "_DATE";
	public static final String _TIME = "_TIME";
	public static final String LOG_TYPE_FLAG = "LOG_TYPE_FLAG";
	public static final String API = "API";
	public static final String PARAM = "PARAM";
	public static final String RESULT = "RESULT";
	public static final String PRIVATELOG = "PRIVATELOG";

	public static final String TYPE_A = "A";
	public static final String TYPE_P = "P";

	public static final String START = "0";
	public static final String SUCCSESS = "1";
	public static final String FAIL = "2";
	public static final String STOP = "3";

	/**
	 * The column names here are written as literals and must stay identical to the constants
	 * above, since the Cursor constructor looks columns up through those constants.
	 */
	public static final String CREAT_LOGS = "CREATE TABLE " +TABLE_NAME+"("+
			"_ID INTEGER PRIMARY KEY AUTOINCREMENT"+ ", "+
			"_DATE TEXT, " +
			"_TIME TEXT, " +
			"LOG_TYPE_FLAG TEXT, " +
			"API TEXT, " +
			"PARAM TEXT, " +
			"RESULT TEXT, " +
			"PRIVATELOG TEXT" +
			" );";    
	
	/**
	 * "-1" marks an object not read from the table; every other field starts as "".
	 */
	public String id = "-1";
	public String date = "";    
	public String time = "";    
	public String logFlag = "";   
	public String api = "";   
	public String param = "";   
	public String result = "";
	public String privateLog = "";
	
	public Logs() {

	}

	public Logs(Cursor cursor) {
		id = cursor.getString(cursor.getColumnIndexOrThrow(_ID));
		
		logFlag = cursor.getString(cursor.getColumnIndexOrThrow(LOG_TYPE_FLAG));
		
		// A row whose flag is neither "A" nor "P" keeps date, time and all content fields at "",
		// with only id and logFlag filled.
		if(TYPE_A.equals(logFlag)){
			date = cursor.getString(cursor.getColumnIndexOrThrow(_DATE));
			time = cursor.getString(cursor.getColumnIndexOrThrow(_TIME));
			api = cursor.getString(cursor.getColumnIndexOrThrow(API));
			param = cursor.getString(cursor.getColumnIndexOrThrow(PARAM));
			result= cursor.getString(cursor.getColumnIndexOrThrow(RESULT));
		}else if(TYPE_P.equals(logFlag)) {
			date = cursor.getString(cursor.getColumnIndexOrThrow(_DATE));
			time = cursor.getString(cursor.getColumnIndexOrThrow(_TIME));
			privateLog = cursor.getString(cursor.getColumnIndexOrThrow(PRIVATELOG));
		}
	}
}
