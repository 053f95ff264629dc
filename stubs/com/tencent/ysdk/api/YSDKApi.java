/*
 * Stand-in for YSDK's YSDKApi (YSDK, Tencent's login and payment SDK, is served by no registry).
 * It holds one login record in memory; login makes it, logout drops it. It has no payment call.
 */
package com.tencent.ysdk.api;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {
	private static UserLoginRet record;

	/** Makes a new login record on the platform, with a new openid and tokens. */
	public static synchronized void login(ePlatform platform) {
		UserLoginRet r = new UserLoginRet();
		r.platform = platform.val;
		r.open_id = newKey();
		r.accessToken = newKey();
		if (platform == ePlatform.QQ) {
			r.payToken = newKey();
		} else {
			r.refreshToken = newKey();
		}
		r.pf = platform.name().toLowerCase() + "-" + r.open_id.substring(0, 8);
		r.pf_key = newKey();
		record = r;
	}

	/** Fills ret from the record and returns its platform; with no record ret is nonzero and 0 is returned. */
	public static synchronized int getLoginRecord(UserLoginRet ret) {
		if (record == null) {
			ret.ret = 1;
			ret.flag = 3100;
			return 0;
		}
		ret.ret = 0;
		ret.flag = 0;
		ret.platform = record.platform;
		ret.open_id = record.open_id;
		ret.pf = record.pf;
		ret.pf_key = record.pf_key;
		ret.accessToken = record.accessToken;
		ret.payToken = record.payToken;
		ret.refreshToken = record.refreshToken;
		return record.platform;
	}

	public static synchronized void logout() {
		record = null;
	}

	/** Answers whether there is a login record to go on with. */
	public static synchronized boolean switchUser(boolean useLaunchAccount) {
		return record != null;
	}

	public static synchronized String getPf() {
		return record == null ? "" : record.pf;
	}

	public static synchronized String getPfKey() {
		return record == null ? "" : record.pf_key;
	}

	private static String newKey() {
		return UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}
}
