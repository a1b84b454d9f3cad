package com.tms.sdk.common.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class StringUtil {
	// a tag such as <b>, </p> or <br/>, or an entity such as &amp; or &#39;
	private static final Pattern HTML = Pattern.compile("</?[a-zA-Z][^>]*>|&(#[0-9]+|[a-zA-Z]+);");

	/**
	 * A whitespace-only string is not empty.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * True when any of the values is empty.
	 */
	public static boolean isEmptyArr(String[] arr) {
		// A null array throws NullPointerException, and an empty one gives false.
		for (String str : arr) {
			if (isEmpty(str))
				return true;
		}
		return false;
	}

	public static boolean isJSONValid(String str) {
		try {
			// Only objects and arrays count, so a bare scalar such as 5 is invalid. So is any
			// input that throws.
			new JSONObject(str);
		} catch (Exception e) {
			try {
				new JSONArray(str);
			} catch (Exception e2) {
				return false;
			}
		}
		return true;
	}

	public static boolean isHtml(String str) {
		// A "<" followed by a space, as in "a < b", is not taken for a tag.
		return !isEmpty(str) && HTML.matcher(str).find();
	}

	/**
	 * One colour channel (0-255) as two hex digits, e.g. 10 gives "0A".
	 */
	public static String intToHex(int value) {
		// Only the low byte is kept: 256 gives "00" and -1 gives "FF".
		return String.format("%02X", value & 0xFF);
	}

	public static String toJson(HashMap<String, Object> map) throws JSONException {
		JSONObject json = new JSONObject();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			// org.json drops a key whose value is null instead of storing it.
			json.put(entry.getKey(), entry.getValue());
		}
		return json.toString();
	}

	public static HashMap<String, Object> fromJson(JSONObject json) throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Values keep their org.json types: nested objects stay JSONObject and JSON null stays
			// JSONObject.NULL.
			map.put(key, json.get(key));
		}
		return map;
	}
}
