/*
 * Declares the server endpoints as Retrofit methods returning RxJava 1 Observables. Each request
 * is sent when subscribed, and Gson parses the JSON answer into the return type. Methods returning
 * JsonObject leave the code, desc and data members for the caller to read, as ApiSubscriber and
 * MailManager do.
 */
package com.garsavan.spap.data.api;

import com.garsavan.spap.base.BaseData;
import com.garsavan.spap.data.model.response.AppVersionData;
import com.garsavan.spap.data.model.response.ArgumentUpdate;
import com.garsavan.spap.data.model.response.AutoLookData;
import com.garsavan.spap.data.model.response.License;
import com.garsavan.spap.data.model.response.RefreshTokenData;
import com.garsavan.spap.data.model.response.VerifyStatusData;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The back end's calls. Each answer carries code and desc; lists come in "data".
 */
public interface ApiService {

    /**
     * The body map is serialized as a JSON object; LoginRepository fills mobile and password.
     */
    @POST("login")
    Observable<JsonObject> login(@Body Map<String, Object> body);

    @POST("token/refresh")
    Observable<RefreshTokenData> refreshToken();

    /**
     * The explicit token header here takes the place of the one ApiFactory's interceptor would
     * add, as it does for verifyStatus.
     */
    @POST("logout")
    Observable<BaseData> logout(@Header("token") String token);

    @GET("user/inviteCode")
    Observable<JsonObject> getInviteCode(@Query("spapID") String spapID);

    @GET("autoLook")
    Observable<AutoLookData> autoLook();

    @GET("verify/status")
    Observable<VerifyStatusData> verifyStatus(@Header("token") String token);

    @POST("verify/oneKey")
    Observable<VerifyStatusData> oneKeyVerify(@Body Map<String, Object> body);

    @POST("contacts/match")
    Observable<JsonObject> matchContacts(@Body Map<String, Object> body);

    @POST("friends/add")
    Observable<BaseData> addFriends(@Body Map<String, Object> body);

    @GET("app/version")
    Observable<AppVersionData> getNewVersion();

    @GET("agreement/update")
    Observable<ArgumentUpdate> getArgumentUpdate();

    /**
     * name picks the list. The shown callers pass applets and mailGroups and store the answer's
     * data array.
     */
    @GET("user/list/{name}")
    Observable<JsonObject> getUserList(@Path("name") String name);

    @GET("group/{id}")
    Observable<JsonObject> getGroupDetail(@Path("id") String id);

    @GET("user/list/mailAccounts")
    Observable<JsonObject> getMailAccounts();

    @GET("user/list/mailFolders")
    Observable<JsonObject> getMailFolders(@Query("email") String email);

    /**
     * body true asks for message bodies: MailManager's downloadMessages passes true, and
     * syncMessages passes false.
     */
    @GET("user/list/mailMessages")
    Observable<JsonObject> getMailMessages(@Query("email") String email, @Query("folder") String folder, @Query("body") boolean body);

    @GET("schedule/unread")
    Observable<JsonObject> getUnreadScheduleCount();

    @GET("news/channels")
    Observable<JsonObject> getNewsChannels();

    @GET("news")
    Observable<JsonObject> getNews(@Query("channel") String channel, @Query("city") String city);

    @POST("log/upload")
    Observable<BaseData> uploadLog(@Body Map<String, Object> body);

    @POST("license")
    Observable<License> getLicense(@Body Map<String, Object> body);
}
