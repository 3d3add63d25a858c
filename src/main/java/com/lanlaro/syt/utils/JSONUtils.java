/*
 * Reads one top-level value from a JSON object string and returns the caller's default on every
 * failure: empty input, text that is not a JSON object, an absent or null key, or a value of the
 * wrong type. Each call parses the whole string again.
 */
package com.lanlaro.syt.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

	public static String getString(String json, String key, String defaultValue) {
		JSONObject obj = parse(json, key);
		try {
			// getString throws JSONException when the value cannot be read as a string, and the
			// catch below turns that into the default.
			return obj == null ? defaultValue : obj.getString(key);
		} catch (JSONException e) {
			return defaultValue;
		}
	}

	public static JSONArray getJSONArray(String json, String key, JSONArray defaultValue) {
		JSONObject obj = parse(json, key);
		// optJSONArray returns null for a value that is not an array. For example, {"a":1} with
		// key "a" yields the default.
		JSONArray value = obj == null ? null : obj.optJSONArray(key);
		return value == null ? defaultValue : value;
	}

	public static JSONObject getJSONObject(String json, String key, JSONObject defaultValue) {
		JSONObject obj = parse(json, key);
		JSONObject value = obj == null ? null : obj.optJSONObject(key);
		return value == null ? defaultValue : value;
	}

	/** The object of json when it holds key, else null. */
	private static JSONObject parse(String json, String key) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(json);
			// isNull is true both for an absent key and for an explicit JSON null, so {"k":null}
			// is treated exactly like a missing key.
			return obj.isNull(key) ? null : obj;
		} catch (JSONException e) {
			return null;
		}
	}
}
