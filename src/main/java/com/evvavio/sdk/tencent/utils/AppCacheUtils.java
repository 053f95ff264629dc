package com.evvavio.sdk.tencent.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The module's cache of the login type and login message. */
public class AppCacheUtils {
	/** What getString gives for a key never set: letUserLogin reads it as "first login". */
	private static final String UNSET = "201314";

	private final SharedPreferences prefs;

	private AppCacheUtils(Context context) {
		prefs = context.getSharedPreferences("AppCache", Context.MODE_PRIVATE);
	}

	public static AppCacheUtils get(Context context) {
		return new AppCacheUtils(context);
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public String getString(String key) {
		return prefs.getString(key, UNSET);
	}

	public void put(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public void put(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}
}
