package com.evvavio.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The SDK core that a channel module reports to. The game sets it up with its activity, the
 * channel id and the pay server URL, and hears results through its ResultListener.
 */
public class YHSDK {
	public interface ResultListener {
		void onResult(int code, String msg);
	}

	private static final YHSDK instance = new YHSDK();

	private Activity context;
	private int channel;
	private String payUrl;
	private ResultListener listener;
	private UToken uToken;

	public static YHSDK getInstance() {
		return instance;
	}

	public void init(Activity context, int channel, String payUrl, ResultListener listener) {
		this.context = context;
		this.channel = channel;
		this.payUrl = payUrl;
		this.listener = listener;
	}

	public void setUToken(UToken uToken) {
		this.uToken = uToken;
	}

	public Activity getContext() {
		return context;
	}

	public int getCurrChannel() {
		return channel;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public UToken getUToken() {
		return uToken;
	}

	/** Always posts, so the runnable runs after the current main-thread work returns. */
	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void onResult(int code, String msg) {
		listener.onResult(code, msg);
	}
}
