/*
 * Fetches three kinds of retail content (top categories, sliders and the carousel) and wraps each
 * result in an Event around a Resource. Each method follows the same path: it returns a non-null
 * response already held by IkeaAppManager, otherwise calls ApiService through Retrofit with the
 * configured retail and language codes. On success it stamps the body with a fetch time and the
 * default-applied codes, then hands it to IkeaAppManager. HTTP failures and thrown errors become
 * error Resources with a null payload, so callers never see an exception.
 */
package com.selravik.kompis.repository

import androidx.lifecycle.MutableLiveData
import com.selravik.kompis.apicall.ApiService
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.IkeaAppManager
import com.selravik.kompis.base.model.CarouselResponseModel
import com.selravik.kompis.base.model.SliderResponseModel
import com.selravik.kompis.base.model.TopCategoryModel
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.util.Event
import timber.log.Timber

object SearchBrowseRepository {

    private val topCategoryResponse = MutableLiveData<Event<Resource<TopCategoryModel>>>()
    private val sliderModelResponse = MutableLiveData<Event<Resource<SliderResponseModel>>>()
    private val carouselModelResponse = MutableLiveData<Event<Resource<CarouselResponseModel>>>()

    /**
     * Suspends for the network call and returns a single Event, so the caller decides where to
     * publish it.
     */
    suspend fun getTopCategories(): Event<Resource<TopCategoryModel>> {
        // An existing response in IkeaAppManager is returned as is, with no network call and no
        // re-stamping.
        if (IkeaAppManager.topCategoryResponse != null) {
            return Event(Resource.success(IkeaAppManager.topCategoryResponse))
        }
        val retrofit = RetrofitHelper.getRetrofit()
        val service = retrofit.create(ApiService::class.java)

        try {
            val response = service.getTopCategories(
                AppConfigManager.getInstance().retailCode,
                AppConfigManager.getInstance().languageCode
            )
            return if (response.isSuccessful) {
                // Each body() access uses a safe call, so an empty successful body skips all
                // stamping and is passed on as null data.
                response.body()?.mLastUpdatedTime = System.currentTimeMillis()
                response.body()?.mLanguageCode =
                    AppConfigManager.getInstance().languageCodeWithDefault
                response.body()?.mCountryCode = AppConfigManager.getInstance().retailCodeWithDefault
                IkeaAppManager.updateTopCategoryResponse(response.body())

                Event(Resource.success(response.body()))
            } else {
                // Prefers the server's error body text, and falls back to the HTTP status message
                // when there is no error body.
                val error = response.errorBody()?.string() ?: response.message()

                Event(Resource.error(error, null))
            }

        } catch (e: Throwable) {
            Timber.e(e)
            // Exceptions with no message get a fixed fallback text, so the error string is never
            // null.
            return Event(Resource.error(e.message ?: "Unknown error occured", null))
        }
    }

    /**
     * The type is matched case-insensitively, so "browse" and "Browse" both use the browse slot,
     * and any other value uses the home slot.
     */
    suspend fun getMultipleSliders(type: String): Event<Resource<SliderResponseModel>> {
        if (type.equals("browse", true)) {
            if (IkeaAppManager.multipleSliderBrowse != null) {
                return Event(Resource.success(IkeaAppManager.multipleSliderBrowse))
            }
        } else {
            if (IkeaAppManager.multipleSliderHome != null) {
                return Event(Resource.success(IkeaAppManager.multipleSliderHome))
            }
            // Only the home path checks the retail code. A null code there returns an error with
            // an empty message and makes no request.
            if (AppConfigManager.getInstance().retailCode == null) {
                Timber.e("Retail Code is null")
                return Event(Resource.error("", null))
            }
        }
        val retrofit = RetrofitHelper.getRetrofit()
        val service = retrofit.create(ApiService::class.java)

        return try {
            val response = service.getMultipleSliders(
                AppConfigManager.getInstance().retailCode,
                AppConfigManager.getInstance().languageCode, type
            )
            if (response.isSuccessful) {
                response.body()?.mLastUpdatedTime = System.currentTimeMillis()
                response.body()?.mLanguageCode =
                    AppConfigManager.getInstance().languageCodeWithDefault
                response.body()?.mCountryCode =
                    AppConfigManager.getInstance().retailCodeWithDefault
                // Repeats the same browse check so that the response is stored under the same slot
                // that was checked before the request.
                if (type.equals("browse", true)) {
                    IkeaAppManager.updateSliderResponseBrowse(response.body())
                } else {
                    IkeaAppManager.updateSliderResponseHome(response.body())
                }

                Event(Resource.success(response.body()))
            } else {
                val error = response.errorBody()?.string() ?: response.message()
                Event(Resource.error(error, null))
            }

        } catch (e: Throwable) {
            Timber.e(e)
            Event(Resource.error(e.message ?: "Unknown error occured", null))
        }
    }

    suspend fun getCarousel(): Event<Resource<CarouselResponseModel>> {
        if (IkeaAppManager.carousel != null) {
            return Event(Resource.success(IkeaAppManager.carousel))
        }
        // A missing retail code ends the call early with an empty-message error, before any
        // Retrofit service is created.
        if (AppConfigManager.getInstance().retailCode == null) {
            return Event(Resource.error("", null))
        }
        val retrofit = RetrofitHelper.getRetrofit()
        val service = retrofit.create(ApiService::class.java)

        return try {
            val response = service.getCarousel(
                AppConfigManager.getInstance().retailCode,
                AppConfigManager.getInstance().languageCode
            )
            if (response.isSuccessful) {
                response.body()?.mLastUpdatedTime = System.currentTimeMillis()
                response.body()?.mLanguageCode =
                    AppConfigManager.getInstance().languageCodeWithDefault
                response.body()?.mCountryCode =
                    AppConfigManager.getInstance().retailCodeWithDefault
                IkeaAppManager.updateCarouselBannerData(response.body())
                Event(Resource.success(response.body()))
            } else {
                // Falls back to the status message in the same way as the other two methods.
                Event(Resource.error(response.errorBody()?.string() ?: response.message(), null))
            }

        } catch (e: Throwable) {
            Timber.e(e)
            Event(Resource.error(e.message ?: "Unknown error occured", null))
        }
    }

}
