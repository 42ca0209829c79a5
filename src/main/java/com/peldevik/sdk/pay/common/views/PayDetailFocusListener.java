/*
 * Swaps the small icon beside each of PayDetailView's three input fields, the card number, the
 * card password and the amount, between a highlighted drawable while the field has focus and a
 * plain one when focus leaves. PayDetailView registers one shared instance on all three EditTexts,
 * so the handler tells them apart by view id. A view with any other id leaves every icon
 * unchanged.
 */
package com.peldevik.sdk.pay.common.views;

import android.view.View;

import com.peldevik.sdk.utils.ResUtil;

class PayDetailFocusListener implements View.OnFocusChangeListener {
    final PayDetailView owner;

    PayDetailFocusListener(PayDetailView owner) {
        this.owner = owner;
    }

    @SuppressWarnings("deprecation")
    public void onFocusChange(View v, boolean hasFocus) {
        // The ids are compared against ResUtil lookups by name, so these names must match the ones
        // initViews uses to find the fields.
        int viewId = v.getId();
        // The card number field drives cardNumIcon, using the "_sel" drawable on focus.
        if (viewId == ResUtil.getId(this.owner.activity, "cmge_paydetail_cardnum")) {
            if (hasFocus) {
                this.owner.cardNumIcon.setBackgroundDrawable(
                        this.owner.activity.getResources().getDrawable(
                                ResUtil.getDrawableId(this.owner.activity, "cmge_pay_card_sel")));
            } else {
                this.owner.cardNumIcon.setBackgroundDrawable(
                        this.owner.activity.getResources().getDrawable(
                                ResUtil.getDrawableId(this.owner.activity, "cmge_pay_card")));
            }
        } else if (viewId == ResUtil.getId(this.owner.activity, "cmge_paydetail_cardpwd")) {
            if (hasFocus) {
                this.owner.cardPwdIcon.setBackgroundDrawable(
                        this.owner.activity.getResources().getDrawable(
                                ResUtil.getDrawableId(this.owner.activity, "cmge_pass_icon_sel")));
            } else {
                this.owner.cardPwdIcon.setBackgroundDrawable(
                        this.owner.activity.getResources().getDrawable(
                                ResUtil.getDrawableId(this.owner.activity, "cmge_pass_icon")));
            }
        } else if (viewId == ResUtil.getId(this.owner.activity, "cmge_paydetail_money")) {
            if (hasFocus) {
                this.owner.moneyIcon.setBackgroundDrawable(
                        this.owner.activity.getResources().getDrawable(
                                ResUtil.getDrawableId(this.owner.activity, "cmge_pay_money_bg_sel")));
            } else {
                this.owner.moneyIcon.setBackgroundDrawable(
                        this.owner.activity.getResources().getDrawable(
                                ResUtil.getDrawableId(this.owner.activity, "cmge_pay_money_bg")));
            }
        }
    }
}
