package com.selravik.kompis.previousOrder.fragment.purchaseOrder

import com.selravik.kompis.base.products.model.RetailItemCommunication

/**
 * RetailItemComm is the only property that can be reassigned after construction.
 */
data class OrderLine(
    val Article_Description: String,
    val Article_No: String,
    val Description_2: String,
    val Document_Type: String,
    val ProductName: String,
    val Quantity: Int,
    var RetailItemComm: RetailItemCommunication,
    val Source_DB: String
)
