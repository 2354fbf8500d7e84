package com.selravik.kompis.visualsearch.source.remote.service

import com.selravik.kompis.base.model.ProductModel
import com.selravik.kompis.visualsearch.data.dto.SearchProductDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The catalog calls of the visual search results. */
interface ApiService {
    /** The products of a list of item numbers, from the visual search result page at [url]. */
    @GET
    fun getVisualSearchProductLists(@Url url: String): Call<SearchProductDto>

    /** The products found for a scanned code; a null token, filter or sort is left out. */
    @GET("catalog/v1/{cc}/{lc}/siksearch/product")
    fun getProductSearch(
        @Path("cc") retailCode: String,
        @Path("lc") languageCode: String,
        @Query("pcount") pCount: Int,
        @Query("q") queryParameter: String,
        @Query("token") token: String?,
        @Query("filter") filter: String?,
        @Query("sort") sort: String?
    ): Call<ProductModel>
}
