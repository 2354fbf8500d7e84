/*
 * Performs one product search request through the Retrofit ApiService and picks one of four
 * endpoints from the arguments. The store's retail code and language come from AppConfigManager.
 * The HTTP response, or any thrown exception, is wrapped as an Event holding a success or error
 * Resource, which FilterProductViewModel publishes.
 */
package com.selravik.kompis.plp

import androidx.lifecycle.MutableLiveData

import com.selravik.kompis.apicall.ApiService
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.model.ImageUploadRequestBody
import com.selravik.kompis.base.model.ProductModel
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.util.Event

import timber.log.Timber

object FilterRepository {

    private val productSearchResponse = MutableLiveData<Event<Resource<ProductModel>>>()

    /**
     * Gets products based on the parameter passed from FilterProductViewModel class
     * @param filter input param used as filter in product search api
     * @return Event<Resource<ProductModel>> product search api response
     */
    suspend fun getProductList(
        pIndex: Int,
        pCount: Int,
        categoryId: String?,
        searchLabel: String,
        groupName: String,
        moreToken: String? = null,
        isGenaPage: Boolean,
        filter: String? = null,
        sort: String? = null,
        fromVisualSearch: Boolean,
        imageUploadRequestBody: ImageUploadRequestBody?
    ): Event<Resource<ProductModel>> {
        // A new service proxy is created from RetrofitHelper's instance on every call.
        val api = RetrofitHelper.getRetrofit().create(ApiService::class.java)
        try {
        // Endpoints are checked in order: Gena page, visual search, category, then text search.
        // For example, with isGenaPage false, fromVisualSearch true but a null body, and
        // categoryId "c1", the category search runs.
        val apiCall = if (isGenaPage) {
            api.getProductsFromGena(
                AppConfigManager.getInstance().retailCode,
                AppConfigManager.getInstance().getLanguageCode()!!,
                pCount,
                groupName,
                moreToken,
                filter,
                sort
            )
        } else {
            if (fromVisualSearch && imageUploadRequestBody != null) {
                api.getProductsFromVisualSearch(
                    AppConfigManager.getInstance().retailCode,
                    AppConfigManager.getInstance().getLanguageCode()!!,
                    filter,
                    sort,
                    pCount,
                    moreToken,
                    imageUploadRequestBody
                )
            } else if (!categoryId.isNullOrEmpty()) {
                // Of the four endpoints, only this one pages by pIndex rather than moreToken, and
                // it passes languageCode without the !! check.
                api.getCategorySearch(
                    AppConfigManager.getInstance().retailCode,
                    AppConfigManager.getInstance().languageCode,
                    pIndex,
                    pCount,
                    categoryId,
                    filter,
                    sort
                )
            } else {
                api.getProductSearch(
                    AppConfigManager.getInstance().retailCode,
                    AppConfigManager.getInstance().getLanguageCode()!!,
                    pCount,
                    searchLabel,
                    moreToken,
                    filter,
                    sort
                )
            }
        }

            if (apiCall.isSuccessful) {
                return Event(Resource.success(apiCall.body()))
            } else {
                // A non-success response reports the error body text, or falls back to the HTTP
                // status message when there is no body.
                return Event(Resource.error(apiCall.errorBody()?.string() ?: apiCall.message(), null))
            }
        } catch (e: Exception) {
            // Exceptions from building or executing the request are logged and turned into an
            // error Resource carrying the exception message.
            Timber.e(e)
            return Event(Resource.error(e.message!!, null))
        }
    }
}
