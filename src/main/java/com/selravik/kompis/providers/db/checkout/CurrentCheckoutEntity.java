/*
 * Plain holder for one checkout row: guid, barcode and price are fixed at construction, while the
 * paid flag and insertion time are set afterwards through setters.
 */
package com.selravik.kompis.providers.db.checkout;

import com.selravik.kompis.providers.holders.ScanCheckoutPriceHolder;

/**
 * The checkout of scan and shop under way (table CurrentCheckout).
 */
public class CurrentCheckoutEntity {

    private final String mTransactionGuid;
    private final String mCheckoutBarcode;
    private final ScanCheckoutPriceHolder mScanCheckoutPriceHolder;
    /**
     * Starts false, so a new checkout counts as not paid until setIsPayedFor changes it.
     */
    private boolean mIsPayedFor;
    /**
     * Milliseconds since the epoch when set by CurrentCheckoutDao.insertCheckout; stays 0 until a
     * setter call.
     */
    private long mTimeInserted;

    public CurrentCheckoutEntity(String transactionGuid, String checkoutBarcode, ScanCheckoutPriceHolder scanCheckoutPriceHolder) {
        mTransactionGuid = transactionGuid;
        mCheckoutBarcode = checkoutBarcode;
        mScanCheckoutPriceHolder = scanCheckoutPriceHolder;
    }

    public String getTransactionGuid() {
        return mTransactionGuid;
    }

    public String getCheckoutBarcode() {
        return mCheckoutBarcode;
    }

    public ScanCheckoutPriceHolder getScanCheckoutPriceHolder() {
        return mScanCheckoutPriceHolder;
    }

    public boolean isPayedFor() {
        return mIsPayedFor;
    }

    public void setIsPayedFor(boolean isPayedFor) {
        mIsPayedFor = isPayedFor;
    }

    public long getTimeInserted() {
        return mTimeInserted;
    }

    public void setTimeInserted(long timeInserted) {
        mTimeInserted = timeInserted;
    }
}
