/*
 * Runs popular-search and instant-search requests asynchronously through Retrofit callbacks and
 * publishes their results to LiveData that the object holds. Each method enqueues its call and
 * returns the same LiveData instance at once, so observers get the result later and see only the
 * newest value written. Results are set with value, which relies on Retrofit delivering callbacks
 * on Android's main thread. The instant search keeps a reference to its newest call so that
 * answers from older queries are ignored.
 */
package com.selravik.kompis.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selravik.kompis.apicall.ApiService
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.lanleza.ui.search.InstantSearchModel
import com.selravik.kompis.siksearch.model.PopularSearchModel
import com.selravik.kompis.util.Event
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import javax.inject.Singleton

@Singleton
object SikSearchRepository {
    private val _popularSearchResponse = MutableLiveData<Event<Resource<PopularSearchModel>>>()

    private val _instantSearchModel = MutableLiveData<Event<Resource<InstantSearchModel>>>()
    // The newest instant search; an older one's late answer is dropped.
    private var latestInstantSearch: Call<InstantSearchModel>? = null

    /**
     * Every call writes to the same LiveData, so observers attached by earlier calls also get this
     * result.
     */
    fun getPopularSearch(): MutableLiveData<Event<Resource<PopularSearchModel>>> {
        val retrofit = RetrofitHelper.getRetrofit()
        val service = retrofit.create(ApiService::class.java)
        val retailCode = AppConfigManager.getInstance().retailCode
        val languageCode = AppConfigManager.getInstance().languageCode
        // A null language code is sent as an empty string, so the request is still made.
        val popularSearchCall = service.getPopularSearch(retailCode, languageCode ?: "")
        popularSearchCall.enqueue(object : Callback<PopularSearchModel> {
            override fun onResponse(
                call: Call<PopularSearchModel>,
                response: Response<PopularSearchModel>
            ) {
                try {
                    if (response.isSuccessful) {
                        _popularSearchResponse.value = Event(Resource.success(response.body()))
                    } else {
                        // toString on a null error body gives the text "null" rather than an empty
                        // message.
                        val error = response.errorBody()?.string().toString()
                        _popularSearchResponse.value = Event(Resource.error(error, null))
                    }

                } catch (e: Exception) {
                    // The message is asserted non-null, so an exception without a message throws a
                    // NullPointerException here, inside the callback.
                    _popularSearchResponse.value = Event(Resource.error(e.message!!, null))
                    Timber.e(e)
                }
            }

            override fun onFailure(call: Call<PopularSearchModel>, t: Throwable) {
                // A transport failure gives an empty error message. The Throwable is only logged.
                _popularSearchResponse.value = Event(Resource.error("", null))
                Timber.e(t)
            }
        })

        return _popularSearchResponse
    }

    fun getInstantSearch(queryText: String): LiveData<Event<Resource<InstantSearchModel>>> {

        val retrofit = RetrofitHelper.getRetrofit()
        val service = retrofit.create(ApiService::class.java)
        val retailCode = AppConfigManager.getInstance().retailCode
        val languageCode = AppConfigManager.getInstance().languageCode
        // Unlike the popular search, a null language code throws a NullPointerException here,
        // before anything is enqueued.
        val instantSearchCall =
            service.getInstantSearch(retailCode, languageCode!!, queryText)
        latestInstantSearch = instantSearchCall
        instantSearchCall.enqueue(object : Callback<InstantSearchModel> {
            override fun onResponse(
                call: Call<InstantSearchModel>,
                response: Response<InstantSearchModel>
            ) {
                // Compares by identity. For example, after queries "so" and then "sof", a late
                // answer to "so" finds "sof" as the latest call and returns without touching the
                // LiveData.
                if (instantSearchCall !== latestInstantSearch) return
                try {
                    if (response.isSuccessful) {
                        _instantSearchModel.value = Event(Resource.success(response.body()))
                    } else {
                        val error = response.errorBody()?.string().toString()
                        _instantSearchModel.value = Event(Resource.error(error, null))
                    }

                } catch (e: Exception) {
                    _instantSearchModel.value = Event(Resource.error(e.message!!, null))
                    Timber.e(e)
                }
            }

            override fun onFailure(call: Call<InstantSearchModel>, t: Throwable) {
                _instantSearchModel.value = Event(Resource.error("", null))
                Timber.e(t)
            }
        })

        // Returns the same instance each time, so a new observer can first see the previous
        // query's result.
        return _instantSearchModel
    }
}
