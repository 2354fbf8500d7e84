/*
 * Keeps per-language offline copies of recent searches, recently viewed items, top categories,
 * slider and carousel responses, storing each as JSON through ModelPreferences under the current
 * language code followed by a fixed suffix. List saves write straight away on the caller's thread,
 * while the response updates launch coroutines and return before the write is done. The getters
 * for category, slider and carousel data return the stored model only if it has content, matches
 * the current retail and language codes and is less than four hours old; otherwise they return
 * null. init must run before any other call.
 */
package com.selravik.kompis.base

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.selravik.kompis.base.model.CarouselResponseModel
import com.selravik.kompis.base.model.SliderResponseModel
import com.selravik.kompis.base.model.TopCategoryModel
import com.selravik.kompis.base.products.model.RetailItemCommunication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.jvm.JvmStatic

/**
 * IKEA App Manager will retain and maintain all the data model
 * based on the request type
 */
object IkeaAppManager {
    /**
     * Coroutines for the response writes run here, so an update call returns at once and a read
     * made straight after it may still see the previous value.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * @param context Application Context
     */
    @JvmStatic
    fun init(context: Context) {
        // Until this runs, ModelPreferences has no preferences or editor, so saves do nothing and
        // reads return null.
        ModelPreferences.init(context)
    }


    @JvmStatic
    fun saveRecentSearch(recentSearches: List<String>) {
        // The key joins language code and suffix, so each language keeps its own list; with
        // language code "en" the key is "enrecent_search".
        ModelPreferences.putList(
            AppConfigManager.getInstance().languageCode + RECENT_SEARCH,
            recentSearches
        )
    }

    @JvmStatic
    fun getRecentSearch(): List<String>? {
        // Returns null when nothing is stored under this language's key or the stored string is
        // empty.
        return ModelPreferences.getList(
            AppConfigManager.getInstance().languageCode + RECENT_SEARCH,
            object : TypeToken<List<String>>() {}.type
        )
    }

    /**
     * @apiNote Clear Recent Search List
     */
    fun clearRecentSearch() {
        // Stores an empty list rather than removing the key, so getRecentSearch afterwards returns
        // an empty list, not null.
        saveRecentSearch(mutableListOf())
    }


    /**
     * @param recentViewed List<RetailItemCommunication> to be stored for<br></br>
     * a maximum of 12. Stored per current language<br></br>
     */
    @JvmStatic
    fun saveRecentViewed(recentViewed: List<RetailItemCommunication>) {
        // Only the first 12 entries are kept, so a list of 15 is stored as its first 12 and the
        // last 3 are dropped.
        ModelPreferences.putList(
            AppConfigManager.getInstance().languageCode + RECENT_VIEWED,
            if (recentViewed.size > 12) recentViewed.take(12) else recentViewed
        )
    }

    /**
     * @return List<RetailItemCommunication> stored for<br></br>
     * the current language<br></br>
     */
    @JvmStatic
    fun getRecentViewed(): List<RetailItemCommunication>? {
        return ModelPreferences.getList(
            AppConfigManager.getInstance().languageCode + RECENT_VIEWED,
            object : TypeToken<List<RetailItemCommunication>>() {}.type
        )
    }

    /**
     * @apiNote Clear Recent Viewed List
     */
    fun clearRecentViewed() {
        saveRecentViewed(mutableListOf())
    }

    /**
     * Store the top Category response from the API
     *
     * @param model Top Category Bean model
     */
    @JvmStatic
    fun updateTopCategoryResponse(model: TopCategoryModel?) {
        // putObject serialises writes with a mutex, so overlapping updates to different keys run
        // one at a time.
        scope.launch { ModelPreferences.putObject(AppConfigManager.getInstance().languageCode + TOP_CATEGORY, model) }
    }

    /**
     * @return Top Category Bean model
     */
    @JvmStatic
    val topCategoryResponse: TopCategoryModel?
        get() {
            val topCategoryModel = ModelPreferences.getObject<TopCategoryModel>(
                AppConfigManager.getInstance().languageCode + TOP_CATEGORY,
                object : TypeToken<TopCategoryModel>() {}.type
            )
            // A stored model that is missing, empty, stale or saved for another country or
            // language is reported as null, which the caller sees the same way as no cache.
            return if (isValidCache(topCategoryModel)) topCategoryModel else null
        }

    /**
     * Store the browse slider response from the API
     *
     * @param sliderResponseModel Slider Multiple Response
     */
    @JvmStatic
    fun updateSliderResponseBrowse(sliderResponseModel: SliderResponseModel?) {
        // Same asynchronous write as the top category update, under the browse slider key.
        scope.launch { ModelPreferences.putObject(AppConfigManager.getInstance().languageCode + MULTIPLE_SLIDER_BROWSE, sliderResponseModel) }
    }

