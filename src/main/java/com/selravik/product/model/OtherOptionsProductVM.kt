/*
 * A ViewModel that holds state for a product options screen as LiveData, with a separate
 * ObservableBoolean loading flag for data binding. The list and communication update methods use
 * postValue, so they can be called from background threads. The item, type, store and animation
 * setters assign value directly. requestProductDetailsAndStockStatus returns nothing itself. It
 * starts repository calls whose results arrive through the repository's shared LiveData, which
 * getProductDetailsAndStockStatusLiveData passes straight through to observers.
 */
package com.selravik.product.model

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteria
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.util.Event
import com.selravik.product.repository.ProductDetailRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class OtherOptionsProductVM() : ViewModel() {

    private var _retailItemCommunication = MutableLiveData<RetailItemCommunication>()
    val retailItemCommunication: LiveData<RetailItemCommunication> = _retailItemCommunication

    private val _categoryOptionList = MutableLiveData<ArrayList<GPRCommSelectionCriteriaValue>>()
    val categoryOptionList: LiveData<ArrayList<GPRCommSelectionCriteriaValue>> = _categoryOptionList

    private val _gprCommSelectionList = MutableLiveData<ArrayList<GPRCommSelectionCriteria>>()
    val gprCommSelectionList: LiveData<ArrayList<GPRCommSelectionCriteria>> = _gprCommSelectionList

    private val _doneButtonClickListener = MutableLiveData<Event<Unit>>()
    val doneButtonClickListener: LiveData<Event<Unit>> = _doneButtonClickListener

    private var _itemNo = MutableLiveData<String>()
    val itemNo: LiveData<String> = _itemNo

    private var _itemType = MutableLiveData<String>()
    val itemType: LiveData<String> = _itemType

    private var _recommendedType = MutableLiveData<String>()
    val recommededType: LiveData<String> = _recommendedType

    private var _storeID = MutableLiveData<String>()
    val storeID: LiveData<String> = _storeID

    /**
     * A plain field rather than LiveData, so changes to it are not observed by anything.
     */
    var categorySelectionId = ""

    /**
     * An ObservableBoolean rather than LiveData, so bound views update through set() without a
     * lifecycle owner.
     */
    private val isLoading = ObservableBoolean(false)

    private val _showBouncingBallAnimation = MutableLiveData<Boolean>()
    var showBouncingBallAnimation: LiveData<Boolean> = _showBouncingBallAnimation

    fun isLoading(): ObservableBoolean {
        return isLoading
    }

    fun setIsLoading(isLoading: Boolean) {
        this.isLoading.set(isLoading)
    }

    fun updateGPRCommSelectionList(gprCommSelectionList: ArrayList<GPRCommSelectionCriteria>) {
        // With postValue, several posts made before the main thread runs deliver only the last
        // list to observers.
        _gprCommSelectionList.postValue(gprCommSelectionList)
    }

    fun updateRetailItemComObject(retailItemCommunication: RetailItemCommunication) {
        _retailItemCommunication.postValue(retailItemCommunication)
    }

    fun updateCategoryOptionList(selectionCriteriaList: ArrayList<GPRCommSelectionCriteriaValue>) {
        _categoryOptionList.postValue(selectionCriteriaList)
    }

    // Loads the product details, then the stock availability of the first result
    fun requestProductDetailsAndStockStatus(itemNumber: String, itemType: String, storeId: String?) {
        // The coroutine belongs to viewModelScope, so it is cancelled when this ViewModel is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // Awaiting right away makes the two calls sequential, because the stock lookup needs
            // the details response.
            val productDetails = async(Dispatchers.IO) {
                ProductDetailRepository.getProductDetail(itemNumber, itemType, storeId)
            }.await()

            // A null or empty result skips the stock lookup. Otherwise only element 0 is used, and
            // a null element 0 also skips it.
            if (!productDetails.isNullOrEmpty()) {
                productDetails[0]?.let { response ->
                    ProductDetailRepository.getStockAvailability(response, storeId)
                }
            }
        }
    }

    fun getProductDetailsAndStockStatusLiveData(): LiveData<Event<Resource<RetailItemCommunication>>> {
        // Returns the repository's own LiveData object, so every caller observes the same stream.
        return ProductDetailRepository.productDetailAndStockAvailabilityResponse
    }

    fun shouldShowBouncingBallAnimation(showAnimation: Boolean) {
        // Assigning value directly requires the main thread, unlike the update methods that post.
        _showBouncingBallAnimation.value = (showAnimation)
    }

    fun setItemType(itemType: String) {
        _itemType.value = itemType
    }

    fun setRecommendedType(recommendedType: String) {
        _recommendedType.value = recommendedType
    }

    fun setItemNo(itemNo: String) {
        _itemNo.value = itemNo
    }

    fun setStoreID(storeID: String) {
        _storeID.value = storeID
    }

    fun clickOnDoneButton() {
        // A fresh Event is posted on every click, even though its payload is always Unit.
        _doneButtonClickListener.postValue(Event(Unit))
    }
}
