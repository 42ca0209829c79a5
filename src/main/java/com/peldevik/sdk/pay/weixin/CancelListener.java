/*
 * When the waiting dialog is cancelled, calls cancel(true) on the owner's pay task if one was
 * started.
 */
package com.peldevik.sdk.pay.weixin;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
  final WxPayView owner;

  CancelListener(WxPayView owner) {
    this.owner = owner;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (this.owner.payTask != null)
      this.owner.payTask.cancel(true);
  }
}
