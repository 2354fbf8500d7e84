package com.selravik.storeapp.scanandshop.adapter.adapteritems;

/**
 * The collection holds no products.
 */
public class AdapterItemEmpty extends AdapterItem {

    @Override
    public Type getType() {
        return Type.EMPTY;
    }
}
