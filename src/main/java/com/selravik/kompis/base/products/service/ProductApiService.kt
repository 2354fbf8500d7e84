/*
 * Retrofit declaration for fetching retail item data for a given retail code and language.
 */
package com.selravik.kompis.base.products.service

import com.selravik.kompis.base.products.model.RetailItemCommunication
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ProductApiService {

    /**
     * All product ids travel as one string in a single path segment. The Response wrapper exposes
     * the status code without throwing on HTTP errors.
     */
    @GET("catalog/v2/{cc}/{lc}/product/{products}")
    suspend fun getProducts(
        @Path("cc") retailCode: String,
        @Path("lc") languageCode: String,
        @Path("products") productIds: String
    ): Response<List<RetailItemCommunication>>

}
