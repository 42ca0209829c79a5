/*
 * Shows the given message as a short toast on the login activity each time it runs.
 */
package com.peldevik.sdk.login;

import android.widget.Toast;

class LoginToastRunnable implements Runnable {

  final LoginActivity activity;
  final String message;

  LoginToastRunnable(LoginActivity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  public void run() {
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
  }
}
