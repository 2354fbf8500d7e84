package com.selravik.kompis.previousOrder.fragment.purchaseOrder

/**
 * Wrapper around one PurchaseOrderDetails; the parent adapter reads date, number and lines from it.
 */
data class PurchaseOrder(
    val purchaseOrder: PurchaseOrderDetails
)
