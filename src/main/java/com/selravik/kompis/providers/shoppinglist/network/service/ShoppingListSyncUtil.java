/*
 * Static helpers for the sync. One turns the local repository's products into request items with
 * their current quantities. One finds a product by number and type in a bag's item list. One tells
 * whether a product's price differs between two reads.
 */
package com.selravik.kompis.providers.shoppinglist.network.service;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagItem;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRequestItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the shopping list sync.
 */
final class ShoppingListSyncUtil {

    private ShoppingListSyncUtil() {
    }

    /**
     * The items of the local shopping list as request items, with their quantities.
     */
    static List<ShoppingBagRequestItem> getPostItemList() {
        ShoppingListRepository repository = ShoppingListRepository.getInstance();
        List<ShoppingBagRequestItem> items = new ArrayList<>();
        // Each product's quantity is looked up by number and type and sent as text, so quantity 3
        // becomes "3".
        for (RetailItemCommunication product : repository.getProductList()) {
            int quantity = repository.getItemQuantity(product.getItemNo(), product.getItemType());
            items.add(new ShoppingBagRequestItem(product.getItemNo(), String.valueOf(quantity),
                    product.getItemType(), product.getItemUnitCode()));
        }
        return items;
    }

    /**
     * The product of the bag item with the given number and type, or null.
     */
    static RetailItemCommunication getProduct(final String itemNo, final String itemType,
                                              final List<ShoppingBagItem> shoppingBagItems) {
        // A null list or null number gives null. A null itemType matches any type, so the first
        // item with that number is returned.
        if (shoppingBagItems == null || itemNo == null) {
            return null;
        }
        for (ShoppingBagItem item : shoppingBagItems) {
            RetailItemCommunication product = item.getRetailItemCommunication();
            // Bag items without product data are skipped instead of failing.
            if (product != null && itemNo.equals(product.getItemNo())
                    && (itemType == null || itemType.equals(product.getItemType()))) {
                return product;
            }
        }
        return null;
    }

    static boolean isPriceUpdated(final RetailItemCommunication oldItem, final RetailItemCommunication newItem) {
        // Float.compare treats two NaN prices as equal and 0.0 and -0.0 as different, unlike ==.
        // Neither argument may be null.
        return Float.compare(oldItem.getPrice(), newItem.getPrice()) != 0;
    }
}
