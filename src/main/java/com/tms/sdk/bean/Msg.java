/*
 * Defines the TBL_MSG table and one stored message, which can be filled from a database cursor,
 * from a server JSON object, or field by field through setters. The cursor path reads every
 * column, while the JSON path reads only the keys present and never sets id, delYn or bookMark.
 * All values are held as Strings, including the INTEGER columns, and toString prints every field.
 */
package com.tms.sdk.bean;

import android.database.Cursor;

import org.json.JSONObject;

/**
 * 메시지 정보
 */
public class Msg {

	public static final String TABLE_NAME = "TBL_MSG";

	public static final String _ID = "_id";
	public static final String USER_MSG_ID = "USER_MSG_ID";
	public static final String MSG_GRP_NM = "MSG_GRP_NM";
	public static final String APP_LINK = "APP_LINK";
	public static final String ICON_NAME = "ICON_NAME";
	public static final String MSG_ID = "MSG_ID";
	public static final String PUSH_TITLE = "PUSH_TITLE";
	public static final String PUSH_MSG = "PUSH_MSG";
	public static final String PUSH_IMG = "PUSH_IMG";
	public static final String MSG_TEXT = "MSG_TEXT";
	public static final String MAP1 = "MAP1";
	public static final String MAP2 = "MAP2";
	public static final String MAP3 = "MAP3";
	public static final String MSG_TYPE = "MSG_TYPE";
	public static final String READ_YN = "READ_YN";
	public static final String DEL_YN = "DEL_YN";
	public static final String EXPIRE_DATE = "EXPIRE_DATE";
	public static final String REG_DATE = "REG_DATE";
	public static final String MSG_GRP_CD = "MSG_GRP_CD";
	public static final String BOOK_MARK = "BOOK_MARK";

	/**
	 * Two-state values for the Y/N columns, such as READ_YN and DEL_YN.
	 */
	public static final String FLAG_Y = "Y";
	public static final String FLAG_N = "N";

	public static final int ROW_COUNT = 50;

	public static final String TYPE_T = "T"; // 텍스트
	public static final String TYPE_L = "L"; // 링크
	public static final String TYPE_A = "A"; // 앱링크
	public static final String TYPE_H = "H"; // HTML

	public static final String CODE_DEFAULT = "00000";

	/**
	 * USER_MSG_ID and MSG_ID are INTEGER columns, but the Cursor constructor reads them with
	 * getString, so SQLite returns their text form, e.g. 123 becomes "123".
	 */
	public static final String CREATE_MSG = "CREATE TABLE " + TABLE_NAME + "(" +
			" " + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + // 순번
			" " + USER_MSG_ID + " INTEGER," +                  // 유저 메시지 아이디
			" " + MSG_GRP_NM + " TEXT," +                      // 메시지 그룹명
			" " + APP_LINK + " TEXT," +                        // 딥링크 경로
			" " + ICON_NAME + " TEXT," +                       // 아이콘명
			" " + MSG_ID + " INTEGER," +                       // 메시지 아이디
			" " + PUSH_TITLE + " TEXT," +                      // 푸시 타이틀
			" " + PUSH_MSG + " TEXT," +                        // 푸시 메시지
			" " + PUSH_IMG + " TEXT," +                        // 푸시 이미지
			" " + MSG_TEXT + " TEXT," +                        // 문자열 메시지, TMS: HTML일 경우, url 주소
			" " + MAP1 + " TEXT," +                            // 맵 1
			" " + MAP2 + " TEXT," +                            // 맵 2
			" " + MAP3 + " TEXT," +                            // 맵 3
			" " + MSG_TYPE + " TEXT," +                        // 메시지 타입 (A, T, L, H)
			" " + READ_YN + " TEXT," +                         // 읽음 여부
			" " + DEL_YN + " TEXT," +                          // 삭제 여부
			" " + EXPIRE_DATE + " TEXT," +                     // 만료 일시
			" " + REG_DATE + " TEXT," +                        // 등록 일시
			" " + MSG_GRP_CD + " TEXT," +                      // 메시지 그룹 아이디
			" " + BOOK_MARK + " TEXT" +                         // 북마크
	" );";
	
	/**
	 * "-1" marks a message not read from the table, because the JSON constructor never assigns id;
	 * every other field starts as "".
	 */
	public String id = "-1";
	public String userMsgId = "";
	public String msgGrpNm = "";
	public String appLink = "";
	public String iconName = "";
	public String msgId = "";
	public String pushTitle = "";
	public String pushMsg = "";
	public String pushImg = "";
	public String msgText = "";
	public String map1 = "";
	public String map2 = "";
	public String map3 = "";
	public String msgType = "";
	public String readYn = "";
	public String delYn = "";
	public String expireDate = "";
	public String regDate = "";
	public String msgGrpCd = "";
	public String bookMark = "";

	public Msg() {
		
	}

