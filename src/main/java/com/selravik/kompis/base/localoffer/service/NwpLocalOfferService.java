/*
 * Keeps one store's local offer answer in memory and on disk so that an item can be matched to
 * that store's offer. The constructor starts a one-off background thread that loads the stored
 * answer. It adopts the first stored entry and its store number only if nothing was set in memory
 * by then. getInstance creates the single shared instance as the NwpLocalOfferAwsService subclass,
 * which implements getLocalStoreOffers. A subclass can check the held answer with
 * isLocalOfferValid and write a new one with saveLocalOfferResponse. getLocalOfferProductFromList
 * reads whatever answer is held at the moment of the call.
 */
package com.selravik.kompis.base.localoffer.service;

import android.content.Context;
import android.text.TextUtils;

import com.selravik.kompis.base.localoffer.model.LocalOfferResponse;
import com.selravik.kompis.base.localoffer.model.LocalOfferRetailItemCommunication;
import com.selravik.kompis.base.localoffer.model.StoreOffer;
import com.selravik.kompis.base.util.DataPersister;
import com.selravik.kompis.base.util.ServiceCallback;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * The store offers of the favourite store, as LocalOfferProductsService keeps the offer products:
 * fetched per store, kept for 30 minutes and stored for the next start.
 */
public abstract class NwpLocalOfferService {

    /**
     * Name of the folder the DataPersister keeps this service's answer under.
     */
    private static final String FOLDER_NAME = "nwpLocalOffers";

    private static NwpLocalOfferService sInstance;

    private final DataPersister<LocalOfferResponse> mDataPersister;

    /**
     * Null until the startup load or a subclass sets it; getLocalOfferProductFromList and
     * isLocalOfferValid both read it.
     */
    protected LocalOfferResponse mLocalOfferResponse;

    /**
     * Starts as an empty string rather than null.
     */
    protected String mStoreId = "";

    protected NwpLocalOfferService(Context context) {
        // The application context is used, so the persister holds no reference to the activity or
        // service that was passed in.
        mDataPersister = new DataPersister<>(context.getApplicationContext(), FOLDER_NAME, LocalOfferResponse.class);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            List<LocalOfferResponse> stored = mDataPersister.load();
            // The null check lets an answer set in memory before the load finishes win over the
            // older stored one; only the first stored entry is ever used.
            if (!stored.isEmpty() && mLocalOfferResponse == null) {
                mLocalOfferResponse = stored.get(0);
                mStoreId = mLocalOfferResponse.getStoreNo();
            }
        });
        // shutdown lets the queued load run to its end and then lets the thread finish, so no
        // executor is left running.
        executor.shutdown();
    }

    /**
     * Synchronized so two first calls on different threads still create one instance; only the
     * first caller's context is used, and later contexts are ignored.
     */
    public static synchronized NwpLocalOfferService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NwpLocalOfferAwsService(context);
        }
        return sInstance;
    }

    public abstract void getLocalStoreOffers(ServiceCallback<LocalOfferResponse> callback, String storeId);

    /**
     * The store's offer on the product, or null when the last fetched offers have none for it.
     */
    public StoreOffer getLocalOfferProductFromList(String itemNo) {
        // Read once into a local, so the whole search runs on one answer even if the field is
        // replaced meanwhile.
        LocalOfferResponse response = mLocalOfferResponse;
        if (response == null || itemNo == null) {
            return null;
        }
        for (LocalOfferRetailItemCommunication item : response.getLocalOfferRICList()) {
            // The first item with an exactly equal, case-sensitive number wins, and null items are
            // skipped.
            if (item != null && itemNo.equals(item.getItemNo())) {
                return item.getStoreOffer();
            }
        }
        return null;
    }

    protected boolean isLocalOfferValid(String storeId) {
        // Valid only when the held answer names a store, that store equals storeId ignoring case,
        // and the answer is less than 1,800,000 ms old; fetched at 10:00:00, it is valid at
        // 10:29:59 and stale at 10:30:00. A null storeId never matches.
        return mLocalOfferResponse != null && !TextUtils.isEmpty(mLocalOfferResponse.getStoreNo())
                && mLocalOfferResponse.getStoreNo().equalsIgnoreCase(storeId)
                && System.currentTimeMillis() - mLocalOfferResponse.getLastUpdatedTime() < TimeUnit.MINUTES.toMillis(30);
    }

    void saveLocalOfferResponse(LocalOfferResponse response) throws IOException {
        Timber.d("Saving the offers of store %s", response.getStoreNo());
        // The persister is reset before each save, and the constructor reads back only the first
        // stored answer.
        mDataPersister.reset();
        mDataPersister.save(response);
    }
}
