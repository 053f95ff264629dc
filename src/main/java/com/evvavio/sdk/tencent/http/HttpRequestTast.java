/*
 * Posts one form-encoded order request on a background thread and logs the answer on the main
 * thread if asked. The answer is either the status code plus the body or an "error: " text, and
 * nothing else reads it.
 */
package com.evvavio.sdk.tencent.http;

import android.os.AsyncTask;

import com.evvavio.sdk.YHLogger;
import com.evvavio.sdk.YHSDK;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Sends an order request to the pay server URL that the game set in YHSDK. The params are the op
 * type, order id, server id and role id, in that order.
 */
public class HttpRequestTast extends AsyncTask<String, Void, String> {
	/**
	 * The order matches the params' order, so params[i] is sent under KEYS[i]. At least four
	 * params are needed.
	 */
	private static final String[] KEYS = { "opType", "orderID", "serverID", "rolePKID" };

	private final boolean logAnswer;

	public HttpRequestTast(boolean logAnswer) {
		this.logAnswer = logAnswer;
	}

	@Override
	protected String doInBackground(String... params) {
		StringBuilder form = new StringBuilder();
		// Builds e.g. "opType=1&orderID=order-1&serverID=1&rolePKID=88". Each value is URL-encoded
		// as UTF-8, and only the first pair has no leading "&".
		for (int i = 0; i < KEYS.length; i++) {
			form.append(i == 0 ? "" : "&").append(KEYS[i]).append('=')
					.append(URLEncoder.encode(params[i], StandardCharsets.UTF_8));
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(YHSDK.getInstance().getPayUrl()).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			// For an HTTP error status, getInputStream throws IOException, so such answers come
			// back as the "error: " text.
			try (InputStream in = conn.getInputStream()) {
				return conn.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			// Failures are not thrown: they become the answer string, which is only logged.
			return "error: " + e;
		}
	}

	@Override
	protected void onPostExecute(String answer) {
		// onPostExecute runs on the main thread after doInBackground. When logAnswer is false the
		// answer is dropped.
		if (logAnswer) {
			YHLogger.getInstance().i("pay server answer: " + answer);
		}
	}
}
