/*
 * Fetches one page of products from one of four remote search endpoints and wraps the outcome in a
 * one-shot Event holding a success or error Resource. Each call builds a fresh ApiService from
 * RetrofitHelper and reads the retail and language codes from the AppConfigManager singleton.
 * Exceptions raised inside the call are caught and returned as error resources rather than thrown.
 */
package com.selravik.kompis.plp

import com.selravik.kompis.apicall.ApiService
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.model.ImageUploadRequestBody
import com.selravik.kompis.base.model.ProductModel
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.util.Event
import retrofit2.Response
import timber.log.Timber

object ProductListRepository {
    /**
     * Only the category search uses pIndex, while the Gena, visual and text searches page with
     * pCount plus moreToken.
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
        imageUploadRequestBody: ImageUploadRequestBody?,
        fromVisualSearch : Boolean?
    ): Event<Resource<ProductModel>> {
        return try {
        val productsResponse: Response<ProductModel>
        val apiService: ApiService = RetrofitHelper.getRetrofit().create(ApiService::class.java)
        // Endpoint priority is Gena page first, then visual search, then category search, then
        // text search.
        if (isGenaPage) {
            productsResponse = apiService.getProductsFromGena(
                AppConfigManager.getInstance().retailCode,
                AppConfigManager.getInstance().languageCode!!,
                pCount,
                groupName,
                moreToken,
                filter,
                sort
            )
        } else {
            // Visual search runs only when the flag is true and an image body is present,
            // otherwise the call falls through to category or text search.
            if (fromVisualSearch!! && imageUploadRequestBody!=null){
                productsResponse = apiService.getProductsFromVisualSearch(
                    AppConfigManager.getInstance().retailCode,
                    AppConfigManager.getInstance().languageCode!!,
                    filter,
                    sort,
                    pCount,
                    moreToken,
                    imageUploadRequestBody)
            }else {
                // A null or empty categoryId, for example "", selects the text search by
                // searchLabel instead.
                productsResponse = if (!categoryId.isNullOrEmpty()) {
                    apiService.getCategorySearch(
                        AppConfigManager.getInstance().retailCode,
                        AppConfigManager.getInstance().languageCode,
                        pIndex,
                        pCount,
                        categoryId,
                        filter,
                        sort
                    )
                } else {
                    apiService.getProductSearch(
                        AppConfigManager.getInstance().retailCode,
                        AppConfigManager.getInstance().languageCode!!,
                        pCount,
                        searchLabel,
                        moreToken,
                        filter,
                        sort
                    )
                }
            }
        }
            // A successful response passes its body through unchanged, even when that body is
            // null.
            if (productsResponse.isSuccessful) {
                Event(
                    Resource.success(
                        productsResponse.body()
                    )
                )
            } else {
                // The error text is the error body's read contents.
                Event(Resource.error("${productsResponse.errorBody()?.string()}", null))
            }
        } catch (e: Exception) {
            // The exception is logged first, then its message becomes the error text.
            Timber.e(e)
            Event(Resource.error(e.message!!, null))
        }
    }
}