    /**
     * Store the carousel banner response from the API
     *
     * @param model Carousel Banner model
     */
    @JvmStatic
    fun updateCarouselBannerData(model: CarouselResponseModel?) {
        scope.launch { ModelPreferences.putObject(AppConfigManager.getInstance().languageCode + CAROUSEL_BANNER, model) }
    }

    @JvmStatic
    fun updateSliderResponseHome(sliderResponseModel: SliderResponseModel?) {
        // Unlike the other response updates, this write is dispatched on the main dispatcher
        // rather than the IO one.
        scope.launch(Dispatchers.Main) {
            ModelPreferences.putObject(AppConfigManager.getInstance().languageCode + MULTIPLE_SLIDER_HOME, sliderResponseModel)
        }
    }

    /**
     * @return Filtered Slider object
     */
    @JvmStatic
    val multipleSliderBrowse: SliderResponseModel?
        get() {
            val sliderResponseModel = ModelPreferences.getObject<SliderResponseModel>(
                AppConfigManager.getInstance().languageCode + MULTIPLE_SLIDER_BROWSE,
                object : TypeToken<SliderResponseModel>() {}.type
            )
            // Checked with the same rules as the home slider, but against the browse slider key.
            return if (isValidCacheSlider(sliderResponseModel)) sliderResponseModel else null
        }

    /**
     * @return Filtered Slider object
     */
    @JvmStatic
    val multipleSliderHome: SliderResponseModel?
        get() {
            val sliderResponseModel = ModelPreferences.getObject<SliderResponseModel>(
                AppConfigManager.getInstance().languageCode + MULTIPLE_SLIDER_HOME,
                object : TypeToken<SliderResponseModel>() {}.type
            )
            return if (isValidCacheSlider(sliderResponseModel)) sliderResponseModel else null
        }

    /**
     * @return Filtered Carousel Banner object
     */
    @JvmStatic
    val carousel: CarouselResponseModel?
        get() {
            val carouselResponseModelType = ModelPreferences.getObject<CarouselResponseModel>(
                AppConfigManager.getInstance().languageCode + CAROUSEL_BANNER,
                object : TypeToken<CarouselResponseModel>() {}.type
            )
            // Null unless the banner data list is non-empty, matches the current retail and
            // language codes and is under four hours old.
            return if (isValidCarouselBanner(carouselResponseModelType)) carouselResponseModelType else null
        }

    /**
     * These suffixes follow the language code in every key, so each one stands for one kind of
     * cached data per language.
     */
    private const val RECENT_SEARCH = "recent_search"
    private const val RECENT_VIEWED = "recent_viewed"
    private const val TOP_CATEGORY = "top_category"
    private const val MULTIPLE_SLIDER_BROWSE = "multiple_slider_browse"
    private const val MULTIPLE_SLIDER_HOME = "multiple_slider_home"

    private const val CAROUSEL_BANNER = "carousel_banner"

    // Cached data is valid for 4 hours
    private fun isValidCache(model: TopCategoryModel?): Boolean {
        // The model is rejected when it is null, its catalog list is empty, or its stored country
        // or language code differs from the current defaults.
        var isValid =
            !(model == null || model.catalogList.isEmpty() || AppConfigManager.getInstance().getRetailCodeWithDefault() != model.mCountryCode || AppConfigManager.getInstance().getLanguageCodeWithDefault() != model.mLanguageCode)
        if (isValid) {
            // The model cannot be null here because isValid is true only for a non-null model. The
            // comparison is strict, so data saved 3 h 59 min ago is accepted and data saved
            // exactly 14,400,000 ms (4 h) ago is not.
            isValid = System.currentTimeMillis() - model!!.mLastUpdatedTime < 14400000L
        }
        Timber.d("Check if valid catalog cache: %b", isValid)
        return isValid
    }

    /**
     * Same rule as isValidCache, applied to the slider's result list.
     */
    private fun isValidCacheSlider(model: SliderResponseModel?): Boolean {
        var isValid =
            !(model == null || model.result.isEmpty() || AppConfigManager.getInstance().getRetailCodeWithDefault() != model.mCountryCode || AppConfigManager.getInstance().getLanguageCodeWithDefault() != model.mLanguageCode)
        if (isValid) {
            isValid = System.currentTimeMillis() - model!!.mLastUpdatedTime < 14400000L
        }
        Timber.d("Check if valid slider cache: %b", isValid)
        return isValid
    }

    /**
     * Same rule as isValidCache, applied to the carousel's data list.
     */
    private fun isValidCarouselBanner(model: CarouselResponseModel?): Boolean {
        var isValid =
            !(model == null || model.data.isEmpty() || AppConfigManager.getInstance().getRetailCodeWithDefault() != model.mCountryCode || AppConfigManager.getInstance().getLanguageCodeWithDefault() != model.mLanguageCode)
        if (isValid) {
            isValid = System.currentTimeMillis() - model!!.mLastUpdatedTime < 14400000L
        }
        Timber.d("Check if valid carousel banner cache: %b", isValid)
        return isValid
    }
}
