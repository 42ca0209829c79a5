package com.peldevik.sdk.login.request;

import com.peldevik.sdk.data.JsonSection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request body for the UserReg section.
 */
public class UserRegRequest implements JsonSection {
    public static final String TYPE_NAME = "UserReg";
    private final String accountKey = "a";
    private final String passwordKey = "b";
    private final String codeKey = "c";

    private String account = "";
    private String password = "";
    private String code = "";

    public UserRegRequest(String account, String password, String code) {
        this.account = account;
        this.password = password;
        this.code = code;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsObj = null;
        try {
            jsObj = new JSONObject();
            if (account != null && !"".equals(account)) {
                jsObj.put(accountKey, account);
            }
            if (password != null && !"".equals(password)) {
                jsObj.put(passwordKey, password);
            }
            if (code != null && !"".equals(code)) {
                jsObj.put(codeKey, code);
            }
        } catch (JSONException e) {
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
