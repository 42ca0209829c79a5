/*
 * Performs the startup game login request as a BackgroundTask and turns its result into either the
 * login screen or an error text. doInBackground returns requestInitConfig's result, and
 * onPostExecute casts it back and passes it to handleResult.
 */
package com.peldevik.sdk.login;

import android.app.Activity;
import android.view.View;

import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.data.ContactInfo;
import com.peldevik.sdk.data.GameLoginResult;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.ClickGuard;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.login.request.GameLoginRequest;
import com.peldevik.sdk.login.view.LoginView;
import com.peldevik.sdk.utils.ResUtil;

class LoginInitTask extends BackgroundTask {

  final LoginActivity activity;

  LoginInitTask(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public Activity getActivity() {
    return activity;
  }

  protected GameLoginResult requestInitConfig() {
    LoginApi api = LoginApi.getInstance(activity.appContext);
    return api.doGameLogin(new GameLoginRequest(LoginActivity.startMode));
  }

  /**
   * Code 0 stores the result, saves the stored contact details, swaps in the login layout and
   * shows a LoginView; a non-zero code shows the server's message, and null shows the network
   * error text. Every path hides the spinner and shows the confirm button and text.
   */
  protected void handleResult(GameLoginResult result) {
    activity.rotateImage.clearAnimation();
    activity.rotateImage.setVisibility(View.GONE);
    if (result != null) {
      if (result.code == 0) {
        activity.gameLoginResult = result;
        ContactInfo info = new ContactInfo(BaseInfoPrefs
            .getPhone(activity.appContext), BaseInfoPrefs
            .getQq(activity.appContext), BaseInfoPrefs
            .getEmail(activity.appContext));
        ClickGuard.setContactInfo(activity.appContext, info);

        activity.setContentView(ResUtil.getLayoutId(activity.appContext, "cmge_login_activity"));
        activity.bindViews();
        activity.onViewReady(new LoginView(activity.getBaseContext(), activity));
      } else {
        // A null or empty message leaves the earlier text unchanged.
        if (result.message != null && !"".equals(result.message))
          activity.startDisplayText.setText(result.message);
      }
    } else {
      activity.startDisplayText.setText(MessageUtil.getString(activity
          .getBaseContext(), ResUtil.getStringId(activity.appContext, "cmge_sdk_init_network_server_error")));
    }
    activity.confirmButton.setVisibility(View.VISIBLE);
    activity.startDisplayText.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onPostExecute(Object result) {
    handleResult((GameLoginResult) result);
  }

  @Override
  protected Object doInBackground() {
    return requestInitConfig();
  }

  @Override
  protected void onPreExecute() {
  }
}
