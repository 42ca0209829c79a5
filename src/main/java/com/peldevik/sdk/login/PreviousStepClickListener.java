/*
 * Calls showPreviousStep on the FindPasswordView at the top of the login activity's content stack;
 * when another view is on top the click does nothing.
 */
package com.peldevik.sdk.login;

import android.view.View;

import com.peldevik.sdk.login.view.FindPasswordView;

class PreviousStepClickListener implements View.OnClickListener {

  final LoginActivity activity;

  PreviousStepClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.contentStack.peek() instanceof FindPasswordView) {
      ((FindPasswordView) activity
          .contentStack.peek()).showPreviousStep();
    }
  }
}
