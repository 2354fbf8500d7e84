package com.selravik.kompis.shoppinglist.shopping.adapteritems;

import com.selravik.kompis.shoppinglist.shopping.ShoppingListItemType;

/**
 * Heading of a group of the online list: available, partially available or not available online.
 */
public class AdapterItemPurchasableHeader extends AdapterItem {

    private final int mNumberOfItems;

    public AdapterItemPurchasableHeader(ShoppingListItemType type, int numberOfItems) {
        super(type);
        mNumberOfItems = numberOfItems;
    }

    public int getNumberOfItems() {
        return mNumberOfItems;
    }
}
