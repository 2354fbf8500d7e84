/*
 * Holds the state of a search and browse screen: click and navigation signals wrapped in Event,
 * Boolean flags for browse visibility and shimmer placeholders, and Resource-wrapped results for
 * sliders, a carousel and top categories. Fetch methods start coroutines in viewModelScope, run
 * each SearchBrowseRepository call on Dispatchers.IO through async, then await and publish the
 * result with setValue back on the launching main-thread coroutine. The init block sets the
 * starting flags, and onCleared cancels any fetch still running.
 */
package com.selravik.kompis.searchbrowse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selravik.kompis.base.model.CarouselResponseModel
import com.selravik.kompis.base.model.SliderResponseModel
import com.selravik.kompis.base.model.TopCategoryModel
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.repository.SearchBrowseRepository
import com.selravik.kompis.util.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SearchBrowseViewModel : ViewModel() {

    /**
     * Each click method stores a fresh Event(Unit), so repeated clicks produce distinct values for
     * observers.
     */
    private val _searchClick: MutableLiveData<Event<Unit>> = MutableLiveData()
    val searchClick: LiveData<Event<Unit>> = _searchClick

    private val _clearRecentViewed: MutableLiveData<Event<Unit>> = MutableLiveData()
    val clearRecentViewed: LiveData<Event<Unit>> = _clearRecentViewed

    private val _viewAllBrowseProducts: MutableLiveData<Event<Unit>> = MutableLiveData()
    val viewAllBrowseProducts: LiveData<Event<Unit>> = _viewAllBrowseProducts

    private val _signUp: MutableLiveData<Event<Unit>> = MutableLiveData()
    val signup: LiveData<Event<Unit>> = _signUp

    private val _login: MutableLiveData<Event<Unit>> = MutableLiveData()
    val login: LiveData<Event<Unit>> = _login

    /**
     * Starts false; the browse section stays hidden until isBrowseProductsVisible(true) is called.
     */
    private val _isBrowseProductsVisible = MutableLiveData<Boolean>(false)
    val isBrowseProductsVisible: LiveData<Boolean> = _isBrowseProductsVisible

    /**
     * Has no value at construction; init sets it to true before any observer can attach.
     */
    private val _shouldShimmerShowForSlider = MutableLiveData<Boolean>()
    val shouldShimmerShowForSlider: LiveData<Boolean> = _shouldShimmerShowForSlider

    private val _shouldShimmerShow = MutableLiveData<Boolean>(true)
    val shouldShimmerShow: LiveData<Boolean> = _shouldShimmerShow

    fun searchClick() {
        _searchClick.setValue(Event(Unit))
    }

    fun clearRecentViewed() {
        _clearRecentViewed.setValue(Event(Unit))
    }

    fun viewAllBrowseProducts() {
        _viewAllBrowseProducts.setValue(Event(Unit))
    }

    fun moveToSignupScreen() {
        _signUp.setValue(Event(Unit))
    }

    fun moveToLoginScreen() {
        _login.setValue(Event(Unit))
    }

    fun isBrowseProductsVisible(isVisible: Boolean) {
        _isBrowseProductsVisible.setValue(isVisible)
    }

    fun shouldShimmerShowForSlider(isVisible: Boolean) {
        _shouldShimmerShowForSlider.setValue(isVisible)
    }

    fun shouldShimmerShow(isShimmerShown: Boolean) {
        _shouldShimmerShow.setValue(isShimmerShown)
    }

    /**
     * The repository result is stored as returned, already wrapped in Event and Resource.
     */
    private val _multipleSlider = MutableLiveData<Event<Resource<SliderResponseModel>>>()
    val multipleSlider: LiveData<Event<Resource<SliderResponseModel>>>
        get() = _multipleSlider


    private val _carousel = MutableLiveData<Event<Resource<CarouselResponseModel>>>()
    val carousel: LiveData<Event<Resource<CarouselResponseModel>>>
        get() = _carousel

    private val _topCategories = MutableLiveData<Event<Resource<TopCategoryModel>>>()
    val topCategories: LiveData<Event<Resource<TopCategoryModel>>>
        get() = _topCategories

    /**
     * Gives observers a loading state before any data arrives: browse hidden, both shimmers shown.
     */
    init {
        _isBrowseProductsVisible.setValue(false)
        _shouldShimmerShow.setValue(true)
        _shouldShimmerShowForSlider.setValue(true)
    }

    /**
     * Each async is awaited right away, so the requests run one after another rather than in
     * parallel. The slider goes first, the carousel only when fromHome is true, and top categories
     * last. For example, with fromHome false only two requests run and carousel keeps its previous
     * value.
     */
    fun getNetworkData(fromHome: Boolean, type: String) {
        viewModelScope.launch {
            val mSlider = async(Dispatchers.IO) { SearchBrowseRepository.getMultipleSliders(type) }
            // setValue is legal here because the launched coroutine resumes on the main thread
            // after await.
            _multipleSlider.setValue(mSlider.await())

            if (fromHome) {
                val carousel = async(Dispatchers.IO) { SearchBrowseRepository.getCarousel() }
                _carousel.setValue(carousel.await())
            }

            val topCategories =
                async(Dispatchers.IO) { SearchBrowseRepository.getTopCategories() }
            _topCategories.setValue(topCategories.await())
        }
    }


    /**
     * Refreshes only top categories in its own coroutine. If it overlaps getNetworkData, whichever
     * request finishes last sets the value.
     */
    fun getTopCategories() {
        viewModelScope.launch {
            val topCategories =
                async(Dispatchers.IO) { SearchBrowseRepository.getTopCategories() }
            _topCategories.setValue(topCategories.await())
        }
    }

    /**
     * type is passed unchanged to the repository, just as getNetworkData passes it.
     */
    fun getMultipleSlider(type: String) {
        viewModelScope.launch {
            val mSlider = async(Dispatchers.IO) { SearchBrowseRepository.getMultipleSliders(type) }
            _multipleSlider.setValue(mSlider.await())
        }
    }

    fun getCarousel() {
        viewModelScope.launch {
            val carousel = async(Dispatchers.IO) { SearchBrowseRepository.getCarousel() }
            _carousel.setValue(carousel.await())
        }
    }


    override fun onCleared() {
        // Cancelling the scope stops any pending fetch, so no setValue runs after the ViewModel is
        // cleared.
        viewModelScope.cancel()
        super.onCleared()
    }
}
