/*
 * Static holder of the two Retrofit clients, which share one OkHttpClient with a
 * SafeNetworkInterceptor and, once init has run, a disk cache. All methods synchronize on the
 * class, so a rebuild and a read never interleave.
 */
package com.selravik.kompis.base.network;

import android.content.Context;

import com.selravik.kompis.base.BackendRepository;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

/**
 * The Retrofit instances of the app's backend and of the sign-in service. Their base URLs come
 * from BackendRepository; updateBaseUrl rebuilds both after a URL changes.
 */
public final class RetrofitHelper {

    private static Cache sCache;

    private static Retrofit sRetrofit;

    private static Retrofit sSsoRetrofit;

    private RetrofitHelper() {
    }

    public static synchronized void init(Context context, File cacheDir, long cacheSize) {
        // Cache files go in an "http" subfolder of cacheDir, capped at cacheSize bytes.
        sCache = new Cache(new File(cacheDir, "http"), cacheSize);
        updateBaseUrl();
    }

    public static synchronized Retrofit getRetrofit() {
        // Built lazily so a caller before init still gets a client; that client has no disk cache
        // until updateBaseUrl runs again after init.
        if (sRetrofit == null) {
            updateBaseUrl();
        }
        return sRetrofit;
    }

    public static synchronized Retrofit getSsoRetrofit() {
        if (sSsoRetrofit == null) {
            updateBaseUrl();
        }
        return sSsoRetrofit;
    }

    public static synchronized void updateBaseUrl() {
        // A new client on each call; both Retrofits share it, and with it the connection pool and
        // cache.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new SafeNetworkInterceptor());
        if (sCache != null) {
            builder.cache(sCache);
        }
        OkHttpClient client = builder.build();
        BackendRepository repository = BackendRepository.getInstance();
        sRetrofit = build(client, repository.getServicesBaseUrl());
        sSsoRetrofit = build(client, repository.getSSOServicesBaseUrl());
    }

    /**
     * Drops every cached response, so the next requests go to the server.
     */
    public static synchronized void evictAllCache() {
        if (sCache == null) {
            return;
        }
        try {
            // evictAll can fail on disk I/O; the failure is logged and the call returns normally.
            sCache.evictAll();
        } catch (IOException e) {
            Timber.e(e, "Could not clear the HTTP cache");
        }
    }

    /**
     * Retrofit rejects a base URL that does not end in "/", so each repository URL must end with
     * one.
     */
    private static Retrofit build(OkHttpClient client, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
