package com.selravik.kompis.previousOrder.fragment.purchaseOrder

/**
 * Dates and totals stay raw strings; nothing here parses them.
 */
data class PurchaseOrderX(
    val Customer_Email: String,
    val Customer_Name: String,
    val Customer_Phone_No: String,
    val Order_Date: String,
    val Order_Lines: MutableList<OrderLine>,
    val Order_Number: String,
    val Order_Status: String,
    val Order_Total: String
)
