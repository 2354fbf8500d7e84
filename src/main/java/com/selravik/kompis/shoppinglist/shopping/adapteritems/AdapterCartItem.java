/*
 * Immutable pairing of a cart row type with the product it shows; both fields are set once in the
 * constructor and only read afterwards.
 */
package com.selravik.kompis.shoppinglist.shopping.adapteritems;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.shoppinglist.shopping.ShoppingCartItemType;

/**
 * One row of the shopping cart list.
 */
public class AdapterCartItem {

    /**
     * Either MAIN or PRICE; a PRICE row still carries a product reference.
     */
    private final ShoppingCartItemType mType;
    private final RetailItemCommunication mRic;

    public AdapterCartItem(ShoppingCartItemType type, RetailItemCommunication ric) {
        mType = type;
        mRic = ric;
    }

    public ShoppingCartItemType getType() {
        return mType;
    }

    public RetailItemCommunication getRic() {
        return mRic;
    }
}
