/*
 * Shows the given message as a long toast on the management activity each time it runs.
 */
package com.peldevik.sdk.login;

import android.widget.Toast;

class ManagementToastRunnable implements Runnable {

  final ManagementCenterActivity activity;
  final String message;

  ManagementToastRunnable(ManagementCenterActivity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  public void run() {
    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
  }
}
