/*
 * Base for local offer product services. getInstance creates the one shared instance as
 * LocalOfferProductsAwsService; subclasses fetch the data, while this class keeps the latest
 * response in memory, persists it and judges its freshness. The constructor starts a background
 * read of the persisted response, which fills the in-memory field only if nothing has been set by
 * then.
 */
package com.selravik.kompis.base.localoffer.service;

import android.content.Context;
import android.text.TextUtils;

import com.selravik.kompis.base.localoffer.model.LocalOfferFilter;
import com.selravik.kompis.base.localoffer.model.LocalOfferProductsResponse;
import com.selravik.kompis.base.localoffer.model.LocalOfferRetailItemCommunication;
import com.selravik.kompis.base.util.DataPersister;
import com.selravik.kompis.base.util.ServiceCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public abstract class LocalOfferProductsService {


    private static final String FOLDER_NAME = "localOfferproducts";
    public static final int OFFER_PAGE_PRODUCT_COUNT = 100;
    public static final int FIRST_INDEX_POSITION = 1;
    /**
     * Most items written to disk per response.
     */
    private static final int NUMBER_OF_LOCAL_OFFERS_TO_SAVE = 10;
    private static LocalOfferProductsService sInstance;
    private final DataPersister<LocalOfferProductsResponse> mDataPersister;
    static final int WELCOME_PAGE_OFFER_PRODUCT_COUNT = 10;
    /**
     * Volatile because the disk loader writes it on its own thread while subclass callbacks read
     * and write it.
     */
    protected volatile LocalOfferProductsResponse mLocalOfferProducts;
    protected String mStoreId = "";


    protected LocalOfferProductsService(Context context) {
        super();
        mDataPersister = new DataPersister<>(context, FOLDER_NAME, LocalOfferProductsResponse.class);
        loadLocalOfferProductsFromDisc();
    }

    /**
     * The context is used only by the first call; later calls return the existing instance and
     * ignore it.
     */
    public static synchronized LocalOfferProductsService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalOfferProductsAwsService(context);
        }

        return sInstance;
    }

    private void loadLocalOfferProductsFromDisc() {
        // A fresh single-thread executor per load; shutdown lets the submitted task finish and
        // then ends the thread.
        final ExecutorService executor = Executors.newSingleThreadExecutor();

        executor.execute(() -> {
            try {
                List<LocalOfferProductsResponse> localOfferProductsResponse = mDataPersister.load();
                // The null check keeps a response that arrived from the network first from being
                // overwritten by older disk data.
                if (!localOfferProductsResponse.isEmpty() && mLocalOfferProducts == null) {
                    mLocalOfferProducts = localOfferProductsResponse.get(0);
                }
            } catch (Exception e) {
                Timber.w(e, "error in loading local offer");
            }
        });
        executor.shutdown();


    }

    abstract public void getLocalOfferProductsAsync(ServiceCallback<LocalOfferProductsResponse> callback, String storeId, LocalOfferFilter filter);


    void saveLocalOfferResponse(LocalOfferProductsResponse responseBody) {
        LocalOfferProductsResponse localOfferProducts = responseBody.copy();
        List<LocalOfferRetailItemCommunication> localOfferRICList = localOfferProducts.getLocalOfferRICList();
        // Keeps at most the first ten items; e.g. 25 items save items 0 to 9, and 3 items save all
        // three.
        int listSize = Math.min(NUMBER_OF_LOCAL_OFFERS_TO_SAVE, localOfferRICList.size());
        List<LocalOfferRetailItemCommunication> ricList = new ArrayList<>();

        for (int counter = 0; counter < listSize; counter++) {

            ricList.add(localOfferRICList.get(counter));
        }

        localOfferProducts.setLocalOfferRICList(ricList);
        try {
            // The persisted data is reset first, and an empty list is not saved afterwards.
            mDataPersister.reset();
            if (!ricList.isEmpty()) {
                mDataPersister.save(localOfferProducts);
            }

        } catch (IOException e) {
            Timber.w(e, "Exception when saving local offers response.");
        }
    }


    /**
     * Fresh for 30 minutes (1,800,000 ms), and only for a matching non-empty store number compared
     * ignoring case. At exactly 30 minutes the strict comparison already fails.
     */
    protected boolean isLocalOfferProductsValid(String storeId) {
        return mLocalOfferProducts != null && !TextUtils.isEmpty(mLocalOfferProducts.getStoreNo())
                && mLocalOfferProducts.getStoreNo().equalsIgnoreCase(storeId) && (System.currentTimeMillis() - mLocalOfferProducts.getLastUpdatedTime()) < TimeUnit.MINUTES.toMillis(30);
    }


}
