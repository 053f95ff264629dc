/*
 * Writes the fields of a paid order, one string per key, to the "OrderAgain" preferences, where
 * they stay after the process ends. Every save looks up the game's activity through YHSDK, so
 * YHSDK.init must run before any call. apply() updates the preferences in memory at once and
 * writes them to disk in the background.
 */
package com.evvavio.sdk.tencent.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvavio.sdk.YHSDK;

/** Keeps the last paid order, so that it outlives the process and can be sent again. */
public class OrderAgainUtils {
	private static final OrderAgainUtils instance = new OrderAgainUtils();

	public static OrderAgainUtils getInstance() {
		return instance;
	}

	/**
	 * The preferences are fetched on each call rather than kept, so they always follow the
	 * activity YHSDK currently holds.
	 */
	private SharedPreferences prefs() {
		return YHSDK.getInstance().getContext().getSharedPreferences("OrderAgain", Context.MODE_PRIVATE);
	}

	private void save(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	/**
	 * The pay tests show this holds the QQ pay token, or "" after a WeChat login.
	 */
	public void savepay_token(String value) {
		save("pay_token", value);
	}

	/**
	 * The pay tests show this holds the pay token on QQ and the access token on WeChat.
	 */
	public void saveopenKey(String value) {
		save("openKey", value);
	}

	public void saveaccountType(String value) {
		save("accountType", value);
	}

	public void savechannelID(String value) {
		save("channelID", value);
	}

	public void saveopenID(String value) {
		save("openID", value);
	}

	public void saveopType(String value) {
		save("opType", value);
	}

	public void saveorderID(String value) {
		save("orderID", value);
	}

	public void savepf(String value) {
		save("pf", value);
	}

	public void savepfkey(String value) {
		save("pfkey", value);
	}

	public void saverolePKID(String value) {
		save("rolePKID", value);
	}

	public void saveuserID(String value) {
		save("userID", value);
	}

	public void savezoneid(String value) {
		save("zoneid", value);
	}

	/**
	 * Gives "" when no role id has been stored.
	 */
	public String getrolePKID() {
		return prefs().getString("rolePKID", "");
	}
}
