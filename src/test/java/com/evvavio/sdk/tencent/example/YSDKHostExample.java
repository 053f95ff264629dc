/*
 * Plays a whole session against one YSDKCallback on a Robolectric activity and prints each step:
 * first login and chooser, a login that stores the message, a toast flag and an unlisted flag, a
 * wake-up dialog, a relation, crash extras, and a cancelled payment. The steps depend on order.
 * The WeChat click leaves a record and a cached type, so the next flag-0 login stores the message.
 * Flag 9999 logs out, so QQ must be logged in again before the wake-up.
 */
package com.evvavio.sdk.tencent.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvavio.sdk.UToken;
import com.evvavio.sdk.YHPayParams;
import com.evvavio.sdk.YHSDK;
import com.evvavio.sdk.tencent.ChooseLoginTypeActivity;
import com.evvavio.sdk.tencent.TencentYSDK;
import com.evvavio.sdk.tencent.YSDKCallback;
import com.evvavio.sdk.tencent.utils.AppCacheUtils;
import com.evvavio.sdk.tencent.utils.OrderAgainUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

/**
 * The example start: it does the host's part (the game and YSDK) for the module on a Robolectric
 * activity, and prints what the game hears and what is stored. Not part of the test run; the README
 * gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class YSDKHostExample {
	private Activity game;

	@Test
	public void run() throws Exception {
		PayServer payServer = new PayServer();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// Channel 7 and user 42 feed the order fields. The listener prints each code the game
		// hears.
		YHSDK.getInstance().init(game, 7, payServer.url(), (code, msg) -> System.out.println("  game hears: " + code + " " + msg));
		YHSDK.getInstance().setUToken(new UToken(42));
		YHPayParams params = new YHPayParams();
		params.setOrderID("order-1");
		params.setRoleId("88");
		// multiServers false. serverId is left as "".
		YSDKCallback callback = new YSDKCallback(game, params, false);

		System.out.println("== QQ login (flag 0), first login");
		YSDKApi.login(ePlatform.QQ);
		// No "logintype" is cached yet, so this login opens the chooser after idle().
		callback.OnLoginNotify(loginRet(0));
		idle();
		Intent started = shadowOf(game).getNextStartedActivity();
		System.out.println("  opened: " + started.getComponent().getClassName());
		ChooseLoginTypeActivity chooser = Robolectric.buildActivity(ChooseLoginTypeActivity.class, started).setup().get();
		ViewGroup buttons = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
		// The second child of the chooser's layout, the WeChat button.
		Button weChat = (Button) buttons.getChildAt(1);
		System.out.println("== chooser: " + ((Button) buttons.getChildAt(0)).getText() + " | " + weChat.getText() + "; clicks " + weChat.getText());
		weChat.performClick();
		System.out.println("  logintype " + AppCacheUtils.get(game).getInt("logintype", -1) + ", _accountTypes "
				+ TencentYSDK._accountTypes + ", platform " + callback.getPlatform() + ", finished " + chooser.isFinishing());
		// Now the cached type 1 and the WeChat record let this login store the JSON message.
		callback.OnLoginNotify(loginRet(0));
		idle();
		JSONObject message = new JSONObject(AppCacheUtils.get(game).getString("loginmessage"));
		System.out.println("  loginmessage stored: accountType " + message.getInt("accountType") + ", openId " + message.getString("openId"));

		System.out.println("== login flag 2002, then unlisted flag 9999");
		// Only a toast, so nothing needs idle() before the toast is read.
		callback.OnLoginNotify(loginRet(2002));
		System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		// The logout from 9999 runs during the following idle(), and the platform then prints
		// None.
		callback.OnLoginNotify(loginRet(9999));
		idle();
		System.out.println("  platform after: " + callback.getPlatform());

		System.out.println("== wake-up 3303 on QQ, dialog choice 本地账号");
		// Logs in again, because the step before left no record.
		YSDKApi.login(ePlatform.QQ);
		WakeupRet wakeup = new WakeupRet();
		wakeup.flag = 3303;
		wakeup.platform = 1;
		callback.OnWakeupNotify(wakeup);
		idle();
		// Picks the positive button. The tests check only the neutral one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		System.out.println("  toast: " + ShadowToast.getTextOfLatestToast() + "; TencentYSDK.platform "
				+ TencentYSDK.platform + "; login platform " + callback.getPlatform());

		System.out.println("== relation with one person");
		UserRelationRet relation = new UserRelationRet();
		PersonInfo person = new PersonInfo();
		person.nickName = "Ann";
		relation.persons.add(person);
		callback.OnRelationNotify(relation);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("YHSDK4086");
		// Prints the second-last line logged under the "YHSDK4086" tag, where the person's details
		// are expected. Line breaks are shown as " | ".
		System.out.println("  logged: " + logs.get(logs.size() - 2).msg.replace("\n", " | "));

		System.out.println("== crash extras");
		System.out.println("  " + callback.OnCrashExtMessageNotify() + "; data " + callback.OnCrashExtDataNotify());

		System.out.println("== pay result, cancelled (payState 1)");
		PayRet payRet = new PayRet();
		// ret and flag stay 0 and only payState is set, so this is the cancelled case that the
		// tests map to code 11 and no stored order.
		payRet.payState = 1;
		callback.OnPayNotify(payRet);
		// Nothing was stored, so the role id prints as "". takeOrder waits one second and prints
		// null when no request arrived.
		System.out.println("  stored role id: '" + OrderAgainUtils.getInstance().getrolePKID() + "'; pay server got: "
				+ payServer.takeOrder(1));
		payServer.stop();
	}

	/**
	 * Only the flag matters; the callback reads the rest from the current login record.
	 */
	private static UserLoginRet loginRet(int flag) {
		UserLoginRet ret = new UserLoginRet();
		ret.flag = flag;
		return ret;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
