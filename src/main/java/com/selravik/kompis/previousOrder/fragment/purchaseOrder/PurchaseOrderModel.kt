/*
 * Wraps a list of PurchaseOrder entries under the single purchaseOrder property.
 */
package com.selravik.kompis.previousOrder.fragment.purchaseOrder

data class PurchaseOrderModel(
    val purchaseOrder: MutableList<PurchaseOrder>
)
