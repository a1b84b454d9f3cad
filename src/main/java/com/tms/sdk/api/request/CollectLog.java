/*
 * Collects locally stored logs day by day from a start date and uploads them to "collectLog.m".
 * getParam counts the days between the start date and today. It then builds an "apiLogs" section
 * from type "A" rows and a "privateLogs" section from type "P" rows grouped by hour, each one
 * shaped by a stored "Y" flag. If neither section yields data, no request is sent. On result code
 * "000" the stored logs are deleted date by date, starting from the stored "yesterday" key, which
 * then moves to today, and "oneday_log" is set to "Y".
 */
package com.tms.sdk.api.request;

import android.content.Context;
import android.database.Cursor;

import com.tms.sdk.api.APIManager;
import com.tms.sdk.bean.Logs;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.DateUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectLog extends BaseRequest
{
	public CollectLog(Context context)
	{
		super(context);
	}

	/**
	 * 수집 성공시 지난 로그를 삭제하고 DB에 OneDayLog 를 'Y' 로 세팅한다.
	 */
	private void requiredResultProcess()
	{
		try
		{
			// The deletion range starts at the stored "yesterday" key, not at the date passed to
			// request. If diffOfDate returns 3, the stored date and the two following dates are
			// deleted.
			String yesterdayDate = DataKeyUtil.getDBKey(mContext, "yesterday");
			long diffTodayDateValue = DateUtil.diffOfDate(yesterdayDate, DateUtil.getNowDateMo());

			// yesterdayDate 부터 오늘 전날까지의 로그를 삭제한다
			for (int i=0; i < diffTodayDateValue; i++)
			{
				mDB.deleteLog(yesterdayDate);
				yesterdayDate = DateUtil.getTomorrowDate(yesterdayDate);
			}

			// Moving the key to today makes the next successful run start deleting from here.
			DataKeyUtil.setDBKey(mContext, "yesterday", DateUtil.getNowDateMo());
			DataKeyUtil.setDBKey(mContext, "oneday_log", "Y");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * max Private Key 구하기
	 *
	 * @param hashMap
	 * @return
	 */
	private String getMaxTime(HashMap<String, Long> hashMap)
	{
		// Returns the key with the largest value, or "" for an empty map. For {a=5, b=9} it
		// returns "b". Because the test is "<=", a tie goes to whichever tied key the HashMap
		// iterates last.
		Long maxCnt = 0L;
		String key = "";

		for (String str : hashMap.keySet())
		{
			Long value = hashMap.get(str);

			if (value != null)
			{
				if (maxCnt <= value)
				{
					maxCnt = value;
					key = str;
				}
			}
		}
		return key;
	}

	/**
	 * hashMap에 Key, value 입력
	 *
	 * @param hashMap
	 * @param diff
	 * @param privateKey
	 * @param time
	 * @param compareTime
	 */
	private void setHashMapDate(HashMap<String, Long> hashMap, long diff, String privateKey, String time, String compareTime)
	{
		// 이전 로그가 없고(-1) 같은 시간대(시) 라면 저장하지 않는다.
		if (privateKey.equals("-1") && time.equals(compareTime)) return;

		// Keeps the larger of the stored and new gaps for each key. A stored 40 with a new 25
		// leaves 40, while a new 60 replaces it.
		if (hashMap.containsKey(privateKey))
		{
			Long value = hashMap.get(privateKey);

			if (value != null)
			{
				if (diff < value)
				{
					diff = value;
				}
			}
		}
		hashMap.put(privateKey, diff);
	}

	private String subString(StringBuilder builder)
	{
		String str = builder.toString();

		// Keeps only the last 10 characters. A 14-character text keeps characters 5 to 14; shorter
		// text is returned whole.
		return (str.length() >= 10) ? str.substring(str.length() - 10) : str;
	}

	/**
	 * apiLog 데이터 생성
	 *
	 * @param diffTodayDateValue
	 * @param fromDate
	 * @return
	 */
	private JSONObject makeApiLog(long diffTodayDateValue, String fromDate)
	{
		JSONObject jsonRoot = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		boolean isApiLogChk = true;

		// The flag is read once per build. It decides whether rows are copied, not whether days
		// are scanned.
		boolean isApiLogFlag = "Y".equals(DataKeyUtil.getDBKey(mContext, "api_log_flag"));

		for (int i = 0; i < diffTodayDateValue; i++)
		{
			try
			{
				Cursor cursor = mDB.selectLog("A", fromDate);

				while (cursor.moveToNext())
				{
					// With the flag off, the first row found still clears isApiLogChk, so that
					// date and later ones get empty arrays and the section is not null.
					if (isApiLogFlag)
					{
						isApiLogChk = false;

						Logs logs = new Logs(cursor);

						jsonObject.put("time", logs.time);
						jsonObject.put("api", logs.api);
						jsonObject.put("param", logs.param);
						jsonObject.put("result", logs.result);

						jsonArray.put(jsonObject);

						// A fresh object is needed for each row because JSONArray.put keeps the
						// reference. Reusing one object would make every entry the same row.
						jsonObject = new JSONObject();
					}
					else
					{
						isApiLogChk = false;
						break;
					}
				}
				// Every counted day gets a key, with an empty array when it has no rows.
				jsonRoot.put(fromDate, jsonArray);
				jsonArray = new JSONArray();

				// 다음날
				fromDate = DateUtil.getTomorrowDate(fromDate);

			}
			catch (Exception e)
			{
				e.printStackTrace();
				// A failure on any single day drops the whole API section.
				return null;
			}
		}

		// The section is null only when no "A" row was seen on any day, whatever the flag.
		if (isApiLogChk)
		{
			return null;
		}
		else
		{
			return jsonRoot;
		}
	}

	/**
	 * privateLog 데이터 생성
	 *
	 * @param diffTodayDateValue
	 * @param fromDate
	 * @return
	 */
	private JSONObject makePrivateLog(long diffTodayDateValue, String fromDate)
	{
		JSONObject result = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		boolean isApiPrivateFlag = "Y".equals(DataKeyUtil.getDBKey(mContext, "private_log_flag"));
		boolean isPrivateChk = true;

		StringBuilder builder = new StringBuilder(1024);
		StringBuilder maxTimeBuilder = new StringBuilder(1024);
		HashMap<String, Long> maxTimes = new HashMap<>();

		// "-1" as the previous key marks that no row has been read yet. These three values,
		// builder and maxTimes carry over across days; only result and maxTimeBuilder are reset
		// per day.
		String prevTime = "000000";
		String prevHour = "00";

		String prevPrivateKey;
		prevPrivateKey = "-1";

		for (int i = 0; i < diffTodayDateValue; i++)
		{
			try
			{
				Cursor cursor = mDB.selectLog("P", fromDate);

				while (cursor.moveToNext())
				{
					if (isApiPrivateFlag)
					{
						isPrivateChk = false;

						Logs logs = new Logs(cursor);
						String time = logs.time;
						String sHour = time.substring(0, 2);
						// The gap from the previous row's time is credited to the previous row's
						// private-log value before the hour check. So when the hour changes, that
						// gap still counts toward the hour being closed.
						setHashMapDate(maxTimes, DateUtil.diffOfTime(prevTime, time, fromDate), prevPrivateKey, sHour, prevHour);

						// On an hour change, the text gathered so far goes under the previous
						// hour, trimmed to 10 characters, and that hour's winning key is appended
						// to maxTimeBuilder with "|". For rows at 09xxxx then 10xxxx, the first 10
						// row stores key "09". On the very first row of an hour other than "00",
						// the builder's current content is stored under "00".
						if (!sHour.equals(prevHour))
						{
							result.put(prevHour, subString(builder));

							builder.delete(0, builder.length());
							maxTimeBuilder.append(getMaxTime(maxTimes));
							maxTimeBuilder.append("|");
							maxTimes.clear();
						}
						builder.append(logs.privateLog);

						// The last row flushes the text gathered for its own hour under that
						// hour's key. An hour change on the last row was already flushed above.
						if (cursor.isLast())
						{
							result.put(sHour, subString(builder));
							// S: 시간대별 Max Private Time
							maxTimeBuilder.append(getMaxTime(maxTimes));
							maxTimeBuilder.append("|");

							// "S" holds each hour's winning key joined by "|", with the trailing
							// separator removed; three hours give something like "a|b|c".
							result.put("S", maxTimeBuilder.substring(0, maxTimeBuilder.length() - 1));
						}

						prevTime = time;
						prevHour = sHour;
						prevPrivateKey = logs.privateLog;
					}
					else
					{
						isPrivateChk = false;
						break;
					}
				}
				// A day with no rows gets an empty object under its date.
				jsonObject.put(fromDate, result);

				result = new JSONObject();
				maxTimeBuilder.delete(0, maxTimeBuilder.length());

				fromDate = DateUtil.getTomorrowDate(fromDate);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Any failure on one day drops the whole private section.
				return null;
			}
		}

		// As with the API section, the result is null only when no "P" row was seen on any day.
		if (isPrivateChk)
		{
			return null;
		}
		else
		{
			return jsonObject;
		}
	}

	/**
	 * 로그 수집 요청
	 * @param originalFromDate : 최초 수집 날짜
	 * @return
	 */
	public JSONObject getParam(String originalFromDate)
	{
		JSONObject json = null;
		try
		{
			json = new JSONObject();

			// Log 정보
			int collectCount = 2;
			boolean isSuccessCollect = false;
			JSONObject resultLog;

			// The day count is computed once, and both builders start from the same original date.
			long diffTodayDateValue = DateUtil.diffOfDate(originalFromDate, DateUtil.getNowDateMo());

			for (int i = 0; i < collectCount; i++)
			{
				String requestKey;
				// Pass 0 builds the API section and pass 1 the private section; a null section is
				// simply left out of the body.
				if (i == 0)
				{
					requestKey = "apiLogs";
					resultLog = makeApiLog(diffTodayDateValue, originalFromDate);
				}
				else
				{
					requestKey = "privateLogs";
					resultLog = makePrivateLog(diffTodayDateValue, originalFromDate);
				}

				if (resultLog != null)
				{
					json.put(requestKey, resultLog);
					isSuccessCollect = true;
				}
			}

			// With both sections null, the body is null and request returns without calling the
			// server or the callback.
			if (!isSuccessCollect)
			{
				json = null;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return null;
		}

		return json;
	}

	/**
	 * 로그 수집 요청
	 * @param originalFromDate : 최초 수집 날짜
	 * @param callback
	 */
	public void request(String originalFromDate, APIManager.APICallback callback)
    {
        try
        {
            JSONObject param = getParam(originalFromDate);
            // When there is nothing to send, the callback is not invoked at all.
            if (param == null) return;

			mApiManager.call(mContext, "collectLog.m", param, (resultCode, result) ->
            {
                // Cleanup ignores the reply contents and depends only on the stored "yesterday"
                // key and today's date.
                if ("000".equals(resultCode))
                    requiredResultProcess();

                if (callback != null)
                    callback.response(resultCode, result);
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
