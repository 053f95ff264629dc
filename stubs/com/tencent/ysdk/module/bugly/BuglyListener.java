/* Stand-in for YSDK's BuglyListener (YSDK is served by no registry): extras added to a crash report. */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
	String OnCrashExtMessageNotify();

	byte[] OnCrashExtDataNotify();
}
