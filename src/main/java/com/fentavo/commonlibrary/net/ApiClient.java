/*
 * The Retrofit client of the app's API server (ApiConfig.getBaseUrl()): Gson bodies, Rx 2 calls,
 * and the session's token and user id on every request.
 */
package com.fentavo.commonlibrary.net;

import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.prefs.UserPrefs;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    public static synchronized Retrofit getInstance() {
        String baseUrl = ApiConfig.getBaseUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        String token = UserPrefs.getYxToken();
                        String uid = UserPrefs.getYxAccount();
                        if (token != null && !token.isEmpty()) {
                            request.header("token", token);
                        }
                        if (uid != null && !uid.isEmpty()) {
                            request.header("uid", uid);
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    public static Retrofit getRetrofit() {
        return getInstance();
    }
}
