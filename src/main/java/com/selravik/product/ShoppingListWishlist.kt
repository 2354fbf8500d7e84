package com.selravik.product

import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.ServiceCallback
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository

/*
 * The product page's wish list is the shopping list. The page finds its products by their unique
 * product id, the item number without its 'S'.
 */

private fun RetailItemCommunication.wishlistId(): String? = getUniqueProductId() ?: itemNo?.replace("S", "")

fun ShoppingListRepository.getLocalWishListProducts(): List<RetailItemCommunication> = ArrayList(productList)

fun ShoppingListRepository.isProductInWishList(uniqueProductId: String?): Boolean =
    uniqueProductId != null && productList.any { it.wishlistId() == uniqueProductId }

/** Ids of the listed products that can be bought online. */
fun ShoppingListRepository.getSellableItems(): List<String> =
    productList.filter { it.isOnlineSellable }.mapNotNull { it.wishlistId() }

/** Ids of the listed products that can't be bought online. */
fun ShoppingListRepository.getNonSellableItems(): List<String> =
    productList.filter { !it.isOnlineSellable }.mapNotNull { it.wishlistId() }

fun ShoppingListRepository.isNonSellableItem(uniqueProductId: String?): Boolean =
    getNonSellableItems().contains(uniqueProductId)

/** Removes the product from the shopping list of the list's store, the current one. */
fun ShoppingListRepository.removeProductFromList(
    list: ListRepository,
    item: RetailItemCommunication,
    callback: ServiceCallback<WishlistResponse?>,
) {
    deleteShoppingListItem(productList.firstOrNull { it.wishlistId() == item.wishlistId() } ?: item)
    item.isProductAddedInWishlist = false
    callback.callbackDone(WishlistResponse(), null)
}

/** Adds one of the product; the callback gets the request once it is stored. */
fun ShoppingListRepository.addProductToShoppingList(
    item: RetailItemCommunication,
    callback: ServiceCallback<WishlistRequest?>,
) {
    addShoppingListItem(item, 1, object : ServiceCallback<Void?>() {
        override fun done(result: Void?, e: Exception?) {
            callback.callbackDone(if (e == null) WishlistRequest() else null, e)
        }
    })
}
