/*
 * Checks YSDKCallback's login, wake-up, relation and crash callbacks under Robolectric. It reads
 * their effects from what the game's listener hears, toasts, alert dialogs, started activities,
 * the "AppCache" preferences and the log. Several effects are posted to the main looper, so tests
 * call idle() before checking them, and in places check before and after idle() to show the delay.
 * setUp logs out and builds a fresh callback, so no login record is left from an earlier test.
 */
package com.evvavio.sdk.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvavio.sdk.YHSDK;
import com.evvavio.sdk.tencent.tx.TXUserLoginRet;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YSDKCallbackTest {
	private final List<String> heard = new ArrayList<>();
	private Activity activity;
	private YSDKCallback callback;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Entries read as "code msg", so an assertion can compare the whole text the game hears.
		YHSDK.getInstance().init(activity, 7, "http://localhost:9/", (code, msg) -> heard.add(code + " " + msg));
		YSDKApi.logout();
		callback = new YSDKCallback(activity);
	}

	/**
	 * Runs every runnable posted to the main looper. The callback's posted work runs only here.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SharedPreferences cache() {
		return activity.getSharedPreferences("AppCache", Context.MODE_PRIVATE);
	}

	/**
	 * Only the flag is set. The callback reads openid and tokens from the current login record,
	 * not from this object.
	 */
	private void login(int flag) {
		UserLoginRet ret = new UserLoginRet();
		ret.flag = flag;
		callback.OnLoginNotify(ret);
	}

	@Test
	public void firstLoginOpensChooserAndWeChatChoiceLogsIn() {
		// No "logintype" is cached yet, so a flag-0 login counts as a first login and opens the
		// chooser once the looper runs.
		YSDKApi.login(ePlatform.QQ);
		login(0);
		idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChooseLoginTypeActivity.class.getName(), started.getComponent().getClassName());

		// Builds the chooser from the same intent the callback started.
		ChooseLoginTypeActivity chooser = Robolectric.buildActivity(ChooseLoginTypeActivity.class, started).setup().get();
		ViewGroup content = chooser.findViewById(android.R.id.content);
		// The content view's first child is the chooser's layout, and its second child is the
		// WeChat button.
		Button weChat = (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
		assertEquals("微信", weChat.getText().toString());
		weChat.performClick();
		assertEquals(1, cache().getInt("logintype", -1));
		assertEquals(1, TencentYSDK._accountTypes);
		// The click logged in again on WeChat, so the login record's platform is now WX.
		assertEquals(ePlatform.WX, callback.getPlatform());
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void loginWithChosenTypeKeepsFirstLoginMessage() throws Exception {
		// commit() writes at once, so the callback sees the chosen type on this login.
		cache().edit().putInt("logintype", 1).commit();
		YSDKApi.login(ePlatform.WX);
		login(0);
		idle();
		// A cached type makes a flag-0 login store a JSON message: accountType 1, the record's
		// openid, and the access token as openKey.
		JSONObject message = new JSONObject(cache().getString("loginmessage", "{}"));
		assertEquals(1, message.getInt("accountType"));
		assertEquals(TXUserLoginRet.getLoginInfo("openid"), message.getString("openId"));
		assertEquals(TXUserLoginRet.getLoginInfo("accessToken"), message.getString("openKey"));
		// The same JSON text is copied to the "ChooseLoginsShared" preferences under "I".
		assertEquals(message.toString(),
				activity.getSharedPreferences("ChooseLoginsShared", Context.MODE_PRIVATE).getString("I", null));

		// A new WeChat login makes a new openid, yet the stored message stays the first one, and
		// no chooser opens.
		YSDKApi.login(ePlatform.WX);
		login(0);
		idle();
		assertEquals(message.toString(), cache().getString("loginmessage", null));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void noLoginRecordStoresNothing() {
		// setUp logged out, so with no login record a flag-0 login starts nothing, stores nothing
		// and reports nothing.
		login(0);
		idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(cache().contains("loginmessage"));
		assertTrue(heard.isEmpty());
	}

	@Test
	public void listedFlagToastsAndUnlistedFlagLogsOutOnceLooperRuns() {
		YSDKApi.login(ePlatform.QQ);
		// Flag 2002 only shows a toast: the login stays on QQ and the listener hears nothing.
		login(2002);
		idle();
		assertEquals("用户取消授权，请重试", ShadowToast.getTextOfLatestToast());
		assertEquals(ePlatform.QQ, callback.getPlatform());
		assertTrue(heard.isEmpty());

		// An unlisted flag reports 5 at once, but the logout is posted, so QQ remains until
		// idle().
		login(9999);
		assertEquals(List.of("5 --Login default error--"), heard);
		assertEquals(ePlatform.QQ, callback.getPlatform());
		idle();
		assertEquals(ePlatform.None, callback.getPlatform());
	}

	@Test
	public void wakeupStoresPlatformAsksOnDiffAccountAndLogsOutOn3301() {
		YSDKApi.login(ePlatform.QQ);
		WakeupRet wakeup = new WakeupRet();
		// Flag 3303 with a platform of 2: the platform is stored in TencentYSDK.platform at once,
		// and the dialog appears only after idle().
		wakeup.flag = 3303;
		wakeup.platform = 2;
		callback.OnWakeupNotify(wakeup);
		assertEquals(2, TencentYSDK.platform);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button shows its toast and keeps the current QQ login.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals("选择使用拉起账号", ShadowToast.getTextOfLatestToast());
		assertEquals(ePlatform.QQ, callback.getPlatform());

		// Flag 3301 stores platform 1 and, once the looper runs, logs out.
		wakeup.flag = 3301;
		wakeup.platform = 1;
		callback.OnWakeupNotify(wakeup);
		idle();
		assertEquals(1, TencentYSDK.platform);
		assertEquals(ePlatform.None, callback.getPlatform());
	}

	@Test
	public void loginRecordTextFollowsPlatform() {
		YSDKApi.login(ePlatform.QQ);
		// The argument 0 and 1 follow the account types: 0 for QQ, 1 for WeChat. The QQ text lists
		// payToken; the WeChat text lists refreshToken and no payToken.
		String qq = callback.callgetLoginRecord(0);
		assertTrue(qq.startsWith("platform = 1 QQ登录 \n"));
		assertTrue(qq.contains("payToken = " + TXUserLoginRet.getLoginInfo("payToken") + "\n"));
		assertTrue(qq.contains("openid = " + TXUserLoginRet.getLoginInfo("openid") + "\n"));

		YSDKApi.login(ePlatform.WX);
		String wx = callback.callgetLoginRecord(1);
		assertTrue(wx.startsWith("platform = 2 微信登录 \n"));
		assertTrue(wx.contains("refreshToken = "));
		assertFalse(wx.contains("payToken"));
	}

	@Test
	public void relationLogsFirstPersonOrMarker() {
		// With no persons, the callback logs the "persons is bad" line.
		UserRelationRet relation = new UserRelationRet();
		callback.OnRelationNotify(relation);
		PersonInfo person = new PersonInfo();
		person.nickName = "Ann";
		person.city = "Shenzhen";
		relation.persons.add(person);
		callback.OnRelationNotify(relation);
		List<String> logged = new ArrayList<>();
		// The tag is "YHSDK" plus the app id that the callback passes to setTesting. The person's
		// details are expected on the third line under that tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YHSDK4086")) {
			logged.add(item.msg);
		}
		assertTrue(logged.get(0).endsWith("relationRet.persons is bad"));
		assertTrue(logged.get(2).contains("nick_name: Ann\n"));
		assertTrue(logged.get(2).contains("city: Shenzhen\n"));
	}

	@Test
	public void crashExtrasAreTimestampedTextAndNoData() {
		assertTrue(callback.OnCrashExtMessageNotify().matches(
				"new Upload extra crashing message for bugly on \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertNull(callback.OnCrashExtDataNotify());
		// An afternoon crash keeps its 24-hour time.
		TimeZone given = TimeZone.getDefault();
		// The current UTC hour: milliseconds divided by 3600000, taken mod 24.
		int utcHour = (int) (System.currentTimeMillis() / 3600000L % 24);
		// Offset (40 - h) % 24 hours puts local time at 16: e.g. h 10 gives offset 6, so 16:xx; h
		// 20 gives 20, and 40 mod 24 is 16. It reads 17 only if the hour turns between these lines
		// and the call.
		TimeZone.setDefault(new SimpleTimeZone((40 - utcHour) % 24 * 3600000, "Afternoon"));
		try {
			assertTrue(callback.OnCrashExtMessageNotify().matches(".* 1[6-7]:\\d\\d:\\d\\d"));
		} finally {
			// Restores the default zone, so later tests see the real local time.
			TimeZone.setDefault(given);
		}
	}
}
