/*
 * Builds the UserReg section body from an account, a password and a generated account name. It
 * writes only the values that are non-null and non-empty, so an unset value shows up as an absent
 * key rather than an empty string.
 */
package com.peldevik.sdk.login.request;

import com.peldevik.sdk.data.JsonSection;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegRequest implements JsonSection {
    public static final String TYPE_NAME = "UserReg";
    private final String accountKey = "a";
    private final String passwordKey = "b";
    private final String generatedAccountKey = "c";

    private String account = "";
    private String password = "";
    private String generatedAccount = "";

    public UserRegRequest(String account, String password, String generatedAccount) {
        this.account = account;
        this.password = password;
        this.generatedAccount = generatedAccount;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsObj = null;
        try {
            jsObj = new JSONObject();
            // For example, account "", password "pw" and generatedAccount "g1" yield
            // {"b":"pw","c":"g1"}; if all three are empty the result is the empty object {}.
            if (account != null && !"".equals(account)) {
                jsObj.put(accountKey, account);
            }
            if (password != null && !"".equals(password)) {
                jsObj.put(passwordKey, password);
            }
            if (generatedAccount != null && !"".equals(generatedAccount)) {
                jsObj.put(generatedAccountKey, generatedAccount);
            }
        } catch (JSONException e) {
            // On JSONException the method returns null, not the partly built object.
            e.printStackTrace();
            jsObj = null;
        }
        return jsObj;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {

    }

    @Override
    public String getSectionName() {
        return TYPE_NAME;
    }
}