	/**
	 * Columns are looked up by name, so their order in the query does not matter, but each of the
	 * twenty must be present or getColumnIndexOrThrow throws. A SQL NULL in any column replaces
	 * the "" default with null.
	 */
	public Msg(final Cursor cursor) {
		id = cursor.getString(cursor.getColumnIndexOrThrow(_ID));
		userMsgId = cursor.getString(cursor.getColumnIndexOrThrow(USER_MSG_ID));
		msgGrpNm = cursor.getString(cursor.getColumnIndexOrThrow(MSG_GRP_NM));
		appLink = cursor.getString(cursor.getColumnIndexOrThrow(APP_LINK));
		iconName = cursor.getString(cursor.getColumnIndexOrThrow(ICON_NAME));
		msgId = cursor.getString(cursor.getColumnIndexOrThrow(MSG_ID));
		pushTitle = cursor.getString(cursor.getColumnIndexOrThrow(PUSH_TITLE));
		pushMsg = cursor.getString(cursor.getColumnIndexOrThrow(PUSH_MSG));
		pushImg = cursor.getString(cursor.getColumnIndexOrThrow(PUSH_IMG));
		msgText = cursor.getString(cursor.getColumnIndexOrThrow(MSG_TEXT));
		msgType = cursor.getString(cursor.getColumnIndexOrThrow(MSG_TYPE));
		map1 = cursor.getString(cursor.getColumnIndexOrThrow(MAP1));
		map2 = cursor.getString(cursor.getColumnIndexOrThrow(MAP2));
		map3 = cursor.getString(cursor.getColumnIndexOrThrow(MAP3));
		readYn = cursor.getString(cursor.getColumnIndexOrThrow(READ_YN));
		delYn = cursor.getString(cursor.getColumnIndexOrThrow(DEL_YN));
		expireDate = cursor.getString(cursor.getColumnIndexOrThrow(EXPIRE_DATE));
		regDate = cursor.getString(cursor.getColumnIndexOrThrow(REG_DATE));
		msgGrpCd = cursor.getString(cursor.getColumnIndexOrThrow(MSG_GRP_CD));
		bookMark = cursor.getString(cursor.getColumnIndexOrThrow(BOOK_MARK));
	}
	
	/**
	 * JSON keys are the camelCase forms of the column names, and a key that is absent leaves its
	 * field at the default. delYn and bookMark have no JSON key here, so a message built this way
	 * keeps "" for both until a setter runs.
	 */
	public Msg(final JSONObject json) {
		try {
			// Each key is checked with has before it is read, so an absent key cannot throw. If a
			// read still throws, the fields read before it stay set and the ones after it keep
			// their defaults.
			if(json.has("userMsgId")) userMsgId	= json.getString("userMsgId");
			if(json.has("msgGrpNm")) msgGrpNm	= json.getString("msgGrpNm");
			if(json.has("appLink")) appLink	= json.getString("appLink");
			if(json.has("iconName")) iconName	= json.getString("iconName");
			if(json.has("msgId")) msgId	= json.getString("msgId");
			if(json.has("pushTitle")) pushTitle	= json.getString("pushTitle");
			if(json.has("pushMsg")) pushMsg	= json.getString("pushMsg");
			if(json.has("pushImg")) pushImg	= json.getString("pushImg");
			if(json.has("msgText")) msgText	= json.getString("msgText");
			if(json.has("msgType")) msgType	= json.getString("msgType");
			if(json.has("map1")) map1	= json.getString("map1");
			if(json.has("map2")) map2	= json.getString("map2");
			if(json.has("map3")) map3	= json.getString("map3");
			if(json.has("readYn")) readYn	= json.getString("readYn");
			if(json.has("expireDate")) expireDate	= json.getString("expireDate");
			if(json.has("regDate")) regDate	= json.getString("regDate");
			if(json.has("msgGrpCd")) msgGrpCd	= json.getString("msgGrpCd");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The setters assign their argument as given, with no checks, so a null passed in later
	 * appears as "null" in toString.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setUserMsgId(String userMsgId) {
		this.userMsgId = userMsgId;
	}

	public void setMsgGrpNm(String msgGrpNm) {
		this.msgGrpNm = msgGrpNm;
	}

	public void setAppLink(String appLink) {
		this.appLink = appLink;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}

	public void setPushMsg(String pushMsg) {
		this.pushMsg = pushMsg;
	}

	public void setPushImg(String pushImg) {
		this.pushImg = pushImg;
	}

	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}

	public void setMap1(String map1) {
		this.map1 = map1;
	}

	public void setMap2(String map2) {
		this.map2 = map2;
	}

	public void setMap3(String map3) {
		this.map3 = map3;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setReadYn(String readYn) {
		this.readYn = readYn;
	}

	public void setDelYn(String delYn) {
		this.delYn = delYn;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public void setMsgGrpCd(String msgGrpCd) {
		this.msgGrpCd = msgGrpCd;
	}

	public void setBookMark(String bookMark) {
		this.bookMark = bookMark;
	}

	/**
	 * Prints all twenty fields in declaration order, each value wrapped in single quotes.
	 */
	@Override
	public String toString() {
		return "Msg{" +
				"id='" + id + '\'' +
				", userMsgId='" + userMsgId + '\'' +
				", msgGrpNm='" + msgGrpNm + '\'' +
				", appLink='" + appLink + '\'' +
				", iconName='" + iconName + '\'' +
				", msgId='" + msgId + '\'' +
				", pushTitle='" + pushTitle + '\'' +
				", pushMsg='" + pushMsg + '\'' +
				", pushImg='" + pushImg + '\'' +
				", msgText='" + msgText + '\'' +
				", map1='" + map1 + '\'' +
				", map2='" + map2 + '\'' +
				", map3='" + map3 + '\'' +
				", msgType='" + msgType + '\'' +
				", readYn='" + readYn + '\'' +
				", delYn='" + delYn + '\'' +
				", expireDate='" + expireDate + '\'' +
				", regDate='" + regDate + '\'' +
				", msgGrpCd='" + msgGrpCd + '\'' +
				", bookMark='" + bookMark + '\'' +
				'}';
	}
}
