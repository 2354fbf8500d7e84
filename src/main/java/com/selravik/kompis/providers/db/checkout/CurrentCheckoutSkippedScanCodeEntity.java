/*
 * Immutable row for one code the checkout left out, linked to its checkout by the parent
 * transaction guid that CurrentCheckoutDao.insertCheckout takes from the response.
 */
package com.selravik.kompis.providers.db.checkout;

/**
 * A code left out of a checkout, with the reason (table CurrentCheckoutSkippedScanCode).
 */
public class CurrentCheckoutSkippedScanCodeEntity {

    private final String mParentTransactionGuid;
    private final String mScanCode;
    /**
     * The reason id and message are kept side by side exactly as received; nothing here maps one
     * to the other.
     */
    private final int mReasonId;
    private final String mReasonMessage;

    public CurrentCheckoutSkippedScanCodeEntity(String parentTransactionGuid, String scanCode, int reasonId, String reasonMessage) {
        mParentTransactionGuid = parentTransactionGuid;
        mScanCode = scanCode;
        mReasonId = reasonId;
        mReasonMessage = reasonMessage;
    }

    public String getParentTransactionGuid() {
        return mParentTransactionGuid;
    }

    public String getScanCode() {
        return mScanCode;
    }

    public int getReasonId() {
        return mReasonId;
    }

    public String getReasonMessage() {
        return mReasonMessage;
    }
}
