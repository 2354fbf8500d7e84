/*
 * Works out which size and detail sections of a product view have data, exposing each answer as an
 * observable flag for data binding. The mode must be set through setDetailSizeViewShown before
 * setRetailItemCommunication is called, because the mode read at that moment picks which checks
 * run. Flags are only ever set to true here, so reusing an instance for another item keeps earlier
 * results.
 */
package com.selravik.product.model

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

import com.selravik.kompis.base.products.model.RetailItemCommPackageMeasure
import com.selravik.kompis.base.products.model.RetailItemCommunication

/***
 * <h1>ProductSizeAndDetailVM</h1>
 * <p>This class for to prepare View Model for Porduct Size and Detail.</p>
 */

class ProductSizeAndDetailVM : ViewModel() {
    lateinit var mRetailItemCommunication: RetailItemCommunication
    /**
     * Starts at 0, so if no mode is set, both checks run.
     */
    var mIsDetailSizeViewShown = ObservableInt()
    var mIsProductSizingInfoAvailable = ObservableBoolean(false)
    var mIsDimenstionDataAvailable = ObservableBoolean(false)


    fun setDetailSizeViewShown(detailSizeViewShown: Int) {
        mIsDetailSizeViewShown.set(detailSizeViewShown)
    }

    fun setRetailItemCommunication(retailItemCommunication: RetailItemCommunication) {
        mRetailItemCommunication = retailItemCommunication
        // 0: size and detail, 1: size only, 2: detail only
        when(mIsDetailSizeViewShown.get()) {
            0 -> {
                iSProductSizingInfoAvaiable(mRetailItemCommunication)
                setProductDimensionDetail(mRetailItemCommunication)
            }
            1 -> {
                iSProductSizingInfoAvaiable(mRetailItemCommunication)
            }
            2 -> {
                setProductDimensionDetail(mRetailItemCommunication)
            }
            else -> {

            }
        }
    }


    fun iSProductSizingInfoAvaiable(retailItemCommunication: RetailItemCommunication) {
        // Sets the flag only when the measure list exists and has at least one entry; otherwise
        // the flag keeps its prior value.
        if (retailItemCommunication.retailItemCommMeasureList != null && !retailItemCommunication.retailItemCommMeasureList!!.retailItemCommMeasure.isEmpty()) {
            mIsProductSizingInfoAvailable.set(true)
        }
    }

    fun setProductDimensionDetail(retailItemCommunication: RetailItemCommunication) {
        var responseList: List<RetailItemCommPackageMeasure>? = null
        if (retailItemCommunication.retailItemCommPackageMeasureList != null) {
            responseList = retailItemCommunication.retailItemCommPackageMeasureList!!.retailItemCommPackageMeasure
        }
        // Any non-null child list counts as dimension data when package measures are absent or
        // empty, without looking at the child list's contents.
        if (retailItemCommunication.retailItemCommChildList != null && (responseList == null || responseList.isEmpty())) {
            mIsDimenstionDataAvailable.set(true)
            return
        }
        if (responseList != null && !responseList.isEmpty()) {
            for (i in responseList.indices) {
                // Matching ignores case, so "height" counts but "VOLUME" does not; one matching
                // entry is enough.
                if ("HEIGHT".equals(responseList[i].packageMeasureType, ignoreCase = true)
                    || "LENGTH".equals(responseList[i].packageMeasureType, ignoreCase = true)
                    || "DIAMETER".equals(responseList[i].packageMeasureType, ignoreCase = true)
                    || "WEIGHT".equals(responseList[i].packageMeasureType, ignoreCase = true)
                    || "WEIGHT_GROSS".equals(responseList[i].packageMeasureType, ignoreCase = true)
                    || "WIDTH".equals(responseList[i].packageMeasureType, ignoreCase = true)
                ) {
                    mIsDimenstionDataAvailable.set(true)
                }
            }
        }

    }

}
