package com.selravik.kompis.shoppinglist.shopping;

/**
 * Row types of the shopping list; the ordinal is the RecyclerView view type.
 */
public enum ShoppingListItemType {
    STORE,
    ALERT,
    DEPARTMENT,
    ITEM,
    ITEM_CHILD,
    SALES_ORDER,
    AVAILABLE_ONLINE,
    PARTIALLY_AVAILABLE_ONLINE,
    NOT_AVAILABLE_ONLINE,
    ACTIONS,
    EMPTY
}
