package com.selravik.kompis.base.util;

/**
 * State kept while the app runs, for screens that are recreated: the product being shown and the
 * last wish list answer.
 */
public final class AppTempStateCache {

    private static final AppTempStateCache INSTANCE = new AppTempStateCache();

    private volatile String mTmpProductID;

    private volatile Object mWishListItems;

    private AppTempStateCache() {
    }

    public static AppTempStateCache i() {
        return INSTANCE;
    }

    public String getTmpProductID() {
        return mTmpProductID;
    }

    public void setTmpProductID(String productId) {
        mTmpProductID = productId;
    }

    public void setWishListItems(Object wishListItems) {
        mWishListItems = wishListItems;
    }
}
