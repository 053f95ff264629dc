/*
 * Shows a screen with two buttons, QQ first and WeChat second. A tap records the choice in three
 * places: the "AppCache" preferences under "logintype", the static TencentYSDK._accountTypes, and
 * a new YSDK login on that platform. The screen then closes.
 */
package com.evvavio.sdk.tencent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.ysdk.framework.common.ePlatform;
import com.evvavio.sdk.tencent.utils.AppCacheUtils;

/** Asks a user on a first login whether to log in with QQ or WeChat. */
public class ChooseLoginTypeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The order matters: tests find the WeChat button as the layout's second child.
		layout.addView(loginButton("QQ", 0, ePlatform.QQ));
		layout.addView(loginButton("微信", 1, ePlatform.WX));
		setContentView(layout);
	}

	private Button loginButton(String text, final int loginType, final ePlatform platform) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With "logintype" cached, a later login goes on without opening this chooser
				// again, as the callback tests expect.
				AppCacheUtils.get(ChooseLoginTypeActivity.this).put("logintype", loginType);
				TencentYSDK._accountTypes = loginType;
				com.tencent.ysdk.api.YSDKApi.login(platform);
				finish();
			}
		});
		return button;
	}
}
