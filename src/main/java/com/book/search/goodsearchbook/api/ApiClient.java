/*
 * Builds and caches the one BookApi instance. On first use it creates a cookie jar persisted
 * through shared preferences, an OkHttp client whose interceptor rewrites every outgoing URL, and
 * a Gson-backed Retrofit over the stored base URL; later calls reuse that instance.
 * getBaiduService instead builds a fresh client with no cookies or signing on every call.
 */
package com.book.search.goodsearchbook.api;

import android.content.Context;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.book.search.goodsearchbook.persistentcookie.PersistentCookieJar;
import com.book.search.goodsearchbook.persistentcookie.cache.SetCookieCache;
import com.book.search.goodsearchbook.persistentcookie.persistence.SharedPrefsCookiePersistor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiClient  {
    private static BookApi apiService;
    private static PersistentCookieJar cookieJar;

    /**
     * The context passed on the first call is the one the interceptor keeps for all later signing;
     * contexts from later calls are ignored.
     */
    public static BookApi getApiService(final Context context) {
        if(apiService == null) {
            SharedPrefsCookiePersistor sharedPrefsCookiePersistor =
                    new SharedPrefsCookiePersistor(context);
            cookieJar = new PersistentCookieJar(new SetCookieCache(),
                    sharedPrefsCookiePersistor);
            // Every request carries a timestamp, its signature and the app key as query parameters
            OkHttpClient client = new OkHttpClient.Builder().cookieJar(cookieJar).addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // A fresh timestamp is taken per request, so the time parameter and the sign
                    // built from that same string always match the moment the request goes out.
                    String requestTimestamp = ApiUtils.currentTimestamp();
                    Request originRequest = chain.request();
                    HttpUrl httpUrl = originRequest.url().newBuilder()
                            .addQueryParameter("time", requestTimestamp)
                            .addQueryParameter("sign", ApiUtils.signRequest(context, requestTimestamp))
                            .addQueryParameter("appkey", "YOUR_APP_KEY")
                            .build();
                    // Method and body are copied over so POST payloads survive the rewrite; only
                    // the URL changes.
                    Request request =
                            originRequest.newBuilder().url(httpUrl).method(originRequest.method(),
                                    originRequest.body()).build();
                    return chain.proceed(request);
                }
            }).connectTimeout(20, TimeUnit.SECONDS).build();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiUtils.getBaseUrl(context))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            apiService = retrofit.create(BookApi.class);
        }
        // Runs on every call, not only the first, and relies on cookieJar being assigned in the
        // same block as apiService, so it is never null here.
        cookieJar.clearSession();
        return apiService;
    }

    public static BaiduApi getBaiduService(){
        // No converter is added, so BaiduApi can return only ResponseBody; a new client and
        // Retrofit are built on each call.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://www.baidu.com/")
                .client(client)
                .build();
        return retrofit.create(BaiduApi.class);
    }
}
