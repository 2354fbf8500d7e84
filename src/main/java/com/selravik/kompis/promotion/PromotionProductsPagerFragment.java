/*
 * Base carousel fragment that shows a PromotionProductsManager's products in a ViewPager through
 * ProductPagerAdapter, with a tab indicator and a loading animation. onCreateView gets the manager
 * from the subclass, registers for its updates and wires the adapter and tabs. Each onDataChanged
 * call fills the adapter, hides the loading view and chooses the page to show. A page remembered
 * in onStop or in saved state is restored once; without one, RTL languages start on the last page.
 * Subclasses provide the manager, the see-all action and the empty-list text.
 */
package com.selravik.kompis.promotion;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.activities.WelcomeScreenActions;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.ui.RichProgressAnimation;
import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.view.LeaveVerticalScrollForParentViewPager;

import java.util.List;

import timber.log.Timber;

abstract class PromotionProductsPagerFragment extends Fragment
        implements BaseManager.ManagerCallback<RetailItemCommunication> {

    private static final String KEY_CURRENT_ITEM = "current_item";

    private RichProgressAnimation mContentLoadingProgressBar;
    private LeaveVerticalScrollForParentViewPager mPager;
    private ProductPagerAdapter mAdapter;
    /**
     * Set in onCreateView and cleared by onDataChanged, so onViewCreated shows the loading view
     * only if no data arrived in between.
     */
    private boolean mShowLoadingProgress;
    private PromotionProductsManager mPromotionProductsManager;
    private TabLayout mTabLayout;
    /**
     * Page to restore on the next data update; -1 means none.
     */
    private int mPagerCurrentItem = -1;
    protected WelcomeScreenActions mWelcomeScreenActions; // This object enables communication between activity
    // and fragment

    private final ProductPagerAdapter.ProductClickListener mProductClickListener = new ProductPagerAdapter.ProductClickListener() {
        @Override
        public void onClick(final RetailItemCommunication retailItemComm) {
            mWelcomeScreenActions.showProductDetail(retailItemComm);
            UsageTracker.Carousel carouselPosition = UsageTracker.Carousel.POPULAR;
            // Clicks are tracked as the POPULAR carousel unless this fragment is a
            // NewProductsPagerFragment.
            if (PromotionProductsPagerFragment.this instanceof NewProductsPagerFragment) {
                carouselPosition = UsageTracker.Carousel.NEW;
            }
            UsageTracker.i().viewPipFromCarousel(retailItemComm, carouselPosition);
        }

        @Override
        public void onSeeAllClick() {
            onSeeAllItemClicked();
        }
    };

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        mWelcomeScreenActions = (WelcomeScreenActions) context;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        mPromotionProductsManager = getPromotionManager();
        // The manager is registered before the adapter and pager are created, so onDataChanged
        // must only be called after onCreateView returns.
        mPromotionProductsManager.registerCallback(this);
        mShowLoadingProgress = true;
        mAdapter = new ProductPagerAdapter(getActivity(), mProductClickListener,
                getEmptyProductsListText());
        View layout = inflater.inflate(R.layout.products_on_welcome, container, false);
        mContentLoadingProgressBar = layout.findViewById(io.dorrevia.ui.R.id.content_loading);
        mPager = layout.findViewById(io.dorrevia.ui.R.id.view_pager);
        mPager.setAdapter(mAdapter);
        mTabLayout = layout.findViewById(R.id.tab_layout_indicator);
        mTabLayout.setupWithViewPager(mPager);
        return layout;
    }

    @CallSuper
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mShowLoadingProgress) {
            mContentLoadingProgressBar.show();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        final int currentItemPosition;
        // The pager is null when the state is saved before onCreateView runs; page 0 is stored in
        // that case.
        if (mPager != null) {
            currentItemPosition = mPager.getCurrentItem();
        } else {
            currentItemPosition = 0;
        }
        outState.putInt(KEY_CURRENT_ITEM, currentItemPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Remembers the page so that the next data update returns to it instead of resetting.
        mPagerCurrentItem = mPager.getCurrentItem();
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Defaults to -1 when no page was saved, which leaves the choice to the RTL rule in
            // onDataChanged.
            mPagerCurrentItem = savedInstanceState.getInt(KEY_CURRENT_ITEM, -1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops manager updates from reaching views that have been destroyed.
        mPromotionProductsManager.unregisterCallback(this);
    }

    @Override
    public void onDataChanged(@NonNull final List<RetailItemCommunication> retailItemCommunicationList) {
        Timber.d("onPromotionProductsUpdated, size: %d", retailItemCommunicationList.size());
        mShowLoadingProgress = false;
        mAdapter.setProductList(retailItemCommunicationList);
        // The indicator is hidden when only the empty-state placeholder page is shown.
        mTabLayout.setVisibility(mAdapter.showingEmptyState() ? View.GONE : View.VISIBLE);
        mContentLoadingProgressBar.hide();
        // A remembered page is used only while it is still in range. It is cleared after use, so
        // later updates do not return to it. Otherwise RTL languages open on the last page, because
        // ViewPager keeps left-to-right page order.
        if (mPagerCurrentItem >= 0 && mPagerCurrentItem < mAdapter.getCount()) {
            mPager.setCurrentItem(mPagerCurrentItem, false);
            mPagerCurrentItem = -1;
        } else if (LocaleUtil.isLanguageRTLSupported() && mAdapter.getCount() > 0) {
            // Example: with 6 pages in an RTL language, the pager opens on index 5.
            mPager.setCurrentItem(mAdapter.getCount() - 1, false);
        }
    }

    /**
     * Called in each onCreateView; the manager's callback registration is removed in
     * onDestroyView.
     */
    abstract PromotionProductsManager getPromotionManager();
    abstract void onSeeAllItemClicked();
    /**
     * String resource id shown on the empty-state page.
     */
    abstract int getEmptyProductsListText();
}
