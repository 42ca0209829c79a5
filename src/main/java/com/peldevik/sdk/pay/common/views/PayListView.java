/*
 * Left-hand list of payment channels on the pay screen. The constructor records the screen height.
 * getView inflates the list and calls refresh, which builds a PayListAdapter over the activity's
 * chargeLists and selects a default channel. selectChannel, reached by default or by a tap through
 * PayListItemClickListener, puts that channel's page on the right side through replaceRight and
 * highlights the row.
 */
package com.peldevik.sdk.pay.common.views;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.PayContentView;
import com.peldevik.sdk.pay.card.CardPayView;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.util.PayMessageUtil;
import com.peldevik.sdk.utils.ResUtil;

public class PayListView extends PayContentView {

	PayActivity activity;

	/**
	 * The screen height in pixels; the adapter uses it to shrink rows, and getView uses it to size
	 * the blank view.
	 */
	int screenHeight;

	ListView listView;

	View rootView;

	PayListAdapter adapter;

	/**
	 * -1 means no row is highlighted, since no position equals it.
	 */
	int selectedPosition = -1;

	private AdapterView.OnItemClickListener itemClickListener = new PayListItemClickListener(this);

	public PayListView(PayActivity activity) {
		this.activity = activity;

		// 获取屏幕高度
		DisplayMetrics dm = new DisplayMetrics();
		// The metrics come from the default display at construction time and are not updated
		// afterwards.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenHeight = dm.heightPixels;
	}

	@Override
	public void refresh() {
		// refresh builds a new adapter each time, so changes to chargeLists show up on the next
		// refresh.
		adapter = new PayListAdapter(this, activity.chargeLists);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		// Selecting the default needs the adapter in place, since it searches the adapter's items.
		selectDefaultChannel();
	}

	@Override
	public View getView() {
		rootView = LayoutInflater.from(activity).inflate(ResUtil.getLayoutId(activity, "cmge_pay_paylist_view"), null);
		listView = (ListView) rootView.findViewById(ResUtil.getId(activity, "cmge_paylist"));
		TextView blankView = (TextView) rootView.findViewById(ResUtil.getId(activity, "cmge_paylist_blank"));
		// The blank view is as tall as the whole screen.
		blankView.setHeight(screenHeight);
		refresh();
		return rootView;
	}

	/**
	 * 选择充值方式
	 */
	final void selectChannel(ChargeInfo ci, int index) {
		int payType = ci.getPayType();
		// Types 3 and 6 share the card page. A type not listed here replaces nothing, yet its row
		// is still highlighted below.
		switch (payType) {
		case 3: // 移动
		case 6: // 联通
			// 卡类充值界面
			CardPayView mobCharge = new CardPayView(activity, payType);
			activity.replaceRight(mobCharge);
			break;
		case 22: // 微信
			// 微信充值界面
			com.peldevik.sdk.pay.weixin.WxPayView wxView = new com.peldevik.sdk.pay.weixin.WxPayView(activity, payType);
			activity.replaceRight(wxView);
			break;
		case 17: // 短信
			com.peldevik.sdk.pay.purchase.SmsPayFlow smsFlow = new com.peldevik.sdk.pay.purchase.SmsPayFlow(activity, ci.getPayType(), 1);
			activity.replaceRight(smsFlow);
			break;
		case 14: // 财付通
			com.peldevik.sdk.pay.charge.ChargeView payView = new com.peldevik.sdk.pay.charge.ChargeView(activity, payType);
			activity.replaceRight(payView);
			break;
		case 13: // 支付宝
			com.peldevik.sdk.pay.alipay.PayDetailView alipayView = new com.peldevik.sdk.pay.alipay.PayDetailView(activity, payType);
			activity.replaceRight(alipayView);
			break;
		case 15: // 银联
			com.peldevik.sdk.pay.unionpay.UnionPayView unionPayView = new com.peldevik.sdk.pay.unionpay.UnionPayView(activity, payType);
			activity.replaceRight(unionPayView);
			break;
		case 21: // 快钱
			com.peldevik.sdk.pay.recharge.RechargeView rechargeView = new com.peldevik.sdk.pay.recharge.RechargeView(activity, payType);
			activity.replaceRight(rechargeView);
			break;
		case 25:
		case 26:
		case 28:
			MiscPayView miscView = new MiscPayView(activity, payType);
			activity.replaceRight(miscView);
			break;
		}

		// Invalidating the adapter makes the list rebuild its rows, so the new selection's colors
		// and backgrounds appear.
		this.selectedPosition = index;
		this.adapter.notifyDataSetInvalidated();
	}

	/**
	 * 选择默认的充值方式
	 */
	public void selectDefaultChannel() {
		// The channel type to preselect comes from PayMessageUtil.
		int selectedChannel = PayMessageUtil.getSelectedChannelType(activity);

		ChargeInfo ci = null;
		int index = -1;

		// The loop has no break, so if several channels share the type, the last one is chosen.
		for (int i = 0; i < adapter.getCount(); i++) {
			ChargeInfo item = (ChargeInfo) adapter.getItem(i);
			if (selectedChannel == item.getPayType()) {
				index = i;
				ci = item;
			}
		}

		// When no channel matches the type, the help page fills the right side and no row is
		// highlighted.
		if (ci != null && index != -1) {
			selectChannel(ci, index);
		} else {
			// 如果不匹配任何支付方式，转入帮助页
			PayHelpView helpView = new PayHelpView(activity);
			activity.replaceRight(helpView);
		}
	}
}
