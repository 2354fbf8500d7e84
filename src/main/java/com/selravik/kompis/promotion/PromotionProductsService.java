/*
 * Fetches a range of new or popular catalog items for the configured retail and language codes
 * over Retrofit, and reports the outcome through a NetworkCallback. The two entry points share
 * doPromotionProductsRequest and differ only in the flag that picks the endpoint. Inputs are
 * checked before any request is built, and a bad range or a missing code fails at once with code
 * 400. A successful response always yields a non-null list, an HTTP error yields its status code,
 * and a transport error yields the throwable.
 */
package com.selravik.kompis.promotion;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.network.NetworkCallback;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.products.model.RetailItemCommunication;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import timber.log.Timber;

class PromotionProductsService {


    /**
     * Only static methods are used, so no instance is ever needed.
     */
    private PromotionProductsService() {
    }

    static void getNewProducts(int indexFrom, int indexTo, final NetworkCallback<List<RetailItemCommunication>> callback) {
        doPromotionProductsRequest(indexFrom, indexTo, callback, true);
    }

    static void getPopularProducts(int indexFrom, int indexTo, final NetworkCallback<List<RetailItemCommunication>> callback) {
        doPromotionProductsRequest(indexFrom, indexTo, callback, false);
    }

    private static void doPromotionProductsRequest(
            int indexFrom, int indexTo, final NetworkCallback<List<RetailItemCommunication>> callback, boolean getNewProducts) {
        final String languageCode = AppConfigManager.getInstance().getLanguageCode();
        final String retailCode = AppConfigManager.getInstance().getRetailCode();
        // A range with equal ends is allowed but a reversed one is not: from 5 to 5 passes, while
        // from 20 to 10 fails.
        if (indexTo < indexFrom || TextUtils.isEmpty(languageCode) || TextUtils.isEmpty(retailCode)) {
            Timber.e(new IllegalArgumentException(),
                    "Invalid request parameters: from: %d, to: %d, languageCode: %s," +
                            "retailCode: %s", indexFrom, indexTo, languageCode, retailCode);
            // No request is sent on this path, so the callback fires synchronously on the caller's
            // thread.
            callback.onRequestFailure(400);
            return;
        }
        final PromotionNetworkService promotionNetworkService = RetrofitHelper.getRetrofit().create(PromotionNetworkService.class);
        Call<List<RetailItemCommunication>> call;
        if (getNewProducts) {
            // The retail code fills the {cc} path segment. For example, retail "ae", language "en"
            // and indices 0 to 9 give catalog/v1/ae/en/new?indexFrom=0&indexTo=9.
            call = promotionNetworkService.getNewProducts(retailCode, languageCode, indexFrom, indexTo);
        } else {
            call = promotionNetworkService.getPopularProducts(retailCode, languageCode, indexFrom, indexTo);
        }
        // Building the request just to log its URL can throw, for instance on a null path value.
        // The catch keeps that exception from skipping the enqueue below.
        try {
            Timber.d("Enqueue url: %s", call.request().url());
        } catch (Exception e) {
            Timber.e(e, "CC value must not be null");
        }
        call.enqueue(new Callback<List<RetailItemCommunication>>() {
            @Override
            public void onResponse(
                    @NonNull final Call<List<RetailItemCommunication>> call, @NonNull final Response<List<RetailItemCommunication>> response) {
                if (response.isSuccessful()) {
                    List<RetailItemCommunication> products;
                    // A 204 carries no body, so it maps straight to an empty list. Any other
                    // success code with a null body is logged and also becomes an empty list.
                    if (response.code() != 204) {
                        products = response.body();
                    } else {
                        products = Collections.emptyList();
                    }
                    if (products == null) {
                        Timber.e("Response body from server is null, response code: %d", response.code());
                        products = Collections.emptyList();
                    }
                    // The raw code is forwarded so callers can tell a 200 from a 204.
                    callback.onSuccess(products, response.code());
                } else {
                    Timber.w("onRequestFailure, response code: %d", response.code());
                    callback.onRequestFailure(response.code());
                }
            }

            @Override
            public void onFailure(@NonNull final Call<List<RetailItemCommunication>> call, @NonNull final Throwable throwable) {
                Timber.w(throwable, "Unable to get New SearchItem");
                callback.onFailure(throwable);
            }
        });
    }

    interface PromotionNetworkService {

        @GET("catalog/v1/{cc}/{lc}/new")
        Call<List<RetailItemCommunication>> getNewProducts(
                @Path("cc") String countryCode, @Path("lc") String languageCode, @Query("indexFrom") int indexFrom,
                @Query("indexTo") int indexTo);

        @GET("catalog/v1/{cc}/{lc}/popular")
        Call<List<RetailItemCommunication>> getPopularProducts(
                @Path("cc") String countryCode, @Path("lc") String languageCode, @Query("indexFrom") int indexFrom,
                @Query("indexTo") int indexTo);


    }

}
