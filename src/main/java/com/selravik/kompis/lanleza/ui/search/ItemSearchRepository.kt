/*
 * Fetches instant search results for a query from the search API, passing the app's retail and
 * language codes. A Retrofit service is created on every call, and the raw Response is returned so
 * the caller decides success.
 */
package com.selravik.kompis.lanleza.ui.search

import androidx.lifecycle.MutableLiveData
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.util.Event
import retrofit2.Response

class ItemSearchRepository {
    private val _instantSearchModel = MutableLiveData<Event<Resource<InstantSearchModel>>>()
    suspend fun getInstantSearch(queryText: String): Response<InstantSearchModel> {
        val retrofit = RetrofitHelper.getRetrofit()
        val apiService = retrofit.create(SearchApiService::class.java)
        val countryCode = AppConfigManager.getInstance().getRetailCode()
        val languageCode = AppConfigManager.getInstance().getLanguageCode()
       // A null language code throws here, and the view model turns that into its error message.
       return apiService.getInstantSearch(countryCode, languageCode!!, queryText)
    }
}
