/*
 * Data access for the checkout in progress. The abstract insert hooks are combined by
 * insertCheckout to write one checkout row plus its basket and skipped codes, all keyed by the
 * transaction guid. Readers get LiveData by guid or for the latest checkout, and rows can be
 * marked paid or deleted by guid or by age.
 */
package com.selravik.kompis.providers.db.checkout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.selravik.kompis.providers.holders.CheckoutResponseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The checkout of scan and shop under way, with its basket and the codes left out of it.
 */
public abstract class CurrentCheckoutDao {

    abstract void insertMainItemCheckout(@NonNull CurrentCheckoutEntity item);

    abstract void insertItemsInBasket(@NonNull List<CurrentCheckoutScanCodeEntity> items);

    abstract void insertSkippedItems(@NonNull List<CurrentCheckoutSkippedScanCodeEntity> items);

    public void insertCheckout(@NonNull CheckoutResponseHolder checkoutResponse) {
        // Stamps the row with the current wall clock time in milliseconds.
        insertCheckout(checkoutResponse, System.currentTimeMillis());
    }

    /**
     * Stores the checkout as not paid, inserted at the given time, with its basket and skipped codes.
     */
    public void insertCheckout(@NonNull CheckoutResponseHolder checkoutResponse, long timeToInsert) {
        final String guid = checkoutResponse.getTransactionGuid();
        final CurrentCheckoutEntity checkout = new CurrentCheckoutEntity(guid, checkoutResponse.getCheckoutBarcode(),
                checkoutResponse.getPriceHolder());
        checkout.setTimeInserted(timeToInsert);
        // The parent row is written before its basket and skipped rows, each of which carries the
        // same guid as its link back.
        insertMainItemCheckout(checkout);
        final List<CurrentCheckoutScanCodeEntity> basket = new ArrayList<>();
        // Each scanned code becomes one basket row with its quantity; an empty list of codes still
        // leads to an insertItemsInBasket call with an empty list.
        for (CheckoutResponseHolder.ScanCode code : checkoutResponse.getScanCodes()) {
            basket.add(new CurrentCheckoutScanCodeEntity(guid, code.scanCode, code.quantity));
        }
        insertItemsInBasket(basket);
        final List<CurrentCheckoutSkippedScanCodeEntity> skipped = new ArrayList<>();
        // Skipped codes keep the reason id and message exactly as the response gave them.
        for (CheckoutResponseHolder.SkippedScanCode code : checkoutResponse.getSkippedScanCodes()) {
            skipped.add(new CurrentCheckoutSkippedScanCodeEntity(guid, code.scanCode, code.reasonId, code.reasonMessage));
        }
        insertSkippedItems(skipped);
    }

    public abstract void updatePayedStatus(@NonNull String transactionGuid, boolean payedStatus);

    public abstract void deleteFromDatabase(@NonNull String transactionGuid);

    /**
     * Takes a time in the same milliseconds unit that insertCheckout stores as timeInserted.
     */
    public abstract void deleteOldItemFromdatabase(long tenMinutesAgo);

    @Nullable
    public abstract LiveData<CurrentCheckoutEntity> getCheckout(@NonNull String transactionGuid);

    @NonNull
    public abstract LiveData<List<CurrentCheckoutEntity>> getItems();

    @NonNull
    public abstract LiveData<List<CurrentCheckoutScanCodeEntity>> getCheckoutScanCodes(@NonNull String transactionGuid);

    @NonNull
    public abstract LiveData<List<CurrentCheckoutSkippedScanCodeEntity>> getCheckoutSkippedScanCodes(@NonNull String transactionGuid);

    @NonNull
    public abstract LiveData<CurrentCheckoutEntity> getLatestCheckout();
}
