/*
 * Fetches the local offers of a store from stores/v1/{cc}/{lc}/offers/{storeId}, or returns the
 * response held by NwpLocalOfferService when isLocalOfferValid accepts it for that store. Each
 * successful network response replaces the held response and store id, is stamped and saved, and
 * then goes to the caller. The callback may be null on every path, in which case results are only
 * stored.
 */
package com.selravik.kompis.base.localoffer.service;

import android.content.Context;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.localoffer.model.LocalOfferResponse;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.util.ServiceCallback;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

import timber.log.Timber;

class NwpLocalOfferAwsService extends NwpLocalOfferService {

    protected NwpLocalOfferAwsService(Context context) {
        super(context);
    }

    @Override
    public void getLocalStoreOffers(final ServiceCallback<LocalOfferResponse> callback, final String storeId) {

        // A cache hit returns without any network call.
        if (isLocalOfferValid(storeId)) {
            if (callback != null) {
                callback.callbackDone(mLocalOfferResponse, null);
            }
            return;
        }

        NwpLocalOffersNetworkService service = RetrofitHelper.getRetrofit().create(NwpLocalOffersNetworkService.class);
        Call<LocalOfferResponse> localOffers = service.getLocalOffers(AppConfigManager.getInstance().getRetailCode(), AppConfigManager.getInstance().getLanguageCode(), storeId);

        // Logging the URL builds the request, which can throw; a failure is only logged.
        try {
            Timber.d("Enqueue url: %s", localOffers.request().url());
        } catch (Exception ex) {
            Timber.e(ex, "CC value must not be null");
        }

        localOffers.enqueue(new Callback<LocalOfferResponse>() {
            @Override
            public void onResponse(Call<LocalOfferResponse> call, Response<LocalOfferResponse> response) {
                if (response.isSuccessful()) {
                    // A 204 stores a fresh empty response, so stamping and saving have an object
                    // to act on.
                    if (204 != response.code()) {
                        mLocalOfferResponse = response.body();

                    } else {
                        mLocalOfferResponse = new LocalOfferResponse();
                    }
                    // Every success, including a 204, replaces the held state for storeId before
                    // saving.
                    mStoreId = storeId;
                    mLocalOfferResponse.setLastUpdatedTime(System.currentTimeMillis());
                    mLocalOfferResponse.setStoreNo(mStoreId);
                    // A failed save is only logged, and the caller still receives the response.
                    try {
                        saveLocalOfferResponse(mLocalOfferResponse);
                    } catch (IOException e) {
                        Timber.e(e, "Unable to save local offer response");
                    }
                    if (null != callback) {
                        callback.callbackDone(mLocalOfferResponse, null);
                    }
                } else {
                    // A non-2xx answer reaches the caller as an exception naming the HTTP code,
                    // and the held response stays as it was.
                    Exception e = new Exception("request failed, response code: " + response.code());
                    Timber.w(e);
                    if (null != callback) {
                        callback.callbackDone(null, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<LocalOfferResponse> call, Throwable t) {
                Timber.w(t, "Unable to get local offers");
                if (null != callback) {
                    // Transport errors are wrapped in a new Exception.
                    callback.callbackDone(null, new Exception(t));
                }
            }
        });
    }


    interface NwpLocalOffersNetworkService {
        @GET("stores/v1/{cc}/{lc}/offers/{storeId}")
        Call<LocalOfferResponse> getLocalOffers(@Path("cc") String country, @Path("lc") String locale, @Path("storeId") String storeId);
    }

}
