package com.evvavio.sdk.tencent;

/** The channel's login state that the callbacks share. */
public class TencentYSDK {
	/** The platform of the last wake-up. */
	public static int platform;

	/** The login type that the user chose: 0 QQ, 1 WeChat. */
	public static int _accountTypes;
}
