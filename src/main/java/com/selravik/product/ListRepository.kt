package com.selravik.product

/**
 * Names the shopping list of one store, the list that wish-list changes from the product page are
 * made in.
 */
class ListRepository(val storeNo: String?)
