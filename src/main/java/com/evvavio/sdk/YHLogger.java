package com.evvavio.sdk;

import android.util.Log;

/** The SDK's log, to android.util.Log. */
public class YHLogger {
	private static final String TAG = "YHSDK";
	private static final YHLogger instance = new YHLogger();

	public static YHLogger getInstance() {
		return instance;
	}

	public void i(String msg) {
		Log.i(TAG, msg);
	}

	public void d(String msg) {
		Log.d(TAG, msg);
	}

	public void e(String msg) {
		Log.e(TAG, msg);
	}

	/** Level 4 marks an error; other levels are debug lines. The tag carries the app id. */
	public void setTesting(int appId, int level, String msg) {
		Log.println(level == 4 ? Log.ERROR : Log.DEBUG, TAG + appId, msg);
	}
}
