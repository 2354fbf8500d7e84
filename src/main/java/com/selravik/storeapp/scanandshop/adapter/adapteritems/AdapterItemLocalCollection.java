/*
 * Wraps one local range holder as a LOCAL_COLLECTION row. LocalProductsAdapter reads the holder to
 * bind the collection's data and to unwrap its products into a nested list.
 */
package com.selravik.storeapp.scanandshop.adapter.adapteritems;

import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;

/**
 * A local collection (SCI) and its products.
 */
public class AdapterItemLocalCollection extends AdapterItem {

    private final LocalRangeItemsHolder mHolder;

    public AdapterItemLocalCollection(LocalRangeItemsHolder holder) {
        mHolder = holder;
    }

    public LocalRangeItemsHolder getHolder() {
        return mHolder;
    }

    @Override
    public Type getType() {
        return Type.LOCAL_COLLECTION;
    }
}
