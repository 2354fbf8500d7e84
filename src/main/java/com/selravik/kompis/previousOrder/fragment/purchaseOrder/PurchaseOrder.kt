package com.selravik.kompis.previousOrder.fragment.purchaseOrder

/**
 * Wrapper around one PurchaseOrderX; the parent adapter reads date, number and lines from it.
 */
data class PurchaseOrder(
    val purchaseOrder: PurchaseOrderX
)
