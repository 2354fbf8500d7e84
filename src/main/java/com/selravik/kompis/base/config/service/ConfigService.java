/*
 * Fetches the app configuration from the backend asynchronously and reports the outcome through a
 * NetworkCallback. A lazily created single instance builds a Retrofit proxy for the nested
 * interface on every request and points it at the full URL that BackendRepository supplies. It
 * logs that URL, then enqueues the call, so results arrive later in the Retrofit callback rather
 * than as a return value.
 */
package com.selravik.kompis.base.config.service;

import androidx.annotation.NonNull;

import com.selravik.kompis.base.BackendRepository;
import com.selravik.kompis.base.config.model.Config;
import com.selravik.kompis.base.network.NetworkCallback;
import com.selravik.kompis.base.network.RetrofitHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

import timber.log.Timber;

public final class ConfigService {

    interface ConfigNetworkService {
        @GET
        Call<Config> getConfiguration(@Url String url);
    }

    private static ConfigService sInstance = null;

    private ConfigService() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ConfigService getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigService();
        }

        return sInstance;
    }

    public void getConfiguration(final NetworkCallback<Config> callback) {
        ConfigNetworkService service = RetrofitHelper.getRetrofit().create(ConfigNetworkService.class);
        Call<Config> call = service.getConfiguration(
                BackendRepository.getInstance().getConfigurationCompleteUrl());
        // The request is read here only for logging; an exception from building it is logged
        // rather than thrown, and the call is enqueued anyway.
        try {
            Timber.d("Enqueue url: %s", call.request().url());
        } catch (Exception e) {
            Timber.e(e, "CC value must not be null");
        }

        call.enqueue(new Callback<Config>() {
            @Override
            public void onResponse(@NonNull Call<Config> call, @NonNull Response<Config> response) {
                // Any 2xx code counts as success, and the body is passed on as is, even when
                // Retrofit gives null, as for a 204. Other codes go to onRequestFailure with only
                // the status code.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), response.code());
                } else {
                    Timber.w("onRequestFailure, response code: %d", response.code());
                    callback.onRequestFailure(response.code());
                }
            }

            // Retrofit calls this for transport or conversion errors, when no usable HTTP response
            // exists.
            @Override
            public void onFailure(@NonNull Call<Config> call, @NonNull Throwable throwable) {
                Timber.w(throwable, "Unable to get configuration");
                callback.onFailure(throwable);
            }
        });
    }
}
