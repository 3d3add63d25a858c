/*
 * Reads and writes strings in the single private SharedPreferences file "syt", which every caller
 * shares.
 */
package com.lanlaro.syt.utils;

import android.content.Context;

public class PreferencesUtils {

	private static final String NAME = "syt";

	public static String getString(Context context, String key, String defaultValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	public static void putString(Context context, String key, String value) {
		// commit writes synchronously, so a later getString sees the value at once.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
