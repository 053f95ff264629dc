/*
 * Calls YSDKCallback's pay callback directly with hand-built PayRet values and checks three
 * things: the code the game's listener hears, the fields kept in the "OrderAgain" preferences, and
 * the form that reaches a local PayServer. setUp resets the static state the pay path reads, so
 * nothing carries over between tests: YHSDK's activity, channel 7, pay URL and user 42, the login
 * record and the account type. Each test logs in first, because the stored tokens, openid and pf
 * are read back from the current login record.
 */
package com.evvavio.sdk.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.evvavio.sdk.UToken;
import com.evvavio.sdk.YHPayParams;
import com.evvavio.sdk.YHSDK;
import com.evvavio.sdk.tencent.tx.TXUserLoginRet;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayRet;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class YSDKCallbackPayTest {
	/**
	 * Keeps the listener's codes in arrival order, so the assertions compare the whole sequence.
	 */
	private final List<Integer> heard = new ArrayList<>();
	private final YHPayParams params = new YHPayParams();
	private Activity activity;
	private PayServer payServer;

	@Before
	public void setUp() throws Exception {
		// A new server for each test, stopped in tearDown, so no request from one test is read by
		// another.
		payServer = new PayServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Channel 7 is stored as channelID "7", and the URL sends the order request to the local
		// server.
		YHSDK.getInstance().init(activity, 7, payServer.url(), (code, msg) -> heard.add(code));
		YHSDK.getInstance().setUToken(new UToken(42));
		YSDKApi.logout();
		TencentYSDK._accountTypes = 0;
		params.setOrderID("order-1");
		params.setServerId("s9");
		params.setRoleId("88");
	}

	@After
	public void tearDown() {
		payServer.stop();
	}

	/**
	 * Builds a new callback on each call, so one test can switch multiServers between payments.
	 */
	private void pay(boolean multiServers, int ret, int flag, int payState) {
		PayRet payRet = new PayRet();
		payRet.ret = ret;
		payRet.flag = flag;
		payRet.payState = payState;
		new YSDKCallback(activity, params, multiServers).OnPayNotify(payRet);
	}

	private SharedPreferences order() {
		return activity.getSharedPreferences("OrderAgain", Context.MODE_PRIVATE);
	}

	/**
	 * Waits up to 10 seconds, because the request goes out from a background task. The values
	 * follow the form's order: opType, orderID, serverID, rolePKID. If no request comes, takeOrder
	 * gives null and this call throws, which fails the test.
	 */
	private List<String> sent() throws InterruptedException {
		return new ArrayList<>(payServer.takeOrder(10).values());
	}

	@Test
	public void paidQQOrderIsStoredAndSentToPayServer() throws Exception {
		YSDKApi.login(ePlatform.QQ);
		pay(false, 0, 0, 0);
		assertEquals(List.of(10), heard);
		// On QQ the pay token is stored both as pay_token and as openKey.
		String payToken = TXUserLoginRet.getLoginInfo("payToken");
		assertEquals(payToken, order().getString("pay_token", null));
		assertEquals(payToken, order().getString("openKey", null));
		assertEquals("0", order().getString("accountType", null));
		assertEquals("7", order().getString("channelID", null));
		assertEquals(TXUserLoginRet.getLoginInfo("openid"), order().getString("openID", null));
		assertEquals("order-1", order().getString("orderID", null));
		assertEquals(YSDKApi.getPf(), order().getString("pf", null));
		assertEquals("42", order().getString("userID", null));
		assertEquals("88", order().getString("rolePKID", null));
		// With multiServers false, serverID is sent as "1" rather than the params' "s9".
		assertEquals(List.of("1", "order-1", "1", "88"), sent());

		pay(true, 0, 0, 0);
		assertEquals(List.of("1", "order-1", "s9", "88"), sent());
	}

	@Test
	public void weChatOrderHasNoPayTokenAndEmptyRoleStoresNothing() throws Exception {
		// Sets the account type the way a WeChat choice in the chooser would.
		TencentYSDK._accountTypes = 1;
		YSDKApi.login(ePlatform.WX);
		pay(false, 0, 0, 0);
		assertEquals("", order().getString("pay_token", null));
		assertEquals(TXUserLoginRet.getLoginInfo("accessToken"), order().getString("openKey", null));
		assertEquals("1", order().getString("accountType", null));
		// Drains the first order's request, so the next sent() reads order-2's request.
		sent();

		params.setOrderID("order-2");
		// With an empty role id nothing new is stored: orderID stays "order-1". The request is
		// still sent, with rolePKID "0".
		params.setRoleId("");
		pay(false, 0, 0, 0);
		assertEquals("order-1", order().getString("orderID", null));
		assertEquals(List.of("1", "order-2", "1", "0"), sent());
	}

	@Test
	public void otherPayResultsReportTheirCodes() {
		YSDKApi.login(ePlatform.QQ);
		pay(false, 0, 0, 1);
		pay(false, 0, 0, 2);
		pay(false, 0, 0, 5);
		pay(false, 1, 4001, 0);
		pay(false, 1, 4002, 0);
		pay(false, 1, 1234, 0);
		// Paired in order: payState 1, 2 and 5 give 11, 11 and 5; ret 1 with flag 4001 gives 11,
		// flag 4002 gives 21, and the unlisted flag 1234 gives 11.
		assertEquals(List.of(11, 11, 5, 11, 21, 11), heard);
		// None of these results stores an order.
		assertTrue(order().getAll().isEmpty());

		// Flag 3100 reports 6 as the seventh code. The logout is posted to the main looper, so the
		// platform reads None only after idle().
		pay(false, 1, 3100, 0);
		assertEquals(Integer.valueOf(6), heard.get(6));
		idle();
		assertEquals(ePlatform.None, new YSDKCallback(activity).getPlatform());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
