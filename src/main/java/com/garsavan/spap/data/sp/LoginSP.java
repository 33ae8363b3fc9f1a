/*
 * Singleton over the login preferences file holding this device's sign-in state: login status, the
 * gesture and whether sign-in came from it, the first-login flag, nnStatus and the invite code.
 */
package com.garsavan.spap.data.sp;

import com.blankj.utilcode.util.SPUtils;
import com.commonutils.utils.log.LogUtil;
import com.garsavan.spap.data.api.ApiFactory;

import rx.schedulers.Schedulers;

/**
 * The sign-in state of this device.
 */
public class LoginSP {

    private static final LoginSP INSTANCE = new LoginSP();

    public static LoginSP getInstance() {
        return INSTANCE;
    }

    private SPUtils sp() {
        return SPUtils.getInstance("login");
    }

    public int getnnStatus() {
        // Returns 0 until a value is stored.
        return sp().getInt("nnStatus", 0);
    }

    public void setnnStatus(int nnStatus) {
        sp().put("nnStatus", nnStatus);
    }

    public boolean getLoginStatus() {
        return sp().getBoolean("login_status", false);
    }

    public void setLoginStatus(boolean status) {
        sp().put("login_status", status);
    }

    public boolean isFromGesture() {
        return sp().getBoolean("from_gesture", false);
    }

    public void setFromGesture(boolean fromGesture) {
        sp().put("from_gesture", fromGesture);
    }

    public String getGesture() {
        return sp().getString("gesture", "");
    }

    public void setGesture(String gesture) {
        sp().put("gesture", gesture);
    }

    public boolean isFirstLogin() {
        return sp().getBoolean("first_login", false);
    }

    public void setFirstLogin(boolean firstLogin) {
        sp().put("first_login", firstLogin);
    }

    /** Fetches the user's invite code from the server and keeps it. */
    public void getInviteCode(String spapID) {
        // Runs the call on the io scheduler and returns at once. The code is stored under
        // invite_code only when the answer's code is 200. A failed call is just logged, leaving
        // any earlier code in place.
        ApiFactory.getInstance().getInviteCode(spapID).subscribeOn(Schedulers.io()).subscribe(data -> {
            if (data.get("code").getAsInt() == 200) sp().put("invite_code", data.get("inviteCode").getAsString());
        }, e -> LogUtil.e("invite code: " + e));
    }
}
