/*
 * Reacts to taps on a PayDetailView's terms link. When the tapped view has that link's id, it
 * reads the stored terms URL and opens WebViewActivity with it, titled with the current payment's
 * title; taps on any other view do nothing.
 */
package com.peldevik.sdk.pay.common.views;

import android.view.View;

import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.pay.WebViewActivity;
import com.peldevik.sdk.utils.ResUtil;

class PayDetailClickListener implements View.OnClickListener {
    final PayDetailView owner;

    PayDetailClickListener(PayDetailView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (v.getId() == ResUtil.getId(this.owner.activity, "cmge_paydetail_userservice_tv")) {
            // The URL is read at tap time, so a value changed after the view was built is still
            // picked up.
            String userService = BaseInfoPrefs.getTermsUrl(this.owner.activity.getBaseContext());
            WebViewActivity.start(this.owner.activity, null, 0, userService, this.owner.paymentInfo.getTitle());
        }
    }
}
