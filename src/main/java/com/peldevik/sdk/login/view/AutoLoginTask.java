/*
 * Counts down from the given number of seconds off the UI thread and updates the login view's
 * auto-login dialog each second. It then closes the dialog and calls doLogin only when the count
 * reached zero without the static autoLoginCancelled flag being set.
 */
package com.peldevik.sdk.login.view;

import android.os.AsyncTask;

import com.peldevik.sdk.common.util.Logger;

class AutoLoginTask extends AsyncTask<Integer, Integer, Integer> {
		final LoginView loginView;

		 AutoLoginTask(LoginView loginView) {
			this.loginView = loginView;
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// Starting from 3 it publishes 3, 2 and 1, then returns 0. A cancel or interrupt
			// returns the remaining count, and a start of 0 or less never equals zero here.
			int time = params[0];

			while (true) {
				publishProgress(time);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					break;
				}
				if (LoginView.autoLoginCancelled) {
					break;
				}

				time--;
				if (time == 0) {
					break;
				}
			}

			return time;
		}

		@Override
		protected void onPostExecute(Integer result) {
			onCountdownDone(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			showCountdown(values);
		}

		protected void onCountdownDone(Integer seconds) {

			if (loginView.autoLoginDialog != null
					&& loginView.autoLoginDialog.isShowing()) {
				loginView.autoLoginDialog.cancel();
			}

			// The flag is cleared so the next countdown starts uncancelled.
			LoginView.autoLoginCancelled = false;
			if (seconds == 0) {
				loginView.doLogin();
			} else {
				Logger.info("auto login cancelled");
			}
		}

		protected void showCountdown(Integer... params) {
			loginView.autoLoginDialog.setSeconds(params[0]);
		}
	}
