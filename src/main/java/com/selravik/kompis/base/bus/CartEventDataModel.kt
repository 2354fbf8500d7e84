package com.selravik.kompis.base.bus

/**
 * Posted on the bus when the cart changes: the number of products and of pieces, the total, and
 * the product ids and details analytics keep.
 */
data class CartEventDataModel(
    val totalCartItem: Int,
    val totalCartQuantityCount: Int,
    val totalCartAmount: Double,
    val cartItemProductIds: ArrayList<String>,
    val cartDetails: ArrayList<String>
)
