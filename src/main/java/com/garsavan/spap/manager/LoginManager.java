package com.garsavan.spap.manager;

import com.commonsdk.rx.RxSchedulers;
import com.commonutils.utils.log.LogUtil;
import com.garsavan.cubeware.CubeUI;
import com.garsavan.cubeware.utils.CubeSpUtil;
import com.garsavan.spap.application.SpapApplication;
import com.garsavan.spap.base.BaseData;
import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.data.api.ApiSubscriber;
import com.garsavan.spap.data.model.response.License;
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

    // Asks the licence server for the IM licence; a granted one is kept and used to log in to the IM engine.
    public void getLicense(String cube, String face, String nickname) {
        Map<String, Object> body = new HashMap<>();
        body.put("cube", cube);
        body.put("face", face);
        body.put("nickname", nickname);
        ApiFactory.getInstance().getLicense(body).compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<License>(SpapApplication.getContext()) {
                    @Override
                    protected void _onNext(License license) {
                        UserSP.getInstance().setLicense(license);
                        CubeUI.getInstance().loginCube(CubeSpUtil.getCubeUser(), license.token);
                    }

                    @Override
                    protected void _onError(String message, int code) {
                        LogUtil.e("LoginManager", "licence: " + code + " " + message);
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }
}
