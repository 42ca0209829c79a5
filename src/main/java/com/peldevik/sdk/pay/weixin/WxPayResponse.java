/*
 * Parses the server's reply to a WeChat charge request. After the base fields, it reads the order
 * id from ChargeResp key "a" and the payment parameters from the nested object ChargeResp key "e".
 * In that nested object, keys "a" through "h" map, in order, to appId, extra, nonceStr,
 * packageValue, partnerId, prepayId, timeStamp and sign. Every field starts as an empty string,
 * and optString falls back to "", so a missing object or key leaves values empty rather than null.
 */
package com.peldevik.sdk.pay.weixin;

import com.peldevik.sdk.data.ResultResponse;
import com.peldevik.sdk.common.util.Logger;

import org.json.JSONObject;

public class WxPayResponse extends ResultResponse {
  private final String keyTagA = "a";
  private final String keyTagE = "e";

  public String orderId = "";

  private final String keyFieldA = "a";
  private final String keyFieldB = "b";
  private final String keyFieldC = "c";
  private final String keyFieldD = "d";
  private final String keyFieldE = "e";
  private final String keyFieldF = "f";
  private final String keyFieldG = "g";
  private final String keyFieldH = "h";
  public String appId = "";
  public String extra = "";
  public String nonceStr = "";
  public String packageValue = "";
  public String partnerId = "";
  public String prepayId = "";
  public String timeStamp = "";
  public String sign = "";

  @Override
  public void fromJson(JSONObject json) {
    // A null json leaves even the base fields unparsed.
    if (json != null) {
      super.fromJson(json);
      JSONObject chargeResp = json.optJSONObject("ChargeResp");
      if (chargeResp != null) {
        this.orderId = chargeResp.optString("a", "");
        Logger.log("Weixin Pay orderID => [" + this.orderId + "]");
        JSONObject e = chargeResp.optJSONObject("e");
        // Without the "e" object the order id is still set, but every payment parameter stays
        // empty.
        if (e != null) {
          this.appId = e.optString("a", "");
          this.extra = e.optString("b", "");
          this.nonceStr = e.optString("c", "");
          this.packageValue = e.optString("d", "");
          this.partnerId = e.optString("e", "");
          this.prepayId = e.optString("f", "");
          this.timeStamp = e.optString("g", "");
          this.sign = e.optString("h", "");
        }
      }
    }
  }
}
