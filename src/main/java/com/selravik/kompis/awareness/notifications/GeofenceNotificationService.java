/*
 * Fetches notification content for a store whose fence fired and hands it to
 * GeofenceNotificationUtil for display. Enter and exit events share one path, but exit returns
 * before any network call, so only enter events issue the Retrofit GET. The path is built from the
 * retail code, language code and store number, and a missing value is logged with no request made.
 * The response is handled in Retrofit's asynchronous callback.
 */
package com.selravik.kompis.awareness.notifications;

import android.content.Context;
import android.text.TextUtils;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.network.RetrofitHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;

import timber.log.Timber;

public class GeofenceNotificationService {

    /**
     * With retail code "se", language "sv" and store "123", the relative path becomes
     * stores/v1/se/sv/notifications/123.
     */
    interface GeofenceNotificationsNetworkService {
        @GET("stores/v1/{cc}/{lc}/notifications/{storeId}")
        Call<NotificationHolderModel> getGeofenceNotifications(@Path("cc") String cc,
                                                               @Path("lc") String lc,
                                                               @Path("storeId") String storeNumber);
    }

    /**
     * The class is used only through its static methods.
     */
    private GeofenceNotificationService() {
    }

    public static void fetchGeofenceEnterNotifications(final Context context,
                                                       final StoreRef fencedStore) {

        getGeofenceNotifications(context, fencedStore, true);
    }

    public static void fetchGeofenceExitNotifications(final Context context,
                                                      final StoreRef fencedStore) {

        getGeofenceNotifications(context, fencedStore, false);
    }

    private static void getGeofenceNotifications(final Context context,
                                                 final StoreRef fenceStore,
                                                 final boolean isEnterStore) {
        final String languageCode = AppConfigManager.getInstance().getLanguageCode();
        final String retailCode = AppConfigManager.getInstance().getRetailCode();
        final String storeNumber = fenceStore.getStoreNo();

        // The parameter check comes before the exit check, so an exit event with missing
        // parameters logs the invalid-parameter error instead of the disabled message.
        if (!TextUtils.isEmpty(storeNumber)
                && !TextUtils.isEmpty(languageCode)
                && !TextUtils.isEmpty(retailCode)) {

            // Exit messages from geofence are disabled
            if (!isEnterStore) {
                Timber.i("Exit notifications are disabled");
                return;
            }

            Retrofit retrofit = RetrofitHelper.getRetrofit();
            GeofenceNotificationsNetworkService service = retrofit.create(GeofenceNotificationsNetworkService.class);

            // The retail code fills the cc path segment.
            Call<NotificationHolderModel> call = service.getGeofenceNotifications(retailCode, languageCode, storeNumber);
            // The URL is built here only for logging, and an exception is caught so that enqueue
            // still runs.
            try {
                Timber.d("Enqueue url: %s", call.request().url());
            } catch (Exception e) {
                Timber.e(e, "CC value must not be null");
            }
            call.enqueue(new Callback<NotificationHolderModel>() {
                @Override
                public void onResponse(final Call<NotificationHolderModel> call,
                                       final Response<NotificationHolderModel> response) {
                    // Non-2xx responses are logged and dropped, with no retry.
                    if (!response.isSuccessful()) {
                        Timber.d("onRequestFailure, response code: %d", response.code());
                        return;
                    }

                    // If no content 204, skip parsing response body.
                    NotificationHolderModel model = response.code() != 204 ? response.body() : null;
                    // Both a 204 and a 2xx response with an empty body end here without showing
                    // anything.
                    if (model == null) {
                        Timber.e("Response body from server is null, store: %s, response code: %d",
                                storeNumber, response.code());
                        return;
                    }

                    // isEnterStore is always true at this point, because exit events return
                    // earlier, so the enter notification is chosen.
                    GeofenceNotificationUtil.showGeofenceNotification(context, model, isEnterStore);
                }

                @Override
                public void onFailure(final Call<NotificationHolderModel> call,
                                      final Throwable throwable) {
                    // Network or conversion failures are only logged.
                    Timber.w(throwable, "Unable to get frequent visiting hours");
                }
            });
        } else {
            Timber.e(new IllegalArgumentException("Invalid request parameters for get geofence notification"),
                    "Invalid request parameters: storeNumber: %s, languageCode: %s,retailCode: %s",
                    storeNumber, languageCode, retailCode);
        }
    }
}
