/*
 * A generic base fragment that shows a BaseManager's items in a view pager with a tab indicator,
 * and shows a loading animation until the first data arrives. Subclasses supply the adapter and
 * the manager. This fragment registers as the manager's callback when its view is created and
 * unregisters when the view is destroyed. The selected page is remembered across onStop and saved
 * instance state, then reapplied on each data change. In right-to-left languages the pager
 * defaults to the last page.
 */
package com.selravik.kompis.offer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.activities.WelcomeScreenActions;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.ui.RichProgressAnimation;
import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.view.LeaveVerticalScrollForParentViewPager;

import java.util.List;

public abstract class OfferBaseFragment<T> extends Fragment implements BaseManager.ManagerCallback<T> {
    private static final String KEY_SELECTED_OFFER = "KEY_SELECTED_OFFER";

    private BaseManager<T> mBaseManager;
    protected PagerAdapter mAdapter;
    protected LeaveVerticalScrollForParentViewPager mPager;
    private RichProgressAnimation mContentLoadingProgressBar;
    /**
     * Set to true when the view is created and cleared by the first data callback. If data arrives
     * before onViewCreated, the animation is never started.
     */
    private boolean mShowLoadingProgress;
    protected Context mContext;

    protected WelcomeScreenActions mWelcomeScreenActions;

    protected TabLayout mTabLayoutIndicator;
    /**
     * A value of -1 means no page is remembered, so onDataChanged falls back to its default
     * choice.
     */
    private int mPagerCurrentItem = -1;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.products_on_welcome, container, false);
        // Registration happens per view, paired with the unregister in onDestroyView, so callbacks
        // only arrive while the pager and progress views exist.
        mBaseManager = getManager();
        mBaseManager.registerCallback(this);
        mShowLoadingProgress = true;

        mAdapter = getAdapter();

        mContentLoadingProgressBar = view.findViewById(io.dorrevia.ui.R.id.content_loading);

        mPager = view.findViewById(io.dorrevia.ui.R.id.view_pager);
        mPager.setAdapter(mAdapter);
        mTabLayoutIndicator = view.findViewById(R.id.tab_layout_indicator);
        mTabLayoutIndicator.setupWithViewPager(mPager);
        return view;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host activity must implement WelcomeScreenActions, or this cast throws
        // ClassCastException.
        mWelcomeScreenActions = (WelcomeScreenActions) context;
        mContext = context;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mShowLoadingProgress) {
            mContentLoadingProgressBar.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBaseManager.unregisterCallback(this);
    }

    protected abstract PagerAdapter getAdapter();

    protected abstract BaseManager<T> getManager();

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // mPager is null until onCreateView has run.
        if (mPager != null) {
            outState.putInt(KEY_SELECTED_OFFER, mPager.getCurrentItem());
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the saved page, or -1 when the key is missing.
            mPagerCurrentItem = savedInstanceState.getInt(KEY_SELECTED_OFFER, -1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Captures the visible page so the next data callback restores it after the fragment
        // returns.
        mPagerCurrentItem = mPager.getCurrentItem();
    }

    @Override
    public void onDataChanged(final List<T> newData) {
        mShowLoadingProgress = false;
        mContentLoadingProgressBar.hide();

        // The remembered index is applied only when it lies within the adapter's current count.
        // For example, page 2 of 5 is restored. A saved page 7 with only 5 pages falls to the RTL
        // branch, which in an RTL locale selects page 4. Both jumps skip the scroll animation.
        if (mPagerCurrentItem >= 0 && mPagerCurrentItem < mAdapter.getCount()) {
            mPager.setCurrentItem(mPagerCurrentItem, false);
        } else if (LocaleUtil.isLanguageRTLSupported() && mAdapter.getCount() > 0) {
            mPager.setCurrentItem(mAdapter.getCount() - 1, false);
        }
    }

}
