/*
 * ViewModel for the product detail screen that holds the shown item, its stock figures and a set
 * of data-binding visibility flags. Each request method launches a coroutine on viewModelScope
 * that calls the shared ProductDetailRepository and returns nothing. Results arrive through
 * repository LiveData that the matching get…LiveData method hands back, so a screen must observe
 * those streams to see any answer. setRetailItemCommunication and setUpdatedStock feed the item
 * and stock LiveData. The express flag is computed once, when the model is created.
 */
package com.selravik.product.model

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.CleverTapManager
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.Apputils
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.util.Event
import com.selravik.product.repository.ProductDetailRepository
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PipModel : ViewModel() {
    private val _retailItemCommunication: MutableLiveData<RetailItemCommunication> = MutableLiveData()
    val retailItemCommunication: LiveData<RetailItemCommunication> = _retailItemCommunication

    /**
     * Plain field rather than LiveData, so changing it does not notify observers; the screen has
     * to read it again itself.
     */
    var showMustBuyProducts = false

    private val _showBouncingBallAnimation = MutableLiveData<Boolean?>()
    var showBouncingBallAnimation: LiveData<Boolean?> =
        _showBouncingBallAnimation

    /**
     * Starts as false and is exposed through isNotifyButtonClicked() rather than a property.
     */
    private val _isNotifyButtonClicked = MutableLiveData(false)

    private val _stockLastCheckedDate = MutableLiveData<String?>()
    val stockLastCheckedDate: LiveData<String?> = _stockLastCheckedDate

    private val _stockLastCheckedTime = MutableLiveData<String?>()
    val stockLastCheckedTime: LiveData<String?> = _stockLastCheckedTime

    private val _itemsInStock = MutableLiveData<String?>()
    val itemsInStock: LiveData<String?> = _itemsInStock

    private val _ItemsInStockText = MutableLiveData<String?>()
    val itemsInStockText: LiveData<String?> = _ItemsInStockText


    /**
     * Data-binding flags that all start false; layouts bound to them update as soon as set() is
     * called.
     */
    val showStockDetailView = ObservableBoolean(false)
    val showProductDetails = ObservableBoolean(false)
    val showReviewLayout = ObservableBoolean(false)
    val showErrorView = ObservableBoolean(false)
    val showExpressInfo = ObservableBoolean(false)
    val isExpressVisible = ObservableBoolean(false)
    val showStockText = ObservableBoolean(false)
    val showLastUpdate = ObservableBoolean(false)
    val showCompleteWith = ObservableBoolean(false)

    fun isNotifyButtonClicked() : LiveData<Boolean> = _isNotifyButtonClicked

    fun setNotifyButtonClicked(isNotifyButtonClicked : Boolean){
        _isNotifyButtonClicked.value = isNotifyButtonClicked
    }

    private val _clearRecentViewed = MutableLiveData<Event<Unit>>()
    val clearRecentViewed: LiveData<Event<Unit>> = _clearRecentViewed

    /**
     * checkExpressVisible runs only here, so isExpressVisible keeps the value it had when the
     * model was created.
     */
    init {
        viewModelScope.launch {
            checkExpressVisible()
        }
    }

    fun updateMustBuyProductsVisibility(value: Boolean) {
        showMustBuyProducts = value
    }

    /**
     * Awaiting the async block at once makes it behave like a plain sequential call. Stock is
     * looked up only for the first item, and only when the list is non-empty and that item is
     * non-null; otherwise nothing more happens.
     */
    fun requestProductDetailsAndStockStatus(
        itemNumber: String, itemType: String, storeId: String?
    ) {
        viewModelScope.launch {
            val productDetailList = async { ProductDetailRepository.getProductDetail(itemNumber, itemType, storeId) }.await()
            if (!productDetailList.isNullOrEmpty()){
                productDetailList[0]?.let { item->
                    ProductDetailRepository.getStockAvailability(item,storeId)
                }
            }
        }
    }

    /**
     * Returns the repository's own LiveData object, so every caller observes the same stream.
     */
    fun getProductDetailsAndStockStatusLiveData(): LiveData<Event<Resource<RetailItemCommunication>>> {
        return ProductDetailRepository.productDetailAndStockAvailabilityResponse
    }

    /**
     * Runs on the IO dispatcher; the result is published through getGlbLiveData().
     */
    fun getDownloadableLink(mItemNo: String) {
        viewModelScope.launch(Dispatchers.IO) {
            ProductDetailRepository.getDownloadableLink(mItemNo)
        }
    }

    /**
     * Hands out the mutable object itself, so callers can also write to it.
     */
    fun getGlbLiveData(): MutableLiveData<Event<Resource<ModelRespose>>> {
        return ProductDetailRepository.glbLiveData
    }

    fun requestSimilarProductsRecommendation(
        storeId: String?, itemNumber: String?, userId: String?
    ) {
        // Uses viewModelScope's default main dispatcher, unlike the other recommendation requests,
        // which run on IO.
        viewModelScope.launch {
            ProductDetailRepository.getSimilarProductsRecommendation(
                storeId, itemNumber, userId
            )
        }

    }

    fun getSimilarProductsRecommendationLiveData(): LiveData<Event<Resource<RecommendationModelResponse>>> {
        return ProductDetailRepository.similarProductsRecommendations
    }

    fun requestOtherRecommendations(
        storeId: String?, itemNumber: String?, userId: String?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            ProductDetailRepository.getOtherRecommendations(
                storeId, itemNumber, userId
            )
        }
    }

    fun getOtherRecommendationsLiveData(): LiveData<Event<Resource<OtherRecommendationsModelResponse>>> {
        return ProductDetailRepository.otherRecommendations
    }

    fun requestForyouProductsRecommendation(useId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            ProductDetailRepository.getForyouProductsRecommendation(useId)
        }
    }

    fun getForyouProductsRecommendationLiveData(): LiveData<Event<Resource<RecommendationModelResponse>>> {
        return ProductDetailRepository.forYouProductsRecommendations
    }

    fun requestCompleteWithProducts(itemNumber: String) {
        viewModelScope.launch(Dispatchers.IO) {
            ProductDetailRepository.getCompleteWithProducts(itemNumber)
        }
    }

    fun getCompleteWithProductsLiveData(): LiveData<Event<Resource<RecommendationModelResponse>>> {
        return ProductDetailRepository.completeWithRecommendation
    }

    /**
     * Sets both values synchronously with .value, so this must run on the main thread. The
     * argument must be non-null: the item LiveData is updated first, then !! throws on null.
     */
    fun setRetailItemCommunication(mRetailItemCommunication: RetailItemCommunication?) {
        _retailItemCommunication.value = mRetailItemCommunication
        _stockAvailabilityResponse.value = mRetailItemCommunication!!.stockAvailability
    }

    /**
     * Replaces only the stock LiveData and leaves the current item unchanged. It has the same
     * non-null and main-thread requirements.
     */
    fun setUpdatedStock(mRetailItemCommunication: RetailItemCommunication?) {
        _stockAvailabilityResponse.value = mRetailItemCommunication!!.stockAvailability
    }

    fun setItemsInStock(itemsInStock: String) {
        _itemsInStock.value = itemsInStock
    }
    fun setStockLastCheckedDate(stockLastChecked: String) {
        _stockLastCheckedDate.value = stockLastChecked
    }

    fun setStockLastCheckedTime(stockLastChecked: String) {
        _stockLastCheckedTime.value = stockLastChecked
    }

    /**
     * Filled only by setRetailItemCommunication and setUpdatedStock.
     */
    private val _stockAvailabilityResponse = MutableLiveData<StockAvailabilityResponse?>()
    val stockAvailabilityResponse: LiveData<StockAvailabilityResponse?> = _stockAvailabilityResponse

    fun shouldShowBouncingBallAnimation(showAnimation: Boolean) {
        _showBouncingBallAnimation.value = showAnimation
    }

    fun setShowStockDetailView(setVisibility: Boolean) {
        showStockDetailView.set(setVisibility)
    }

    fun clearRecentViewed() {
        _clearRecentViewed.value = Event(Unit)
    }

    /**
     * Worked example: with details shown and notify-me enabled, an item whose isOnlineSellable is
     * false falls through to false. With notify-me disabled, the same item returns the Galdalio
     * flag.
     */
    val callLayoutVisibility: Boolean
        get() {
            if (showProductDetails.get() && retailItemCommunication.isInitialized) {
                val retailItemCommunication = retailItemCommunication.value
                // && binds tighter than ||. When notify-me is disabled, the Galdalio flag is
                // returned even if no item is set.
                if (retailItemCommunication != null && retailItemCommunication.isOnlineSellable || !AppRemoteConfig.getInstance().isNotifyMeEnabled) {
                    return Apputils.isGaldalioEnabled
                }
            }
            return false
        }

    /**
     * True only when details are shown, an item is set and is not online-sellable, and notify-me
     * is enabled. Under those rules it is never true at the same time as callLayoutVisibility.
     */
    fun getNotifyMeVisibility(): Boolean {
        if (showProductDetails.get() && retailItemCommunication.isInitialized) {
            val retailItemCommunication = retailItemCommunication.value
            if (retailItemCommunication != null && !retailItemCommunication.isOnlineSellable && AppRemoteConfig.getInstance().isNotifyMeEnabled) {
                return true
            }
        }
        return false
    }

    /**
     * postValue is needed here because this runs on an IO thread. Each request call below launches
     * its own coroutine, so this one only starts them and does not wait for results. The favourite
     * store, itemNo and userId must be non-null, or !! throws inside the coroutine. The stock
     * check depends on the config flag, while recommendations are always requested.
     */
    fun fetchStockDetailsOnOptionChange(retailItemCommunication: RetailItemCommunication, userId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            _retailItemCommunication.postValue(retailItemCommunication)

            if (AppConfigManager.getInstance().isPerformStockCheck) {
                requestProductDetailsAndStockStatus(retailItemCommunication.itemNo!!,retailItemCommunication.itemType!!, AppConfigManager.getInstance().getFavStore()!!.storeNo)
            }

            requestSimilarProductsRecommendation(AppConfigManager.getInstance().getFavStore()!!.storeNo, retailItemCommunication.itemNo!!, userId)
            requestOtherRecommendations(AppConfigManager.getInstance().getFavStore()!!.storeNo, retailItemCommunication.itemNo!!, userId)
            requestForyouProductsRecommendation(userId!!)

        }
    }

    /**
     * Runs on IO; the result is published through getStockAvailabilityAfterStoreUpdateLiveData().
     */
    fun requestStockAvailabilityAfterStoreUpdate(retailItemCommunication: RetailItemCommunication?, storeId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            ProductDetailRepository.getStockAvailabilityAfterStoreUpdate(retailItemCommunication, storeId)
        }
    }

    fun getStockAvailabilityAfterStoreUpdateLiveData(): MutableLiveData<Event<Resource<RetailItemCommunication>>> {
        return ProductDetailRepository.updateStockAvailabilityAfterStoreChange
    }

    /**
     * Flips the flag each time it is called.
     */
    fun manageExpress() {
        if (showExpressInfo.get()) {
            showExpressInfo.set(false)
        } else {
            showExpressInfo.set(true)
        }
    }

    // Express info is visible only up to 12:00 today.
    private fun checkExpressVisible() {
        // futureTime is built after currentTime and keeps the current seconds and milliseconds, so
        // only the hour and minute differ. At 11:59 the flag is true, at 12:01 it is false, and
        // during the 12:00 minute it is still true.
        val currentTime = Calendar.getInstance()
        val futureTime = Calendar.getInstance()
        futureTime.set(Calendar.HOUR_OF_DAY, 12)
        futureTime.set(Calendar.MINUTE, 0)
        if (currentTime.compareTo(futureTime) <= 0) {
            isExpressVisible.set(true)
        } else {
            isExpressVisible.set(false)
        }
    }

    /**
     * Send recently viewed products to CleverTap as a user property.
     */
    fun sendRecentlyViewedToCTUserProperty(recentlyViewedList: List<RetailItemCommunication>) {
        // Items with a null itemNo are dropped before take(12), so at most the first 12 non-null
        // item numbers, in list order, are sent.
        viewModelScope.launch {
            val itemNoList = recentlyViewedList.mapNotNull { it.itemNo }
            CleverTapManager.setUserProperties("recentlyviewed_item_productIds", itemNoList.take(12))
        }
    }
}
