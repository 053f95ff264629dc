/*
 * Writes the login message to the "ChooseLoginsShared" preferences under key "I". It uses the
 * game's activity from YHSDK, so YHSDK.init must have run first.
 */
package com.evvavio.sdk.tencent;

import android.content.Context;

import com.evvavio.sdk.YHSDK;

/** Keeps the login message that the game's login reads. */
public class ChooseLoginsShared {
	private static final ChooseLoginsShared instance = new ChooseLoginsShared();

	public static ChooseLoginsShared getInstance() {
		return instance;
	}

	public void saveLoginMessage(String loginMessage) {
		YHSDK.getInstance().getContext()
				.getSharedPreferences("ChooseLoginsShared", Context.MODE_PRIVATE).edit()
				.putString("I", loginMessage).apply();
	}
}
