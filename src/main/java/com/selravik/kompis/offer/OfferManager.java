/*
 * Keeps the latest local offers and offer filters for the favourite store and publishes them
 * through setData as a single OfferHolder. loadDataFromCloud asks LocalOfferProductsService for
 * the store's offers, and the service callback unpacks the response into two lists, falling back
 * to empty ones. isDataValid accepts held offers only if they match the current country and
 * language and the favourite store, and are under 12 hours old. Changes of favourite store or
 * language publish empty offers, which isDataValid then rejects.
 */
package com.selravik.kompis.offer;

import com.selravik.kompis.IkeaApplication;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.killswitch.KillSwitchManager;
import com.selravik.kompis.base.localoffer.model.LocalOfferFilter;
import com.selravik.kompis.base.localoffer.model.LocalOfferProductsResponse;
import com.selravik.kompis.base.localoffer.model.LocalOfferRetailItemCommunication;
import com.selravik.kompis.base.localoffer.model.OfferFilter;
import com.selravik.kompis.base.localoffer.service.LocalOfferProductsService;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.util.ProductUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Offer manager to load the local offers of the favourite store
 * and notify the listeners about the local offers data.
 */
public class OfferManager extends BaseManager<OfferManager.OfferHolder>
        implements AppConfigManager.FavoriteStoreListener, AppConfigManager.LanguageListener {

    /**
     * Age limit for held offers, measured from the response's last-updated time.
     */
    private static final long OFFER_VALID_OFFLINE_TIME = TimeUnit.HOURS.toMillis(12);

    /**
     * Set only from a response that carried an offer list; while it is still 0, isDataValid fails
     * the age check.
     */
    private long mLastUpdateTime;

    private final ServiceCallback<LocalOfferProductsResponse> mLocalOffersProductServiceCallback =
            new ServiceCallback<LocalOfferProductsResponse>() {

                // Each missing level of the response yields an empty list, so a null result or
                // absent filters still publish a holder.
                @Override
                public void done(final LocalOfferProductsResponse result, final Exception e) {
                    //get offer filter
                    List<OfferFilter> lOfferList = new ArrayList<>();
                    if (result != null && result.getAvailableFilters() != null  && result.getAvailableFilters().getOfferFilterList() != null
                            && result.getAvailableFilters().getOfferFilterList().getOfferFilter() != null) {
                        lOfferList = result.getAvailableFilters().getOfferFilterList().getOfferFilter();
                    }
                    //get the offers
                    List<LocalOfferRetailItemCommunication> lLocalOfferRICList = new ArrayList<>();
                    if (result != null && result.getLocalOfferRICList() != null) {
                        lLocalOfferRICList = result.getLocalOfferRICList();
                        // The update time moves only when offers arrive, so a response without
                        // them leaves the previous age in place.
                        mLastUpdateTime = result.getLastUpdatedTime();
                    }
                    setOffer(lLocalOfferRICList, lOfferList);
                }
            };

    /**
     * Runs once for the singleton, which then stays registered for store and language changes.
     */
    private OfferManager() {
        AppConfigManager.getInstance().registerFavoriteStoreCallback(this);
        AppConfigManager.getInstance().registerLanguageListener(this);
    }

    public static OfferManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    @Override
    protected void loadDataFromCloud() {
        // When offers are switched off, empty lists are published instead of a request, so
        // listeners still get a delivery.
        if (!KillSwitchManager.getInstance().isOffersEnabled()) {
            setOffer(new ArrayList<LocalOfferRetailItemCommunication>(), new ArrayList<OfferFilter>());
            Timber.d("Disabled Offers");
            return;
        }
        StoreRef lFavStore = AppConfigManager.getInstance().getFavStore();
        // Without a favourite store, no request is made and nothing is published.
        if (lFavStore != null) {
            //filter for offer
            LocalOfferFilter lLocalOfferFilter = new LocalOfferFilter();
            // Requests items 1 through 100 of the store's offers.
            lLocalOfferFilter.setIndexFrom(1);
            lLocalOfferFilter.setIndexTo(100);
            LocalOfferProductsService.getInstance(IkeaApplication.Companion.getContext())
                    .getLocalOfferProductsAsync(mLocalOffersProductServiceCallback, lFavStore.getStoreNo(),
                            lLocalOfferFilter);
        }
    }

    @Override
    protected boolean isDataValid() {

        boolean valid = false;
        // Empty data, an empty offer list or no favourite store all count as invalid; only the
        // first offer is checked, standing for the whole list.
        if (!mDataList.isEmpty()) {
            //get the currently loaded offers
            List<LocalOfferRetailItemCommunication> currentOffers = mDataList.get(0).mOffersList;
            StoreRef favStore = AppConfigManager.getInstance().getFavStore();
            if (!currentOffers.isEmpty() && favStore != null) {
                LocalOfferRetailItemCommunication homeFurnishingRetailItemCommunication = currentOffers.get(0);

                boolean validLanguageAndCountryCode =
                        ProductUtil.isFromCurrentCountryAndLanguage(homeFurnishingRetailItemCommunication);
                boolean sameStore = homeFurnishingRetailItemCommunication.getStoreOffer().getStoreNo().equalsIgnoreCase(favStore.getStoreNo());
                // Example: offers updated 13 hours ago give an age of at least 12 hours, so they
                // are invalid.
                boolean validUpdateTime = System.currentTimeMillis() - mLastUpdateTime < OFFER_VALID_OFFLINE_TIME;
                valid = validLanguageAndCountryCode && sameStore && validUpdateTime;
            }
        }
        Timber.d("Check if current offers are valid: %b", valid);
        return valid;
    }

    @Override
    public void onFavoriteStoreChanged(StoreRef storeRef) {
        Timber.d("onFavoriteStoreChanged");
        resetOffers();
    }

    @Override
    public void onLanguageChanged() {
        Timber.d("onLanguageChanged");
        resetOffers();
    }

    /**
     * Resets the offers to remove the existing ones.
     */
    private void resetOffers() {
        Timber.d("Reset and load new offers");
        setOffer(new ArrayList<LocalOfferRetailItemCommunication>(), new ArrayList<OfferFilter>());
    }

    /**
     * Wraps both lists in one holder; the fragment reads index 0 of the published list.
     */
    private void setOffer(final List<LocalOfferRetailItemCommunication> offerList, final List<OfferFilter> offerFiltersList) {
        List<OfferHolder> homeFurnishingsList = new ArrayList<>();
        homeFurnishingsList.add(new OfferHolder(offerList, offerFiltersList));
        setData(homeFurnishingsList);
    }

    @Override
    protected boolean isDataUpdateNeeded() {
        return true;
    }

    /**
     * Holder class for offers and their filters.
     */
    static class OfferHolder {

        /**
         * Both lists are stored as given, not copied.
         */
        final List<LocalOfferRetailItemCommunication> mOffersList;
        final List<OfferFilter> mOfferFiltersList;

        OfferHolder(final List<LocalOfferRetailItemCommunication> localOfferList,
                    final List<OfferFilter> offerFilters) {
            mOffersList = localOfferList;
            mOfferFiltersList = offerFilters;
        }
    }

    /**
     * Holder idiom: JVM class initialisation creates INSTANCE once, when getInstance first touches
     * this class.
     */
    private static class LazyHolder {

        private static final OfferManager INSTANCE = new OfferManager();
    }
}
