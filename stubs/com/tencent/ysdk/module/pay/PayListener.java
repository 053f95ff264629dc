/* Stand-in for YSDK's PayListener (YSDK is served by no registry). */
package com.tencent.ysdk.module.pay;

public interface PayListener {
	void OnPayNotify(PayRet ret);
}
