/*
 * Fetches the kill switch config over Retrofit for the current retail and language codes and the
 * app version, and reports the result through a NetworkCallback. Empty codes fail at once with
 * code 400. A successful non-null body is stamped with the fetch time and the two codes before it
 * is handed on; every other outcome goes to onRequestFailure or onFailure.
 */
package com.selravik.kompis.base.killswitch;

import android.text.TextUtils;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.config.model.KillSwitchConfig;
import com.selravik.kompis.base.network.NetworkCallback;
import com.selravik.kompis.base.network.RetrofitHelper;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import timber.log.Timber;

class KillSwitchService {
    private KillSwitchService() {

    }

    /**
     * The entry point used by KillSwitchManager; it only delegates.
     */
    static void getKillSwitchConfig( String version,  NetworkCallback<KillSwitchConfig> callback) {
        requestKillSwitchConfig(version, callback);
    }

    private static void requestKillSwitchConfig(final String version, final NetworkCallback<KillSwitchConfig> callback) {

        final String languageCode = AppConfigManager.getInstance().getLanguageCode();
        final String retailCode = AppConfigManager.getInstance().getRetailCode();

        // Reports HTTP 400 to the caller synchronously, before any request is built.
        if (TextUtils.isEmpty(languageCode) || TextUtils.isEmpty(retailCode)) {
            Timber.d(new IllegalStateException(),
                    "Invalid request parameters" +
                            ":languageCode: %s" +
                            ",retailCode: %s",
                    languageCode,
                    retailCode);
            callback.onRequestFailure(HttpURLConnection.HTTP_BAD_REQUEST);
            return;
        }

        KillSwitchNetworkService service = RetrofitHelper.getRetrofit().create(KillSwitchNetworkService.class);
        Call<KillSwitchConfig> killSwitchConfig = service.getKillSwitchConfiguration(retailCode, languageCode, version);

        // Building the request to log its URL can throw; that is only logged, and the call is
        // still enqueued.
        try {
            Timber.d("Enqueue url: %s", killSwitchConfig.request().url());
        } catch (Exception ex) {
            Timber.e(ex, "CC value must not be null");
        }

        killSwitchConfig.enqueue(new Callback<KillSwitchConfig>() {
            @Override
            public void onResponse(Call<KillSwitchConfig> call,
                                   Response<KillSwitchConfig> response) {

                if (response.isSuccessful()) {
                    KillSwitchConfig killSwitchConfig = response.body();

                    // A successful response with no body is routed to this callback's own
                    // onFailure, so the caller receives onFailure carrying this message.
                    if (killSwitchConfig == null) {
                        String error = "KillSwitchConfig is null from server, code: " + response.code();
                        Timber.e(error);
                        onFailure(call, new Exception(error));
                        return;
                    }

                    // These stamps feed KillSwitchManager's staleness and locale checks and
                    // KillSwitchUtil's retail comparison.
                    killSwitchConfig.setLastUpdatedTime(System.currentTimeMillis());
                    killSwitchConfig.setLanguageCode(languageCode);
                    killSwitchConfig.setRetailCode(retailCode);

                    // response.body() returns the same object stamped above.
                    callback.onSuccess(response.body(), response.code());
                } else {
                    Timber.w("onRequestFailure, response code: %d", response.code());
                    // Non-2xx responses pass the server's HTTP code on.
                    callback.onRequestFailure(response.code());
                }
            }

            @Override
            public void onFailure(Call<KillSwitchConfig> call,
                                  Throwable t) {
                Timber.w(t, "Unable to get Kill Switch Config");
                callback.onFailure(t);
            }
        });
    }

    interface KillSwitchNetworkService {
        /**
         * The retail code fills {cc}, the language code fills {lc}, and the app version goes in
         * the version query parameter.
         */
        @GET("configuration/v2/{cc}/{lc}/killswitch")
        Call<KillSwitchConfig> getKillSwitchConfiguration( @Path("cc") String country, @Path("lc") String locale, @Query("version") String version);
    }
}
