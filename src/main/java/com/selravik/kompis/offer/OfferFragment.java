/*
 * Feeds the offer carousel. It takes the first holder that OfferManager delivers, copies that
 * holder's offer list into a ProductPagerAdapter, and hides the tab indicator while the adapter
 * shows its empty state. The base class then hides the loading animation and restores the page. A
 * product tap opens its detail screen and is tracked as a carousel view; "see all" opens the offer
 * list.
 */
package com.selravik.kompis.offer;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.promotion.ProductPagerAdapter;

import io.dorrevia.ui.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class OfferFragment extends OfferBaseFragment<OfferManager.OfferHolder> implements BaseManager.ManagerCallback<OfferManager.OfferHolder> {
    /**
     * Uses mWelcomeScreenActions, which the base class sets in onAttach, so clicks rely on the
     * fragment being attached.
     */
    private final ProductPagerAdapter.ProductClickListener mProductClickListener = new ProductPagerAdapter.ProductClickListener() {
        @Override
        public void onClick(final RetailItemCommunication item) {
            mWelcomeScreenActions.showProductDetail(item);
            UsageTracker.i().viewPipFromCarousel(item, UsageTracker.Carousel.OFFER);
        }

        @Override
        public void onSeeAllClick() {
            mWelcomeScreenActions.showOfferList();
        }
    };

    @Override
    public void onDataChanged(final List<OfferManager.OfferHolder> newData) {
        // An empty list is logged as an error and returns before super.onDataChanged runs, so the
        // loading animation stays and no page is restored.
        if (newData.isEmpty()) {
            Timber.e(new IllegalArgumentException("The new offer data had no content"));
            return;
        }
        final OfferManager.OfferHolder offer = newData.get(0);
        // Copies the holder's list into a new ArrayList before giving it to the adapter.
        final List<RetailItemCommunication> productList = new ArrayList<>(offer.mOffersList);
        Timber.d("Offers updated, size: %d", productList.size());

        ((ProductPagerAdapter) mAdapter).setProductList(productList);

        final boolean showingEmptyState = ((ProductPagerAdapter) mAdapter).showingEmptyState();

        mTabLayoutIndicator.setVisibility(showingEmptyState ? View.GONE : View.VISIBLE);

        // Called last, after the adapter has its new list, so the base class checks the page index
        // against the updated count.
        super.onDataChanged(newData);
    }


    @Override
    protected PagerAdapter getAdapter() {
        // Passes the short no-offers message as the text for the adapter's empty state.
        return new ProductPagerAdapter(getActivity(), mProductClickListener, R.string.no_offers_message_short);
    }

    @Override
    protected BaseManager<OfferManager.OfferHolder> getManager() {
        return OfferManager.getInstance();
    }
}
