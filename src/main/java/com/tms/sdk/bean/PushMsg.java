/*
 * Unpacks a push payload from a Bundle into String fields and checks that the fields a message
 * requires are present. It also decodes two embedded JSON strings: the app link held in data and
 * the image URL list held in contents. The short Bundle keys "i", "t", "d", "c" and "ft" feed
 * msgId, msgType, data, contents and frameDelayTime.
 */
package com.tms.sdk.bean;

import android.os.Bundle;
import android.text.TextUtils;

import com.tms.sdk.ITMSConsts;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMsg implements ITMSConsts {
	
	/**
	 * The "" defaults survive only when the Bundle is null; otherwise Bundle.getString returns
	 * null for each missing key, so any field except sound may end up null.
	 */
	public String msgId = "";
	public String notiTitle = "";
	public String notiMsg = "";
	public String notiImg = "";
	public String message = "";
	public String sound = "";
	public String msgType = "";
	public String data = "";
	public String category = "";    // 메세지 분류 코드
	public String contents = "";    // 미디어 컨텐츠 정보
	public String frameDelayTime = ""; // 프레임 딜레이 시간
	public String style = "";            // style 정보
	public String thumbnail = "";            // thumbnail 이미지 정보
	public String colorize = "";            // colorize 정보

	public int notificationId;
	
	public PushMsg(final Bundle data) {
		// A null Bundle leaves every String field at "" and notificationId at 0, so isAvailable
		// then returns false.
		if(data == null) {
			return;
		}
		msgId = data.getString("i");
		notiTitle = data.getString("notiTitle");
		notiMsg = data.getString("notiMsg");
		notiImg 		 = data.getString("notiImg");
		message = data.getString("message");
		sound = data.getString("sound");
		// sound is the only field normalized, so a missing or empty value is always "" rather than
		// null.
		if(TextUtils.isEmpty(sound)) {
			sound = "";
		}
		msgType = data.getString("t");
		this.data		 = data.getString("d");
		category = data.getString("category");
		style = data.getString("style");
		contents = data.getString("c");
		frameDelayTime= data.getString("ft");
		// Bundle.getInt returns 0 when the key is missing or holds a value that is not an int.
		notificationId = data.getInt("notificationId");
		thumbnail = data.getString("thumbnail");
		colorize  = data.getString("colorize");
	}
	
	public String getMsgId() {
		return msgId;
	}
	
	public String getNotiTitle() {
		return notiTitle;
	}
	
	public String getNotiMsg() {
		return notiMsg;
	}
	
	public String getNotiImg() {
		return notiImg;
	}
	
	public String getMessage() {
		return message;
	}
	
	public String getSound() {
		return sound;
	}
	
	public String getMsgType() {
		return msgType;
	}
	
	public String getData() {
		return data;
	}
	
	public String getCategory() {
		return category;
	}
	
	public String getContents() {
		return contents;
	}
	
	public String getFrameDelayTime() {
		return frameDelayTime;
	}
	
	public String getStyle() {
		return style;
	}
	
	public String getThumbnail() {
		return thumbnail;
	}
	
	public String getColorize() {
		return colorize;
	}
	
	public int getNotificationId() {
		return notificationId;
	}
	
	/**
	 * msgId, notiTitle, notiMsg and msgType must each be non-empty by StringUtil.isEmpty; every
	 * other field is optional for this check.
	 */
	public boolean isAvailable() {
		if(StringUtil.isEmpty(msgId)) {
			return false;
		}
		if(StringUtil.isEmpty(notiTitle)) {
			return false;
		}
		if(StringUtil.isEmpty(notiMsg)) {
			return false;
		}
		if(StringUtil.isEmpty(msgType)) {
			return false;
		}
		return true;
	}
	
	/**
	 * "l" inside the JSON in data holds the app link; a null data value returns "", and a malformed
	 * one is logged and "" is returned.
	 */
	public String getAppLink() {
		if(this.data == null) {
			return "";
		}
		try {
			JSONObject jsonObject = new JSONObject(this.data);
			// A valid JSON object without an "l" key also falls through to "".
			if(jsonObject.has("l")) {
				return jsonObject.getString("l");
			}
		}catch (JSONException e) {
			CLog.i(e.toString());
		}
		return "";
	}

	/**
	 * contents must be a JSON object whose "img" value, read as a string, parses as a JSON array.
	 * For example, {"img":"[\"a.png\",\"b.png\"]"} gives ["a.png","b.png"], and a real array value
	 * also works because getString turns it into its JSON text.
	 */
	public List<String> getImageUrlList() {
		List<String> arrayImageList = new ArrayList<>();
		if(TextUtils.isEmpty(contents)) {
			return arrayImageList;
		}
		try {
			JSONObject jsonObject = new JSONObject(contents);
			// A missing "img" key throws JSONException, which is caught below, so the result is an
			// empty list.
			String jsonArrayString = jsonObject.getString("img");
			if(TextUtils.isEmpty(jsonArrayString)) {
				return arrayImageList;
			}
			JSONArray jsonArray = new JSONArray(jsonArrayString);
			for(int i = 0; i < jsonArray.length(); i++) {
				arrayImageList.add(jsonArray.getString(i));
			}
		}catch (JSONException e) {
			CLog.i(e.toString());
		}
		return arrayImageList;
	}

	@Override
	public String toString() {

		// Fifteen %s placeholders match the fifteen arguments in order, and the int notificationId
		// is printed through %s as its decimal text.
		String ret = "[PushMsg] msgId=%s, notiTitle=%s, notiMsg=%s, notiImg=%s, message=%s, sound=%s, msgType=%s, data=%s category=%s style=%s contents=%s ft=%s thumbnail=%s colorize=%s notificationId=%s";
		return String.format(ret, msgId, notiTitle, notiMsg, notiImg, message, sound, msgType, data, category, style, contents, frameDelayTime, thumbnail, colorize, notificationId);
	}
}
