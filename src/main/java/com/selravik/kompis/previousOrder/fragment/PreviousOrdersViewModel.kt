/*
 * Hands the previous-orders request to the repository object, and each call returns that object's
 * one shared LiveData. count is a separate string LiveData that starts at "0".
 */
package com.selravik.kompis.previousOrder.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.previousOrder.fragment.purchaseOrder.PurchaseOrderModel
import com.selravik.kompis.util.Event

class PreviousOrdersViewModel : ViewModel() {

    var count = MutableLiveData("0")


    fun getPreviousOrder(email: String): MutableLiveData<Event<Resource<PurchaseOrderModel>>> {
        return PreviousOrdersRepository.getPreviousOrders(email)

    }
}
