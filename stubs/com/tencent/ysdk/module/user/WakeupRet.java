/* Stand-in for YSDK's WakeupRet (YSDK is served by no registry): the game was woken by QQ or WeChat. */
package com.tencent.ysdk.module.user;

public class WakeupRet {
	public int flag;
	public String msg = "";
	public int platform;
}
