package com.selravik.kompis.shoppinglist.shopping.adapteritems;

import com.selravik.kompis.shoppinglist.shopping.ShoppingListItemType;

/**
 * One row of the shopping list. Rows that carry nothing but their type (store header, price
 * alert, empty state) are plain AdapterItems.
 */
public class AdapterItem {

    private final ShoppingListItemType mType;

    public AdapterItem(ShoppingListItemType type) {
        mType = type;
    }

    public ShoppingListItemType getType() {
        return mType;
    }
}
