/*
 * Wraps two account calls to the server. logout returns the request for the caller to subscribe
 * to, while getLicense subscribes itself. getLicense posts the user's cube id, face and nickname;
 * on code 200 it stores the license and then signs in to Cube with the stored Cube user and the
 * license token. Any other code, or a failed call, is only logged.
 */
package com.garsavan.spap.manager;

import com.commonsdk.rx.RxSchedulers;
import com.commonutils.utils.log.LogUtil;
import com.garsavan.cubeware.CubeUI;
import com.garsavan.cubeware.utils.CubeSpUtil;
import com.garsavan.spap.base.BaseData;
import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.data.sp.UserSP;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public Observable<BaseData> logout() {
        // The token is read now: the caller clears it before the call runs.
        return ApiFactory.getInstance().logout(UserSP.getInstance().getToken());
    }

    public void getLicense(String cube, String face, String nickname) {
        Map<String, Object> body = new HashMap<>();
        body.put("cube", cube);
        body.put("face", face);
        body.put("nickname", nickname);
        ApiFactory.getInstance().getLicense(body).compose(RxSchedulers.io_main()).subscribe(license -> {
            if (license.code == 200) {
                UserSP.getInstance().setLicense(license);
                // The license is saved before the Cube sign-in starts, so it is already stored by
                // then.
                CubeUI.getInstance().loginCube(CubeSpUtil.getCubeUser(), license.token);
            } else {
                LogUtil.e("LoginManager", "licence: " + license.code + " " + license.desc);
            }
        }, error -> LogUtil.e("LoginManager", "licence: " + error));
    }
}
