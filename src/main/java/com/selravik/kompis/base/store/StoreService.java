/*
 * Abstract store source with one shared instance created lazily. getInstance is synchronized, so
 * concurrent first calls create only one StoreAwsService, and every later call returns that same
 * instance.
 */
package com.selravik.kompis.base.store;

import com.selravik.kompis.base.model.stores.StoreList;

import java.io.IOException;

/**
 * Fetches the stores of a country in a language.
 */
public abstract class StoreService {

    private static StoreService sInstance;

    protected StoreService() {
    }

    public static synchronized StoreService getInstance() {
        if (sInstance == null) {
            sInstance = new StoreAwsService();
        }
        return sInstance;
    }

    public abstract StoreList getStores(String retailCode, String languageCode) throws IOException;
}
