/*
 * Serves local offer product lists for a store. It answers from the in-memory response held by
 * LocalOfferProductsService when the cache check allows, and otherwise requests
 * stores/v1/{cc}/{lc}/offers/{storeId}/products. A cacheable result replaces the held response and
 * store id and is persisted, trimmed, through saveLocalOfferResponse before the caller is told.
 * Every outcome reaches the caller through callbackDone, carrying either a response or an
 * exception.
 */
package com.selravik.kompis.base.localoffer.service;

import android.content.Context;
import android.text.TextUtils;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.localoffer.model.LocalOfferFilter;
import com.selravik.kompis.base.localoffer.model.LocalOfferProductsResponse;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.util.ServiceCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import timber.log.Timber;

class LocalOfferProductsAwsService extends LocalOfferProductsService {

    protected LocalOfferProductsAwsService(Context context) {
        super(context);
    }

    @Override
    public void getLocalOfferProductsAsync(ServiceCallback<LocalOfferProductsResponse> callback, String storeId, LocalOfferFilter filter) {
        // The cache answers only under these conditions: it belongs to storeId and is under 30
        // minutes old, a filter is given, indexTo is at most WELCOME_PAGE_OFFER_PRODUCT_COUNT, and
        // the cached list is non-empty, and no offer type is asked for.
        if (isLocalOfferProductsValid(storeId) && null != mLocalOfferProducts && null != filter && filter.getIndexTo() <= WELCOME_PAGE_OFFER_PRODUCT_COUNT
                && TextUtils.isEmpty(filter.getOfferType()) && !mLocalOfferProducts.getLocalOfferRICList().isEmpty()) {
            // Indexes are 1-based: indexFrom 1 and indexTo 5 give subList(0, 5), the first five
            // items, as a view of the cached list. When the cache holds fewer than indexTo items,
            // the whole held response is returned unsliced, with fewer items than asked for.
            if (filter.getIndexTo() <= mLocalOfferProducts.getLocalOfferRICList().size()) {
                LocalOfferProductsResponse response = new LocalOfferProductsResponse();
                response.setLocalOfferRICList(mLocalOfferProducts.getLocalOfferRICList().subList(filter.getIndexFrom() - FIRST_INDEX_POSITION, filter.getIndexTo()));
                callback.callbackDone(response, null);
                return;
            } else {
                callback.callbackDone(mLocalOfferProducts, null);
                return;
            }

        }
        // Any miss falls through to the network, including an empty cached list or a range
        // reaching past the tenth item.
        getLocalStoreOfferProducts(storeId, filter, callback);

    }

    private void getLocalStoreOfferProducts(final String storeId, final LocalOfferFilter filter, final ServiceCallback<LocalOfferProductsResponse> callback) {
        LocalOfferProductsNetworkService service = RetrofitHelper.getRetrofit().create(LocalOfferProductsNetworkService.class);
        Call<LocalOfferProductsResponse> localOffers = null;
        String offerType = null;
        Integer indexFrom = null;
        Integer indexTo = null;
        // A null filter sends neither an offer type nor a range.
        if (null != filter) {
            if (!TextUtils.isEmpty(filter.getOfferType())) {
                offerType = filter.getOfferType();
            }
            // Range parameters are sent only when indexTo exceeds indexFrom. E.g. 1 to 1 gives a
            // difference of 0, so both stay null, and Retrofit leaves null query parameters out of
            // the URL.
            if (filter.getIndexTo() - filter.getIndexFrom() > 0) {
                indexFrom = filter.getIndexFrom();
                indexTo = filter.getIndexTo();
            }

        }
        localOffers = service.getLocalOffers(AppConfigManager.getInstance().getRetailCode(), AppConfigManager.getInstance().getLanguageCode(), storeId, offerType,
                indexFrom, indexTo);
        // Only responses that start at the first item and have no offer type are kept for the cache.
        final boolean cacheable = TextUtils.isEmpty(offerType) && (null == indexFrom || FIRST_INDEX_POSITION == indexFrom);
        // Building the request to log its URL can throw; that is only logged, and the call is
        // still enqueued.
        try {
            Timber.d("Enqueue url: %s", localOffers.request().url());
        } catch (Exception e) {
            Timber.e(e, "CC value must not be null");
        }
        localOffers.enqueue(new Callback<LocalOfferProductsResponse>() {
            @Override
            public void onResponse(Call<LocalOfferProductsResponse> call, Response<LocalOfferProductsResponse> response) {
                if (response.isSuccessful()) {

                    LocalOfferProductsResponse result;
                    // A 204 gets a fresh empty response, so the stamps below and the caller have
                    // an object to work with.
                    if (204 != response.code()) {
                        result = response.body();
                    } else {
                        result = new LocalOfferProductsResponse();
                    }
                    // isLocalOfferProductsValid checks this time and store number, so a cached
                    // result can be served for this store for 30 minutes.
                    result.setLastUpdatedTime(System.currentTimeMillis());
                    result.setStoreNo(storeId);
                    // A cacheable response is persisted before the callback runs, on the thread
                    // running this callback.
                    if (cacheable) {
                        // E.g. a filter for items 11 to 20 is not cacheable and leaves the held
                        // response untouched.
                        mStoreId = storeId;
                        mLocalOfferProducts = result;
                        saveLocalOfferResponse(mLocalOfferProducts);
                    }
                    callback.callbackDone(result, null);
                } else {
                    // A non-2xx answer reaches the caller as an exception naming the HTTP code,
                    // and the cache state does not change.
                    Exception e = new Exception("request failed, response code: " + response.code());
                    Timber.w(e);
                    callback.callbackDone(null, e);
                }
            }

            @Override
            public void onFailure(Call<LocalOfferProductsResponse> call, Throwable t) {
                Timber.w(t, "Unable to get local offer product");
                // Transport errors are wrapped in a new Exception.
                callback.callbackDone(null, new Exception(t));
            }
        });
    }

    interface LocalOfferProductsNetworkService {
        /**
         * The retail and language codes fill {cc} and {lc}; null offertype, indexfrom and indexto
         * values are left out of the URL.
         */
        @GET("stores/v1/{cc}/{lc}/offers/{storeId}/products")
        Call<LocalOfferProductsResponse> getLocalOffers(@Path("cc") String country, @Path("lc") String locale, @Path("storeId") String storeId, @Query("offertype") String offerType, @Query("indexfrom") Integer indexFrom, @Query("indexto") Integer indexTo);
    }

}
