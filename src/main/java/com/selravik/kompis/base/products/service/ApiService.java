/*
 * Retrofit interface for the catalog stock lookup of one product across several stores, filling
 * the country and language path segments from its arguments.
 */
package com.selravik.kompis.base.products.service;

import com.selravik.kompis.base.model.StockAvailabilityCIAResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * encoded = true makes Retrofit put the stores value into the query unescaped, so callers must
     * pass it already URL-encoded.
     */
    @GET("catalog/v1/{cc}/{lc}/store/product/{products}")
    Call<StockAvailabilityCIAResponse> getStoreList(@Path("cc") String retailCode,
                                                    @Path("lc") String languageCode,
                                                    @Path("products") String product,
                                                    @Query(value = "stores", encoded = true) String stores);
}
