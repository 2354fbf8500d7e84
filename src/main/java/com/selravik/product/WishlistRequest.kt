package com.selravik.product

/**
 * Result of adding the product page's item to the shopping list, handed to its callback.
 */
class WishlistRequest
