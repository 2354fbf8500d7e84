/*
 * Wraps one product as a MAIN row, which LocalProductsAdapter binds with the shared product item
 * layout and the click that opens the product.
 */
package com.selravik.storeapp.scanandshop.adapter.adapteritems;

import com.selravik.kompis.base.products.model.RetailItemCommunication;

/**
 * A single product.
 */
public class AdapterItemMain extends AdapterItem {

    private final RetailItemCommunication mItem;

    public AdapterItemMain(RetailItemCommunication item) {
        mItem = item;
    }

    public RetailItemCommunication getItem() {
        return mItem;
    }

    @Override
    public Type getType() {
        return Type.MAIN;
    }
}
