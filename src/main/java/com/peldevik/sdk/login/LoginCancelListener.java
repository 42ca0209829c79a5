/*
 * When a login dialog is cancelled and the activity's content stack holds a view, reports the
 * cancelled message and marks the top view as showing again; an empty stack leaves everything as
 * is.
 */
package com.peldevik.sdk.login;

import android.content.DialogInterface;

import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.ui.widget.BaseContainerView;
import com.peldevik.sdk.utils.ResUtil;

class LoginCancelListener implements DialogInterface.OnCancelListener {

  final LoginActivity activity;

  LoginCancelListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (activity.contentStack.size() > 0) {
      activity.onMessage(MessageUtil.getString(activity
          .getBaseContext(), ResUtil.getStringId(activity.appContext, "cmge_operate_cancelled")));
      ((BaseContainerView) activity.contentStack.peek())
          .setShowing(true);
    }
  }
}
