/*
 * Shows a payment form for a prepaid card, with card number, card password and amount fields. Its
 * length limits and hints are chosen by the charge pay type, 6 or 3. A confirm click runs
 * validateInput, opens a waiting dialog and starts OrderRequestTask, which fills payRequest and
 * orderId on this view. QueryOrderThread then posts PayResultTask to handler, which dismisses
 * loadingDialog and reports the outcome. refresh must run before any input, so that the click
 * listeners and field limits are in place.
 */
package com.peldevik.sdk.pay.card;

import android.app.Dialog;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.PayOrder;
import com.peldevik.sdk.pay.common.util.PayMessageUtil;
import com.peldevik.sdk.pay.common.views.AmountDialog;
import com.peldevik.sdk.pay.common.views.PayDetailView;
import com.peldevik.sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 移动积分卡支付，点卡支付方式支持
 *
 */
public class CardPayView extends PayDetailView implements View.OnClickListener{

	/**
	 * Rebuilt on every order request, and later passed to PayRecordTask together with the charge
	 * result.
	 */
	PayOrder payRequest;

	/**
	 * Set from the server's order reply and copied into the charge record.
	 */
	String orderId;

	/**
	 * Stays open across both the order request and the result query; it is dismissed either on an
	 * order failure or when the result is handled.
	 */
	Dialog loadingDialog;

	/**
	 * Created with the view, so posts from QueryOrderThread run on the thread that built the view.
	 */
	Handler handler = new Handler();

	public CardPayView(PayActivity activity,int type) {
		super(activity,type);
	}

	/**
	 * Sets the amount from paymentInfo. For pay type 6 or 3 it caps each field at the exact length
	 * validateInput later requires; other types keep their existing hints and filters.
	 */
	private void initCardInputs(){

		//默认支付信息;
		confirmButton.setOnClickListener(this);
		chargeMoneyIcon.setOnClickListener(this);
		moneyEdit.setText(String.valueOf(paymentInfo.getMoney()));
		// A fixed amount locks both the field and the amount picker: type 1 with money 10 shows 10
		// disabled, while money 0 leaves both editable.
		if(paymentInfo.getType()!=0 && paymentInfo.getMoney()!=0){
			moneyEdit.setEnabled(false);
			chargeMoneyIcon.setEnabled(false);
		}
		if (chargeInfo.getPayType()==6) {
			cardNumEdit.setHint(activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_cardnumhint_lt")));
			cardNumEdit.setFilters(new InputFilter[]{new  InputFilter.LengthFilter(15)});

			cardPwdEdit.setHint(activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_cardpwdhint_lt")));
			cardPwdEdit.setFilters(new InputFilter[]{new  InputFilter.LengthFilter(19)});
		}else if(chargeInfo.getPayType()==3){
			cardNumEdit.setHint(activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_cardnumhint_yd")));
			cardNumEdit.setFilters(new InputFilter[]{new  InputFilter.LengthFilter(17)});

			cardPwdEdit.setHint(activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_cardpwdhint_yd")));
			cardPwdEdit.setFilters(new InputFilter[]{new  InputFilter.LengthFilter(18)});
		}
	}

	/**
	 * Returns the raw, untrimmed text, so spaces count toward the length checks.
	 */
	final String getCardNumber(){
		return cardNumEdit.getText().toString();
	}

	final String getCardPwd(){
		return cardPwdEdit.getText().toString();
	}

	@Override
	public void refresh() {
		initCardInputs();
	}

	/**
	 * Checks run in order and stop at the first failure, which shows its message: number empty,
	 * number length, password empty, password length, amount empty, amount not numeric. Exact
	 * lengths apply only to pay type 6 (15 and 19) and pay type 3 (17 and 18); any other type
	 * needs only non-empty fields.
	 */
	public boolean validateInput() {

		if (TextUtils.isEmpty(getCardNumber())){
			PayMessageUtil.showMessage(activity, activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_cardnum_not_null")));
			return false;
		}else{
			int carlen = getCardNumber().toString().length();
			switch (chargeInfo.getPayType()) {
				case 6:
					if (carlen!=15) {
						PayMessageUtil.showMessage(activity, activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_cardnumwain_lt")));
						return false;
					}
					break;
				case 3:
					if (carlen!=17) {
						PayMessageUtil.showMessage(activity, activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_cardnumwain_yd")));
						return false;
					}
					break;
			}

			if (TextUtils.isEmpty(getCardPwd())){
				PayMessageUtil.showMessage(activity, activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_cardpwd_not_null")));
				return false;
			}else{
				int pwdlen = getCardPwd().toString().length();
				switch (chargeInfo.getPayType()) {
					case 6:
						if (pwdlen!=19) {
							PayMessageUtil.showMessage(activity, activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_cardpwdwain_lt")));
							return false;
						}
						break;
					case 3:
						if (pwdlen!=18) {
							PayMessageUtil.showMessage(activity, activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_cardpwdwain_yd")));
							return false;
						}
						break;
				}
				if (TextUtils.isEmpty(getAmount())) {
					PayMessageUtil.showMessage(activity, activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_paymoney_not_null")));
					return false;
				}
				else if (!StringUtil.isNumber(getAmount())) {
					PayMessageUtil.showMessage(activity, activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_paymoney_not_format")));
					return false;
				}
			}
		}

		return true;
	}


	@Override
	protected void showAmountDialog() {
		// Builds the choices from the comma-separated amount list. Each entry is trimmed and its
		// last two characters are dropped, so " 5000 " becomes "50"; a shorter entry is skipped.
		List<String> list = new ArrayList<String>();
		String chargeMoney = chargeInfo.getAmounts();
		if (chargeMoney != null) {
			String[] amounts = chargeMoney.split(",");
			if(amounts != null) {
				for (String string : amounts) {
					string = string.trim();
					if (string.length() >= 2) {
						string = string.substring(0,string.length()-2);
						list.add(string);
					}
				}
			}
		}
		// Reached when the amount list is missing or every entry is shorter than two characters.
		if (list.size() == 0) {
			PayMessageUtil.showMessage(activity, activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_amount_not_select")));
		} else {
			new AmountDialog(activity, list, moneyEdit).show();
		}
	}

	/**
	 * The waiting dialog is shown before the task starts so that either later step can dismiss it.
	 * A disabled amount icon sends no click, so a fixed amount cannot be changed here.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == ResUtil.getId(activity, "cmge_paydetail_confirm")){
			if (validateInput()) {
				loadingDialog = WaitingDialogUtil.showWaitingDialog(activity);
				new OrderRequestTask(this).execute();
			}
		} else if (id == ResUtil.getId(activity, "cmge_pay_chargemoney")) {
			showAmountDialog();
		}
	}
}
