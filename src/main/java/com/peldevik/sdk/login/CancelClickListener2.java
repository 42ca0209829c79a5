package com.peldevik.sdk.login;

import android.view.View;

import com.peldevik.sdk.login.view.FindPasswordView;

/**
 * Only acts when the top of the content stack is a FindPasswordView, where it steps forward.
 */
class CancelClickListener2 implements View.OnClickListener {

  final LoginActivity activity;

  CancelClickListener2(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.contentStack.peek() instanceof FindPasswordView) {
      ((FindPasswordView) activity
          .contentStack.peek()).showNextStep();
    }
  }
}
