/*
 * Fetches product data and per-store stock from the REST backend through Retrofit, using the
 * country and language codes from AppConfigManager. The list lookup runs on the executor inherited
 * from ProductService: it builds the item keys and calls the catalog endpoint. On success it can
 * attach stock availability to each returned item before passing the list to the caller's
 * callback. Stock lookups are synchronous and run on the calling thread, which for the list path
 * is the executor thread. Network failures end either in a null stock result or in a callback that
 * carries the exception.
 */
package com.selravik.kompis.base.products.service;

import android.text.TextUtils;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse;
import com.selravik.kompis.base.model.stores.StoreRefList;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.ServiceCallback;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import timber.log.Timber;

public class ProductAwsService extends ProductService {

    protected ProductAwsService() {
    }

    @Override
    public void getProductInfo(String subCategory, String itemNumber, String storeId, ServiceCallback<List<RetailItemCommunication>> callback) {
        Timber.i("getProductInfo, subCategory: %s, item Number: %s", subCategory, itemNumber);
        if (TextUtils.isEmpty(itemNumber) || TextUtils.isEmpty(subCategory)) {
            callback.callbackDone(null, null);
            return;
        }
        getProductInfo(Collections.singletonList(subCategory.toLowerCase(Locale.US) + "," + itemNumber),
                storeId,
                callback,
                true);
    }

    @Override
    public void setStockAvailability(final String storeId, final RetailItemCommunication item) {
        if (TextUtils.isEmpty(storeId) || (item == null)) {
            Timber.w("StoreId %s item is null %b", storeId, (item == null));
            return;
        }
        item.setStockAvailability(getProductStockInfo(storeId, item.getItemType(), item.getItemNo()));
    }

    @Override
    public void getProductInfo(List<String> itemNo, String storeId, ServiceCallback<List<RetailItemCommunication>> callback, boolean setAvailability) {
        // Everything below runs on the executor thread, and the callback is invoked there too.
        mExecutorService.execute(() -> {
            ProductNetworkService service = RetrofitHelper.getRetrofit().create(ProductNetworkService.class);
            // Keys are joined with semicolons, so ["art,1", "spr,2"] becomes "art,1;spr,2" in one
            // path segment.
            String items = TextUtils.join(";", itemNo);

            // Without a config instance or its codes, the task ends here and the callback is not
            // invoked.
            if (AppConfigManager.getInstance() == null
                    || AppConfigManager.getInstance().getRetailCode() == null
                    || AppConfigManager.getInstance().getLanguageCode() == null) {
                return;
            }

            Call<List<RetailItemCommunication>> result = service.getProducts(AppConfigManager.getInstance().getRetailCode(),
                    AppConfigManager.getInstance().getLanguageCode(),
                    items);
            getProductList(result, storeId, callback, setAvailability);
        });
    }

    /**
     * Returns the response body on success. It returns null for "SCI" items, when stock checks are
     * switched off in the config, for an empty type or number, on a 204 reply, on an unsuccessful
     * reply and on any exception.
     */
    @Override
    public StockAvailabilityResponse getProductStockInfo(String storeId, String itemType, String itemNumber) {
        // This check comes before the config lookup, so SCI items never reach AppConfigManager.
        if (TextUtils.equals(itemType, "SCI")) {
            Timber.d("itemType: %s don't support stock check", itemType);
            return null;
        }

        if (!AppConfigManager.getInstance().isPerformStockCheck()) {
            Timber.d("Stock requests are disabled, return null");
            return null;
        }

        if (TextUtils.isEmpty(itemType) || TextUtils.isEmpty(itemNumber)) {
            Timber.e(new IllegalArgumentException("Invalid stock request item: " + itemNumber + ", type: " + itemType));
            return null;
        }
        StockAvailabilityService stockService = RetrofitHelper.getRetrofit().create(StockAvailabilityService.class);
        // The same lowercase "type,number" form as the product lookup: type "ART" and number "123"
        // give "art,123".
        String item = itemType.toLowerCase(Locale.US) + "," + itemNumber;

        Call<StockAvailabilityResponse> call = stockService.getStockAvailability(AppConfigManager.getInstance().getRetailCode(),
                AppConfigManager.getInstance().getLanguageCode(), storeId, item);
        try {
            Timber.d("Execute url: %s", call.request().url());
            Response<StockAvailabilityResponse> response = call.execute();
            if (response.isSuccessful()) {
                // A 204 counts as success but carries no body, so it is mapped to null here.
                if (response.code() == 204) {
                    return null;
                } else {
                    return response.body();
                }
            } else {
                Timber.w(new Exception("onRequestFailure, response code: " + response.code()));
            }
        } catch (UnknownHostException e) {
            Timber.w(e, "Unable to get stock availability, unknown host");
        } catch (IOException e) {
            Timber.w(e, "Unable to get stock availability");
        } catch (Exception e) {
            Timber.w(e, "Unable to get stock availability");
        }
        return null;
    }

