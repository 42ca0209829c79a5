/*
 * Explains an SMS payment and restarts it on confirm. getView inflates the info layout, shows the
 * order's extra text as HTML, and makes this view the confirm button's listener. A confirm click
 * resets the sending counters on the shared SmsOrderInfo and hands control to SmsPayFlow.instance,
 * which shows a waiting dialog and reruns the order task.
 */
package com.peldevik.sdk.pay.purchase;

import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.PayContentView;
import com.peldevik.sdk.pay.sms.entity.SmsOrderInfo;
import com.peldevik.sdk.pay.sms.entity.SmsPayItem;
import com.peldevik.sdk.utils.ResUtil;

/**
 * 短信支付说明界面
 *
 */
public class SmsInfoView extends PayContentView implements View.OnClickListener{

    private Handler handler;
    private long lastClickTime;
    private TextView infoText ;
    private Button confirmButton ;

    private int cmdType ;
    private String payId ;

    private SmsPayItem [] smsCmds;
    private SmsOrderInfo smsInfo ;

    private PayActivity activity;
    private boolean clickEnabled = true ;

	/**
	 * 初始化短信支付说明界面
	 * @param activity  activity
	 * @param payId  支付唯一标识
	 * @param handler  ui 主线程
	 * @param smsInfo  支付数据集
	 * @param smsCmds  支付指令集
	 */
	public SmsInfoView(PayActivity activity, String payId,  Handler handler , SmsOrderInfo smsInfo, SmsPayItem [] smsCmds){
	    this.activity = activity ;
	    // smsInfo is read here, so it must not be null.
	    this.cmdType = smsInfo.getSendMode();
        this.payId = payId;
        this.smsInfo = smsInfo ;
        this.smsCmds = smsCmds ;
        this.handler = handler;
	}

    @Override
    public View getView() {
        View view = LayoutInflater.from(activity).inflate(ResUtil.getLayoutId(activity, "cmge_pay_sms_info"), null);
        infoText = (TextView) view.findViewById(ResUtil.getId(activity, "cmge_pay_sms_info_text"));
        confirmButton = (Button) view.findViewById(ResUtil.getId(activity, "cmge_pay_sms_info_btn"));
        confirmButton.setOnClickListener(this);

        // The extra text is optional; without it the layout's own text stays.
        if(smsInfo != null && smsInfo.getExtraInfo() != null){
            infoText.setText(Html.fromHtml(smsInfo.getExtraInfo()));
        }

        return view;
    }

    @Override
    public void refresh() {

    }

    private View.OnKeyListener keyListener = new SmsKeyListener(this);

    @Override
    public void onClick(View view) {
        if(view.getId() == ResUtil.getId(activity,"cmge_pay_sms_info_btn")){
            // Clicks within 2000 ms of the last accepted one are dropped. Because lastClickTime
            // starts at 0, the first click always passes, and ignored clicks do not move the
            // window forward.
            if (System.currentTimeMillis() - lastClickTime < 2000) {
                return;
            }

            // Resetting sendState, step, success count and finished lets the batch start again
            // from its first command in step 1.
            smsInfo.sendState = 0;
            smsInfo.currentStep = 1;
            smsInfo.successCount = 0;
            smsInfo.finished = false;

            // instance is static, so a SmsPayFlow must have been constructed before this click.
            SmsPayFlow.instance.startLoading();
            SmsPayFlow.instance.restartSend();
            
            lastClickTime = System.currentTimeMillis();
        }
    }

}
