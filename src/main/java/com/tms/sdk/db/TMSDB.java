/*
 * Stores an app's push messages in a local SQLite database, reached through one shared TMSDB
 * instance. It keeps four tables: messages, groups that summarise the messages sharing a group
 * code, logs, and key/value pairs. msgProcess takes a JSON array of incoming messages. It
 * overwrites a message it already knows by USER_MSG_ID; otherwise it files the message under the
 * group whose name equals the push title, creating that group with a new negative code if none
 * exists. Group rows hold derived values (latest message, unread count, unread flag), which
 * updateFullRecentMsgGrp, updatePartRecentMsgGrp and updateNewMsgCnt recompute from the message
 * table after messages change. Deletion is mostly a soft flag DEL_YN='Y', and many list and count
 * queries also leave out group code '999999'.
 */
package com.tms.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tms.sdk.bean.Data;
import com.tms.sdk.bean.Logs;
import com.tms.sdk.bean.Msg;
import com.tms.sdk.bean.MsgGrp;
import com.tms.sdk.common.db.BaseDatabase;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.DateUtil;
import com.tms.sdk.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

/**
 * Every statement goes through helpers inherited from BaseDatabase: insert, update, delete, query,
 * rawQuery and statementSQL. Methods that return a Cursor leave closing it to the caller, while
 * the count and single-row methods close their own cursor in a finally block.
 */
public class TMSDB extends BaseDatabase {
	/**
	 * Created lazily by getInstance and then shared through the static field by every caller in
	 * the process.
	 */
	private static TMSDB instance;

	/**
	 * Private, so getInstance is the only way to obtain an instance. It sets the inherited name
	 * and version fields, and version 1 corresponds to the single schema built in onDBCreate.
	 */
	private TMSDB(Context context) {
		super(context);

		DATABASE_NAME = "tms_1.0.db";
		DATABASE_VERSION = 1;
	}

	/**
	 * Only the first call constructs the object. Later calls ignore their Context argument and
	 * return the same instance.
	 */
	public static TMSDB getInstance(Context context) {
		if (instance == null) instance = new TMSDB(context);
		return instance;
	}

	/**
	 * Reads a column by name from the cursor's current row. getColumnIndexOrThrow throws
	 * IllegalArgumentException when the column is absent, so a wrong name fails at once instead of
	 * reading a bad index.
	 */
	public static String getStringFromCursor(Cursor c, String column) {
		return c.getString(c.getColumnIndexOrThrow(column));
	}

	/**
	 * Builds all four tables for a new database. Values that look numeric, such as REG_DATE,
	 * EXPIRE_DATE and MSG_GRP_CD, are TEXT columns, which is why later queries cast them before
	 * numeric comparison or sorting. USER_MSG_ID and MSG_ID are INTEGER columns, so SQLite stores
	 * numeric strings bound to them as integers. TBL_DATA has no key constraint, so two rows may
	 * share a KEY.
	 */
	@Override
	protected void onDBCreate(SQLiteDatabase _db) {
		CLog.i("onDBCreate");
		// 메시지 그룹 테이블
		_db.execSQL("CREATE TABLE TBL_MSG_GRP( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "USER_MSG_ID INTEGER, " + "MSG_GRP_NM TEXT, " + "MSG_TEXT TEXT, " + "MSG_GRP_CD TEXT, "
				+ "MSG_ID INTEGER, " + "MSG_TYPE TEXT, " + "NEW_MSG_CNT INTEGER DEFAULT 0, " + "REG_DATE TEXT, "
				+ "BOOK_MARK TEXT, " + "NEW_MSG_YN TEXT" + ");");
		// 메시지 테이블
		_db.execSQL("CREATE TABLE TBL_MSG( _id INTEGER PRIMARY KEY AUTOINCREMENT, " + "USER_MSG_ID INTEGER, "
				+ "MSG_GRP_NM TEXT, " + "APP_LINK TEXT, " + "ICON_NAME TEXT, " + "MSG_ID INTEGER, " + "PUSH_TITLE TEXT, "
				+ "PUSH_MSG TEXT, " + "PUSH_IMG TEXT, " + "MSG_TEXT TEXT, " + "MAP1 TEXT, " + "MAP2 TEXT, "
				+ "MAP3 TEXT, " + "MSG_TYPE TEXT, " + "READ_YN TEXT, " + "DEL_YN TEXT, " + "EXPIRE_DATE TEXT, "
				+ "REG_DATE TEXT, " + "MSG_GRP_CD TEXT, " + "BOOK_MARK TEXT " + ");");
		//로그 테이블
		_db.execSQL("CREATE TABLE TBL_LOGS(" +
				"_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"_DATE TEXT, " +
				"_TIME TEXT, " +
				"LOG_TYPE_FLAG TEXT, " +
				"API TEXT, " +
				"PARAM TEXT, " +
				"RESULT TEXT, " +
				"PRIVATELOG TEXT " +
				");");
		//데이터 테이블
		_db.execSQL("CREATE TABLE TBL_DATA( " +
				"KEY TEXT, " +
				"VALUE TEXT " +
				");");
	}

