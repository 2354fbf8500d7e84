package com.selravik.kompis.lanleza.ui.search

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The catalog's instant search, as the map's item search calls it. */
interface SearchApiService {
    @GET("catalog/v1/{cc}/{lc}/instantSearch")
    suspend fun getInstantSearch(
        @Path("cc") retailCode: String,
        @Path("lc") languageCode: String,
        @Query("q") queryParameter: String
    ): Response<InstantSearchModel>
}
