/*
 * Downloads promotion products in index ranges and tracks how far the download has got. Three
 * counters form the state. A request is seen as in flight while mHighestDownloadedIndex is below
 * mHighestInitiatedDownloadIndex. The first request covers the carousel size and later ones run up
 * to the remote ANDROID_MAX_ITEMS limit. The shared NetworkCallback appends results, moves the
 * counters forward and sets mEndOfData. A language change or invalidation clears everything and
 * starts again from index 0. Subclasses supply the actual ranged request.
 */
package com.selravik.kompis.promotion;

import com.selravik.kompis.IkeaApplication;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.network.NetworkCallback;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.base.util.DebugUtil;
import com.selravik.kompis.util.ProductUtil;

import io.dorrevia.ui.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

abstract class PromotionProductsManager extends BaseManager<RetailItemCommunication>
        implements AppConfigManager.LanguageListener {

    /**
     * Last index requested so far; compared with mHighestDownloadedIndex to detect a pending
     * request.
     */
    private int mHighestInitiatedDownloadIndex = 0;
    private int mHighestDownloadedIndex = 0;
    private boolean mEndOfData = false;
    private final int mNumberOfItemsToLoadForCarousel;
    private final NetworkCallback<List<RetailItemCommunication>> mCallback =
            new NetworkCallback<List<RetailItemCommunication>>() {
                @Override
                public void onSuccess(final List<RetailItemCommunication> data,
                                      final int responseCode) {
                    // Results are appended only while more data is expected;
                    // mHighestDownloadedIndex becomes the last index held.
                    if (!mEndOfData) {
                        appendData(data);
                        mHighestDownloadedIndex = mDataList.size() -1;
                    }
                    // Example: with the carousel size set to 10, the first request covers 0 to 10;
                    // a reply of 8 items leaves size 8 <= 10, so mEndOfData is set and no further
                    // page is offered.
                    if (mDataList.size() >= AppRemoteConfig.getInstance().getANDROID_MAX_ITEMS()
                            || mDataList.size() <= mHighestInitiatedDownloadIndex) {
                        mEndOfData = true;
                    }
                }

                @Override
                public void onRequestFailure(final int responseCode) {
                    notifyIfEmptyDataSet();
                }

                @Override
                public void onFailure(final Throwable throwable) {
                    notifyIfEmptyDataSet();
                }

                // With nothing loaded, the state is reset and an empty list goes to setData.
                // Otherwise mHighestInitiatedDownloadIndex is lowered to the downloaded index,
                // which ends the in-flight state so that a later loadMoreProducts retries from the
                // next index.
                private void notifyIfEmptyDataSet() {
                    if (mDataList.isEmpty()) {
                        clearDownloadStatus();
                        setData(new ArrayList<>());
                    } else {
                        mHighestInitiatedDownloadIndex = mHighestDownloadedIndex;
                        notifyDataExits();
                    }
                }
            };

    PromotionProductsManager() {
        // Registered for language changes so that onLanguageChanged can reload in the new
        // language.
        AppConfigManager.getInstance().registerLanguageListener(this);
        mNumberOfItemsToLoadForCarousel = IkeaApplication.Companion.getContext().getResources()
                .getInteger(R.integer.carousel_max_no_of_products);
    }

    @Override
    public void onInvalidated() {
        // An invalidation discards all data and downloads the first page again.
        reloadProducts();
    }

    /**
     * Fetch data again from the cloud.
     */
    @Override
    public void onLanguageChanged() {
        reloadProducts();
    }

    @Override
    protected boolean isDataUpdateNeeded() {
        boolean dataValid = isDataValid();
        if (dataValid) {
            return false;
        }
        // Side effect: stale data resets all three counters. Since this runs inside
        // loadProductsFromCloud, an empty list also resets them on every call.
        clearDownloadStatus();
        return true;
    }

    @Override
    protected void loadDataFromCloud() {
        loadProductsFromCloud(mCallback);
    }

    @Override
    protected boolean isDataValid() {
        // Validity is judged by the first item only, checked against the current country and
        // language.
        return (!mDataList.isEmpty() && isDataValid(mDataList.get(0)));
    }

    private boolean isDataValid(final RetailItemCommunication productList) {
        final boolean validData = ProductUtil.isFromCurrentCountryAndLanguage(productList);
        Timber.d("Check if %s data is valid: correct cc/lc: %b",
                getClass().getSimpleName(), validData);
        return validData;
    }

    boolean hasMoreData() {
        return !mEndOfData;
    }

    void loadMoreProducts() {
        if (!mEndOfData) {
            loadProductsFromCloud(mCallback);
        } else {
            // If this happens logic is broken, figure out the state change which might cause this
            Timber.e(new IllegalStateException("loadMoreProducts called even though no more data exists"));
            // Hands the end-of-data case to BaseManager's onChanged instead of sending a request.
            onChanged();
        }
    }

    private void reloadProducts() {
        // The list is cleared first, so the next request starts at index 0.
        mDataList.clear();
        clearDownloadStatus();
        loadProductsFromCloud(mCallback);
    }

    private void clearDownloadStatus() {
        mEndOfData = false;
        mHighestInitiatedDownloadIndex = 0;
        mHighestDownloadedIndex = 0;
    }

    abstract void loadProductsFromCloud(NetworkCallback<List<RetailItemCommunication>> callback,
                                        int indexFrom, int indexTo);

    private void loadProductsFromCloud(final NetworkCallback<List<RetailItemCommunication>> callback) {
        DebugUtil.checkIfMainThread(getClass().getSimpleName(), "loadProductsFromCloud");
        int indexFrom = 0;
        int indexTo = 0;
        // isDataUpdateNeeded has already reset the counters here; existing stale items are dropped
        // and only the first carousel page is requested.
        if (isDataUpdateNeeded() && !mDataList.isEmpty()) {
            // Stale data: clear it and load only the first carousel page again
            setData(new ArrayList<>());
            indexTo = mNumberOfItemsToLoadForCarousel;
            mHighestInitiatedDownloadIndex = indexTo;
            loadProductsFromCloud(callback, indexFrom, indexTo);
            return;
        }
        // If downloaded is below initiated, a request is still pending and this call is skipped.
        if (mHighestDownloadedIndex >= mHighestInitiatedDownloadIndex) {
            if (mHighestDownloadedIndex == 0) {
                indexTo = mNumberOfItemsToLoadForCarousel;
            } else {
                indexFrom = mHighestDownloadedIndex + 1; // next download is initiated for next index after highest downloaded
                // Follow-up requests ask for everything remaining up to the zero-based last index
                // allowed by ANDROID_MAX_ITEMS.
                indexTo = (int) (AppRemoteConfig.getInstance().getANDROID_MAX_ITEMS() - 1); // minus 1 as zero based index
            }
            mHighestInitiatedDownloadIndex = indexTo;
            // Example: with a limit of 20 and 19 items downloaded, indexFrom is 20 and indexTo is
            // 19, so no request is sent; mHighestInitiatedDownloadIndex has already been set to
            // 19.
            if (indexTo <= indexFrom) {
                Timber.e(new Exception(),
                        "loadProductsFromCloud initiated with indexFrom higherthen indexTo");
                return;
            }
            loadProductsFromCloud(callback, indexFrom, indexTo);
        } else {
            Timber.d("Loading from cloud already ongoing, wait for response");
        }
    }
}
