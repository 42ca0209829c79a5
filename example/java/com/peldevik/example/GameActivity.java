package com.peldevik.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvazo.kinside.callback.KLoginCallback;
import com.dorvazo.kinside.callback.KPayCallback;
import com.dorvazo.kinside.platform.AbsPlatform;
import com.dorvazo.kinside.platform.bean.KOrderInfo;
import com.dorvazo.kinside.platform.bean.KPayInfo;
import com.dorvazo.kinside.platform.bean.KRoleInfo;
import com.dorvazo.kinside.platform.bean.KUserInfo;
import com.dorvazo.kinside.utils.KinsideParamUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * The game's part of the example: reads its channel config (kinside.cfg, Base64 JSON), loads the
 * adapter for its channel by name as the kinside framework does, and calls it from its own buttons.
 */
public class GameActivity extends Activity implements View.OnClickListener {

	/**
	 * Button ids are INIT plus the index into labels, so the order of labels must match these
	 * constants.
	 */
	static final int INIT = 1, LOGIN = 2, ENTER = 3, PAY = 4, LOGOUT = 5;

	AbsPlatform platform;
	TextView status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("示例游戏");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		status = new TextView(this);
		layout.addView(status);
		String[] labels = {"初始化", "登录", "进入游戏", "充值", "注销"};
		for (int i = 0; i < labels.length; i++) {
			Button button = new Button(this);
			// Ids run 1 to 5, matching INIT through LOGOUT.
			button.setId(INIT + i);
			button.setText(labels[i]);
			button.setOnClickListener(this);
			layout.addView(button);
		}
		setContentView(layout);

		JSONObject root = KinsideParamUtil.getRootObject(getClass().getResourceAsStream("/kinside.cfg"));
		List<String> channels = KinsideParamUtil.getPlatforms(root);
		// Only the first channel listed is used. An empty list throws here.
		String channel = channels.get(0);
		try {
			// The adapter class name is looked up under the channel plus "_PLATFORM". The class
			// needs a public no-argument constructor for newInstance.
			platform = (AbsPlatform) Class.forName(KinsideParamUtil.getClassName(channel + "_PLATFORM")).newInstance();
		} catch (Exception e) {
			// Any failure to load the adapter stops the activity being created, rather than
			// leaving platform null for the buttons.
			throw new IllegalStateException("no adapter for channel " + channel, e);
		}
		platform.setParam(KinsideParamUtil.getPlatformBean(root, channels, channel), true, false);
		status.setText("渠道 " + channel + "，适配器 " + platform.getPlatformID() + " " + platform.getPlatformVersion());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The platform is told after super.onResume and, below, before super.onPause, so it only
		// sees the activity while it is resumed.
		platform.onResume(this);
	}

	@Override
	protected void onPause() {
		platform.onPause(this);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case INIT:
			platform.init(this, () -> status.setText("初始化完成"));
			break;
		case LOGIN:
			platform.login(new KLoginCallback() {
				public void onSuccess(KUserInfo user, JSONObject extra, boolean isFirst) {
					status.setText("欢迎 " + user.userName + "（ID " + user.uid + "，" + extra + "）");
				}
				public void onFailed(String message) {
					status.setText("未登录");
				}
			});
			break;
		case ENTER:
			platform.enterGame(new KRoleInfo("一区", "1", "勇者"));
			status.setText("勇者 进入 一区");
			break;
		case PAY:
			// The order id is "g" plus the current milliseconds, so two taps in the same
			// millisecond would share an id.
			platform.pay("g" + System.currentTimeMillis(), "", new KPayInfo("1", 6, 1, "60金币"), new KPayCallback() {
				public void onSuccess(KOrderInfo order) {
					status.setText("充值成功，订单 " + order.orderID);
				}
				public void onFailed(String message) {
					status.setText("充值未完成");
				}
			});
			break;
		case LOGOUT:
			platform.logout(() -> status.setText("已注销"));
			break;
		}
	}
}
