package com.selravik.kompis.base.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A Retrofit for the visual search backend: its base URL comes from the config, and every request
 * carries the given authorization (a bearer token).
 */
public class VisualSearchRetroFitHelper {

    private String mBaseUrl;

    private Retrofit mRetrofit;

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public void init(String authorization) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", authorization).build()))
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public Retrofit getRetroFit() {
        return mRetrofit;
    }
}
