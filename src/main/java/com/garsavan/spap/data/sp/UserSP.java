/*
 * Singleton over the user preferences file. It holds the token, spapID, mobile and activation
 * time, plus the user and license objects stored as Gson JSON. ApiFactory's interceptor reads the
 * token on each request, and clear removes all of it at once.
 */
package com.garsavan.spap.data.sp;

import com.blankj.utilcode.util.SPUtils;
import com.garsavan.spap.data.model.dbmodel.UserDBModel;
import com.garsavan.spap.data.model.response.License;
import com.google.gson.Gson;

/**
 * The signed-in user: cleared on log out.
 */
public class UserSP {

    private static final UserSP INSTANCE = new UserSP();
    private final Gson mGson = new Gson();

    public static UserSP getInstance() {
        return INSTANCE;
    }

    private SPUtils sp() {
        return SPUtils.getInstance("user");
    }

    public String getToken() {
        return sp().getString("token", "");
    }

    public void setToken(String token) {
        sp().put("token", token);
    }

    public long getSpapID() {
        return sp().getLong("spapID", 0);
    }

    public void setSpapID(long spapID) {
        sp().put("spapID", spapID);
    }

    public String getMobile() {
        return sp().getString("mobile", "");
    }

    public void setMobile(String mobile) {
        sp().put("mobile", mobile);
    }

    public UserDBModel getUserInfo() {
        // With no stored user, the null default reaches Gson, which returns null, so callers get
        // null before setUserInfo runs.
        return mGson.fromJson(sp().getString("user_info", null), UserDBModel.class);
    }

    public void setUserInfo(UserDBModel user) {
        sp().put("user_info", mGson.toJson(user));
    }

    public License getLicense() {
        // As with the user info, this returns null before any license is stored.
        return mGson.fromJson(sp().getString("license", null), License.class);
    }

    public void setLicense(License license) {
        sp().put("license", mGson.toJson(license));
    }

    public long getActivationTime() {
        return sp().getLong("activation_time", 0);
    }

    public void setActivationTime(long time) {
        sp().put("activation_time", time);
    }

    /**
     * The key of the cached verify state, one per user.
     */
    public String getVerifyKey() {
        // Built from the stored mobile, so each user keeps a separate entry; mobile m1 gives
        // verify_status_m1.
        return "verify_status_" + getMobile();
    }

    public void clear() {
        // Commits synchronously, so a read right after sees the cleared file.
        sp().clear(true);
    }
}
