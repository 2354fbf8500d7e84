/*
 * Builds the GET request for the favourite store's visiting hours for the current month and turns
 * each outcome into a call on the given NetworkCallback. Language code, retail code and store
 * number come from AppConfigManager; if any is empty, onRequestFailure is called with 400 and
 * nothing is sent. Every successful response yields a non-null model stamped with the requested
 * store number and month, so isCurrent can later match it.
 */
package com.selravik.kompis.visitinghours;

import android.text.TextUtils;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.network.NetworkCallback;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.visitinghours.model.VisitingHoursModel;

import java.net.HttpURLConnection;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import timber.log.Timber;

class VisitingHoursService {

    interface VisitingHoursNetworkService {
        /**
         * Path parts are filled with retail code, language code and store number, and the month
         * goes in as a query value from 1 to 12.
         */
        @GET("stores/v1/{cc}/{lc}/visitorhours/{storeId}")
        Call<VisitingHoursModel> getVisitingHours(@Path("cc") final String retailCode,
                                                   @Path("lc") final String languageCode,
                                                   @Path("storeId") final String storeNumber,
                                                   @Query("month") final int month);
    }

    /**
     * Private constructor; the class is only used through its static method.
     */
    private VisitingHoursService() {

    }

    static void getVisitingHours(final NetworkCallback<VisitingHoursModel> callback) {
        AppConfigManager appConfigManager = AppConfigManager.getInstance();
        final String languageCode = appConfigManager.getLanguageCode();
        final String retailCode = appConfigManager.getRetailCode();
        final StoreRef store = appConfigManager.getFavStore();
        // A missing favourite store gives a null store number, which the check below rejects.
        final String storeNumber = (store != null)
                ? store.getStoreNo()
                : null;

        // TextUtils.isEmpty is true for both null and "", so either form stops the request.
        if (TextUtils.isEmpty(storeNumber) || TextUtils.isEmpty(languageCode) || TextUtils.isEmpty(retailCode)) {
            final IllegalArgumentException exception =
                    new IllegalArgumentException("Invalid request parameters for visiting hours");

            Timber.e(exception, "Invalid request parameters: storeNumber: %s, languageCode: %s," +
                            "retailCode: %s", storeNumber, languageCode, retailCode);
            // Reported synchronously on the calling thread, before this method returns.
            callback.onRequestFailure(HttpURLConnection.HTTP_BAD_REQUEST);

        } else {
            VisitingHoursNetworkService service = RetrofitHelper.getRetrofit().create(VisitingHoursNetworkService.class);
            // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3; isCurrent uses the same
            // formula, so the two values match.
            final int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            Call<VisitingHoursModel> call = service.getVisitingHours(retailCode, languageCode, storeNumber, month);
            try {
                // Builds the URL only for logging; the catch keeps a failure here from stopping
                // the enqueue below.
                Timber.d("Enqueue url: %s", call.request().url());
            } catch (Exception e) {
                Timber.e(e, "CC value must not be null");
            }
            // Asynchronous; Retrofit on Android delivers these callbacks on the main thread by
            // default.
            call.enqueue(new Callback<VisitingHoursModel>() {
                @Override
                public void onResponse(final Call<VisitingHoursModel> call, final Response<VisitingHoursModel> response) {
                    if (response.isSuccessful()) {
                        VisitingHoursModel visitingHoursModel;
                        // A 204 is treated as a store with no frequent visiting hours and becomes
                        // an empty model, not a failure.
                        if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                            // Store without frequent visiting hours
                            visitingHoursModel = new VisitingHoursModel();
                        } else {
                            visitingHoursModel = response.body();
                        }
                        // Another 2xx code with no body also falls back to an empty model, so
                        // onSuccess never receives null.
                        if (visitingHoursModel == null) {
                            Timber.e("Response body from server is null, response code: %d", response.code());
                            visitingHoursModel = new VisitingHoursModel();
                        }
                        // Stamps the model with the store and month of the request rather than the
                        // current ones, so if the favourite store changed meanwhile, isCurrent
                        // returns false for it.
                        visitingHoursModel.setStoreIdAndMonth(storeNumber, month);
                        callback.onSuccess(visitingHoursModel, response.code());
                    } else {
                        Timber.w("onRequestFailure, response code: %d", response.code());
                        // Non-2xx codes are passed through unchanged.
                        callback.onRequestFailure(response.code());
                    }
                }

                @Override
                public void onFailure(final Call<VisitingHoursModel> call, final Throwable throwable) {
                    Timber.w(throwable, "Unable to get frequent visiting hours");
                    // Network or parsing errors reach the caller as the original Throwable.
                    callback.onFailure(throwable);
                }
            });
        }
    }

}
