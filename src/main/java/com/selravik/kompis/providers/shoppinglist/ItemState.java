package com.selravik.kompis.providers.shoppinglist;

/**
 * Display state of a list item while the user collects or removes it: NORMAL, FEEDBACK while the
 * change is being confirmed, GET_IT_BACK while it can still be undone.
 */
public enum ItemState {
    NORMAL,
    FEEDBACK,
    GET_IT_BACK
}
