/*
 * Adapter for PayListView's channel list over a ChargeInfo array. Each row is inflated from a
 * layout, shrunk when all rows would not fit the screen, colored and given a background according
 * to whether it is the owner's selectedPosition, and given an icon chosen by pay type and the
 * channel name as its label.
 */
package com.peldevik.sdk.pay.common.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.data.SdkConfig;
import com.peldevik.sdk.common.util.DensityUtil;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.utils.ResUtil;

class PayListAdapter extends BaseAdapter {
    final PayListView owner;
    private ChargeInfo[] chargeInfos;

    public PayListAdapter(PayListView owner, ChargeInfo[] chargeInfos) {
        this.owner = owner;
        this.chargeInfos = chargeInfos;
    }

    public int getCount() {
        return this.chargeInfos.length;
    }

    public Object getItem(int position) {
        return this.chargeInfos[position];
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout ll;
        if (convertView == null) {
            // New rows are inflated with a null parent; a recycled row is reused and all of its
            // fields below are set again.
            ll = (LinearLayout) LayoutInflater.from(this.owner.activity).inflate(
                    ResUtil.getLayoutId(this.owner.activity, "cmge_pay_paylist_adaper"), null);
        } else {
            ll = (LinearLayout) convertView;
        }
        LinearLayout adaper = (LinearLayout) ll.findViewById(ResUtil.getId(this.owner.activity,
                "cmge_pay_paylist_ll"));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adaper.getLayoutParams();
        // The row height comes from the layout's own params, in pixels.
        int rowHeight = params.height;
        // The space kept above the list is 82dp, or 62dp when the terms mode is 0.
        int reTopHight = DensityUtil.dip2px(this.owner.activity, 82);
        if (SdkConfig.userServiceMode == 0) {
            reTopHight = DensityUtil.dip2px(this.owner.activity, 62);
        }
        // The rows are shrunk only if all of them would overflow the room left. Example at density
        // 2.0 with an 800px screen: 82dp gives 164px, leaving 636px. Ten 80px rows need 800px, so
        // the height becomes (636 - 10 * 16) / 10 = 47px. Eight 60px rows need 480px and stay as
        // they are.
        if (rowHeight * this.chargeInfos.length > this.owner.screenHeight - reTopHight) {
            int spase = DensityUtil.dip2px(this.owner.activity, 8);
            // The params object is changed in place, so a recycled row keeps the reduced height.
            params.height = (this.owner.screenHeight - reTopHight - spase * this.chargeInfos.length) / this.chargeInfos.length;
        }
        adaper.setLayoutParams(params);
        ImageView iv = (ImageView) ll.findViewById(ResUtil.getId(this.owner.activity, "cmge_pay_paylist_iv"));
        TextView tv = (TextView) ll.findViewById(ResUtil.getId(this.owner.activity, "cmge_pay_paylist_tv"));
        ChargeInfo ci = this.chargeInfos[position];
        // The selected row gets its own text color, and the first row uses a separate selected
        // background from the others.
        if (this.owner.selectedPosition == position) {
            tv.setTextColor(-12369085);
            if (position == 0) {
                ll.setBackgroundDrawable(this.owner.activity.getResources().getDrawable(
                        ResUtil.getDrawableId(this.owner.activity, "cmge_paylist_one_sel_bg")));
            } else {
                ll.setBackgroundDrawable(this.owner.activity.getResources().getDrawable(
                        ResUtil.getDrawableId(this.owner.activity, "cmge_paylist_sel_bg")));
            }
        } else {
            ll.setBackgroundDrawable(this.owner.activity.getResources().getDrawable(
                    ResUtil.getDrawableId(this.owner.activity, "cmge_paylist_bg")));
            tv.setTextColor(-7633274);
        }
        // The icon depends only on the pay type. 17, 25, 26 and 28 share the message icon, and any
        // other code sets no icon.
        switch (ci.getPayType()) {
            case 3: //移动
                iv.setBackgroundResource(ResUtil.getDrawableId(this.owner.activity, "cmge_yidong"));
                break;
            case 6: //联通
                iv.setBackgroundResource(ResUtil.getDrawableId(this.owner.activity, "cmge_liantong"));
                break;
            case 13: //支付宝
                iv.setBackgroundResource(ResUtil.getDrawableId(this.owner.activity, "cmge_zhifubao"));
                break;
            case 14: //财付通
                iv.setBackgroundResource(ResUtil.getDrawableId(this.owner.activity, "cmge_caifutong"));
                break;
            case 15: //银联
                iv.setBackgroundResource(ResUtil.getDrawableId(this.owner.activity, "cmge_yinlian"));
                break;
            case 17: //短信
                iv.setBackgroundResource(ResUtil.getDrawableId(this.owner.activity, "cmge_message_icon"));
                break;
            case 21: //快钱
                iv.setBackgroundResource(ResUtil.getDrawableId(this.owner.activity, "cmge_kuai"));
                break;
            case 22: //微信
                iv.setBackgroundResource(ResUtil.getDrawableId(this.owner.activity, "cmge_weixin_icon"));
                break;
            case 25:
            case 26:
            case 28:
                iv.setBackgroundResource(ResUtil.getDrawableId(this.owner.activity, "cmge_message_icon"));
                break;
            default:
                break;
        }
        // The label is the ChargeInfo's name, whatever the pay type.
        tv.setText(ci.getName());
        return ll;
    }
}
