package com.selravik.storeapp.scanandshop.cart;

/**
 * Told whenever the content of the scan and shop cart changes.
 */
public interface ScanAndShopCartChanged {
    void onCartChanged();
}
