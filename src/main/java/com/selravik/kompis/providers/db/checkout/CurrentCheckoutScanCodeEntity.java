/*
 * Immutable row for one basket code; the parent guid ties it to the CurrentCheckoutEntity with the
 * same transaction guid, as set by CurrentCheckoutDao.insertCheckout.
 */
package com.selravik.kompis.providers.db.checkout;

/**
 * A code put in the basket of a checkout (table CurrentCheckoutScanCode).
 */
public class CurrentCheckoutScanCodeEntity {

    private final String mParentTransactionGuid;
    private final String mScanCode;
    /**
     * Copied straight from the response; no range is checked here.
     */
    private final int mQuantity;

    public CurrentCheckoutScanCodeEntity(String parentTransactionGuid, String scanCode, int quantity) {
        mParentTransactionGuid = parentTransactionGuid;
        mScanCode = scanCode;
        mQuantity = quantity;
    }

    public String getParentTransactionGuid() {
        return mParentTransactionGuid;
    }

    public String getScanCode() {
        return mScanCode;
    }

    public int getQuantity() {
        return mQuantity;
    }
}
