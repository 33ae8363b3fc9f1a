/*
 * Supplies one Retrofit ApiService and rebuilds it whenever the spap.server system property no
 * longer matches the URL it was built for. Every request passes through an interceptor that adds
 * the stored user token unless the request already has a token header.
 */
package com.garsavan.spap.data.api;

import com.garsavan.spap.data.sp.UserSP;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service for the server named by the "spap.server" setting.
 */
public class ApiFactory {

    private static ApiService sService;
    private static String sUrl;

    public static String baseUrl() {
        // Falls back to the local default address when the property is unset; Retrofit needs the
        // trailing slash to resolve relative paths.
        return System.getProperty("spap.server", "http://127.0.0.1:8866/");
    }

    public static synchronized ApiService getInstance() {
        if (sService == null || !baseUrl().equals(sUrl)) {
            sUrl = baseUrl();
            // Calls that declare a token header, such as logout, keep their own value. All others
            // get UserSP's token, read at request time, so a new login needs no rebuild.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().header("token") != null
                    ? chain.request() : chain.request().newBuilder().header("token", UserSP.getInstance().getToken()).build())).build();
            sService = new Retrofit.Builder().baseUrl(sUrl).client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(ApiService.class);
        }
        return sService;
    }
}
