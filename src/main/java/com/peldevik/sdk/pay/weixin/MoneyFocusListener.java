/*
 * Swaps the amount background image to its selected drawable while the watched view has focus, and
 * back to the normal drawable when focus is lost. Both drawables are looked up by name through the
 * static pay activity.
 */
package com.peldevik.sdk.pay.weixin;

import android.view.View;

import com.peldevik.sdk.utils.ResUtil;

class MoneyFocusListener
  implements View.OnFocusChangeListener
{
  final WxPayView owner;

  MoneyFocusListener(WxPayView owner)
  {
    this.owner = owner;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus)
      this.owner.moneyBg.setBackgroundDrawable(WxPayView.payActivity.getResources().getDrawable(ResUtil.getDrawableId(WxPayView.payActivity, "cmge_pay_money_bg_sel")));
    else
      this.owner.moneyBg.setBackgroundDrawable(WxPayView.payActivity.getResources().getDrawable(ResUtil.getDrawableId(WxPayView.payActivity, "cmge_pay_money_bg")));
  }
}
