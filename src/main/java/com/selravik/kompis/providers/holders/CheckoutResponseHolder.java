/*
 * Maps the checkout response JSON through Gson onto private fields and two nested types: the codes
 * put in the basket with their quantities, and the skipped codes with a reason. The list getters
 * never return null. A missing JSON list becomes a new empty list.
 */
package com.selravik.kompis.providers.holders;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A scan and shop checkout opened at the self-service checkout: its barcode and price, the codes
 * put in the basket and the codes left out with the reason.
 */
public class CheckoutResponseHolder {

    /**
     * Gson reads each field by its SerializedName, so renaming a field keeps parsing working, but
     * changing the annotation string breaks it.
     */
    @SerializedName("transactionGuid")
    private String mTransactionGuid;

    @SerializedName("checkoutBarcode")
    private String mCheckoutBarcode;

    @SerializedName("price")
    private ScanCheckoutPriceHolder mPriceHolder;

    @SerializedName("scanCodes")
    private List<ScanCode> mScanCodes;

    @SerializedName("skippedScanCodes")
    private List<SkippedScanCode> mSkippedScanCodes;

    /**
     * One basket line: a scanned code and how many of it were taken.
     */
    public static class ScanCode {
        @SerializedName("scanCode")
        public String scanCode;
        @SerializedName("quantity")
        public int quantity;
    }

    /**
     * A code left out of the checkout, with a numeric reason and a readable message as sent by the
     * server.
     */
    public static class SkippedScanCode {
        @SerializedName("scanCode")
        public String scanCode;
        @SerializedName("reasonId")
        public int reasonId;
        @SerializedName("reasonMessage")
        public String reasonMessage;
    }

    public String getTransactionGuid() {
        return mTransactionGuid;
    }

    public String getCheckoutBarcode() {
        return mCheckoutBarcode;
    }

    public ScanCheckoutPriceHolder getPriceHolder() {
        return mPriceHolder;
    }

    public List<ScanCode> getScanCodes() {
        // The empty list is fresh on each call, so adding to it does not change this holder.
        return mScanCodes == null ? new ArrayList<>() : mScanCodes;
    }

    public List<SkippedScanCode> getSkippedScanCodes() {
        return mSkippedScanCodes == null ? new ArrayList<>() : mSkippedScanCodes;
    }
}
