/*
 * Implements SearchRepository with two asynchronous Retrofit calls, each returning a LiveData that
 * the caller observes for a VisualSearchResource. getProductList appends the joined ids to a base
 * URL from BackendRepository and maps the nested main products through toModel. getBarcodeProducts
 * sends the retail and language codes from AppConfigManager with the count and raw data, and
 * passes the body on unchanged. Each method returns its LiveData at once, and the enqueued
 * callback later fills it with Success or Error.
 */
package com.selravik.kompis.visualsearch.domain.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.BackendRepository
import com.selravik.kompis.base.model.ProductModel
import com.selravik.kompis.visualsearch.data.dto.SearchProductDto
import com.selravik.kompis.visualsearch.domain.repository.SearchRepository
import com.selravik.kompis.visualsearch.source.remote.resource.VisualSearchResource
import com.selravik.kompis.visualsearch.source.remote.service.ApiService

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class SearchRepositoryImpl
@Inject
constructor(
    private val apiService: ApiService,
) : SearchRepository {

    override fun getProductList(ids: Array<String>): LiveData<VisualSearchResource<ProductModel?>> {

        // For ids ["a", "b"] this gives "a,b"; an empty array gives an empty suffix.
        val resourceIds = ids.joinToString(",")
        val productSearchResponse = MutableLiveData<VisualSearchResource<ProductModel?>>()

        // The URL is the base and the joined ids concatenated, with nothing inserted between them.
        val call = apiService.getVisualSearchProductLists(BackendRepository.getInstance().sikSearchBaseUrl+resourceIds)

        call.enqueue(object : Callback<SearchProductDto> {
            override fun onResponse(call: Call<SearchProductDto>, response: Response<SearchProductDto>
            ) {
                try {

                    if (response.isSuccessful){
                        val data = response.body()

                        // A null body or any null nested field makes productData null, and that is
                        // still reported as Success.
                        val productData = data
                            ?.visualSearchResultPage
                            ?.products
                            ?.main
                            ?.toModel()

                        productSearchResponse.value = VisualSearchResource.Success(productData)

                    }else{
                        // With no error body, the safe call yields null and toString turns it into
                        // the text "null".
                        productSearchResponse.value =VisualSearchResource.Error(response.errorBody()?.string().toString())
                    }

                }catch (exc : NullPointerException) {
                    // Only NullPointerException is caught here; any other exception thrown in this
                    // block leaves the callback.
                    Timber.e("Exception   -  " + exc.message)
                    productSearchResponse.value =
                        VisualSearchResource.Error(exc.message.toString())
                }
            }

            override fun onFailure(call: Call<SearchProductDto>, error: Throwable) {
               // The caller sees a fixed message; the actual Throwable is only logged.
               productSearchResponse.value =
                    VisualSearchResource.Error("Something went wrong")
                Timber.e(error)
            }

        })

        return productSearchResponse
    }

    override fun getBarcodeProducts(pCount: Int, rawData: String): LiveData<VisualSearchResource<ProductModel?>> {
        // Starts as Loading, so observers see that state before the response arrives.
        val productResponse = MutableLiveData<VisualSearchResource<ProductModel?>>(VisualSearchResource.Loading)

        apiService.getProductSearch(AppConfigManager.getInstance().retailCode,
            AppConfigManager.getInstance().languageCode!!, pCount, rawData, null, null, null).enqueue(object : Callback<ProductModel> {
            override fun onResponse(call: Call<ProductModel>, response: Response<ProductModel>) {
                try {
                    if (response.isSuccessful){
                        val data = response.body()
                        // postValue hands the value to the main thread from any thread; if several
                        // posts happen before it runs, only the last is kept.
                        productResponse.postValue(VisualSearchResource.Success(data))
                    }else{
                        productResponse.postValue( VisualSearchResource.Error(response.errorBody()?.string().toString()))
                    }
                }catch (exception: Exception) {
                    productResponse.postValue(VisualSearchResource.Error(exception.message!!))
                    Timber.e(exception)
                }
            }

            override fun onFailure(call: Call<ProductModel>, error: Throwable) {
                productResponse.postValue(VisualSearchResource.Error(error.message.toString()))
                Timber.e(error)
            }
        })

        return productResponse
    }


}
