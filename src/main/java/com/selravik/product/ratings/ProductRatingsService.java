/*
 * Fetches one list item's rating over Retrofit and reports it through a NetworkItemCallback,
 * paired with the item. getRatings first checks that the language code, retail code, item type and
 * item number are all non-empty. If any is empty it logs and returns without calling the callback
 * at all. Otherwise it enqueues a GET for "type,number", and the anonymous Callback sends the
 * outcome to exactly one of onRequestFailure, onSuccess or onFailure; failures carry a new empty
 * ProductRating.
 */
package com.selravik.product.ratings;

import android.text.TextUtils;
import android.util.Pair;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.network.NetworkItemCallback;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.product.ratings.model.ProductRating;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

import timber.log.Timber;

class ProductRatingsService {

    private ProductRatingsService() {
        // use static methods
    }

    interface ProductRatingsNetworkService {
        /**
         * The first two path values are the retail and language codes; product is the comma-joined
         * item type and number.
         */
        @GET("ratingsandreviews/v1/{cc}/{lc}/ratings/{product}")
        Call<ProductRating> getRatings(
                @Path("cc") String cc,
                @Path("lc") String lc,
                @Path("product") String product
        );
    }

    static void getRatings(final RetailItemCommunication ratings, final NetworkItemCallback<Pair<RetailItemCommunication, ProductRating>> callback) {
        final String lc = AppConfigManager.getInstance().getLanguageCode();
        final String cc = AppConfigManager.getInstance().getRetailCode();
        final String itemType = ratings.getItemType();
        final String itemNo = ratings.getItemNo();
        // On an empty parameter no request is made and the callback is never called, so the caller
        // receives no result for this item.
        if (TextUtils.isEmpty(lc) || TextUtils.isEmpty(cc) || TextUtils.isEmpty(itemType) || TextUtils.isEmpty(itemNo)) {
            Timber.e(new IllegalArgumentException("Invalid request parameters for getRatings "),
                    "Invalid request parameters: languageCode: %s, retailCode: %s,itemType: %s, itemNo: %s", lc, cc, itemType, itemNo);
            return;
        }
        // Item type "T" and number "123" give "T,123", formatted with Locale.US so the device
        // locale has no effect.
        final String productQuery = String.format(Locale.US, "%s,%s", itemType, itemNo);
        Call<ProductRating> call = RetrofitHelper.getRetrofit().create(ProductRatingsNetworkService.class)
                .getRatings(cc, lc, productQuery);
        // Not guarded, because both path codes were checked as non-empty above.
        Timber.d("Enqueue url: %s", call.request().url());
        call.enqueue(new Callback<ProductRating>() {

            @Override
            public void onResponse(final Call<ProductRating> call, final Response<ProductRating> response) {
                // A non-2xx status goes to onRequestFailure with the HTTP code and an empty
                // rating.
                if (!response.isSuccessful()) {
                    Timber.w("onRequestFailure, response code: %d", response.code());
                    callback.onRequestFailure(new Pair<>(ratings, new ProductRating()), response.code());
                    return;
                }

                ProductRating rating;
                // A 2xx status other than 200 gives an empty rating instead of the body.
                if (response.code() != 200) {
                    rating = new ProductRating();
                } else {
                    rating = response.body();
                }

                // A 200 with a null body is sent through this callback's own onFailure, so the
                // receiver gets onFailure and not onSuccess.
                if (rating == null) {
                    final Exception exception = new Exception("No product rating returned for: " + productQuery);
                    onFailure(call, exception);
                    return;
                }

                callback.onSuccess(new Pair<>(ratings, rating), response.code());
            }

            @Override
            public void onFailure(final Call<ProductRating> call, final Throwable t) {
                Timber.w(t, "Unable to get product ratings");
                callback.onFailure(new Pair<>(ratings, new ProductRating()), t);
            }
        });
    }
}
