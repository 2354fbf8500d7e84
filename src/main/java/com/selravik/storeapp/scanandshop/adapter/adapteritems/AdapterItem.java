package com.selravik.storeapp.scanandshop.adapter.adapteritems;

/**
 * One row of a local collection.
 */
public abstract class AdapterItem {

    public enum Type {
        EMPTY,
        LOCAL_COLLECTION,
        MAIN
    }

    public abstract Type getType();
}
