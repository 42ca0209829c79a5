/*
 * Hosts the payment flow. The static start method packs order details into intent extras and keeps
 * the result listener in a static field. onCreate builds the order and charge style from those
 * extras, shows a cancelable waiting dialog and runs a charge-list task. success, fail and
 * successFastPayFirst render the possible outcomes; success puts the payment-type list on the left
 * pane, and replaceRight swaps the detail pane on the right. successFastPayFirst can skip the list
 * by starting a carrier or SMS payment directly. Back, the back arrow and dialog cancel send a
 * failure to the listener, and callbackNotHint sends a result at once.
 */
package com.peldevik.sdk.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.JsonParser;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.data.SdkConfig;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.ChargeStyle;
import com.peldevik.sdk.pay.common.entity.CpPayment;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.pay.common.entity.PayChannelInfo;
import com.peldevik.sdk.pay.common.entity.SupportedTypes;
import com.peldevik.sdk.pay.common.views.PayDetailView;
import com.peldevik.sdk.pay.common.views.PayListView;
import com.peldevik.sdk.pay.common.views.PaySuccessDialog;
import com.peldevik.sdk.pay.purchase.SmsPayFlow;
import com.peldevik.sdk.pay.sms.entity.SMSPayReceiver;
import com.peldevik.sdk.pay.sms.entity.SmsDialogHelper;
import com.peldevik.sdk.pay.sms.entity.SmsOrderInfo;
import com.peldevik.sdk.pay.unionpay.UnionPayView;
import com.peldevik.sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class PayActivity extends Activity implements OnClickListener {

	public static final String EXTRA_PROPSID = "propsId";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CALLBACKINFO = "callBackInfo";
	public static final String EXTRA_SERVERID = "serverId";
	public static final String EXTRA_LISTENER = "listener";
	public static final String EXTRA_MONEY = "money";
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_CHARGERESOURCE = "chargeSource";
	public static final String EXTRA_SERVER="server";
	public static final String EXTRA_ROLE="role";
	public static final String EXTRA_ROLEID="roleId";
	public ChargeInfo[] chargeLists;
	SmsPayFlow mSmsPayView;

	ChargeStyle chargeStyle;
	protected PayContentView mCurrentView;
	/**
	 * Static so that start can hand it to the new instance. A later start call replaces it for any
	 * instance still open.
	 */
	static CmgePayListener listener;
	ChargeListTask payListTask;
	private LinearLayout cmgelogobarLl;
	private TextView titleTv;
	private ImageView backIv;
	private LinearLayout leftLl;
	private LinearLayout rightLl;
	Context mContext;
	PaySuccessDialog successDialog;
	public Dialog dialog;
	public CpPayment cppayment;
	/**
	 * Set by DialogCancelListener when the user cancels the initial waiting dialog.
	 */
	boolean isCancelDialog = false;
	private SMSPayReceiver smsSentReceiver = new SMSPayReceiver();
	public String helpInfo;
	/**
	 * Filled by getSupportChargeLists from a type-17 entry's JSON; successFastPayFirst uses only
	 * element 0.
	 */
	public SmsOrderInfo[] channelInfo;//短代计费点
	/**
	 * Integer.MIN_VALUE means no type extra was supplied.
	 */
	int type = Integer.MIN_VALUE;
	public BackgroundTask orderIdTask = null;

	/**
	 * Reinflates the whole layout, which discards any list or detail view already shown, then
	 * reveals the error block with the given text.
	 */
	final void fail(String info) {
		initView();

		LinearLayout layout = (LinearLayout) findViewById(ResUtil.getId(
				mContext, "cmge_pay_list_error"));
		TextView view = (TextView) findViewById(ResUtil.getId(mContext,
				"cmge_pay_error"));
		layout.setVisibility(View.VISIBLE);
		view.setText(info);
	}

	/**
	 * Keeps, in input order, only the entries whose pay type is in SupportedTypes. For example,
	 * types {17, 99} with only 17 supported give a one-element array. Null or empty input returns
	 * null, while input with no supported entry returns an empty array.
	 */
	final ChargeInfo[] getSupportChargeLists(ChargeInfo infos[]) {
		if (infos == null || infos.length == 0) {
			return null;
		}
		List<ChargeInfo> supportList = new ArrayList<ChargeInfo>();
		List<Integer> spList = SupportedTypes.getTypes();
		for (ChargeInfo info : infos) {
			if (spList.contains(info.getPayType())) {
				supportList.add(info);
				
			    // Type-17 entries also carry SMS channel JSON. If several supported type-17
			    // entries have non-empty JSON, the last one parsed wins.
			    if(17==info.getPayType()){
			    	if(info.getChannelInfo()!=null&&!info.getChannelInfo().equals("")){
			    		channelInfo=(SmsOrderInfo[])JsonParser.parseArray(SmsOrderInfo.class, info.getChannelInfo());
			    	}
			    }
			}
		}
		return supportList.toArray(new ChargeInfo[supportList.size()]);
	}

	/**
	 * Reads cppayment's title, so it can only run after onCreate has built cppayment. Each call
	 * resets the content view and rebinds the bars and the back listener.
	 */
	private void initView() {
		setContentView(ResUtil.getLayoutId(mContext, "cmge_pay_activity"));
		cmgelogobarLl = (LinearLayout) findViewById(ResUtil.getId(mContext,
				"cmge_logo_bar"));
		titleTv = (TextView) findViewById(ResUtil.getId(mContext,
				"cmge_pay_title"));
		titleTv.setText(cppayment.getTitle());
		backIv = (ImageView) findViewById(ResUtil.getId(mContext,
				"cmge_pay_back"));
		leftLl = (LinearLayout) findViewById(ResUtil.getId(mContext, "left"));
		rightLl = (LinearLayout) findViewById(ResUtil
				.getId(mContext, "right"));

		if (SdkConfig.logoMode == 0) {
			cmgelogobarLl.setVisibility(View.GONE);
		}
		backIv.setOnClickListener(this);
	}



	/**
	 * Stores the listener in the static field before launching. FLAG_ACTIVITY_NEW_TASK lets a
	 * non-activity context start the screen.
	 */
	public static void start(Context context, String serverId,String server,String roleId,String role,
			String propsId, int money, String title, String callBackInfo,
			int type,int chargeSource, CmgePayListener payListener) {
		Intent intent = new Intent();
		listener = payListener;
		intent.putExtra(EXTRA_SERVER, server);
		intent.putExtra(EXTRA_SERVERID, serverId);
		intent.putExtra(EXTRA_ROLEID, roleId);
		intent.putExtra(EXTRA_ROLE, role);
		intent.putExtra(EXTRA_PROPSID, propsId);
		intent.putExtra(EXTRA_MONEY, money);
		intent.putExtra(EXTRA_CALLBACKINFO, callBackInfo);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_ROLEID, roleId);
		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_CHARGERESOURCE, chargeSource);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, PayActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Rebuilds the layout and fills the left pane with the payment-type list; the right pane stays
	 * empty until replaceRight is called.
	 */
	final void success() {
		initView();
		PayListView view = new PayListView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		leftLl.addView(view.getView(), layoutParams);
	}

	/**
	 * 直接返回支付结果信息
	 * 
	 * @param result
	 */
	public void callback(PayCallbackInfo result) {
		// 关闭dialog, 弹出成功提示窗口
		WaitingDialogUtil.dismissDialog(dialog);
		// The listener is not told here. The dialog's click handler reports the result and
		// finishes the activity.
		successDialog = new PaySuccessDialog(this, new SuccessClickListener(this,result));
		successDialog.show();

	}

	/**
	 * Reports straight away and closes the screen without showing the success dialog.
	 */
	public void callbackNotHint(PayCallbackInfo result) {
		// 关闭dialog
		WaitingDialogUtil.dismissDialog(dialog);
		if (listener != null) {
			listener.onPayFinish(result);
		}

		finish();
	}

	@Override
	public void finish() {

		super.finish();
	}

	
	/**
	 * Forwards the pay_result extra only when the current right pane is a UnionPayView. If the
	 * current view is not a PayDetailView, the cast throws, and that exception is caught and
	 * treated as no view.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
        	String result = data.getExtras().getString("pay_result");
        	PayDetailView payDetailView;
        	try {
        		payDetailView = (PayDetailView)mCurrentView;
        	} catch (Exception e) {
        		e.printStackTrace();
        		payDetailView = null;
        	}
        	if (payDetailView != null && payDetailView instanceof UnionPayView) {
        		((UnionPayView) payDetailView).onPayResult(result);
        	}
        }
    }
	/**
	 * Does not call super. It reports a failure with status -1, money 0 and the localized fail
	 * text, then finishes, so leaving by back always counts as failed for the listener.
	 */
	@Override
	public void onBackPressed() {
		PayCallbackInfo pci = new PayCallbackInfo();
		pci.statusCode = -1;
		pci.money = 0;
		pci.desc = getResources().getString(
				ResUtil.getStringId(mContext, "cmge_pay_fail"));
		if (listener != null) {
			listener.onPayFinish(pci);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResUtil.getId(mContext, "cmge_pay_back")) {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // This must come before any setContentView call, which happens later in initView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		mContext = this;
		Intent intent = getIntent();

		chargeStyle = new ChargeStyle();
		cppayment = new CpPayment();
		cppayment.setSessionId(BaseInfoPrefs.getSessionId(mContext));
		cppayment.setUserId(String.valueOf(AppInfo.getUserId(mContext)));
		cppayment.setUserName(AppInfo.getUsername(mContext));
		cppayment.setServerId(intent.getStringExtra(EXTRA_SERVERID));
		cppayment.setRoleId(intent.getStringExtra(EXTRA_ROLEID));
		cppayment.setProductName(intent.getStringExtra(EXTRA_PROPSID));
		int tmpMoney = intent.getIntExtra(EXTRA_MONEY, 0);
		// A missing or non-positive money extra falls back to 50, so 0 or -5 becomes 50. The
		// charge style below then gets no money at all.
		cppayment.setMoney(tmpMoney > 0 ? tmpMoney : 50);
		cppayment.setTitle(intent.getStringExtra(EXTRA_TITLE));
		cppayment.setServerName(intent.getStringExtra(EXTRA_SERVER));
		cppayment.setRoleName(intent.getStringExtra(EXTRA_ROLE));
		
		cppayment.setCallbackInfo(intent.getStringExtra(EXTRA_CALLBACKINFO));
		type = intent.getIntExtra(EXTRA_TYPE, Integer.MIN_VALUE);
		cppayment.setType(type);
		// Only types 1 and 2 with a positive amount fix the charge style's amount and product;
		// other types leave them unset.
		if ((type == 1 || type == 2) && tmpMoney > 0) {
			chargeStyle.setMoney((double) tmpMoney);
			chargeStyle.setPropsId(intent.getStringExtra(EXTRA_PROPSID));
		}
		chargeStyle.setServerId(intent.getStringExtra(EXTRA_SERVERID));
		chargeStyle.setRoleId(intent.getStringExtra(EXTRA_ROLEID));
		chargeStyle.setChargeSource(intent.getIntExtra(EXTRA_CHARGERESOURCE, 0));
		
		// The waiting dialog covers the charge-list load, and cancelling it cancels payListTask
		// and backs out.
		dialog = WaitingDialogUtil.showCancelableWaitingDialog(mContext,
				new DialogCancelListener(this));
		payListTask = new ChargeListTask(this);
		payListTask.execute();
		
		IntentFilter filter=new IntentFilter();
		filter.addAction("action_sms_trigger");
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(smsSentReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		if(smsSentReceiver!=null){
			unregisterReceiver(smsSentReceiver);
		}
		super.onDestroy();
		Logger.debug("pay Activity finished ooooooooo");
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Keeps mCurrentView in step with the right pane so onActivityResult can route results to it.
	 * rightLl is bound in initView, so initView must have run first.
	 */
	public void replaceRight(PayContentView contentView) {
		mCurrentView = contentView;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rightLl.removeAllViews();
		rightLl.addView(contentView.getView(), layoutParams);
	}

	/**
	 * Posts to the UI thread, so background tasks can call it.
	 */
	public void showToastMsg(String msg) {
		runOnUiThread(new ShowToastRunnable(PayActivity.this,msg));
	}

	/**
	 * The new waiting dialog replaces the dialog reference, and isAuto is passed to both the order
	 * task and its cancel handler.
	 */
	public void startDoYysPay(PayChannelInfo payInfo, int payType,
			boolean isAuto) {
		Logger.info("Start to do YYS payment");
		// 步骤一：获得订单号
		orderIdTask = new OrderIdTask(this,payType,payInfo,isAuto);
		orderIdTask.execute();
		dialog = WaitingDialogUtil.showCancelableWaitingDialog(this,
				new OrderIdCancelListener(this,isAuto));
	}

	/**
	 * Scans chargeLists, which must be non-null, for carrier types 25, 26 and 28 and for SMS type
	 * 17. It then prefers a carrier payment, then SMS, then the normal list. For carrier types the
	 * last match sets the type, but only an entry with channels sets the channel. For example, [25
	 * with channels, 26 without] starts type 26 with 25's first channel.
	 */
	void successFastPayFirst() {
		ChargeInfo[] charges = chargeLists;
		int length = charges.length;

		int i = 0;
		PayChannelInfo yysChannelInfo = null;
		int yysPayType = Integer.MIN_VALUE;
		int smsPayType = Integer.MIN_VALUE;

		while (i < length) {
			ChargeInfo element = charges[i];
			int tmpType = element.getPayType();
			if (tmpType == 25
					|| tmpType == 26
					|| tmpType == 28) {

				if (element.payChannelList != null && element.payChannelList.size() > 0) {
					yysChannelInfo = element.payChannelList.get(0);
					yysPayType = tmpType;
				} else {
					yysPayType = tmpType;
				}
			}
			if (tmpType == 17) {
				Logger.info("----- find ali pay......");
				// The SMS route needs the channelInfo parsed in getSupportChargeLists; without it
				// this entry is only logged.
				if(channelInfo!=null&&channelInfo.length>0){
					Logger.debug("ssssssssssss");
					mSmsPayView=new SmsPayFlow(tmpType,this,cppayment,2);
					mSmsPayView.smsInfo=channelInfo[0];
					smsPayType = tmpType;
				}else {
				    Logger.info("----- mSmPayVview is not initialized......");
				}
			}
			i++;
		}

		// A carrier payment needs both a type and a channel. A carrier type with no channel
		// anywhere falls through to SMS or to the list.
		if (yysPayType != Integer.MIN_VALUE && yysChannelInfo != null) {
			startDoYysPay(yysChannelInfo, yysPayType, true);
		} else if (smsPayType != Integer.MIN_VALUE) {
			if (mSmsPayView != null&&mSmsPayView.smsInfo!=null) {
				// Confirm mode 1 asks the user first through a two-button dialog, and mode 0
				// starts sending at once. Any other mode does nothing here.
				if(mSmsPayView.smsInfo.getConfirmMode()==1){
					SmsDialogHelper.showFastPayDialogDual(this, mSmsPayView.smsInfo.getExtraInfo(), new SmsPayConfirmClickListener(this),new CloseClickListener(this));
				}else if(mSmsPayView.smsInfo.getConfirmMode()==0){
					mSmsPayView.startLoading();
					mSmsPayView.restartSend();
				}
			} else {
				Logger.debug("sms channel info null");
			}
		} else {
			success();
		}

	}

}
