/* Stand-in for YSDK's PayRet (YSDK is served by no registry): the result of a payment. */
package com.tencent.ysdk.module.pay;

public class PayRet {
	public int ret;
	public int flag;
	public int payState;
	public int realSaveNum;
	public int payChannel;
	public int provideState;
	public String extendInfo = "";
}
