/*
 * Holds a retail item communication for an assembly document view, plus an observable loading flag
 * that a bound view can react to.
 */
package com.selravik.product.model

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import com.selravik.kompis.base.products.model.RetailItemCommunication

class AssemblyDocAttachVM : ViewModel() {

    val isLoading = ObservableBoolean(false)

    /**
     * Must be set through setRetailItemCommunication before any read, or access throws.
     */
    lateinit var mRetailItemCommunication: RetailItemCommunication


    fun setRetailItemCommunication(retailItemCommunication: RetailItemCommunication) {
        mRetailItemCommunication = retailItemCommunication
    }

    fun setIsLoading(isLoading: Boolean) {
        this.isLoading.set(isLoading)
    }

}
