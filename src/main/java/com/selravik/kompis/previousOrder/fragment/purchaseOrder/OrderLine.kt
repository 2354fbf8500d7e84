package com.selravik.kompis.previousOrder.fragment.purchaseOrder

import com.google.gson.annotations.SerializedName
import com.selravik.kompis.base.products.model.RetailItemCommunication

/**
 * retailItemComm is the only property that can be reassigned after construction.
 */
data class OrderLine(
    @SerializedName("Article_Description") val article_Description: String,
    @SerializedName("Article_No") val article_No: String,
    @SerializedName("Description_2") val description_2: String,
    @SerializedName("Document_Type") val document_Type: String,
    @SerializedName("ProductName") val productName: String,
    @SerializedName("Quantity") val quantity: Int,
    @SerializedName("RetailItemComm") var retailItemComm: RetailItemCommunication,
    @SerializedName("Source_DB") val source_DB: String
)
