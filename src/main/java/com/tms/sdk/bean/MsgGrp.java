/*
 * Defines the TBL_MSG_GRP table and maps one of its rows to a message group. The Cursor
 * constructor reads ten columns into String fields, and the setters let callers fill the same
 * fields by hand. NEW_MSG_YN is a column in the table but has no field and is never read here.
 */
package com.tms.sdk.bean;

import android.database.Cursor;

public class MsgGrp {

	public static final String TABLE_NAME = "TBL_MSG_GRP";
	
	public static final String _ID = "_id";	
	public static final String USER_MSG_ID = "USER_MSG_ID";	
	public static final String MSG_GRP_NM = "MSG_GRP_NM";
	public static final String MSG_TEXT = "MSG_TEXT";
	public static final String MSG_GRP_CD = "MSG_GRP_CD";
	public static final String MSG_ID = "MSG_ID";
	public static final String MSG_TYPE = "MSG_TYPE";
	public static final String NEW_MSG_CNT = "NEW_MSG_CNT";  // 신규 메시지 개수
	public static final String REG_DATE = "REG_DATE";
	public static final String BOOK_MARK = "BOOK_MARK";
	public static final String NEW_MSG_YN = "NEW_MSG_YN";

	public static final String FLAG_Y = "Y";
	public static final String FLAG_N = "N";
	
	/**
	 * NEW_MSG_CNT defaults to 0 in SQL, so a row inserted without it still reads back as "0".
	 */
	public static final String CREATE_MSG_GRP = "CREATE TABLE " +TABLE_NAME+"("+
			" _id INTEGER PRIMARY KEY AUTOINCREMENT"+ ","+
			" " + USER_MSG_ID + " INTEGER" +"," +
			" " + MSG_GRP_NM + " TEXT" +","+
			" " + MSG_TEXT + " TEXT" +","+
			" " + MSG_GRP_CD + " TEXT" +","+
			" " + MSG_ID + " INTEGER" +","+
			" " + MSG_TYPE + " TEXT" +","+
			" " + NEW_MSG_CNT + " INTEGER DEFAULT 0" +","+
			" " + REG_DATE +" TEXT" + "," +
			" " + BOOK_MARK +" TEXT" + "," +
			" " + NEW_MSG_YN + " TEXT" +
			");";
	
	/**
	 * id starts as "-1" and newMsgCnt as "0" (matching the column default); the others start as
	 * "".
	 */
	public String id = "-1";
	public String userMsgId = "";
	public String msgGrpNm = "";	
	public String msgText = "";
	public String msgGrpCd = "";
	public String msgId = "";
	public String msgType = "";
	public String newMsgCnt = "0";
	public String regDate = "";
	public String bookMark = "";
	
	public MsgGrp() {
		
	}

	/**
	 * All ten columns must be present in the query or getColumnIndexOrThrow throws; a SQL NULL
	 * turns the matching field into null. NEW_MSG_CNT is an INTEGER column read with getString, so
	 * a count of 3 arrives as "3".
	 */
	public MsgGrp(final Cursor cursor) {
		id = cursor.getString(cursor.getColumnIndexOrThrow(_ID));
		userMsgId = cursor.getString(cursor.getColumnIndexOrThrow(USER_MSG_ID));
		msgGrpNm = cursor.getString(cursor.getColumnIndexOrThrow(MSG_GRP_NM));
		msgText = cursor.getString(cursor.getColumnIndexOrThrow(MSG_TEXT));
		msgGrpCd = cursor.getString(cursor.getColumnIndexOrThrow(MSG_GRP_CD));
		msgId = cursor.getString(cursor.getColumnIndexOrThrow(MSG_ID));
		msgType = cursor.getString(cursor.getColumnIndexOrThrow(MSG_TYPE));
		newMsgCnt = cursor.getString(cursor.getColumnIndexOrThrow(NEW_MSG_CNT));
		regDate = cursor.getString(cursor.getColumnIndexOrThrow(REG_DATE));
		bookMark = cursor.getString(cursor.getColumnIndexOrThrow(BOOK_MARK));
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserMsgId(String userMsgId) {
		this.userMsgId = userMsgId;
	}

	public void setMsgGrpNm(String msgGrpNm) {
		this.msgGrpNm = msgGrpNm;
	}

	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}

	public void setMsgGrpCd(String msgGrpCd) {
		this.msgGrpCd = msgGrpCd;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	/**
	 * The count is kept as a String, so a caller that needs arithmetic must parse it and handle a
	 * non-numeric value.
	 */
	public void setNewMsgCnt(String newMsgCnt) {
		this.newMsgCnt = newMsgCnt;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public void setBookMark(String bookMark) {
		this.bookMark = bookMark;
	}

	/**
	 * Prints all ten fields, each in single quotes; there is no field for NEW_MSG_YN, so that
	 * column never appears here.
	 */
	@Override
	public String toString() {
		return "MsgGrp{" +
				"id='" + id + '\'' +
				", userMsgId='" + userMsgId + '\'' +
				", msgGrpNm='" + msgGrpNm + '\'' +
				", msgText='" + msgText + '\'' +
				", msgGrpCd='" + msgGrpCd + '\'' +
				", msgId='" + msgId + '\'' +
				", msgType='" + msgType + '\'' +
				", newMsgCnt='" + newMsgCnt + '\'' +
				", regDate='" + regDate + '\'' +
				", bookMark='" + bookMark + '\'' +
				'}';
	}
}
