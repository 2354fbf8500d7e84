/*
 * A ViewModel that pulls one technical information list out of a RetailItemCommunication and
 * exposes it as LiveData. setRetailItemCommunication stores the object and then scans its
 * technical information groups. It must run before any direct call to isTechInfoAvailable, or the
 * lateinit field throws.
 */
package com.selravik.product.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.model.RetailItemTechnicalInformation
import com.selravik.kompis.base.products.model.RetailItemTechnicalInformationGroup

class ProductInfoVM() : ViewModel() {
    /**
     * lateinit, so reading it before setRetailItemCommunication throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRetailItemCommunication: RetailItemCommunication

    private var _productInfoList = MutableLiveData<ArrayList<RetailItemTechnicalInformation>>()
    val productInfoList: LiveData<ArrayList<RetailItemTechnicalInformation>> = _productInfoList

    init {
        // Starting with an empty list means observers never receive null before any data is set.
        _productInfoList.value = arrayListOf()
    }

    fun setRetailItemCommunication(retailItemCommunication: RetailItemCommunication) {
        this.mRetailItemCommunication = retailItemCommunication
        isTechInfoAvailable()
    }

    fun setProductInfoList(productInfoList: ArrayList<RetailItemTechnicalInformation>?) {
        // A null argument is ignored, and the current list stays in place.
        productInfoList?.let {
            _productInfoList.value = it
        }
    }

    /**
     * Each group with a non-empty list overwrites the previous result, so the last such group
     * wins. For groups of 3, 0 and 2 items, the list ends up with the 2 items. If no group has
     * items, the list is left unchanged.
     */
    fun isTechInfoAvailable() {
        var mRetailItemTechnicalInformationGroup: RetailItemTechnicalInformationGroup
        mRetailItemCommunication.retailItemTechnicalInformationGroupList?.let {
            if (it.retailItemTechnicalInformationGroup.isNotEmpty()) {
                for (i in it.retailItemTechnicalInformationGroup.indices) {
                    mRetailItemTechnicalInformationGroup = it.retailItemTechnicalInformationGroup[i]

                    mRetailItemTechnicalInformationGroup.retailItemTechnicalInformationList?.let {
                        if (!it.retailItemTechnicalInformation.isNullOrEmpty()) {
                            setProductInfoList(mRetailItemTechnicalInformationGroup.retailItemTechnicalInformationList.retailItemTechnicalInformation as ArrayList<RetailItemTechnicalInformation>)
                        }
                    }
                }
            }
        }
    }
}
