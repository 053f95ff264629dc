package com.evvavio.sdk.tencent.tx;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

/** Reads one value of YSDK's login record. */
public class TXUserLoginRet {
	/** "openid", "accessToken" or "payToken"; null for any other key. */
	public static String getLoginInfo(String key) {
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		switch (key) {
		case "openid":
			return ret.open_id;
		case "accessToken":
			return ret.getAccessToken();
		case "payToken":
			return ret.getPayToken();
		default:
			return null;
		}
	}
}
