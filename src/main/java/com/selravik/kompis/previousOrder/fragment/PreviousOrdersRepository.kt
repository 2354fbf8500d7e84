/*
 * Fetches a customer's previous purchase orders by email through Retrofit and publishes the
 * outcome, wrapped in Event and Resource, on one LiveData held by a singleton object.
 * getPreviousOrders starts the request with the configured retail and language codes and returns
 * that LiveData at once. The callback later sets success with the response body, or error with a
 * message.
 */
package com.selravik.kompis.previousOrder.fragment

import androidx.lifecycle.MutableLiveData
import com.selravik.kompis.apicall.ApiService
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.previousOrder.fragment.purchaseOrder.PurchaseOrderModel
import com.selravik.kompis.util.Event
import javax.inject.Singleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber

@Singleton
object PreviousOrdersRepository {

    /**
     * Shared by every call, so each observer sees the latest result of any request, not only its
     * own.
     */
    internal val _purchaseOrderResponse = MutableLiveData<Event<Resource<PurchaseOrderModel>>>()

    fun getPreviousOrders(email: String): MutableLiveData<Event<Resource<PurchaseOrderModel>>> {
        val retrofit: Retrofit = RetrofitHelper.getRetrofit()
        val service: ApiService = retrofit.create(ApiService::class.java)
        val retailCode = AppConfigManager.getInstance().retailCode
        val languageCode: String? = AppConfigManager.getInstance().languageCode
        service.getPreviousOrders(
            retailCode,
            languageCode!!,
            email
        )
            .enqueue(object : Callback<PurchaseOrderModel> {
                override fun onResponse(
                    call: Call<PurchaseOrderModel>,
                    response: Response<PurchaseOrderModel>
                ) {
                    try {
                        if (response.isSuccessful) {
                            _purchaseOrderResponse.value =
                                Event(Resource.success(response.body()))
                        } else {
                            // The error message is the text of the response's error body, or empty
                            // if there is none.
                            _purchaseOrderResponse.value =
                                Event(Resource.error(response.errorBody()?.string().orEmpty(), null))
                        }
                    } catch (e: Exception) {
                        _purchaseOrderResponse.value = Event(Resource.error(e.message!!, null))
                        Timber.e(e)
                    }
                }

                override fun onFailure(call: Call<PurchaseOrderModel>, t: Throwable) {
                    // Transport failures carry an empty message, unlike HTTP error responses.
                    _purchaseOrderResponse.value = Event(Resource.error("", null))
                    Timber.e(t)
                }
            })

        // Returned before the request finishes, so the value arrives later through the callback.
        return _purchaseOrderResponse
    }


}
