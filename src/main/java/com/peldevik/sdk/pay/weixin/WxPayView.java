/*
 * Builds the WeChat payment page inside the pay activity and starts a payment from it. getView
 * must run first: it picks the charge entry whose pay type matches and publishes its app id in the
 * static wxAppId. It then creates and registers the WeChat API when the installed app's API level
 * is high enough, and inflates and binds the layout. The arrow opens an amount picker filled from
 * that charge entry. The pay button validates the amount, stores it in static payMoney and starts
 * a WxPayTask behind a cancelable waiting dialog. The static fields payActivity, orderId, wxAppId
 * and payMoney are how WxPayActivity later reads this payment's state.
 */
package com.peldevik.sdk.pay.weixin;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.PayContentView;
import com.peldevik.sdk.pay.common.util.PayMessageUtil;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.CpPayment;
import com.peldevik.sdk.pay.common.views.AmountDialog;
import com.peldevik.sdk.utils.ResUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class WxPayView extends PayContentView implements View.OnClickListener {
  /**
   * Static so that WxPayActivity, which WeChat starts separately, and the listeners can reach the
   * current pay activity; each new view overwrites it.
   */
  public static PayActivity payActivity = null;
  CpPayment payInfo;
  protected Context context;
  protected View rootView;
  private ChargeInfo selectedCharge;
  private LinearLayout canPayLayout;
  private LinearLayout cannotPayLayout;
  int payType = 0;
  private ImageView downArrow = null;
  ImageView moneyBg = null;
  private EditText moneyEdit = null;
  private Button payButton = null;
  private RelativeLayout reminderLayout = null;
  private TextView helpInfo = null;
  protected Dialog progressDialog = null;
  LayoutInflater inflater = null;
  IWXAPI wxApi;
  /**
   * Decided in getView from the WeChat API level; bindViews uses it to choose which layout is
   * visible.
   */
  private boolean canPay = false;
  private View.OnFocusChangeListener moneyFocusListener = new MoneyFocusListener(this);

  /**
   * Set by WxPayTask from a successful server reply and read by WxPayActivity when it records the
   * result.
   */
  public static String orderId = "";

  /**
   * Set in getView, possibly to null when the charge entry has no app id; WxPayActivity treats
   * null and empty alike.
   */
  public static String wxAppId = "";
  /**
   * Parsed from the amount field in startPay; WxPayActivity puts it in the record and the success
   * callback.
   */
  public static double payMoney = 0.0D;
  /**
   * Public so CancelListener can cancel it while the waiting dialog is up; each startPay replaces
   * it.
   */
  public BackgroundTask payTask = null;

  /**
   * Returns the MD5 digest as 32 lowercase hex characters, high nibble first. Because of the & 0xF
   * after >>> 4, a negative byte such as -1 gives index 15 twice, i.e. "ff", instead of a
   * sign-extended index. Any exception returns null.
   */
  public static final String md5Hex(byte[] s) {
    char hexDigits[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f' };
    try {
      java.security.MessageDigest mdTemp = java.security.MessageDigest
              .getInstance("MD5");
      mdTemp.update(s);
      byte digest[] = mdTemp.digest();
      int k = 0;
      char str[] = new char[2 * digest.length];
      for (byte byte0 : digest) {
        str[(k++)] = hexDigits[(byte0 >>> 4 & 0xF)];
        str[(k++)] = hexDigits[(byte0 & 0xF)];
      }
      return new String(str);
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * Returns one MD5 hex string per signing certificate of the package, in the order PackageManager
   * lists them. It returns null when the context or its package manager is null, when the package
   * has no signatures, or on any exception such as an unknown package name.
   */
  public static String[] getSignatures(Context context, String packageName) {
    PackageInfo packageInfo;
    String[] signature = null;

    try {
      if (null == context || null==context.getPackageManager()){
        return signature;
      }

      packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
        signature = new String[packageInfo.signatures.length];
        int index = 0;
        for (Signature sig : packageInfo.signatures) {
          MessageDigest md = MessageDigest.getInstance("MD5");
          md.update(sig.toByteArray());
          signature[index] = toHex(md.digest());
          index++;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      signature = null;
    }
    return signature;
  }

  /**
   * Uses the same nibble mapping as md5Hex, masking before shifting. Byte 0xA5 (-91) gives (0xA5 &
   * 0xF0) >> 4 = 10 and 0xA5 & 0xF = 5, i.e. "a5". Null or empty input yields an empty string.
   */
  private static String toHex(byte[] bytes) {
    String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "a", "b", "c", "d", "e", "f"};
    StringBuffer buf = new StringBuffer();
    if (bytes != null && bytes.length > 0) {
      for (byte aByte : bytes) {
        buf.append(HEX_DIGITS[((aByte & 0xF0) >> 4)]);
        buf.append(HEX_DIGITS[(aByte & 0xF)]);
      }
    }
    return buf.toString();
  }

  /**
   * Stores the activity in the static field, logs the first signature hash of this app's own
   * package, and takes the CpPayment from the activity. No views exist until getView runs.
   */
  public WxPayView(PayActivity activity, int payType) {
    payActivity = activity;
    this.context = payActivity.getBaseContext();
    String[] sigs = getSignatures(this.context, this.context.getPackageName());
    if (sigs != null && sigs.length > 0) {
      Logger.log(sigs[0]);
    }
    this.inflater = LayoutInflater.from(this.context);
    this.payType = payType;
    this.payInfo = payActivity.cppayment;
  }

  /**
   * Needs rootView and canPay, both set by getView. Shows either the payable or the cannot-pay
   * layout, wires the arrow, amount field and pay button, and prefills the amount from the payment
   * info.
   */
  private void bindViews() {
    this.cannotPayLayout = ((LinearLayout)this.rootView.findViewById(ResUtil.getId(payActivity,
            "cmge_cannot_pay_ll")));
    this.canPayLayout = ((LinearLayout)this.rootView.findViewById(ResUtil.getId(payActivity,
            "cmge_can_pay_ll")));
    if (this.canPay) {
      this.canPayLayout.setVisibility(View.VISIBLE);
      this.cannotPayLayout.setVisibility(View.GONE);
    } else {
      this.canPayLayout.setVisibility(View.GONE);
      this.cannotPayLayout.setVisibility(View.VISIBLE);
    }
    this.downArrow = ((ImageView)this.rootView.findViewById(ResUtil.getId(payActivity,
            "cmge_wpay_downarrow_img")));
    this.downArrow.setOnClickListener(this);
    this.moneyBg = ((ImageView)this.rootView.findViewById(ResUtil.getId(payActivity,
            "cmge_wpay_money_img")));
    this.moneyEdit = ((EditText)this.rootView.findViewById(ResUtil.getId(payActivity,
            "cmge_wpay_money_et")));
    this.moneyEdit.setOnFocusChangeListener(this.moneyFocusListener);
    this.moneyEdit.setText(this.payInfo.getMoney() + "");
    // a preset amount cannot be changed by the user
    if ((this.payInfo.getMoney() != 0) && (this.payInfo.getType() != 0)) {
      this.moneyEdit.setEnabled(false);
      this.downArrow.setClickable(false);
    }
    this.payButton = ((Button)this.rootView.findViewById(ResUtil.getId(payActivity,
            "cmge_weixin_pay_btn")));
    this.payButton.setOnClickListener(this);
    this.reminderLayout = ((RelativeLayout)this.rootView.findViewById(ResUtil.getId(payActivity,
            "cmge_yyspay_reminder")));
    this.helpInfo = ((TextView)this.rootView.findViewById(ResUtil.getId(payActivity,
            "cmge_yys_help_info")));
    // The reminder appears only when the selected charge has non-empty help info, which is
    // rendered as HTML.
    if ((this.selectedCharge != null) && (this.selectedCharge.getHelpInfo() != null) && (!"".equals(this.selectedCharge.getHelpInfo()))) {
      this.reminderLayout.setVisibility(View.VISIBLE);
      this.helpInfo.setText(Html.fromHtml(this.selectedCharge.getHelpInfo()));
    } else {
      this.reminderLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public View getView()
  {
    // The first entry in chargeLists whose pay type matches this view's is used.
    for (ChargeInfo info : payActivity.chargeLists) {
      if (info.getPayType() == this.payType) {
        this.selectedCharge = info;
        break;
      }
    }
    String appId = this.selectedCharge.getAppId();
    wxAppId = appId;
    // With no app id, wxApi is not created and canPay keeps its previous value (false at first),
    // so the cannot-pay layout shows.
    if ((appId != null) && (!"".equals(appId))) {
      this.wxApi = WXAPIFactory.createWXAPI(payActivity, appId, false);
      // lowest WeChat API level that supports payment
      if (this.wxApi.getWXAppSupportAPI() >= 570425345)
        this.canPay = true;
      else {
        this.canPay = false;
      }
      if (this.canPay) {
        // Registration is done only when the installed WeChat supports payment.
        this.wxApi.registerApp(appId);
        Logger.log("Register Weixin APP");
      }
    }
    this.rootView = this.inflater.inflate(ResUtil.getLayoutId(payActivity, "cmge_weixin_pay_view"), null);
    bindViews();
    return this.rootView;
  }

  protected void showMessage(String strMessage) {
    PayMessageUtil.showMessage(payActivity, strMessage);
  }

  @Override
  public void refresh()
  {
  }

  /**
   * Stops here when checkMoney has already shown a message. Otherwise the task is started first
   * and then the waiting dialog is shown, whose CancelListener cancels payTask. Any exception
   * while parsing or starting shows the format-error message.
   */
  void startPay() {
    if (!checkMoney()) {
      return;
    }
    try {
      payMoney = Double.parseDouble(getMoneyText());
      this.payTask = new WxPayTask(this, payMoney);
      this.payTask.execute();
      this.progressDialog = WaitingDialogUtil.showCancelableWaitingDialog(payActivity, new CancelListener(this));
    } catch (Exception e) {
      e.printStackTrace();
      PayMessageUtil.showMessage(payActivity, payActivity.getResources().getString(ResUtil.getStringId(payActivity, "cmge_pay_paymoney_not_format")));
    }
  }

  public boolean checkMoney() {
    boolean isValid = false;
    // Empty text gives the not-null message, and text that StringUtil.isNumber rejects gives the
    // format message. Only when both checks pass is true returned.
    if (TextUtils.isEmpty(getMoneyText()))
      PayMessageUtil.showMessage(payActivity, payActivity.getResources().getString(ResUtil.getStringId(payActivity, "cmge_pay_paymoney_not_null")));
    else if (!StringUtil.isNumber(getMoneyText()))
      PayMessageUtil.showMessage(payActivity, payActivity.getResources().getString(ResUtil.getStringId(payActivity, "cmge_pay_paymoney_not_format")));
    else
      isValid = true;
    return isValid;
  }

  protected String getMoneyText() {
    return this.moneyEdit.getText().toString();
  }

  protected void showMoneyPicker() {
    // Fills the list from the selected charge's comma-separated amounts and opens an AmountDialog
    // tied to the amount field. With no usable entry it shows a message instead.
    List moneyData = new ArrayList();
    String amount = this.selectedCharge.getAmounts();
    String[] amounts;
    if (amount != null) {
      amounts = amount.split(",");
      if (amounts != null) {
        // each entry carries a two-character suffix after the number; a shorter one is skipped
        for (String amountStr : amounts) {
          if (amountStr.trim().length() >= 2) {
            // Example: " 30ab " trims to "30ab" and yields "30"; an entry of exactly two
            // characters yields an empty string.
            moneyData.add(amountStr.trim().substring(0, amountStr.trim().length() - 2));
          }
        }
      }
    }
    if (moneyData.size() == 0) {
      showMessage(payActivity.getResources().getString(ResUtil.getStringId(payActivity, "cmge_pay_amount_not_select")));
      return;
    }
    AmountDialog dialog = new AmountDialog(payActivity, moneyData, this.moneyEdit);
    dialog.show();
  }

  @Override
  public void onClick(View view) {
    // Ids are looked up by name on every click, so only the arrow and the pay button react; any
    // other view is ignored.
    int btnId = view.getId();
    if (btnId == ResUtil.getId(this.context, "cmge_wpay_downarrow_img"))
      showMoneyPicker();
    else if (btnId == ResUtil.getId(this.context, "cmge_weixin_pay_btn"))
      startPay();
  }
}
