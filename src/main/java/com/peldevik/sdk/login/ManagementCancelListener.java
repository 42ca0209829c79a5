/*
 * When a dialog is cancelled and the management activity's content stack is not empty, shows the
 * cancelled message and marks the top view as showing again; the string id is resolved with the
 * base context.
 */
package com.peldevik.sdk.login;

import android.content.DialogInterface;

import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.ui.widget.BaseContainerView;
import com.peldevik.sdk.utils.ResUtil;

class ManagementCancelListener implements DialogInterface.OnCancelListener {
  final ManagementCenterActivity activity;

  ManagementCancelListener(ManagementCenterActivity activity) {
    this.activity = activity;
  }
  
 
  
  public void onCancel(DialogInterface dialog) {
    if (activity.contentStack.size() > 0) {
      activity.onMessage(MessageUtil.getString(activity.getBaseContext(), ResUtil.getStringId(activity.getBaseContext(), "cmge_operate_cancelled")));
      ((BaseContainerView) activity.contentStack.peek()).setShowing(true);
    }
  }
}