	/**
	 * Only logs the version change and alters no table, so raising DATABASE_VERSION by itself
	 * leaves existing tables as they were.
	 */
	@Override
	protected void onDBUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
		CLog.i("onUpgrade:Upgrading database from version " + _oldVersion + " to " + _newVersion);
	}

	/**
	 * Overrides the BaseDatabase error hook: it logs the message and prints the stack trace
	 * without rethrowing.
	 */
	@Override
	protected void printError(Exception e) {
		CLog.e("printError:" + e.getMessage());
		e.printStackTrace();
	}

	/**
	 * Decides whether _msg should replace the entry stored under its push title. It returns true
	 * when the title is absent, or when the stored message has a regDate no later than _msg's and
	 * a strictly lower userMsgId. Both fields go through Long.parseLong, so a null or non-numeric
	 * value throws NumberFormatException. Example: stored regDate 50 and userMsgId 7 against
	 * incoming 50 and 8 gives true; incoming 49 and 8 gives false because the stored date is
	 * later.
	 */
	public boolean checkExistMsgGroup(Msg _msg, Map<String, Msg> _group) {
		Msg grpRemsg = _group.get(_msg.pushTitle);

		boolean isCompare = false;
		if (grpRemsg != null) {
			if (Long.parseLong(grpRemsg.regDate) <= Long.parseLong(_msg.regDate)) {
				if (Long.parseLong(grpRemsg.userMsgId) < Long.parseLong(_msg.userMsgId)) {
					isCompare = true;
				}
			}
		}

		// A title present in the map with a null value yields false: containsKey is true, but no
		// comparison was made.
		return !(_group.containsKey(_msg.pushTitle)) || isCompare;
	}

	/**
	 * Clears messages, groups and logs, and leaves TBL_DATA rows in place.
	 */
	public void deleteAll() {
		delete("TBL_MSG_GRP", null, null);
		delete("TBL_MSG", null, null);
		delete("TBL_LOGS", null, null);
	}

	/**
	 * Walks every group row, '999999' included, and hands each code to the one-argument overload,
	 * which does the actual emptiness test.
	 */
	public void deleteEmptyMsgGrp() {
		Cursor cursor = null;
		cursor = selectMsgGrpList();

		// On an empty result, moveToFirst leaves the cursor where isAfterLast() is true, so the
		// loop body does not run.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			// a group whose messages are all deleted (DEL_YN='Y') counts as empty
			deleteEmptyMsgGrp(getStringFromCursor(cursor, "MSG_GRP_CD"));

			cursor.moveToNext();
		}

		if (cursor != null && (!cursor.isClosed()))
			cursor.close();
	}

	/**
	 * Deletes the group row only when the count of its messages with DEL_YN='N' is zero, so
	 * messages whose DEL_YN is NULL or any other value do not keep the group. The same code is
	 * bound twice, first for the subquery and then for the outer WHERE, in placeholder order.
	 */
	public void deleteEmptyMsgGrp(String _msgGrpCd) {
		StringBuilder delEmptyMsgGrp = new StringBuilder()
				.append("DELETE FROM TBL_MSG_GRP")
				.append(" WHERE (SELECT COUNT(0) FROM TBL_MSG")
				.append(" WHERE MSG_GRP_CD=?")
				.append(" AND DEL_YN='N' ").append(") <= 0")
				.append(" AND MSG_GRP_CD=?");

		ArrayList<String> args = new ArrayList<>();
		args.add(_msgGrpCd);
		args.add(_msgGrpCd);

		statementSQL(delEmptyMsgGrp.toString(), args);
	}

	/**
	 * Physically removes messages whose EXPIRE_DATE is below the current value from
	 * DateUtil.getNowDate, after both drop their last two digits through integer division.
	 * Example: now 987654 gives 9876. EXPIRE_DATE 987599 gives 9875 and is deleted, while 987601
	 * also gives 9876 and is kept even though it is smaller than now. A NULL EXPIRE_DATE compares
	 * as NULL and is never deleted here. Long.parseLong throws if getNowDate returns non-digits.
	 * Group summaries are not recomputed here.
	 */
	public long deleteExpireMsg() {
		String curDate = String.valueOf(Long.parseLong(DateUtil.getNowDate()) / 100);

		return delete("TBL_MSG", "CAST(EXPIRE_DATE AS LONG) / 100 < " +
						"CAST(? AS LONG)"
				, new String[]{curDate});
	}

	//삭제 MSG상태 업데이트(그룹코드)
	public long deleteFlagUpdateMsgGrpCd(String _msgGrpCd) {
		// Soft-deletes every message of the group. The rows stay in TBL_MSG, so counts and lists
		// that filter on DEL_YN skip them, but isDuplicateMsgForNewMsg, which has no DEL_YN
		// filter, still finds them.
		ContentValues updateMsg = new ContentValues();
		updateMsg.put("DEL_YN", "Y");

		return update("TBL_MSG", updateMsg, "MSG_GRP_CD=?", new String[]{_msgGrpCd});
	}

	//삭제 MSG상태 업데이트(메시지 ID)
	public long deleteFlagUpdateMsgId(String _msgId) {
		// Soft-deletes by MSG_ID. Every row with that MSG_ID is flagged, whatever its group, and
		// no group summary is recomputed.
		ContentValues updateMsg = new ContentValues();
		updateMsg.put("DEL_YN", "Y");

		return update("TBL_MSG", updateMsg, "MSG_ID=?", new String[]{_msgId});
	}

	//삭제 MSG상태 업데이트(유저 메시지 ID)
	public long deleteFlagUpdateUserMsgId(String _userMsgId) {
		// Soft-deletes by USER_MSG_ID. The owning group's counters and latest-message fields keep
		// their old values until a refresh method runs.
		ContentValues updateMsg = new ContentValues();
		updateMsg.put("DEL_YN", "Y");

		return update("TBL_MSG", updateMsg, "USER_MSG_ID=?", new String[]{_userMsgId});
	}

	/**
	 * Removes every log row whose _DATE equals the argument, whatever its LOG_TYPE_FLAG.
	 */
	public long deleteLog(String _logDate) {
		return delete("TBL_LOGS", "_DATE=?", new String[]{_logDate});
	}

	//실삭제 MsgGroup관련 삭제(그룹코드)
	public long deleteMsgGrp(String _msgGrpCd) {
		// Removes the group row outright but only soft-deletes its messages, then returns the sum
		// of both affected-row counts; one group row and four messages give 5. Once the group row
		// is gone, a later insertMsgProcess for the same push title finds no group and creates a
		// new code, so the soft-deleted messages stay under the old code.
		long changedRow = 0l;

		// DELETE MSG_GRP
		changedRow = changedRow + delete("TBL_MSG_GRP", "MSG_GRP_CD=?", new String[]{_msgGrpCd});

		// UPDATE MSG list
		changedRow = changedRow + deleteFlagUpdateMsgGrpCd(_msgGrpCd);

		return changedRow;
	}

	//실삭제 MsgGroup관련 삭제(메시지 ID)
	public long deleteMsgId(String _msgId) {
		// Physically deletes messages with this MSG_ID. The owning group's counters and
		// latest-message fields are not recomputed here.
		long changedRow = 0l;
		// DELETE
		changedRow = changedRow + delete("TBL_MSG", "MSG_ID=?", new String[]{_msgId});

		return changedRow;
	}

	//실삭제 MsgGroup관련 삭제(유저 메시지 ID)
	public long deleteUserMsgId(String _userMsgId) {
		// Physically deletes by USER_MSG_ID, with no group refresh, the same as deleteMsgId.
		long changedRow = 0l;
		// DELETE
		changedRow = changedRow + delete("TBL_MSG", "USER_MSG_ID=?", new String[]{_userMsgId});

		return changedRow;
	}

	/**
	 * Counts group rows other than '999999'. Any exception gives 0, including the one thrown when
	 * rawQuery yields null and moveToFirst is called on it. The finally block closes the cursor on
	 * every path.
	 */
	public int getAllMsgGrpCount() {
		int count = 0;

		StringBuilder selectAllMsgGrp = new StringBuilder()
				.append("SELECT COUNT(0) FROM TBL_MSG_GRP")
				.append(" WHERE MSG_GRP_CD!='999999'");

		Cursor cursor = rawQuery(selectAllMsgGrp.toString(), null);

		try {
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}

			return count;
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}
	}

	//전체 메시지 수
	public int getAllMsgsCount() {
		// Counts messages that are not soft-deleted and not in '999999'. DEL_YN!='Y' also drops
		// rows whose DEL_YN is NULL, because a comparison with NULL is never true in SQL.
		int count = 0;

		StringBuilder selectCntMsg = new StringBuilder()
				.append("SELECT COUNT(0) FROM TBL_MSG")
				.append(" WHERE DEL_YN!='Y' ")
				.append("AND MSG_GRP_CD!='999999'");
		Cursor cursor = rawQuery(selectCntMsg.toString(), null);

		try {
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}

			return count;
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}
	}

	//전체 메시지 수(그룹코드)
	public int getAllMsgsCountByMsgGrpCode(String _msgGrpCd) {
		// The same count for one bound group code. Passing '999999' counts that group too, since
		// no exclusion is applied here.
		int count = 0;

		StringBuilder selectCntMsgByGroupCode = new StringBuilder()
				.append("SELECT COUNT(0) FROM TBL_MSG")
				.append(" WHERE DEL_YN!='Y' ")
				.append("AND MSG_GRP_CD=?");

		Cursor cursor = rawQuery(selectCntMsgByGroupCode.toString(), new String[]{_msgGrpCd});

		try {
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}

			return count;
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}
	}

	//읽지 않은 전체 메시지 수
	public int getAllOfUnreadMsgCount() {
		// Matches READ_YN='N' exactly, so a row whose READ_YN is NULL or any other value is not
		// counted as unread.
		int count = 0;

		StringBuilder countUnreadMsg = new StringBuilder()
				.append("SELECT COUNT(0) FROM TBL_MSG")
				.append(" WHERE READ_YN='N' ")
				.append("AND DEL_YN!='Y' ")
				.append("AND MSG_GRP_CD!='999999'");

		Cursor cursor = rawQuery(countUnreadMsg.toString(), null);

		try {
			if (cursor.moveToFirst()) count = cursor.getInt(0);

			return count;
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}
	}

	/**
	 * Counts groups whose name contains _keyword anywhere; % and _ inside the keyword act as LIKE
	 * wildcards. Group '999999' is not excluded. A null keyword becomes the text pattern %null%.
	 */
	public int getKeywordAllMsgGrpCount(String _keyword) {
		int count = 0;

		StringBuilder selectAllMsgGrp = new StringBuilder()
				.append("SELECT COUNT(0) FROM TBL_MSG_GRP")
				.append(" WHERE MSG_GRP_NM LIKE ?")
				.append(" ORDER BY CAST(REG_DATE AS INTEGER) DESC")
				.append(", USER_MSG_ID DESC");

		Cursor cursor = rawQuery(selectAllMsgGrp.toString(), new String[]{"%" + _keyword + "%"});

		try {
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}

			return count;
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}
	}

	//전체 메시지 수(검색어)
	public int getKeywordAllMsgsCount(String _keyword) {
		// With an empty keyword whereArgs stays null and every message that is not soft-deleted is
		// counted; otherwise only PUSH_MSG is matched. In neither case is group '999999' excluded.
		int count = 0;

		StringBuilder selectCntMsg = new StringBuilder()
				.append("SELECT COUNT(0) FROM TBL_MSG")
				.append(" WHERE DEL_YN!='Y' ");

		StringBuilder stringBuilder = new StringBuilder();
		String[] whereArgs = null;

		if (!StringUtil.isEmpty(_keyword)) {
			stringBuilder.append(" AND PUSH_MSG LIKE ?");
			whereArgs = new String[]{"%" + _keyword + "%"};
		}

		selectCntMsg.append(stringBuilder).append(" ORDER BY CAST(")
				.append("REG_DATE AS INTEGER) DESC, USER_MSG_ID DESC");

		Cursor cursor = rawQuery(selectCntMsg.toString(), whereArgs);

		try {
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}

			return count;
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}
	}

	public int getKeywordAllMsgsCount(String _keyword, String _startDate, String _endDate) {
		// Adds a REG_DATE window in which both sides lose their last six digits before comparing,
		// so any row sharing the leading digits of a bound falls inside. Example: bounds 12000000
		// and 12999999 both become 12. REG_DATE 12345678 (12) matches and 13000000 (13) does not.
		// When a keyword is present it is added first, which keeps the arguments in placeholder
		// order: keyword, start, end.
		int count = 0;

		StringBuilder selectCntMsg = new StringBuilder()
				.append("SELECT COUNT(0) FROM TBL_MSG")
				.append(" WHERE DEL_YN!='Y' ");

		StringBuilder stringBuilder = new StringBuilder();
		ArrayList<String> whereArgs = new ArrayList<>();

		if (!StringUtil.isEmpty(_keyword)) {
			stringBuilder.append(" AND PUSH_MSG LIKE ?");
			whereArgs.add("%" + _keyword + "%");
		}

		selectCntMsg.append(stringBuilder).append(" AND CAST(REG_DATE")
				.append(" AS LONG) / 1000000 >=").append(" CAST(?")
				.append(" AS LONG) / 1000000").

						append(" AND CAST(REG_DATE")
				.append(" AS LONG) / 1000000 <=").append(" CAST(?")
				.append(" AS LONG) / 1000000").
						append(" ORDER BY  CAST(REG_DATE AS INTEGER) DESC, USER_MSG_ID DESC");

		whereArgs.add(_startDate);
		whereArgs.add(_endDate);

		Cursor cursor = rawQuery(selectCntMsg.toString(), whereArgs.toArray(new String[0]));

		try {
			if (cursor.moveToFirst()) count = cursor.getInt(0);

			return count;
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}
	}

	//검색된 메시지 수(그룹코드)
	public int getKeywordMsgsCountByMsgGrpCode(String _msgGrpCd, String _keyword) {
		// The keyword placeholder, when present, comes before the group-code placeholder, so
		// whereArgs is filled in that order. With an empty keyword the result is every non-deleted
		// message in the group.
		int count = 0;

		StringBuilder selectCntMsgByGroupCode = new StringBuilder()
				.append("SELECT COUNT(0) FROM TBL_MSG")
				.append(" WHERE DEL_YN!='Y' ");

		StringBuilder stringBuilder = new StringBuilder();
		ArrayList<String> whereArgs = new ArrayList<>();

		if (!StringUtil.isEmpty(_keyword)) {
			stringBuilder.append(" AND PUSH_MSG LIKE ?");
			whereArgs.add("%" + _keyword + "%");
		}

		selectCntMsgByGroupCode.append(stringBuilder).append(" AND ")
				.append("MSG_GRP_CD=?").append(" ORDER BY ")
				.append(" CAST(REG_DATE AS INTEGER) DESC, USER_MSG_ID DESC");

		whereArgs.add(_msgGrpCd);

		// Logs only the SQL text; the bound values do not appear in the log.
		CLog.i("Query : " + selectCntMsgByGroupCode.toString());

		Cursor cursor = rawQuery(selectCntMsgByGroupCode.toString(), whereArgs.toArray(new String[0]));

		try {
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}

			return count;
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}
	}

	//메시지 그룹 코드 찾기
	public String getMsgGrpCodeByMsgId(String msgId) {
		// The WHERE clause tests b.MSG_ID, so group rows without a matching message drop out and
		// only joined rows come back. A message whose code has no group row therefore yields no
		// result. When several messages share the MSG_ID, the first returned row is used, and an
		// exception gives null.
		String retVal;

		StringBuilder selectGrpCode = new StringBuilder()
				.append("SELECT a.MSG_GRP_CD")
				.append(" FROM TBL_MSG_GRP as a LEFT JOIN TBL_MSG as b")
				.append(" ON a.MSG_GRP_CD = b.MSG_GRP_CD")
				.append(" WHERE b.MSG_ID=?");

		Cursor cursor = rawQuery(selectGrpCode.toString(), new String[]{msgId});

		try {
			// This returns the code of the group holding msgId, or "" when no message matches.
			retVal = cursor.moveToFirst() ? cursor.getString(0) : "";
		} catch (Exception e) {
			CLog.e(e.toString());
			return null;
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}
		return retVal;
	}

	//확읽지않음 메시지 수(그룹코드)
	public int getUnreadMsgCountByMsgGrpCode(String groupCode) {
		// The per-group form of getAllOfUnreadMsgCount, using the same conditions that
		// updateNewMsgCnt writes into NEW_MSG_CNT.
		int count = 0;

		StringBuilder selectCntMsgByGroupCode = new StringBuilder()
				.append("SELECT COUNT(0) FROM TBL_MSG")
				.append(" WHERE READ_YN='N' ")
				.append("AND DEL_YN!='Y' ")
				.append("AND MSG_GRP_CD=?");

		Cursor cursor = rawQuery(selectCntMsgByGroupCode.toString(), new String[]{groupCode});

		try {
			if (cursor.moveToFirst()) count = cursor.getInt(0);

			return count;
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}
	}

	/**
	 * Inserts a key/value row without checking whether KEY already exists, and returns what insert
	 * reports.
	 */
	public long insertData(ContentValues values) {
		return insert("TBL_DATA", null, values);
	}

	/**
	 * Wraps a Data bean into KEY and VALUE columns. Existing rows with that key are not replaced;
	 * updateDataValue does that.
	 */
	public long insertDataValue(Data data) {
		ContentValues values = new ContentValues();

		values.put("KEY", data.getKey());
		values.put("VALUE", data.getValue());

		return insertData(values);
	}

	/**
	 * Every row stores date, time and flag. Flag "A" also stores the API name, parameters and
	 * result; flag "P" stores only the private log text. Any other flag leaves those four columns
	 * NULL.
	 */
	public long insertLog(Logs log) {
		ContentValues values = new ContentValues();
		values.put("_DATE", log.date);
		values.put("_TIME", log.time);
		values.put("LOG_TYPE_FLAG", log.logFlag);

		if ("A".equals(log.logFlag)) {
			values.put("API", log.api);
			values.put("PARAM", log.param);
			values.put("RESULT", log.result);
		} else if ("P".equals(log.logFlag)) {
			values.put("PRIVATELOG", log.privateLog);
		}

		return insert("TBL_LOGS", null, values);
	}

	public long insertMsg(ContentValues _msg) {
		return insert("TBL_MSG", null, _msg);
	}

	/**
	 * Copies the message fields into a new row. BOOK_MARK is not set, so it starts as NULL.
	 * MSG_GRP_CD must already be assigned; insertMsgProcess does that before calling here.
	 */
	public long insertMsg(Msg msg) {
		ContentValues msgVal = new ContentValues();
		msgVal.put("USER_MSG_ID", msg.userMsgId);
		msgVal.put("MSG_GRP_NM", msg.msgGrpNm);
		msgVal.put("APP_LINK", msg.appLink);
		msgVal.put("ICON_NAME", msg.iconName);
		msgVal.put("MSG_ID", msg.msgId);
		msgVal.put("PUSH_TITLE", msg.pushTitle);
		msgVal.put("PUSH_MSG", msg.pushMsg);
		msgVal.put("PUSH_IMG", msg.pushImg);
		msgVal.put("MSG_TEXT", msg.msgText);
		msgVal.put("MAP1", msg.map1);
		msgVal.put("MAP2", msg.map2);
		msgVal.put("MAP3", msg.map3);
		msgVal.put("MSG_TYPE", msg.msgType);
		msgVal.put("DEL_YN", msg.delYn);
		msgVal.put("READ_YN", msg.readYn);
		msgVal.put("EXPIRE_DATE", msg.expireDate);
		msgVal.put("REG_DATE", msg.regDate);
		msgVal.put("MSG_GRP_CD", msg.msgGrpCd);

		return insertMsg(msgVal);
	}

	public long insertMsgGrp(ContentValues _msgGrp) {
		return insert("TBL_MSG_GRP", null, _msgGrp);
	}

	//메시지 그룹 만들기
	public void insertMsgGrp(Msg _msg) {
		// Creates a group row from a message. The push title becomes MSG_GRP_NM, the push body
		// becomes MSG_TEXT, BOOK_MARK starts at 'N', and NEW_MSG_YN is left NULL. NEW_MSG_CNT is
		// the number of TBL_MSG rows already carrying this code, in any read or delete state.
		// insertMsgProcess calls this before inserting the message itself, so that message is not
		// counted.
		StringBuilder insertMsgGrp_msg = new StringBuilder()
				.append("INSERT INTO TBL_MSG_GRP(")
				.append("USER_MSG_ID,MSG_GRP_NM,")
				.append("MSG_TEXT,MSG_GRP_CD,")
				.append("MSG_ID,MSG_TYPE,")
				.append("REG_DATE,NEW_MSG_CNT,")
				.append("BOOK_MARK) ").append(" VALUES ( ?, ?, ?, ?, ?, ?, ?, (SELECT COUNT(0) FROM ")
				.append("TBL_MSG WHERE MSG_GRP_CD = ?), ?)");

		CLog.i("insertMsgGrp SQL : \n" + insertMsgGrp_msg.toString());

		// Nine values for nine placeholders, in SQL order. msgGrpCd appears twice: once as the
		// column value and once inside the count subquery.
		ArrayList<String> list = new ArrayList<>();
		list.add(_msg.userMsgId);
		list.add(_msg.pushTitle);
		list.add(_msg.pushMsg);
		list.add(_msg.msgGrpCd);
		list.add(_msg.msgId);
		list.add(_msg.msgType);
		list.add(_msg.regDate);
		list.add(_msg.msgGrpCd);
		list.add("N");

		statementSQL(insertMsgGrp_msg.toString(), list);
	}

	//메시지 그룹 확인 후 메시지 저장
	public void insertMsgProcess(Msg _incomeMsg) {
		// delYn이 비어 있을 경우 N으로 Set
		if (StringUtil.isEmpty(_incomeMsg.delYn)) {
			_incomeMsg.delYn = "N";
		}

		// Groups are matched on MSG_GRP_NM equal to the push title, because insertMsgGrp and
		// updateFullRecentMsgGrp store the title as the name.
		MsgGrp msgGrp;
		msgGrp = selectMsgGrpNm(_incomeMsg.pushTitle);
		// 메시지 그룹이 없을 경우에만 생성
		if (msgGrp == null) {
			// 메시지 그룹 코드 MIN값 찾은 후 -1 쓰기
			int minMsgGrpCd = selectMinMsgCode();
			// The smallest existing code is clamped at 0 before subtracting 1, so in normal ranges
			// a new code is at most -1. Examples: no groups gives -1 from selectMinMsgCode and a
			// new code of -2. A minimum of -5 gives -6. If only '999999' exists, min(999999, 0) is
			// 0 and the code is -1.
			_incomeMsg.msgGrpCd = String.valueOf(Math.min(minMsgGrpCd, 0) - 1);

			// The group is written before the message, so the NEW_MSG_CNT subquery runs without
			// the new message.
			insertMsgGrp(_incomeMsg);
		}
		// 메시지 그룹이 기 만들어졌다면
		else {
			_incomeMsg.msgGrpCd = msgGrp.msgGrpCd;
		}

		// msgGrpCd is assigned on both branches above, so the row is stored with the group code
		// just resolved.
		insertMsg(_incomeMsg);
	}

	//신규메시지 메시지ID 중복 여부
	public boolean isDuplicateMsgForNewMsg(String _userMsgId) {
		Cursor cursor;
		// True when any row outside '999999' has this USER_MSG_ID, soft-deleted rows included. A
		// re-sent message that was soft-deleted is therefore updated rather than inserted again.
		// It stays deleted unless the payload carries a non-empty delYn, since updateMsg writes
		// DEL_YN only then. An exception gives false.
		boolean isMsg = false;
		String[] whereArgs = new String[]{String.valueOf(_userMsgId)};

		StringBuilder isDuplicateMsg = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE USER_MSG_ID=? ")
				.append("AND MSG_GRP_CD!='999999'");

		cursor = rawQuery(isDuplicateMsg.toString(), whereArgs);

		try {
			if (cursor != null) {
				if (cursor.getCount() >= 1) isMsg = true;
			}

			return isMsg;
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}
	}

	//수신확인관련 메시지ID중복 여부
	public boolean isDuplicateMsgForPushReceiver(String _msgId) {
		Cursor cursor;
		// The counterpart check: it looks only inside group '999999' and matches on MSG_ID instead
		// of USER_MSG_ID.
		boolean isMsg = false;
		String[] whereArgs = new String[]{String.valueOf(_msgId)};

		StringBuilder isDuplicateMsg = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE MSG_ID=? ")
				.append("AND MSG_GRP_CD=").append("'999999'");

		cursor = rawQuery(isDuplicateMsg.toString(), whereArgs);

		try {
			if (cursor != null) {
				if (cursor.getCount() >= 1) isMsg = true;
			}

			return isMsg;
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}
	}

	//메시지 프로세스 - 수신 메시지 처리하기
	public boolean msgProcess(Map<String, Msg> _msgGroup, JSONArray result) {
		// tempGroup is the caller's map itself, not a copy, so the entries put below are visible
		// to the caller after return.
		Map<String, Msg> tempGroup = _msgGroup;

		int listSize = result.length();
		Msg incomeMsg;

		for (int i = 0; i < listSize; i++) {
			try {
				// A message that fails to parse stops the batch with false, and messages written
				// in earlier iterations stay in the database.
				incomeMsg = new Msg(result.getJSONObject(i));
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			// Known USER_MSG_IDs are overwritten in place. On that path msgGrpCd is only what the
			// Msg constructor set, because insertMsgProcess does not run.
			if (isDuplicateMsgForNewMsg(incomeMsg.userMsgId)) updateMsg(incomeMsg);
			else insertMsgProcess(incomeMsg);

			// Keeps, per push title, the message that wins checkExistMsgGroup's comparison.
			// setMsgGroup can then refresh the group of each kept message.
			if (checkExistMsgGroup(incomeMsg, tempGroup)) tempGroup.put(incomeMsg.pushTitle, incomeMsg);
		}

		return true;
	}

	public Cursor searchMsgGrpListPerPage(int _page, int pageSize, String _searchValue) {
		return searchMessageGroupPerPage(_page, pageSize, _searchValue);
	}

	/**
	 * Searches title, push body and text together. The filter array decides which columns
	 * searchMessagePerPage joins with OR.
	 */
	public Cursor searchMsgListOnAllFieldPerPage(int _page, int pageSize, String _searchValue) {
		return searchMessagePerPage(_page, pageSize, new String[]{"PUSH_TITLE", "PUSH_MSG", "MSG_TEXT"}, _searchValue);
	}

	public Cursor searchMsgListOnAllFieldPerPage(int _page, int pageSize, String _startDate, String _endDate, String _searchValue) {
		return searchMessagePerPage(_page, pageSize, _startDate, _endDate, new String[]{"PUSH_TITLE", "PUSH_MSG", "MSG_TEXT"}, _searchValue);
	}

	/**
	 * A null _grpCode searches every group; searchMessageWithGrpCode then adds no group condition.
	 */
	public Cursor searchMsgListOnAllFieldWithGrpCode(String _grpCode, String _searchValue) {
		return searchMessageWithGrpCode(_grpCode, new String[]{"PUSH_TITLE", "PUSH_MSG"}, _searchValue);
	}

	public Cursor searchMsgListOnMsgTextWithGrpCode(String _grpCode, String _searchValue) {
		return searchMessageWithGrpCode(_grpCode, new String[]{"PUSH_MSG"}, _searchValue);
	}

	public Cursor searchMsgListOnMsgTextWithGrpCodePerPage(int _page, int pageSize, String _grpCode, String _searchValue) {
		return searchMessageWithGrpCodePerPage(_page, pageSize, _grpCode, new String[]{"PUSH_MSG"}, _searchValue);
	}

	public Cursor searchMsgListOnPushMsgPerPage(int _page, int pageSize, String _searchValue) {
		return searchMessagePerPage(_page, pageSize, new String[]{"PUSH_MSG"}, _searchValue);
	}

	public Cursor searchMsgListOnPushMsgPerPage(int _page, int pageSize, String _startDate, String _endDate, String _searchValue) {
		return searchMessagePerPage(_page, pageSize, _startDate, _endDate, new String[]{"PUSH_MSG"}, _searchValue);
	}

	public Cursor searchMsgListOnTitleWithGrpCode(String _grpCode, String _searchValue) {
		return searchMessageWithGrpCode(_grpCode, new String[]{"PUSH_TITLE"}, _searchValue);
	}

	//북마크 메시지 리스트
	public Cursor selectAllMsgByBookMarkYN(String _bookMarkYN) {
		// REG_DATE is ordered as text here while USER_MSG_ID is cast. REG_DATE strings of equal
		// length sort as numbers would, but strings of different lengths sort character by
		// character.
		StringBuilder bookMarkYN = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE MSG_GRP_CD!='999999' ")
				.append("AND DEL_YN!='Y' ")
				.append("AND BOOK_MARK=? ")
				.append("ORDER BY REG_DATE DESC, ")
				.append("CAST(USER_MSG_ID AS INTEGER) DESC");

		return rawQuery(bookMarkYN.toString(), new String[]{_bookMarkYN});
	}

	//읽음 여부로 메시지 리스트
	public Cursor selectAllMsgByReadYN(String _readYN) {
		StringBuilder selectGoodMsgByReadYN = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE MSG_GRP_CD!='999999' ")
				.append("AND DEL_YN!='Y' ")
				.append("AND READ_YN=? ")
				.append("ORDER BY REG_DATE DESC, ")
				.append("CAST(USER_MSG_ID AS INTEGER) DESC");

		return rawQuery(selectGoodMsgByReadYN.toString(), new String[]{_readYN});
	}

	//읽음 여부로 메시지 리스트(그룹코드)
	public Cursor selectAllMsgByReadYNWithMsgGrpCode(String _readYN, String _grpCd) {
		StringBuilder selectGoodMsgByReadYN = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE MSG_GRP_CD=?")
				.append(" AND DEL_YN!='Y' ")
				.append("AND READ_YN=? ")
				.append("ORDER BY REG_DATE DESC, ")
				.append("CAST(USER_MSG_ID AS INTEGER) DESC");

		// Arguments are bound group code first, then the read flag, matching placeholder order.
		return rawQuery(selectGoodMsgByReadYN.toString(), new String[]{_grpCd, _readYN});
	}

	//메시지 전체 리스트
	public Cursor selectAllOfMsg() {
		// Lists every visible message outside '999999', newest first, with no paging.
		StringBuilder selectAllMsg = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE MSG_GRP_CD!='999999' ")
				.append("AND DEL_YN!='Y' ORDER BY REG_DATE")
				.append(" DESC, CAST(USER_MSG_ID AS INTEGER) DESC");

		return rawQuery(selectAllMsg.toString(), null);
	}

	//메시지 그룹코드 메시지 리스트
	public Cursor selectAllOfMsgByMsgGrpCode(String _grpCode) {
		StringBuilder selectAllMsg = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE MSG_GRP_CD=?")
				.append(" AND DEL_YN!='Y' ")
				.append("ORDER BY REG_DATE DESC, CAST(")
				.append("USER_MSG_ID AS INTEGER) DESC");

		return rawQuery(selectAllMsg.toString(), new String[]{_grpCode});
	}

	//메시지 그룹 전체 리스트
	public Cursor selectAllOfMsgGrp() {
		// Groups other than '999999', newest first, with no bookmark ordering.
		StringBuilder selectAllMsgGrp = new StringBuilder()
				.append("SELECT * FROM TBL_MSG_GRP")
				.append(" WHERE MSG_GRP_CD!='999999' ")
				.append("ORDER BY REG_DATE DESC, ")
				.append("CAST(USER_MSG_ID AS INTEGER) DESC");

		return rawQuery(selectAllMsgGrp.toString(), null);
	}

	public Cursor selectKey(String key) {
		// Several rows may come back, since KEY has no unique constraint.
		return rawQuery("SELECT * FROM TBL_DATA WHERE KEY=?", new String[]{key});
	}

	public int selectKeyData(String _key) {
		// Returns how many rows hold this key, or 0 when there are none or on error. Callers can
		// use it to choose between insertDataValue and updateDataValue.
		int count = 0;

		String selectKeyCount = "SELECT COUNT(0) FROM TBL_DATA WHERE KEY=?";

		Cursor cursor = rawQuery(selectKeyCount, new String[]{_key});

		try {
			if (cursor.moveToFirst()) count = cursor.getInt(0);

			return count;
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}
	}

	//마지막 메시지ID
	public String selectLastUserMsgId() {
		String userMsgId;

		// USER_MSG_ID has INTEGER affinity, so ORDER BY sorts numerically and LIMIT 1 takes the
		// largest. Soft-deleted rows count. No row, an empty value or an exception all give "-1".
		StringBuilder selectLastUserMsgId = new StringBuilder()
				.append("SELECT USER_MSG_ID FROM ")
				.append("TBL_MSG WHERE MSG_GRP_CD!='999999' ")
				.append("ORDER BY USER_MSG_ID DESC LIMIT 1");
		Cursor cursor = rawQuery(selectLastUserMsgId.toString(), null);

		try {
			userMsgId = (cursor.moveToFirst()) ? cursor.getString(0) : "";

			return (!TextUtils.isEmpty(userMsgId)) ? userMsgId
					: "-1";
		} catch (Exception e) {
			return "-1";
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}
	}

	//로그 조회
	public Cursor selectLog(String logFlag, String fileName) {
		// The fileName argument is matched against _DATE, and rows come back in insertion order
		// via _ID.
		String selectLog = "SELECT * FROM TBL_LOGS"
				+ " WHERE LOG_TYPE_FLAG=?"
				+ " AND _DATE=?"
				+ " ORDER BY _ID ASC ";

		return rawQuery(selectLog, new String[]{logFlag, fileName});
	}

	//메시지 그룹 코드 MIN값
	public int selectMinMsgCode() {
		Cursor cursor = null;
		int minMsgGrpCd = -1;

		// The CAST makes the minimum numeric rather than textual, so -10 is lower than -9. IFNULL
		// turns the NULL from an empty table into -1. Every group row counts, '999999' included.
		StringBuilder selectMinMsgCode = new StringBuilder()
				.append("SELECT IFNULL(MIN(CAST(MSG_GRP_CD AS INTEGER)), -1) ")
				.append(" FROM TBL_MSG_GRP");
		cursor = rawQuery(selectMinMsgCode.toString(), null);

		cursor.moveToFirst();

		minMsgGrpCd = cursor.getInt(0);

		if (cursor != null && (!cursor.isClosed())) cursor.close();

		return minMsgGrpCd;
	}

	public Cursor selectMsgByBookMarkSortPerPage(int _page, int pageSize) {
		// Pages are 1-based: page 1 has OFFSET 0, and page 3 with pageSize 20 has OFFSET 40.
		// BOOK_MARK DESC puts 'Y' before 'N'. SQLite sorts NULL lowest, so messages never
		// bookmarked (NULL) come last.
		StringBuilder bookMarkSortList = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE DEL_YN!='Y' ")
				.append("AND MSG_GRP_CD!='999999' ")
				.append("ORDER BY BOOK_MARK DESC, ")
				.append("REG_DATE DESC, ")
				.append("CAST(USER_MSG_ID AS INTEGER) DESC")
				.append(" LIMIT ").append(pageSize)
				.append(" OFFSET ").append((_page - 1) * pageSize);

		return rawQuery(bookMarkSortList.toString(), null);
	}

	//북마크 메시지 리스트(북마크 여부)
	public Cursor selectMsgByBookMarkYNPerPage(String _bookMarkYN, int _page, int pageSize) {
		// The same 1-based paging, filtered to one bookmark value bound as an argument.
		StringBuilder bookMarkYN = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE DEL_YN!='Y'")
				.append(" AND MSG_GRP_CD!='999999'")
				.append(" AND BOOK_MARK=?")
				.append(" ORDER BY REG_DATE DESC, ")
				.append("CAST(USER_MSG_ID AS INTEGER) DESC")
				.append(" LIMIT ").append(pageSize)
				.append(" OFFSET ").append((_page - 1) * pageSize);

		return rawQuery(bookMarkYN.toString(), new String[]{_bookMarkYN});
	}

	//메시지ID 범위로 메시지 리스트
	public Cursor selectMsgByFirstUserMsgIdAndLastUserMsgId(String _grpCode, String firstUserMagId, String lastUserMsgId) {
		// An inclusive range on USER_MSG_ID. The INTEGER column gives the bound strings numeric
		// affinity, so '9' to '12' selects 9, 10, 11 and 12 rather than a text range. Soft-deleted
		// rows are not filtered out here.
		StringBuilder selectAllMsg = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE MSG_GRP_CD=?")
				.append(" AND USER_MSG_ID >= ?")
				.append(" AND USER_MSG_ID <= ?")
				.append(" ORDER BY REG_DATE DESC, ")
				.append("CAST(USER_MSG_ID AS INTEGER) DESC ");

		return rawQuery(selectAllMsg.toString(), new String[]{_grpCode, firstUserMagId, lastUserMsgId});
	}

	//읽음 여부 별 메시지 리스트
	public Cursor selectMsgByReadSortPerPage(int _page, int pageSize) {
		// READ_YN ASC places 'N' (unread) before 'Y'; NULL sorts ahead of both.
		StringBuilder readSortList = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE DEL_YN!='Y'")
				.append(" AND MSG_GRP_CD!='999999' ")
				.append("ORDER BY READ_YN ASC, ")
				.append("REG_DATE DESC, ")
				.append("CAST(USER_MSG_ID AS INTEGER) DESC")
				.append(" LIMIT ").append(pageSize)
				.append(" OFFSET ").append((_page - 1) * pageSize);

		return rawQuery(readSortList.toString(), null);
	}

	//읽음 여부로 메시지 리스트
	public Cursor selectMsgByReadYNPerPage(String _readYN, int _page, int pageSize) {
		StringBuilder readYN = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE DEL_YN!='Y'")
				.append(" AND MSG_GRP_CD!='999999'")
				.append(" AND READ_YN=?")
				.append(" ORDER BY REG_DATE DESC, ")
				.append("CAST(USER_MSG_ID AS INTEGER) DESC")
				.append(" LIMIT ").append(pageSize)
				.append(" OFFSET ").append((_page - 1) * pageSize);

		return rawQuery(readYN.toString(), new String[]{_readYN});
	}

	//읽음여부로 메시지 리스트(그룹코드)
	public Cursor selectMsgByReadYNWithMsgGrpCodePerPage(String _readYN, String _grpCode, int _page, int pageSize) {
		// Group code is bound before the read flag, matching placeholder order; paging is 1-based.
		StringBuilder readYN = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE DEL_YN!='Y'")
				.append(" AND MSG_GRP_CD=?")
				.append(" AND READ_YN=?")
				.append(" ORDER BY REG_DATE DESC, ")
				.append("CAST(USER_MSG_ID AS INTEGER) DESC")
				.append(" LIMIT ").append(pageSize)
				.append(" OFFSET ").append((_page - 1) * pageSize);

		return rawQuery(readYN.toString(), new String[]{_grpCode, _readYN});
	}

	//메시지그룹 정보
	public MsgGrp selectMsgGrp(String groupCode) {
		// Returns the first matching group built by the MsgGrp cursor constructor, or null when no
		// row matches or construction throws.
		MsgGrp grpData = null;
		String selectMsgByGroupCode = "SELECT * FROM TBL_MSG_GRP WHERE MSG_GRP_CD=?";

		Cursor cursor = rawQuery(selectMsgByGroupCode, new String[]{groupCode});

		try {
			if (cursor.moveToFirst()) grpData = new MsgGrp(cursor);
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}

		return grpData;
	}

	//새 메시지 개수에 따른 메시지그룹 리스트(내림차순)
	public Cursor selectMsgGrpByReadSortCountPerPage(int _page, int pageSize) {
		// Orders bookmarked groups first, then by unread count from high to low, then newest
		// first.
		StringBuilder readSort = new StringBuilder()
				.append("SELECT * FROM TBL_MSG_GRP")
				.append(" WHERE MSG_GRP_CD!='999999'")
				.append(" ORDER BY BOOK_MARK DESC, ")
				.append("CAST(NEW_MSG_CNT AS INTEGER) DESC, ")
				.append("REG_DATE DESC, ")
				.append("CAST(USER_MSG_ID AS INTEGER) DESC")
				.append(" LIMIT ").append(pageSize)
				.append(" OFFSET ").append((_page - 1) * pageSize);

		return rawQuery(readSort.toString(), null);
	}

	//읽음여부 메시지 리스트 (읽지 않는 메시지 우선)
	public Cursor selectMsgGrpByReadSortPerPage(int _page, int pageSize) {
		// NEW_MSG_YN DESC puts 'Y' before 'N', with NULL last. A group keeps the NULL set by
		// insertMsgGrp until updateNewMsgCnt or updateFullRecentMsgGrp fills it.
		StringBuilder bookMarkSortList = new StringBuilder()
				.append("SELECT * FROM TBL_MSG_GRP")
				.append(" WHERE MSG_GRP_CD!='999999'")
				.append(" ORDER BY BOOK_MARK DESC, ")
				.append("NEW_MSG_YN DESC, ")
				.append("REG_DATE DESC, ")
				.append("CAST(USER_MSG_ID AS INTEGER) DESC")
				.append(" LIMIT ").append(pageSize)
				.append(" OFFSET ").append((_page - 1) * pageSize);

		String query = bookMarkSortList.toString();
		CLog.i("selectMsgGrpByReadSortPerPage SQL : \n" + query);

		return rawQuery(query, null);
	}

	//최신 순 메시지 그룹 목록(내림차순)
	public Cursor selectMsgGrpByTimeSortPerPage(int _page, int pageSize) {
		// Bookmarked groups first, then newest first, with 1-based paging.
		StringBuilder msgByTimeSort = new StringBuilder()
				.append("SELECT * FROM TBL_MSG_GRP")
				.append(" WHERE MSG_GRP_CD!='999999'")
				.append(" ORDER BY BOOK_MARK DESC, ")
				.append("REG_DATE DESC, ")
				.append("CAST(USER_MSG_ID AS INTEGER) DESC LIMIT ")
				.append(pageSize).append(" OFFSET ").append((_page - 1) * pageSize);

		return rawQuery(msgByTimeSort.toString(), null);
	}

	//메시지그룹 리스트
	public Cursor selectMsgGrpList() {
		// Every group row with no filter, '999999' included. deleteEmptyMsgGrp and
		// updateRecentMsgGrp iterate over this cursor.
		StringBuilder MsgGrpList = new StringBuilder()
				.append("SELECT * FROM TBL_MSG_GRP")
				.append(" ORDER BY REG_DATE")
				.append(" DESC, CAST(USER_MSG_ID")
				.append(" AS INTEGER) DESC");

		return rawQuery(MsgGrpList.toString(), null);
	}

	//메시지 그룹명
	public MsgGrp selectMsgGrpNm(String _msgGrpNm) {
		// Looks a group up by name; insertMsgProcess passes the push title. String.valueOf turns a
		// null name into the text 'null' rather than a null bind argument.
		String groupNm = "SELECT * FROM TBL_MSG_GRP WHERE MSG_GRP_NM=?";
		MsgGrp grpData = null;

		Cursor cursor = rawQuery(groupNm, new String[]{String.valueOf(_msgGrpNm)});

		try {
			if (cursor.moveToFirst()) grpData = new MsgGrp(cursor);
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}

		return grpData;
	}

	/**
	 * Visible messages outside '999999', newest first, with 1-based paging.
	 */
	public Cursor selectMsgList(int _page, int pageSize) {
		StringBuilder msgList = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE DEL_YN!='Y'")
				.append(" AND MSG_GRP_CD!='999999'")
				.append(" ORDER BY REG_DATE DESC, ")
				.append("CAST(USER_MSG_ID AS INTEGER) DESC")
				.append(" LIMIT ").append(pageSize)
				.append(" OFFSET ").append((_page - 1) * pageSize);

		return rawQuery(msgList.toString(), null);
	}

	/**
	 * All visible messages of one group, unpaged.
	 */
	public Cursor selectMsgList(String _msgGrpCd) {
		StringBuilder msgList = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE MSG_GRP_CD=?")
				.append(" AND DEL_YN!='Y'")
				.append(" ORDER BY REG_DATE DESC, CAST(")
				.append("USER_MSG_ID AS INTEGER) DESC");

		return rawQuery(msgList.toString(), new String[]{_msgGrpCd});
	}

	public Cursor selectMsgList(String _msgGrpCd, int _page, int pageSize) {
		StringBuilder msgList = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE MSG_GRP_CD=?")
				.append(" AND DEL_YN!='Y'")
				.append(" ORDER BY REG_DATE DESC, CAST(")
				.append("USER_MSG_ID AS INTEGER) DESC")
				.append(" LIMIT ").append(pageSize)
				.append(" OFFSET ").append((_page - 1) * pageSize);

		return rawQuery(msgList.toString(), new String[]{_msgGrpCd});
	}

	/**
	 * This list filters on DEL_YN='N', so rows with a NULL DEL_YN are left out. An empty array
	 * adds no group condition and lists every such message across all groups.
	 */
	public Cursor selectMsgList(String[] _grpCodeList) {
		StringBuilder selectQuery = new StringBuilder();
		StringBuilder subQuery = new StringBuilder();

		if (_grpCodeList.length > 0) {
			String whereMsg = String.format(" AND %s IN(", "MSG_GRP_CD");
			subQuery.append(whereMsg);

			for (String selectMsgByGroupCode : _grpCodeList) {
				subQuery.append(selectMsgByGroupCode + ",");
			}

			// 마지막 ','를 ')'로 바꾼다
			int lastIndex = subQuery.length() - 1;
			// Example: codes -2 and -3 build " AND MSG_GRP_CD IN(-2,-3," before the final
			// character is replaced.
			subQuery.replace(lastIndex, subQuery.length(), ")");
		}

		selectQuery.append("SELECT * FROM TBL_MSG")
				.append(String.format(" WHERE %s='%s'", "DEL_YN", "N"))
				.append(subQuery.toString())
				.append(String.format(" ORDER BY %s DESC, CAST(%s AS INTEGER) DESC", "REG_DATE", "USER_MSG_ID"));

		return rawQuery(selectQuery.toString(), null);
	}

	/**
	 * The paged form of the list above; OFFSET is (_page - 1) * pageSize, as elsewhere.
	 */
	public Cursor selectMsgList(String[] _grpCodeList, int _page, int pageSize) {
		StringBuilder selectQuery = new StringBuilder();
		StringBuilder subQuery = new StringBuilder();

		if (_grpCodeList.length > 0) {
			String whereMsg = String.format(" AND %s IN(", "MSG_GRP_CD");
			subQuery.append(whereMsg);

			for (String selectMsgByGroupCode : _grpCodeList) {
				subQuery.append(selectMsgByGroupCode + ",");
			}

			// 마지막 ','를 ')'로 바꾼다
			int lastIndex = subQuery.length() - 1;
			subQuery.replace(lastIndex, subQuery.length(), ")");
		}

		selectQuery.append("SELECT * FROM TBL_MSG")
				.append(String.format(" WHERE %s='%s'", "DEL_YN", "N"))
				.append(subQuery.toString())
				.append(String.format(" ORDER BY %s DESC, CAST(%s AS INTEGER) DESC LIMIT %d OFFSET %d",
						"REG_DATE", "USER_MSG_ID", pageSize, (_page - 1) * pageSize));

		return rawQuery(selectQuery.toString(), null);
	}

	public Msg selectMsgWhereMsgId(String msgId) {
		Msg msg = null;
		// Only visible messages are returned: soft-deleted rows and group '999999' are excluded.
		// updateNewMsgCnt relies on this, so it does nothing for a deleted message.
		String selectMsgByMsgId = "SELECT * FROM TBL_MSG"
				+ " WHERE MSG_ID=?"
				+ " AND DEL_YN!='Y'"
				+ " AND MSG_GRP_CD!='999999'";

		Cursor cursor = rawQuery(selectMsgByMsgId, new String[]{msgId});

		try {
			if (cursor.moveToFirst()) msg = new Msg(cursor);
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}

		return msg;
	}

	public Msg selectMsgWhereUserMsgId(String userMsgId) {
		// Same visibility rules, keyed by USER_MSG_ID; null when nothing matches or the Msg
		// constructor throws.
		Msg msg = null;

		String selectMsgByMsgId = "SELECT * FROM TBL_MSG"
				+ " WHERE USER_MSG_ID=?"
				+ " AND DEL_YN!='Y'"
				+ " AND MSG_GRP_CD!='999999'";

		Cursor cursor = rawQuery(selectMsgByMsgId, new String[]{userMsgId});

		try {
			if (cursor.moveToFirst()) {
				msg = new Msg(cursor);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return msg;
	}

	public Cursor selectQuery(String query) {
		return rawQuery(query, null);
	}

	public void setMsgGroup(Map<String, Msg> msgGroup) {

		Msg msgInfo;
		String msgGrpCd;

		// Recomputes the group summary for the code held by each map value; the keys are ignored.
		// A code with no visible messages leaves its group row untouched, because
		// updateFullRecentMsgGrp returns early.
		for (Map.Entry<String, Msg> entry : msgGroup.entrySet()) {
			msgInfo = entry.getValue();
			msgGrpCd = msgInfo.msgGrpCd;
			updateFullRecentMsgGrp(msgGrpCd);
		}
	}

	/**
	 * Dumps each named table to the debug log: the column names first, then every row as
	 * pipe-joined values.
	 */
	public void showAllTable(String... tables) {
		StringBuilder data;
		String cName;

		for (String table : tables) {
			StringBuilder sb = new StringBuilder();
			sb.append("-----------------------------------");
			sb.append("table name:");
			sb.append(table);
			sb.append("-----------------------------------");
			CLog.d(sb.toString());

			Cursor cursor = query(table, null, null, null, null, null, null);

			CLog.d("======== column ========");
			data = new StringBuilder();
			for (String columnName : cursor.getColumnNames()) {
				data.append(columnName + "|");
			}
			CLog.d(data.toString());

			String sql = "========  data  ========";
			// Each pass logs the text built on the previous pass before moving on. The first pass
			// therefore prints the data header, and the pass that finds no next row prints the
			// last row, so every row is logged once.
			while (true) {
				CLog.d(sql);
				if (!cursor.moveToNext()) break;
				data = new StringBuilder();
				for (String column : cursor.getColumnNames()) {
					cName = getStringFromCursor(cursor, column);
					data.append(cName + "|");
				}
				sql = data.toString() + "\n";

			}
			CLog.d("----------------------------------------------------------------------");
			CLog.d(" ");
		}
	}

	public void testDelectLogs(String date) {

		deleteLog(date);
	}

	/**
	 * Writes addData log rows with a fixed date and a time of '14122' plus the index, so indexes
	 * 10 and above give seven-character times.
	 */
	public void testInsertLogs(String log, int addData) {

		for (int i = 0; i < addData; i++) {
			Logs newLog = new Logs();
			newLog.date = "20140204";
			newLog.time = "14122" + i;
			newLog.logFlag = log;

			if ("A".equals(log)) {
				newLog.api = "deviceCert";
				newLog.param = "{\"asdasdasdasdasd\"}";
				newLog.result = "{\"asdasd\":\"asdasdasd\"}";
			} else if ("P".equals(log)) {
				newLog.privateLog = "1";
			}

			insertLog(newLog);
		}

	}

	/**
	 * Collects all matching log rows into one string and logs it in a single call.
	 */
	public void testSelectLogs(String flag, String fileName) {

		Cursor logs = selectLog(flag, fileName);

		StringBuilder data = new StringBuilder();

		while (logs.moveToNext()) {
			StringBuilder rowLogs = new StringBuilder();

			for (String columnName : logs.getColumnNames()) {
				rowLogs.append(getStringFromCursor(logs, columnName) + "|");
			}

			data.append(rowLogs.toString() + "\n");
		}

		CLog.d("========  data  ========");
		CLog.d(data.toString());
	}

	/**
	 * Changes _TIME of one log row by _ID and returns the affected-row count.
	 */
	public long testUpdate(String id, String time) {
		ContentValues values = new ContentValues();

		values.put("_TIME", time);

		return update("TBL_LOGS", values, "_ID=?", new String[]{id});
	}

	/**
	 * Rewrites each log time that starts with '24' so that it starts with '00', keeping the rest;
	 * '241530' becomes '001530'. A '24' found later in the text, as in '122400', is left alone,
	 * because only index 0 is changed.
	 */
	public void testUpdateLogs() {

		Cursor logs = rawQuery("SELECT * FROM TBL_LOGS", null);

		long ret = logs.getCount();
		String xresult = "" + ret;

		CLog.e(xresult);

		while (logs.moveToNext()) {

			Logs newLog = new Logs(logs);

			CLog.e(newLog.id + " " + newLog.time);

			int index = newLog.time.indexOf("24");
			if (index != -1) {
				if (index == 0) {
					String time = newLog.time;

					newLog.time = "00" + time.substring(2, time.length());
					CLog.e(newLog.id + " " + newLog.time);

					ret = testUpdate(newLog.id, newLog.time);
					xresult = "" + ret;
					CLog.e(xresult);
				}
			}
		}
	}

	/**
	 * Touches only BOOK_MARK on rows with the message's USER_MSG_ID. The group's BOOK_MARK is a
	 * separate column, set by the MsgGrp overload.
	 */
	public void updateBookMarkFlag(Msg msg) {
		ContentValues updateMessage = new ContentValues();
		updateMessage.put("BOOK_MARK", msg.bookMark);

		updateMsg(msg.userMsgId, updateMessage);
	}

	public void updateBookMarkFlag(MsgGrp grp) {
		ContentValues updateGroup = new ContentValues();
		updateGroup.put("BOOK_MARK", grp.bookMark);

		updateMsgGrp(grp.msgGrpCd, updateGroup);
	}

	/**
	 * Updates every row with this key and returns the count. A result of 0 means the key was
	 * absent, and nothing is inserted in that case.
	 */
	public long updateDataValue(String key, String value) {
		ContentValues values = new ContentValues();

		values.put("VALUE", value);

		return update("TBL_DATA", values, "KEY=?", new String[]{key});
	}

	/**
	 * Overwrites a stored message keyed by USER_MSG_ID. MSG_ID and BOOK_MARK are never written, so
	 * a user's bookmark survives a re-sent message.
	 */
	public long updateMsg(Msg msg) {
		ContentValues updateMsg = new ContentValues();
		updateMsg.put("USER_MSG_ID", msg.userMsgId);
		updateMsg.put("MSG_GRP_NM", msg.msgGrpNm);
		updateMsg.put("APP_LINK", msg.appLink);
		updateMsg.put("ICON_NAME", msg.iconName);
		updateMsg.put("PUSH_TITLE", msg.pushTitle);
		updateMsg.put("PUSH_MSG", msg.pushMsg);
		updateMsg.put("PUSH_IMG", msg.pushImg);
		updateMsg.put("MSG_TEXT", msg.msgText);
		updateMsg.put("MAP1", msg.map1);
		updateMsg.put("MAP2", msg.map2);
		updateMsg.put("MAP3", msg.map3);

		// MSG_GRP_CD keeps its stored value unless the incoming code is non-empty and not "-1".
		// DEL_YN below follows the same keep-unless-non-empty rule.
		if (!TextUtils.isEmpty(msg.msgGrpCd) && !"-1".equals(msg.msgGrpCd)) {
			updateMsg.put("MSG_GRP_CD", msg.msgGrpCd);
		}

		updateMsg.put("MSG_TYPE", msg.msgType);
		if (!StringUtil.isEmpty(msg.delYn)) {
			updateMsg.put("DEL_YN", msg.delYn);
		}
		updateMsg.put("READ_YN", msg.readYn);
		updateMsg.put("EXPIRE_DATE", msg.expireDate);
		updateMsg.put("REG_DATE", msg.regDate);

		return updateMsg(msg.userMsgId, updateMsg);
	}

	//메시지 수정(ID 관련)
	public long updateMsg(String _messageId, ContentValues values) {
		// Returns the number of rows changed, or 0 when no row has this USER_MSG_ID.
		return update("TBL_MSG", values, "USER_MSG_ID=?", new String[]{_messageId});
	}

	//그룹 메시지 수정
	public long updateMsgGrp(MsgGrp msg) {
		// Writes every summary column except BOOK_MARK and NEW_MSG_YN. The row is keyed by the
		// group's own code, so MSG_GRP_CD is rewritten to the same value.
		ContentValues updateGroup = new ContentValues();
		updateGroup.put("USER_MSG_ID", msg.userMsgId);
		updateGroup.put("MSG_GRP_NM", msg.msgGrpNm);
		updateGroup.put("MSG_TEXT", msg.msgText);
		updateGroup.put("MSG_GRP_CD", msg.msgGrpCd);
		updateGroup.put("MSG_ID", msg.msgId);
		updateGroup.put("MSG_TYPE", msg.msgType);
		updateGroup.put("REG_DATE", msg.regDate);
		updateGroup.put("NEW_MSG_CNT", msg.newMsgCnt);

		return updateMsgGrp(msg.msgGrpCd, updateGroup);
	}

	//그룹 메시지 수정(코드 관련)
	public long updateMsgGrp(String _msgGrpCd, ContentValues _msgGrp) {
		return update("TBL_MSG_GRP", _msgGrp, "MSG_GRP_CD=?", new String[]{_msgGrpCd});
	}

	//새메시지 갯수 갱신
	public void updateNewMsgCnt(String msgId) {
		// The group is found through the message, so msgId must belong to a visible message
		// outside '999999'; otherwise nothing happens.
		Msg incomeMsg = selectMsgWhereMsgId(msgId);

		if (incomeMsg == null) return;

		try {
			// Both the count and the Y/N flag look only at READ_YN='N'. Rows marked DEL_YN='Y' are
			// not counted here.
			StringBuilder setNewMsgCount = new StringBuilder()
					.append("UPDATE TBL_MSG_GRP")
					.append(" SET NEW_MSG_CNT=")
					.append("(SELECT COUNT(0) FROM TBL_MSG")
					.append(" WHERE READ_YN='N'")
					.append(" AND DEL_YN!='Y'")
					.append(" AND MSG_GRP_CD=?), ")
					.append("NEW_MSG_YN=").append("(SELECT CASE WHEN EXISTS (SELECT 1 FROM ")
					.append("TBL_MSG")
					.append(" WHERE READ_YN='N'")
					.append(" AND DEL_YN!='Y'")
					.append(" AND MSG_GRP_CD=?")
					.append(" LIMIT 1) THEN 'Y' ELSE 'N' END)")
					.append(" WHERE MSG_GRP_CD=?");

			// Three placeholders take the same code: the count subquery, the EXISTS subquery and
			// the outer WHERE.
			ArrayList<String> args = new ArrayList<>();
			args.add(incomeMsg.msgGrpCd);
			args.add(incomeMsg.msgGrpCd);
			args.add(incomeMsg.msgGrpCd);

			statementSQL(setNewMsgCount.toString(), args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//메시지그룹 최신상태 업데이트(유저메시지ID(마지막), 마지막 메시지 텍스트내용)(코드 관련)
	private void updateFullRecentMsgGrp(String msgGrpCd) {
		// Both the latest row and the REG_DATE subquery skip rows with DEL_YN='Y'.
		Msg lastDate = selectLastMsgInMsgGrp(msgGrpCd);
		// When the group has no visible message, its row keeps the old summary; nothing is deleted
		// here.
		if (lastDate == null) return;

		StringBuilder updateFullRecentQuery = new StringBuilder();

		int index = 0;
		// Ten values for the ten placeholders below. The first six SET values come from the latest
		// message. The code then follows four times: for the REG_DATE, count and flag subqueries
		// and for the outer WHERE.
		ArrayList<String> list = new ArrayList<>();
		list.add(index++, lastDate.userMsgId);
		// MSG_GRP_NM takes the push title, which keeps the name that selectMsgGrpNm matches on.
		list.add(index++, lastDate.pushTitle);
		list.add(index++, lastDate.pushMsg);
		list.add(index++, lastDate.msgGrpCd);
		list.add(index++, lastDate.msgId);
		list.add(index++, lastDate.msgType);
		list.add(index++, lastDate.msgGrpCd);
		list.add(index++, lastDate.msgGrpCd);
		list.add(index++, lastDate.msgGrpCd);
		list.add(index++, lastDate.msgGrpCd);

		// The REG_DATE subquery orders the same rows the same way as selectLastMsgInMsgGrp, so it
		// yields the latest message's regDate.
		updateFullRecentQuery.append("UPDATE TBL_MSG_GRP")
				.append(" SET USER_MSG_ID=?, ")
				.append("MSG_GRP_NM=?, ")
				.append("MSG_TEXT=?, ")
				.append("MSG_GRP_CD=?, ")
				.append("MSG_ID=?, ")
				.append("MSG_TYPE=?, ")

				.append("REG_DATE= (SELECT REG_DATE")
				.append(" FROM TBL_MSG")
				.append(" WHERE MSG_GRP_CD =?").append(" AND DEL_YN !='Y' ORDER BY REG_DATE DESC LIMIT 1), ")

				.append("NEW_MSG_CNT=(SELECT COUNT(0) FROM ")
				.append("TBL_MSG WHERE ")
				.append("READ_YN='N")
				.append("'").append(" AND DEL_YN !='Y' ")
				.append("AND MSG_GRP_CD =?), ")

				.append("NEW_MSG_YN=(SELECT CASE ")
				.append("WHEN EXISTS (SELECT 1 FROM TBL_MSG")
				.append(" WHERE READ_YN='N")
				.append("'").append(" AND MSG_GRP_CD=?")
				.append(" LIMIT 1) THEN 'Y' ELSE 'N' END) ")

				.append("WHERE MSG_GRP_CD=? ");

		statementSQL(updateFullRecentQuery.toString(), list);
	}

	/**
	 * Matches group names containing _searchValue, newest by numeric REG_DATE first. Unlike the
	 * other paged group lists, it does not exclude '999999' and does not order by bookmark.
	 */
	private Cursor searchMessageGroupPerPage(int _page, int pageSize, String _searchValue) {
		StringBuilder searchMessageGroup = new StringBuilder()
				.append("SELECT * FROM TBL_MSG_GRP")
				.append(" WHERE MSG_GRP_NM LIKE ?")
				.append(" ORDER BY CAST(REG_DATE AS INTEGER) DESC")
				.append(", USER_MSG_ID DESC")
				.append(" LIMIT ").append(pageSize)
				.append(" OFFSET ").append((_page - 1) * pageSize);

		return rawQuery(searchMessageGroup.toString(), new String[]{"%" + _searchValue + "%"});
	}

	/**
	 * Returns null when no filter columns are given. Example with filters PUSH_TITLE and PUSH_MSG
	 * and keyword 'sale': whereValue becomes " AND PUSH_TITLE LIKE ? OR PUSH_MSG LIKE ?".
	 * substring(5) then strips the leading " AND ", and '%sale%' is bound to both placeholders.
	 */
	private Cursor searchMessagePerPage(int _page, int pageSize, String startDate, String endDate, String[] _filters, String _keyword) {
		if (_filters == null || _filters.length == 0) {
			return null;
		}

		ArrayList<String> whereArgs = new ArrayList<>();
		String whereValue = "";
		for (String filter : _filters) {
			if (!StringUtil.isEmpty(_keyword)) {
				// The first filter adds " AND col LIKE ?" and the rest add " OR col LIKE ?". The
				// ORs are grouped in parentheses below, so they do not escape the ANDs around them.
				if (whereValue.indexOf("AND ") >= 0) whereValue = whereValue + " OR " + filter;
				else whereValue += " AND " + filter;

				whereValue += " LIKE ?";
				whereArgs.add("%" + _keyword + "%");
			}
		}

		// The dates go in after the keyword values because their placeholders come later in the
		// SQL, so whereArgs is never empty in this overload.
		whereArgs.add(startDate);
		whereArgs.add(endDate);

		StringBuilder selectMessage = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE DEL_YN!='Y' ")
				.append(whereValue.isEmpty() ? "" : " AND (" + whereValue.substring(5) + ")")
				.append(" AND CAST(REG_DATE AS LONG) / 1000000 >=").append(" CAST(? AS LONG) / 1000000")
				.append(" AND CAST(REG_DATE AS LONG) / 1000000 <=").append(" CAST(? AS LONG) / 1000000")
				.append(" ORDER BY CAST(REG_DATE AS INTEGER) DESC, ")
				.append("USER_MSG_ID DESC")
				.append(" LIMIT ").append(pageSize)
				.append(" OFFSET ").append((_page - 1) * pageSize);

		return rawQuery(selectMessage.toString(), whereArgs.isEmpty() ? null : whereArgs.toArray(new String[0]));
	}

	/**
	 * With an empty keyword no LIKE term is built and whereArgs stays empty. The query then runs
	 * with null arguments and lists every non-deleted message, '999999' included.
	 */
	private Cursor searchMessagePerPage(int _page, int pageSize, String[] _filters, String _keyword) {
		if (_filters == null || _filters.length == 0) {
			return null;
		}

		ArrayList<String> whereArgs = new ArrayList<>();
		String whereValue = "";
		for (String filter : _filters) {
			if (!StringUtil.isEmpty(_keyword)) {
				if (whereValue.indexOf("AND ") >= 0) whereValue = whereValue + " OR " + filter;
				else whereValue += " AND " + filter;

				whereValue += " LIKE ?";
				whereArgs.add("%" + _keyword + "%");
			}
		}

		StringBuilder selectMessage = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE DEL_YN!='Y' ")
				.append(whereValue.isEmpty() ? "" : " AND (" + whereValue.substring(5) + ")")
				.append(" ORDER BY CAST(")
				.append("REG_DATE AS INTEGER) DESC")
				.append(", USER_MSG_ID DESC")
				.append(" LIMIT ").append(pageSize)
				.append(" OFFSET ").append((_page - 1) * pageSize);

		return rawQuery(selectMessage.toString(), whereArgs.isEmpty() ? null : whereArgs.toArray(new String[0]));
	}

	/**
	 * Arguments are collected in SQL order: the group code first, then one keyword value per
	 * filter. The result is not paged.
	 */
	private Cursor searchMessageWithGrpCode(String _grpCode, String[] _filters, String _keyword) {
		if (_filters == null || _filters.length == 0) {
			return null;
		}

		ArrayList<String> whereArgs = new ArrayList<>();
		String whereValue = "", grpWhere = "";
		// The group condition stands apart from the filters, which are joined with OR in one
		// parenthesised term. A null _grpCode skips the condition.
		if (_grpCode != null) {
			grpWhere = " AND MSG_GRP_CD = ?";
			whereArgs.add(_grpCode);
		}

		for (String filter : _filters) {
			// With an empty keyword no filter condition is added.
			if (!StringUtil.isEmpty(_keyword)) {
				if (whereValue.indexOf("AND ") >= 0) whereValue = whereValue + " OR " + filter;
				else whereValue += " AND " + filter;

				whereValue += " LIKE ?";
				whereArgs.add("%" + _keyword + "%");
			}
		}

		StringBuilder selectMessage = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE DEL_YN!='Y' ")
				.append(grpWhere)
				.append(whereValue.isEmpty() ? "" : " AND (" + whereValue.substring(5) + ")")
				.append(" ORDER BY CAST(")
				.append("REG_DATE AS INTEGER) DESC")
				.append(", USER_MSG_ID DESC");

		return rawQuery(selectMessage.toString(), whereArgs.isEmpty() ? null : whereArgs.toArray(new String[0]));
	}

	/**
	 * With the single PUSH_MSG filter its caller passes, whereValue becomes " AND PUSH_MSG LIKE ?
	 * AND MSG_GRP_CD=?", and the arguments follow that order.
	 */
	private Cursor searchMessageWithGrpCodePerPage(int _page, int pageSize, String _grpCode, String[] _filters, String _keyword) {
		if (_filters == null || _filters.length == 0) {
			return null;
		}

		ArrayList<String> whereArgs = new ArrayList<>();
		String whereValue = "";
		for (String filter : _filters) {
			if (!StringUtil.isEmpty(_keyword)) {
				if (whereValue.indexOf("AND ") >= 0) whereValue = whereValue + " OR " + filter;
				else whereValue += " AND " + filter;

				whereValue += " LIKE ?";
				whereArgs.add("%" + _keyword + "%");
			}
		}

		// This is appended after the filters with a leading space.
		if (_grpCode != null) {
			whereValue += " AND MSG_GRP_CD=?";
			whereArgs.add(_grpCode);
		}

		StringBuilder builder = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE DEL_YN!='Y' ")
				.append(whereValue)
				.append(" ORDER BY CAST(REG_DATE AS INTEGER) DESC, ")
				.append("USER_MSG_ID DESC")
				.append(" LIMIT ").append(pageSize)
				.append(" OFFSET ").append((_page - 1) * pageSize);

		return rawQuery(builder.toString(), whereArgs.isEmpty() ? null : whereArgs.toArray(new String[0]));
	}

	//메시지그룹 가장 최신 메시지
	private Msg selectLastMsgInMsgGrp(String groupCode) {
		// Picks the visible message with the greatest REG_DATE, breaking ties by the larger
		// USER_MSG_ID. Returns null when the group has none or the Msg cursor constructor throws.
		Msg lastMsg = null;

		StringBuilder selectLastDateMessage = new StringBuilder()
				.append("SELECT * FROM TBL_MSG")
				.append(" WHERE MSG_GRP_CD=?")
				.append(" AND DEL_YN!='Y'")
				.append(" ORDER BY REG_DATE DESC, ")
				.append("USER_MSG_ID DESC")
				.append(" LIMIT 1");

		Cursor cursor = rawQuery(selectLastDateMessage.toString(), new String[]{groupCode});

		try {
			if (cursor.moveToFirst()) lastMsg = new Msg(cursor);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}

		return lastMsg;
	}

	//메시지 그룹 최신메시지 업데이트(유저메시지ID(마지막), 마지막 메시지 텍스트내용) (코드 별)
	public void updatePartRecentMsgGrp(String _msgGrpCd) {
		// A lighter refresh than updateFullRecentMsgGrp. It copies body, ids, type and date from
		// the latest visible message, and leaves MSG_GRP_NM, NEW_MSG_CNT and NEW_MSG_YN untouched.
		Msg msg = selectLastMsgInMsgGrp(_msgGrpCd);
		if (msg == null) return;

		StringBuilder builder = new StringBuilder()
				.append("UPDATE TBL_MSG_GRP")
				.append(" SET MSG_TEXT=?, ")
				.append("USER_MSG_ID=?, ")

				.append("MSG_ID=?, ")
				.append("MSG_TYPE=?, ")

				.append("REG_DATE=? ")
				.append("WHERE MSG_GRP_CD=?");

		// Six values in placeholder order, ending with the group code for the WHERE clause.
		ArrayList<String> list = new ArrayList<>();
		list.add(msg.pushMsg);
		list.add(msg.userMsgId);
		list.add(msg.msgId);
		list.add(msg.msgType);
		list.add(msg.regDate);
		list.add(_msgGrpCd);

		statementSQL(builder.toString(), list);
	}

	//읽음 처리
	public long updateReadMsg(String _grpCode, String _firstMsgId, String _lastMsgId) {
		// Marks as read every message of the group whose USER_MSG_ID lies in the inclusive range;
		// the INTEGER affinity makes the string bounds compare as numbers. Soft-deleted rows in
		// the range are marked too. Group counters are not refreshed here.
		ContentValues cv = new ContentValues();
		cv.put("READ_YN", "Y");

		String grCode = "MSG_GRP_CD";
		String fisrtMgId = "USER_MSG_ID";
		String lastMsgId = "USER_MSG_ID";

		return update("TBL_MSG", cv, grCode + "=? AND " + fisrtMgId + ">=? AND " + lastMsgId + "<=?", new String[]{_grpCode, _firstMsgId, _lastMsgId});
	}

	/**
	 * Marks every row with this MSG_ID as read, in any group and including soft-deleted rows.
	 */
	public long updateReadMsgWhereMsgId(String msgId) {
		ContentValues readMsg = new ContentValues();
		readMsg.put("READ_YN", "Y");

		return update("TBL_MSG", readMsg, "MSG_ID=?", new String[]{msgId});
	}

	public long updateReadMsgWhereUserMsgId(String userMsgId) {
		return updateReadMsgWhereUserMsgId(userMsgId, true);
	}

	/**
	 * isRead false sets READ_YN back to 'N', so the same method can mark a message unread again.
	 */
	public long updateReadMsgWhereUserMsgId(String userMsgId, boolean isRead) {
		ContentValues readMsg = new ContentValues();
		readMsg.put("READ_YN", isRead ? "Y" : "N");

		return update("TBL_MSG", readMsg, "USER_MSG_ID=?", new String[]{userMsgId});
	}

	/**
	 * Runs the full refresh for every group row, '999999' included. Any exception stops the walk
	 * and is printed, and the cursor is closed in finally.
	 */
	public void updateRecentMsgGrp() {
		String grpCode;

		Cursor cursor = selectMsgGrpList();

		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				grpCode = getStringFromCursor(cursor, "MSG_GRP_CD");
				updateRecentMsgGrp(grpCode);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && (!cursor.isClosed())) cursor.close();
		}
	}

	/**
	 * Public entry point to the private full refresh for one group code.
	 */
	public void updateRecentMsgGrp(String msgGrpCd) {
		updateFullRecentMsgGrp(msgGrpCd);
	}
}
