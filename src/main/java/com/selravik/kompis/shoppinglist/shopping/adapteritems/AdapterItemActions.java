package com.selravik.kompis.shoppinglist.shopping.adapteritems;

import com.selravik.kompis.shoppinglist.shopping.ShoppingListItemType;

/**
 * The row of list actions below the products.
 */
public class AdapterItemActions extends AdapterItem {

    public AdapterItemActions() {
        super(ShoppingListItemType.ACTIONS);
    }
}
