package com.selravik.kompis.shoppinglist.shopping;

/**
 * Row types of the shopping cart list; the ordinal is the RecyclerView view type.
 */
public enum ShoppingCartItemType {
    MAIN,
    PRICE
}
