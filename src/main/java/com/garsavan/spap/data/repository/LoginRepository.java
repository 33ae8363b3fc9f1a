/*
 * Singleton that wraps the login-related ApiService calls. Each call fetches
 * ApiFactory.getInstance() anew, so it uses the server that is set at that moment.
 */
package com.garsavan.spap.data.repository;

import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.data.model.response.AutoLookData;
import com.garsavan.spap.data.model.response.VerifyStatusData;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LoginRepository {

    private static final LoginRepository INSTANCE = new LoginRepository();

    public static LoginRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Sends mobile and password as a JSON object body. The answer is a raw JsonObject whose code
     * the subscriber must check.
     */
    public Observable<JsonObject> login(String mobile, String password) {
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("password", password);
        return ApiFactory.getInstance().login(body);
    }

    public Observable<AutoLookData> autoLook() {
        return ApiFactory.getInstance().autoLook();
    }

    /**
     * The token passed here is sent as the header in place of the stored one.
     */
    public Observable<VerifyStatusData> verifyStatus(String token) {
        return ApiFactory.getInstance().verifyStatus(token);
    }
}
