/*
 * Fetches the rating summary for one product over Retrofit and reports it through a
 * NetworkItemCallback, paired with the product that was asked for. getDetailsRatings reads the
 * language and retail codes from AppConfigManager and builds a "type,id" path segment. It then
 * enqueues an asynchronous GET, and the anonymous Callback sends each outcome to exactly one of
 * onRequestFailure, onSuccess or onFailure. Every failure path pairs the request with a new empty
 * ProductDetailsSummary, so the second value handed back is never null.
 */
package com.selravik.product.ratings;

import android.util.Pair;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.network.NetworkItemCallback;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.product.ratings.model.ProductDetailsSummary;
import com.selravik.product.ratings.model.ProductWithType;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

import timber.log.Timber;

class ProductDetailsRatingsService {

    private ProductDetailsRatingsService() {
        // use static methods
    }

    interface ProductDetailsRatingsNetworkService {
        /**
         * The first two path values are the retail and language codes; product carries the
         * comma-joined type and id built by the caller.
         */
        @GET("ratingsandreviews/v1/{cc}/{lc}/summary/{product}")
        Call<ProductDetailsSummary> getDetailsRatings(
                @Path("cc") String cc,
                @Path("lc") String lc,
                @Path("product") String product
        );
    }

    static void getDetailsRatings(final ProductWithType ratings, final NetworkItemCallback<Pair<ProductWithType, ProductDetailsSummary>> callback) {
        final String lc = AppConfigManager.getInstance().getLanguageCode();
        final String cc = AppConfigManager.getInstance().getRetailCode();

        // Type "T" and id "123" give "T,123"; Locale.US keeps the formatting the same whatever the
        // device locale is.
        final String productQuery = String.format(Locale.US, "%s,%s", ratings.getProductType(), ratings.getProductId());
        Call<ProductDetailsSummary> call = RetrofitHelper.getRetrofit().create(ProductDetailsRatingsNetworkService.class)
                .getDetailsRatings(cc, lc, productQuery);
        // Building the request URL can throw, and the log message assumes a null retail code is
        // the cause; the exception is only logged, and the call is still enqueued below.
        try {
            Timber.d("Enqueue url: %s", call.request().url());
        } catch (Exception e) {
            Timber.e(e, "CC value must not be null");
        }
        call.enqueue(new Callback<ProductDetailsSummary>() {

            @Override
            public void onResponse(final Call<ProductDetailsSummary> call, final Response<ProductDetailsSummary> response) {
                // A non-2xx status goes to onRequestFailure with the HTTP code and an empty
                // summary.
                if (!response.isSuccessful()) {
                    Timber.w("onRequestFailure, response code: %d", response.code());
                    callback.onRequestFailure(new Pair<>(ratings, new ProductDetailsSummary()), response.code());
                    return;
                }

                ProductDetailsSummary details;
                // Any 2xx status other than 200, for example 204, yields an empty summary instead
                // of the body.
                if (response.code() != 200) {
                    details = new ProductDetailsSummary();
                } else {
                    details = response.body();
                }

                // A 200 with no body is turned into a failure by calling this callback's own
                // onFailure, so the receiver gets onFailure rather than onSuccess.
                if (details == null) {
                    final Exception exception = new Exception("No product detail ratings returned for: " + productQuery);
                    onFailure(call, exception) ;
                    Timber.e(exception);
                    return;
                }

                callback.onSuccess(new Pair<>(ratings, details), response.code());
            }

            @Override
            public void onFailure(final Call<ProductDetailsSummary> call, final Throwable t) {
                Timber.w(t, "Unable to get product ratings");
                callback.onFailure(new Pair<>(ratings, new ProductDetailsSummary()), t);
            }

        });
    }

}
