/*
 * Holds one order's customer contact details, date, number, status and total, together with its
 * OrderLine rows. Gson fills each property from the JSON key named in its @SerializedName
 * annotation.
 */
package com.selravik.kompis.previousOrder.fragment.purchaseOrder

import com.google.gson.annotations.SerializedName
data class PurchaseOrderDetails(
    @SerializedName("Customer_Email") val customer_Email: String,
    @SerializedName("Customer_Name") val customer_Name: String,
    @SerializedName("Customer_Phone_No") val customer_Phone_No: String,
    @SerializedName("Order_Date") val order_Date: String,
    @SerializedName("Order_Lines") val order_Lines: MutableList<OrderLine>,
    @SerializedName("Order_Number") val order_Number: String,
    @SerializedName("Order_Status") val order_Status: String,
    @SerializedName("Order_Total") val order_Total: String
)