    // PRIVATE METHODS
    private void getProductList(Call<List<RetailItemCommunication>> result, String storeId, ServiceCallback<List<RetailItemCommunication>> callback, boolean setAvailability) {
        // Records that the callback has already run, so an exception thrown by the callback itself
        // is logged instead of causing a second callback with an error.
        boolean delivered = false;
        try {
            Timber.d("Execute url: %s", result.request().url());
            Response<List<RetailItemCommunication>> response = result.execute();
            if (response.isSuccessful()) {
                // A 204 reply reaches the caller as an empty list with no error, not as null.
                if (response.code() == 204) {
                    delivered = true;
                    callback.callbackDone(Collections.<RetailItemCommunication>emptyList(), null);
                } else {
                    List<RetailItemCommunication> products = response.body();
                    // Stock is fetched one item at a time before the callback, so each item adds
                    // one blocking request. With no storeId, or with setAvailability false, the
                    // items are passed on without any stock lookup.
                    if (setAvailability && !TextUtils.isEmpty(storeId) && products != null) {
                        for (RetailItemCommunication item : products) {
                            setStockAvailability(storeId, item);
                        }
                    }
                    delivered = true;
                    callback.callbackDone(products, null);
                }
            } else {
                // An HTTP error reaches the caller as an empty list plus an exception that names
                // the status code.
                Exception err = new Exception("onRequestFailure, response code: " + response.code());
                Timber.w(err);
                delivered = true;
                callback.callbackDone(Collections.<RetailItemCommunication>emptyList(), err);
            }
        } catch (UnknownHostException e) {
            // An unknown host is passed on with a null list and is not logged.
            callback.callbackDone(null, e);
        } catch (IOException e) {
            Timber.w(e, "Unable to get product result");
            callback.callbackDone(null, e);
        } catch (Exception t) {
            // This is reached either by a failure before any callback, which is reported with a
            // null list, or by an exception from the callback itself, which is only logged.
            if (delivered) {
                Timber.e(t, "Product list callback failed");
                return;
            }
            callback.callbackDone(null, t);
        }
    }

    /**
     * Stock endpoint for one store and one "type,number" product key.
     */
    interface StockAvailabilityService {
        @GET("stores/v1/{cc}/{lc}/store/{storeId}/product/{product}")
        Call<StockAvailabilityResponse> getStockAvailability(@Path("cc") String retailCode,
                                                             @Path("lc") String languageCode,
                                                             @Path("storeId") String storeId,
                                                             @Path("product") String items);
    }

    /**
     * Catalog v2 endpoints. getProducts takes the semicolon-joined keys built in getProductInfo.
     */
    interface ProductNetworkService {

        @GET("catalog/v2/{cc}/{lc}/store/product/{products}")
        Call<StoreRefList> getStoreList(@Path("cc") String retailCode,
                                        @Path("lc") String languageCode,
                                        @Path("products") String product,
                                        @Query("stores") String stores);

        @GET("catalog/v2/{cc}/{lc}/product/{products}")
        Call<List<RetailItemCommunication>> getProducts(@Path("cc") String retailCode,
                                                        @Path("lc") String languageCode,
                                                        @Path("products") String items);
    }
}
