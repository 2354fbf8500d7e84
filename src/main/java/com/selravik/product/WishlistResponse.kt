package com.selravik.product

/**
 * Result of removing the product page's item from the shopping list, handed to its callback and
 * kept as the current wish-list state.
 */
class WishlistResponse
