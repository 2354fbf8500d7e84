package com.selravik.product.stores;

import com.selravik.kompis.base.model.stores.StoreRef;

/**
 * Taps in the store list: a store's details, or the store chosen as the preferred one.
 */
public interface StoreDetailCallBack {

    void onClickStoreDetail(int position, StoreRef storeNo);

    void onSelectPreferredStore(int position, StoreRef storeNo);
}
