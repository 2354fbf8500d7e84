/*
 * Fetches one page of product reviews through Retrofit and reports the result, paired with the
 * request descriptor, to a NetworkItemCallback. The country and language path segments are read
 * from AppConfigManager at call time. The descriptor supplies the product, paging, rating, locale
 * and sort. Every outcome, including failures, gives the callback a ProductReviews object that is
 * empty when nothing usable came back, so callers can always match a response to its descriptor.
 */
package com.selravik.product.reviews;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.network.NetworkItemCallback;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.product.reviews.model.ProductReviews;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import timber.log.Timber;

class ProductReviewsService {

    private ProductReviewsService() {
        // no instances
    }

    static void getReviews(@NonNull final ReviewDescriptor descriptor, @NonNull NetworkItemCallback<Pair<ReviewDescriptor, ProductReviews>> callback) {
        final String languageCode = AppConfigManager.getInstance().getLanguageCode();
        final String countryCode = AppConfigManager.getInstance().getRetailCode();
        // A new service proxy is created on each call.
        ProductReviewsNetworkService reviewsNetworkService = RetrofitHelper.getRetrofit().create(ProductReviewsNetworkService.class);
        Call<ProductReviews> call = reviewsNetworkService.getReviews(countryCode, languageCode, descriptor.getProduct(),
                descriptor.getOffset(), descriptor.getLimit(), descriptor.getRating(), descriptor.getContentLocale(), descriptor.getSort());
        // Building the request just to log its URL can throw, for example when Retrofit rejects a
        // null path value; the error is logged and the call is still enqueued.
        try {
            Timber.d("Enqueue url: %s", call.request().url());
        } catch (Exception e) {
            Timber.e(e, "CC value must not be null");
        }
        call.enqueue(new Callback<ProductReviews>() {
            @Override
            public void onResponse(@NonNull Call<ProductReviews> call, @NonNull Response<ProductReviews> response) {
                if (response.isSuccessful()) {
                    final ProductReviews reviews;
                    int code = response.code();
                    // Any other 2xx code, such as 204, is reported as a success with an empty
                    // ProductReviews, while a 200 without a body is routed to onFailure.
                    if (code == 200) {
                        reviews = response.body();
                    } else {
                        reviews = new ProductReviews();
                    }
                    if (reviews == null) {
                        onFailure(call, new Exception("No product rating returned for descriptor :" + descriptor.toString()));
                        return;
                    }
                    callback.onSuccess(new Pair<>(descriptor, reviews), code);
                } else {
                    Timber.w("onRequestFailure, response code: %d", response.code());
                    // An HTTP error status goes to onRequestFailure with the code, which is
                    // separate from onFailure for transport errors.
                    callback.onRequestFailure(new Pair<>(descriptor, new ProductReviews()), response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductReviews> call, @NonNull Throwable t) {
                Timber.w(t, "Unable to get product ratings");
                callback.onFailure(new Pair<>(descriptor, new ProductReviews()), t);
            }
        });
    }

    interface ProductReviewsNetworkService {
        /**
         * Retrofit leaves null query values out of the URL, so a descriptor field that is not set
         * adds no parameter.
         */
        @GET("ratingsandreviews/v1/{cc}/{lc}/reviews/{articleNumber}")
        Call<ProductReviews> getReviews(
            @Path("cc") String countryCode,
            @Path("lc") String languageCode,
            @Path("articleNumber") String product,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            @Query("Rating") String rating,
            @Query("ContentLocale") String contentLocale,
            @Query("Sort") String sort);
    }

}
