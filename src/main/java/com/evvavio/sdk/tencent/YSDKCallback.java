/*
 * Receives YSDK login, wake-up, relation and payment callbacks and Bugly crash hooks, and turns
 * each into logging, toasts, a dialog, cached login data, or result codes passed to
 * YHSDK.onResult. A login flag of 0 leads to letUserLogin. On the main thread it reads the cached
 * login type and the YSDK login record, stores an encoded JSON login message in AppCacheUtils on
 * first login, and hands the stored message to ChooseLoginsShared. Unknown login codes, expired
 * sessions, wake-up flag 3301 and failed account switches all end in letUserLogout. A successful
 * payment saves order and account fields through OrderAgainUtils and starts an HttpRequestTast for
 * the order.
 */
package com.evvavio.sdk.tencent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.evvavio.sdk.YHLogger;
import com.evvavio.sdk.YHPayParams;
import com.evvavio.sdk.YHSDK;
import com.evvavio.sdk.tencent.http.HttpRequestTast;
import com.evvavio.sdk.tencent.tx.TXUserLoginRet;
import com.evvavio.sdk.tencent.utils.AppCacheUtils;
import com.evvavio.sdk.tencent.utils.OrderAgainUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class YSDKCallback implements BuglyListener, PayListener, UserListener {
	public Activity	mainActivity;

	/**
	 * Set only by the three-argument constructor. The payment-success branch reads its role id,
	 * order id and server id, so it must be non-null when a payment succeeds.
	 */
	private YHPayParams yhPayParams;

	/**
	 * When true, the HttpRequestTast gets the server id from yhPayParams; otherwise the fixed
	 * string "1" is sent in that position.
	 */
	boolean multiServers = false;

	/**
	 * Leaves yhPayParams null and multiServers false. This instance therefore fits login and
	 * wake-up callbacks but not the payment-success path.
	 */
	public YSDKCallback(Activity activity) {

		mainActivity = activity;
	}

	public YSDKCallback(Activity activity, YHPayParams p,
			boolean multiServers) {
		mainActivity = activity;
		yhPayParams = p;
		this.multiServers = multiServers;
	}

	/**
	 * Dispatches on ret.flag. A flag of 0 starts letUserLogin, and each listed failure code only
	 * shows its toast and keeps the session. Any other code reports result 5 to YHSDK and logs
	 * out. For example, flag 2002 shows a toast and nothing else, while an unlisted flag such as
	 * 9999 triggers letUserLogout.
	 */
	public void OnLoginNotify(UserLoginRet ret) {
		YHLogger.getInstance().i("YSDK OnLoginNotify");
		YHLogger.getInstance().setTesting(4086, 1,
				"YSDK login OnLoginNotify " + ret.flag);

		switch (ret.flag) {
		case 0: // 登录成功
			YHLogger.getInstance().d("YSDK Login success!");
			YHLogger.getInstance().setTesting(4086, 3,
					"YSDK login Succ : eFlag.Succ=>0");
			letUserLogin();

			break;
		case 1004: // 手机未安装手Q
			showToastTips("手机未安装手Q，请安装后重试?");
			break;
		case 1005: // 手机手Q版本太低
			showToastTips("手机手Q版本太低，请升级后重试?");
			break;
		case 2000: // 手机未安装微信
			showToastTips("手机未安装微信，请安装后重试");
			break;
		case 2001: // 手机微信版本太低
			showToastTips("手机微信版本太低，请升级后重试?");
			break;
		case 2002: // 用户取消授权微信登录
			showToastTips("用户取消授权，请重试");
			break;
		case 2003: // 用户拒绝了授权登录
			showToastTips("用户拒绝了授权，请重试?");
			break;
		case 2004: // 微信登录失败
			showToastTips("微信登录失败，请重试");
			break;
		case 1001: // 用户取消授权QQ登录
			showToastTips("用户取消授权，请重试");
			break;
		case 1002: // 登录失败
			showToastTips("QQ登录失败，请重试");
			break;
		case 1003: // 网络异常
			showToastTips("QQ登录异常，请重试");
			break;
		case 3100: // 登录态过期
			showToastTips("您尚未登录或者之前的登录已过期，请重试?");
			break;
		case 3101: // 未实名认证
			showToastTips("您的账号没有进行实名认证，请实名认证后重试?");
			break;

		default:
			// Of all the cases in this switch, only this one calls letUserLogout directly.
			YHLogger.getInstance().e("YSDK Login default error!");
			YHSDK.getInstance().onResult(5,
					"--Login default error--");
			// 其他错误
			letUserLogout();
			break;
		}
	}

	/**
	 * Branches on ret.flag. Flag 3303 shows the account-choice dialog, 3301 logs out, 3302 does
	 * nothing, and any other flag is only logged.
	 */
	public void OnWakeupNotify(WakeupRet ret) {
		YHLogger.getInstance().setTesting(4086, 1, "--> called OnWakeupNotify");
		YHLogger.getInstance().setTesting(
				4086,
				1,
				ret.toString() + ":"
						+ "flag:" + ret.flag);
		YHLogger.getInstance().setTesting(
				4086,
				1,
				ret.toString()
						+ "msg:" + ret.msg);
		YHLogger.getInstance().setTesting(
				4086,
				1,
				ret.toString() + "platform:"
						+ ret.platform);

		// Assigned before the flag checks, so TencentYSDK.platform is updated for every wake-up,
		// including the ignored 3302 case.
		TencentYSDK.platform = ret.platform;

		if (3302 == ret.flag) {
			// 不做处理
		} else if (ret.flag == 3303) {
			YHLogger.getInstance().setTesting(4086, 1, "diff account");
			// 手Q or 微信拉起自己的帐号和游戏登录的帐号不一致 或切换帐号
			showDiffLogin();
		} else if (ret.flag == 3301) {
			YHLogger.getInstance().setTesting(4086, 1, "need login");
			letUserLogout();
			// 清理原来的登录态
		} else {
			YHLogger.getInstance().setTesting(4086, 1, "logout");
		}
	}

	/**
	 * Builds a multi-line text of the relation result plus, when present, the first person's
	 * profile fields, and only logs it; nothing is stored or returned. A null or empty persons
	 * list appends a fixed marker line instead of profile data.
	 */
	public void OnRelationNotify(UserRelationRet relationRet) {
		String result = "";
		result += "flag:" + relationRet.flag + "\n";
		result += "msg:" + relationRet.msg + "\n";
		result += "platform:" + relationRet.platform + "\n";

		if (null != relationRet.persons && relationRet.persons.size() > 0) {
			PersonInfo personInfo = relationRet.persons.firstElement();
			String strPersonInfo = "";
			String nickName = "nick_name: " + personInfo.nickName + "\n";
			String openId = "open_id: " + personInfo.openId + "\n";
			String userId = "userId: " + personInfo.userId + "\n";
			String gender = "gender: " + personInfo.gender + "\n";
			String pictureSmall = "picture_small: " + personInfo.pictureSmall
					+ "\n";
			String pictureMiddle = "picture_middle: " + personInfo.pictureMiddle
					+ "\n";
			String pictureLarge = "picture_large: " + personInfo.pictureLarge
					+ "\n";
			String province = "provice: " + personInfo.province + "\n";
			String city = "city: " + personInfo.city + "\n";
			String country = "country: " + personInfo.country + "\n";
			String personToString = "toString: " + personInfo.toString() + "\n";
			strPersonInfo = "UserInfoResponse json: \n" + nickName + openId
					+ userId + gender + pictureSmall + pictureMiddle
					+ pictureLarge + province + city + country + personToString;
			result += strPersonInfo;
		} else {
			result += "relationRet.persons is bad";
		}
		YHLogger.getInstance().setTesting(4086, 1,
				"-> OnRelationNotify() result:" + result);

		String resultNotify = relationRet.toString();
		YHLogger.getInstance().setTesting(4086, 1,
				"-> OnRelationNotify() resultNotify:" + resultNotify);
	}

	/**
	 * Bugly calls this to attach text to a crash report. It returns a fixed sentence followed by
	 * the current time in yyyy-MM-dd HH:mm:ss form.
	 */
	@Override
	public String OnCrashExtMessageNotify() {
		String top_str = "OnCrashExtMessageNotify called";
		YHLogger.getInstance().setTesting(4086, 4,
				"-> -> OnCrashExtMessageNotify():" + top_str);
		YHLogger.getInstance().setTesting(
				4086,
				4,
				"-> -> OnCrashExtMessageNotify():"
						+ "new Upload extra crashing message for bugly on "
						+ top_str);
		// 返回给bugly的额外crash信息
		Date now_date = new Date();
		// Locale.US keeps the timestamp digits and separators the same whatever the device locale
		// is.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.US);
		YHLogger.getInstance().setTesting(
				4086,
				4,
				"-> -> OnCrashExtMessageNotify():"
						+ "new Upload extra crashing message for bugly on "
						+ formatter.format(now_date));
		return "new Upload extra crashing message for bugly on "
				+ formatter.format(now_date);
	}

	@Override
	public byte[] OnCrashExtDataNotify() {
		// 不上传额外的二进制数据
		return null;
	}

	// payState: -1 结果未知, 0 支付成功, 1 支付取消, 2 支付异常
	@SuppressLint("NewApi")
	@Override
	public void OnPayNotify(PayRet ret) {
		YHLogger.getInstance().setTesting(4086, 1, "-->\u652f\u4ed8\u56de\u8c03\ufffd? called OnPayNotify " + ret.toString());

		// When ret.ret is 0, the outcome comes from payState using the codes listed above. Any
		// other ret is classified by ret.flag in the else branch. A payState outside -1..2 falls
		// to the empty default and reports nothing.
		if (ret.ret == 0) {
			switch (ret.payState) {
			// Unknown result here, and cancel and error below, all report code 11. Only success
			// reports 10.
			case -1:
				YHLogger.getInstance().i("用户支付结果未知，建议查询余额："
						+ ret.toString());
				YHLogger.getInstance().setTesting(4086, 1,
						"用户支付结果未知，建议查询余额："
								+ ret.toString());
				YHSDK.getInstance().onResult(11,
						"用户支付结果未知，建议查询余额："
								+ ret.toString());
				break;
			case 0:
				YHLogger.getInstance().i("用户支付成功，支付金额"
						+ ret.realSaveNum + ";使用渠道:"
						+ ret.payChannel + ";发货状态："
						+ ret.provideState + ";业务类型:"
						+ ret.extendInfo + ";建议查询余额"
						+ ret.toString());
				YHLogger.getInstance().setTesting(4086, 1,
						"用户支付成功，支付金额"
								+ ret.realSaveNum + ";使用渠道:"
								+ ret.payChannel + ";发货状态："
								+ ret.provideState + ";业务类型:"
								+ ret.extendInfo + ";建议查询余额:"
								+ ret.toString());
				YHSDK.getInstance().onResult(
						10,
						"用户支付成功，支付金额"
								+ ret.realSaveNum + ";使用渠道:"
								+ ret.payChannel + ";发货状状态："
								+ ret.provideState + ";业务类型:"
								+ ret.extendInfo + ";建议查询余额:"
								+ ret.toString());

				// The task is created before the cache writes but executed only after them. Its
				// arguments are opType "1", the order id, the server id (or "1" without
				// multiServers) and rolePKID.
				HttpRequestTast task = new HttpRequestTast(true);
				// rolePKID stays "0" when the role id is empty. In that case nothing is written to
				// OrderAgainUtils for this order, but the HTTP request still runs with "0".
				String rolePKID = "0";
				if (!yhPayParams.getRoleId().isEmpty()) {
					rolePKID = yhPayParams.getRoleId();

					// An _accountTypes of 0 stores the payToken login value as both pay_token and
					// openKey. A value of 1 stores an empty pay_token and the accessToken as
					// openKey. Any other value saves neither, yet the fields after this block are
					// still written.
					if (TencentYSDK._accountTypes == 0)// QQ
					{
						OrderAgainUtils.getInstance().savepay_token(
								"" + TXUserLoginRet.getLoginInfo("payToken"));
						OrderAgainUtils.getInstance().saveopenKey(
								"" + TXUserLoginRet.getLoginInfo("payToken"));
					} else if (TencentYSDK._accountTypes == 1) // WX
					{
						OrderAgainUtils.getInstance().savepay_token("");
						OrderAgainUtils.getInstance().saveopenKey(
								"" + TXUserLoginRet.getLoginInfo("accessToken"));
					}
					OrderAgainUtils.getInstance().saveaccountType(
							"" + TencentYSDK._accountTypes);
					OrderAgainUtils.getInstance().savechannelID(
							"" + YHSDK.getInstance().getCurrChannel());
					OrderAgainUtils.getInstance().saveopenID(
							"" + TXUserLoginRet.getLoginInfo("openid"));
					OrderAgainUtils.getInstance().saveopType("1");
					OrderAgainUtils.getInstance().saveorderID(
							yhPayParams.getOrderID());
					OrderAgainUtils.getInstance().savepf(com.tencent.ysdk.api.YSDKApi.getPf());
					OrderAgainUtils.getInstance().savepfkey(com.tencent.ysdk.api.YSDKApi.getPfKey());
					OrderAgainUtils.getInstance().saverolePKID(rolePKID);
					OrderAgainUtils.getInstance().saveuserID(
							"" + YHSDK.getInstance().getUToken().getUserID());
					// The zone id is stored as "1" regardless of multiServers, unlike the server
					// id sent to the task.
					OrderAgainUtils.getInstance().savezoneid("1");
				}
				// Logs the role id read back from OrderAgainUtils rather than the local rolePKID.
				YHLogger.getInstance()
						.setTesting(
								4086,
								1,
								"用户支付成功 ，该角色id是 ："
										+ OrderAgainUtils.getInstance()
												.getrolePKID());
				task.execute(new String[] {
						"1",
						yhPayParams.getOrderID(),
						multiServers ? yhPayParams.getServerId()
								: "1", rolePKID });

				break;
			case 1:
				YHLogger.getInstance().i("用户取消支付额" + ret.toString());
				YHLogger.getInstance().setTesting(4086, 1, "用户取消支付:"
						+ ret.toString());
				YHSDK.getInstance().onResult(11, "用户取消支付:");
				break;
			case 2:
				YHLogger.getInstance().i("支付异常" + ret.toString());
				YHLogger.getInstance().setTesting(4086, 1, "支付异常"
						+ ret.toString());
				YHSDK.getInstance().onResult(11, "支付异常" + ret.toString());
				break;
			default:
				break;
			}
		} else {
			// Failures with a non-zero ret: 3100 reports code 6 and logs out, 4001 reports 5, 4002
			// reports both 11 and 21, and any other flag reports 11.
			switch (ret.flag) {
			case 3100:
				YHLogger.getInstance().i("登陆态过期，请重新登陆：" + ret.toString());
				YHLogger.getInstance().setTesting(4086, 1,
						"登陆态过期，请重新登陆：" + ret.toString());
				YHSDK.getInstance().onResult(6,
						"登陆态过期，请重新登陆：" + ret.toString());
				letUserLogout();
				break;
			case 4001:
				// 用户取消支付
				YHLogger.getInstance().i("\u7528\u6237\u53d6\u6d88\u652f\u4ed8\ufffd?" + ret.toString());
				YHLogger.getInstance().setTesting(4086, 1, "用户取消支付:"
						+ ret.toString());
				YHSDK.getInstance().onResult(5, "用户取消支付");
				break;

			case 4002:
				// 支付失败，参数错误
				YHLogger.getInstance().i("\u652f\u4ed8\u5931\u8d25\uff0c\u53c2\u6570\u9519\ufffd?" + ret.toString());
				YHLogger.getInstance().setTesting(4086, 4,
						"支付失败，参数错误" + ret.toString());
				YHSDK.getInstance().onResult(11,
						"支付失败，参数错误" + ret.toString());
				YHSDK.getInstance().onResult(21,
						"支付失败，参数错误" + ret.toString());
				break;
			default:
				YHLogger.getInstance().i("支付异常" + ret.toString());
				YHLogger.getInstance().setTesting(4086, 4, "支付异常"
						+ ret.toString());
				YHSDK.getInstance().onResult(11,
						"支付异常" + ret.toString());
				break;
			}
		}
	}

	/**
	 * Runs on the main thread. Any exception inside is logged and sent to Bugly through
	 * CrashReport.postCatchedException instead of propagating. loginType falls back to 201314 when
	 * no "logintype" entry is cached. A login record whose ret is non-zero leads to logout, and
	 * nothing is saved.
	 */
	public void letUserLogin() {
		YHSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				try {

					int loginType = AppCacheUtils
							.get(YHSDK.getInstance().getContext()).getInt(
									"logintype", 201314);
					YHLogger.getInstance().setTesting(4086, 1,
							"YSDK ------------------->logintpye : "
									+ loginType);

					UserLoginRet ret = new UserLoginRet();
					com.tencent.ysdk.api.YSDKApi.getLoginRecord(ret);
					YHLogger.getInstance().setTesting(
							4086,
							1,
							"YSDK ------------------->letUserLogin flag  1\u662fQQ\ufffd?2\u662f\u4f4d\u5fae\u4fe1: "
									+ ret.flag);
					YHLogger.getInstance().setTesting(
							4086,
							1,
							"YSDK ------------------->letUserLogin platform   1\u662fQQ\ufffd?2\u662f\u4f4d\u5fae\u4fe1: "
									+ ret.platform);
					if (ret.ret != 0) {
						YHLogger.getInstance().setTesting(4086, 4,
								"YSDK UserLogin error!!!"); // 异常处理
						YHLogger.getInstance().e("YSDK UserLogin error!!!");
						letUserLogout();
					} else {

						YHLogger.getInstance().setTesting(
								4086,
								1,
								"YSDK SDK回调  openId = " + ret.open_id + ",pf = "
										+ ret.pf + ",pfKey = " + ret.pf_key);

						String result = "";

						// These platform checks only log. The branch taken below depends on the
						// cached loginType, not on ret.platform.
						if (ret.platform == ePlatform.QQ.val) {

							YHLogger.getInstance().setTesting(4086, 1,
									"YSDK 自带缓存，标识qq");
						} else if (ret.platform == ePlatform.WX.val) {
							YHLogger.getInstance().setTesting(4086, 1,
									"YSDK \u81ea\u5e26\u7f13\u5b58\uff0c\u6807\u8bc6\u5fae\ufffd?");
						}

						// Types 0 and 1 differ only in the accountType written into the JSON. The
						// message is saved only while the stored loginmessage still equals the
						// "201314" marker, so an existing message is never overwritten here.
						// Example: type 1 with open id X and token T saves a JSON object with
						// accountType 1, openId X and openKey T.
						if (loginType == 0) {
							int action = 0;
							String zhanghao = String.valueOf(ret.open_id);
							String token = ret.getAccessToken();

							String oldmessage = AppCacheUtils
									.get(YHSDK.getInstance().getContext())
									.getString("loginmessage");
							// 第一次登陆
							if ("201314".equals(oldmessage)) {
								String message = encodeLoginResult(action,
										zhanghao, token);
								AppCacheUtils
										.get(YHSDK.getInstance().getContext())
										.put("loginmessage", message);
							}
							YHLogger.getInstance()
									.setTesting(
											4086,
											1,
											"YSDK ------------------->代表当前是qq登录");

						} else if (loginType == 1) {
							int action = 1;
							String zhanghao = String.valueOf(ret.open_id);
							String token = ret.getAccessToken();

							String oldmessage = AppCacheUtils
									.get(YHSDK.getInstance().getContext())
									.getString("loginmessage");
							// 第一次登陆
							if ("201314".equals(oldmessage)) {
								String message = encodeLoginResult(action,
										zhanghao, token);
								AppCacheUtils
										.get(YHSDK.getInstance().getContext())
										.put("loginmessage", message);
							}
							YHLogger.getInstance()
									.setTesting(
											4086,
											1,
											"YSDK ------------------->\u4ee3\u8868\u5f53\u524d\u662f\u5fae\u4fe1\u767b\ufffd?");

						} else if (loginType == 201314) {
							// With no cached login type and loginmessage still at the marker,
							// ChooseLoginTypeActivity is started from the YHSDK context. If a
							// message already exists, no screen is started.
							String oldmessage = AppCacheUtils
									.get(YHSDK.getInstance().getContext())
									.getString("loginmessage");
							if ("201314".equals(oldmessage)) {
								YHLogger.getInstance().setTesting(4086, 1,
										"YSDK 返回登录页面: ");
								Intent intent = new Intent(YHSDK.getInstance()
										.getContext(),
										ChooseLoginTypeActivity.class);
								YHSDK.getInstance().getContext()
										.startActivity(intent);
							}

							YHLogger.getInstance().setTesting(4086, 1,
									"YSDK ------------------->重新拉起登录界面");

						}

						// Whatever loginmessage holds after the branches, whether a new value, an
						// older one or the marker, is forwarded to ChooseLoginsShared. A loginType
						// other than 0, 1 or 201314 skips directly to this step.
						result = AppCacheUtils
								.get(YHSDK.getInstance().getContext())
								.getString("loginmessage");
						// result 含有登录 token，不写入日志
						YHLogger.getInstance().setTesting(4086, 1,
								"YSDK ------------------->result saved");
						ChooseLoginsShared.getInstance().saveLoginMessage(
								result);

						YHLogger.getInstance().e("=-=-=-=-=-result saved");
					}
				} catch (Exception e) {
					YHLogger.getInstance().e("error(): " + e.getMessage());
					CrashReport.postCatchedException(e);
				}
			}

		});

	}

	/**
	 * Builds a JSON string with accountType, openId and openKey. If a put throws, the error goes
	 * to Bugly and the object is still serialized with the keys added so far. A null openId or
	 * openkey leaves that key out, because JSONObject.put with a null value removes the key.
	 */
	protected static String encodeLoginResult(int accountType, String openId,
			String openkey) {
		JSONObject ext = new JSONObject();

		try {
			ext.put("accountType", accountType);
			ext.put("openId", openId);
			ext.put("openKey", openkey);

		} catch (JSONException e) {
			YHLogger.getInstance().e("error(): " + e.getMessage());
			CrashReport.postCatchedException(e);
		}
		return ext.toString();
	}

	/**
	 * Formats the current YSDK login record as text. Token lines are added only when
	 * getLoginRecord returns the WX or QQ platform value, while openid, flag, msg, pf and pf_key
	 * are always appended.
	 */
	public String callgetLoginRecord(int loginType) {
		UserLoginRet ret = new UserLoginRet();
		int platform = com.tencent.ysdk.api.YSDKApi.getLoginRecord(ret);

		YHLogger.getInstance().d("==>" + ret.toString());

		String result = "";

		// 2: 微信
		if (platform == ePlatform.WX.val) {
			result += "platform = " + ret.platform + " 微信登录 \n";
			result += "accessToken = " + ret.getAccessToken() + "\n";
			result += "refreshToken = " + ret.getRefreshToken() + "\n";

		}

		// 1: QQ
		if (platform == ePlatform.QQ.val) {
			result += "platform = " + ret.platform + " QQ登录 \n";
			result += "accessToken = " + ret.getAccessToken() + "\n";
			result += "payToken = " + ret.getPayToken() + "\n";

		}

		result += "openid = " + ret.open_id + "\n";
		result += "flag = " + ret.flag + "\n";
		result += "msg = " + ret.msg + "\n";
		result += "pf = " + ret.pf + "\n";
		result += "pf_key = " + ret.pf_key + "\n";

		return result;

	}

	/**
	 * Runs YSDKApi.logout through YHSDK.runOnMainThread. It serves unknown login codes, wake-up
	 * flag 3301, expired sessions during payment, failed login records and failed account
	 * switches.
	 */
	public void letUserLogout() {
		YHSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				com.tencent.ysdk.api.YSDKApi.logout();
			}

		});
	}

	/**
	 * Unlike the dialog, the toast is shown directly on the calling thread and uses the YHSDK
	 * context rather than mainActivity.
	 */
	public void showToastTips(final String tips) {
		Toast.makeText(YHSDK.getInstance().getContext(), tips,
				Toast.LENGTH_SHORT).show();
	}

	// 显示异账号提示对话框
	public void showDiffLogin() {
		// The dialog is built with mainActivity, so the activity given to the constructor must
		// still be usable when a 3303 wake-up arrives.
		YHSDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						mainActivity);
				builder.setTitle("\u5f02\u8d26\u53f7\u63d0\ufffd?");
				builder.setMessage("\u4f60\u5f53\u524d\u62c9\u8d77\u7684\u8d26\u53f7\u4e0e\u4f60\u672c\u5730\u7684\u8d26\u53f7\u4e0d\ufffd?\u81f4\uff0c\u8bf7\ufffd?\ufffd\u62e9\u4f7f\u7528\u54ea\u4e2a\u8d26\u53f7\u767b\u9646\ufffd?");
				builder.setPositiveButton("本地账号",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {

								Toast.makeText(mainActivity,
										"选择使用本地账号",
										Toast.LENGTH_LONG).show();
								// switchUser(false) keeps the local account; if it returns false,
								// the session is cleared with letUserLogout.
								if (!com.tencent.ysdk.api.YSDKApi.switchUser(false)) {
									letUserLogout();
								}

							}
						});

				builder.setNeutralButton("拉起账号",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								Toast.makeText(mainActivity,
										"选择使用拉起账号",
										Toast.LENGTH_LONG).show();
								// The neutral button calls switchUser(true) and follows the same
								// rule: a false result logs out.
								if (!com.tencent.ysdk.api.YSDKApi.switchUser(true)) {
									letUserLogout();
								}

							}
						});

				builder.show();
			}
		});
	}

	/**
	 * Returns the platform of the stored login record only when its flag is 0, and ePlatform.None
	 * otherwise, so a record with any error flag counts as not logged in.
	 */
	public ePlatform getPlatform() {
		UserLoginRet ret = new UserLoginRet();
		com.tencent.ysdk.api.YSDKApi.getLoginRecord(ret);
		if (ret.flag == 0) {
			return ePlatform.getEnum(ret.platform);
		} else {
			return ePlatform.None;
		}
	}
}
