/*
 * Shows the favourite store's offers as a product list, with a picker that narrows them by offer
 * type. When its view is built, the fragment registers with the OfferManager singleton, and it
 * drops that registration when the view goes. Each onDataChanged call replaces the source offers
 * and filters, reapplies the current filter to the adapter and rebuilds the filter label. The
 * selected filter index, whether the picker was open, the picker's pending choice and the list
 * scroll position are saved in the state bundle, read back in onActivityCreated and applied on the
 * next data delivery.
 */
package com.selravik.kompis.offer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.activities.WelcomeScreenActions;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.localoffer.model.LocalOfferRetailItemCommunication;
import com.selravik.kompis.base.localoffer.model.OfferFilter;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.CustomPicker;
import com.selravik.product.adapter.ProductListAdapter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class OfferListFragment extends Fragment implements View.OnClickListener,
        BaseManager.ManagerCallback<OfferManager.OfferHolder> {

    /**
     * Bundle keys; SHOW_FILTER and TEMP_FILTER_INDEX are written only while the picker is visible,
     * so they may be absent on restore.
     */
    private static final String SHOW_FILTER = "SHOW_FILTER";

    private static final String KEY_LIST_STATE = "KEY_LIST_STATE";
    private static final String FILTER_INDEX = "FILTER_INDEX";
    private static final String TEMP_FILTER_INDEX = "TEMP_FILTER_INDEX";

    /**
     * Filtered subset handed to the adapter; updateListForFilter clears and refills this same
     * instance on every pass.
     */
    private final List<RetailItemCommunication> mRetailItemCommList = new ArrayList<>();
    /**
     * Full offer list from the last delivery; every filter pass starts from it.
     */
    private List<LocalOfferRetailItemCommunication> mOriginalRetailItemCommList;
    /**
     * Picker labels: entry 0 is the default label and entry i+1 names mOfferFilters[i]; built only
     * when there are two or more filters.
     */
    private String[] mFilterList = null;
    private List<OfferFilter> mOfferFilters;

    //adapter
    private ProductListAdapter mAdapter;
    //manager
    private OfferManager mOfferManager;
    // filter picker
    private TextView mFilterText;
    /**
     * Original label colours, put back when the filter becomes selectable again after being greyed
     * out for a single filter.
     */
    private ColorStateList mFilterTextColors;
    private CustomPicker mFilterPicker;
    /**
     * Index into mFilterList, so 0 means no filtering and 1..size selects mOfferFilters[index-1].
     */
    private int mSelectedIndex;
    /**
     * Picker position saved while it was open; used once to reopen the picker after recreation.
     */
    private int mTempSelectIndex;
    private boolean mNeedToShowFilterPopUp = false;

    //save state
    private Parcelable mListState;
    //recycler view layout manager
    private RecyclerView.LayoutManager mLayoutManager;
    //welcome screen action
    private WelcomeScreenActions mWelcomeScreenActions;

    public OfferListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement WelcomeScreenActions, or this cast throws
        // ClassCastException at attach time.
        mWelcomeScreenActions = (WelcomeScreenActions) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offer_list, container, false);
        mFilterText = view.findViewById(R.id.offers_filter);
        mFilterTextColors = mFilterText.getTextColors();
        RecyclerView mListOfOffersView = view.findViewById(io.dorrevia.ui.R.id.product_card);
        mLayoutManager = mListOfOffersView.getLayoutManager();
        mFilterText.setOnClickListener(this);
        mAdapter = new ProductListAdapter(getActivity(), mWelcomeScreenActions);
        mListOfOffersView.setAdapter(mAdapter);
        includeToolbar(view);
        mOfferManager = OfferManager.getInstance();
        // Registered only after the adapter and filter label exist, since onDataChanged uses both.
        mOfferManager.registerCallback(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The manager is a process-wide singleton, so without this the fragment would stay
        // registered and reachable past its view's lifetime.
        mOfferManager.unregisterCallback(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(FILTER_INDEX, mSelectedIndex);
        if (mFilterPicker != null && mFilterPicker.isPickerVisible()) {
            outState.putBoolean(SHOW_FILTER, mFilterPicker.isPickerVisible());
            outState.putInt(TEMP_FILTER_INDEX, mFilterPicker.getCurrentSelectedValue());
        }
        // Scroll position of the list; onDataChanged restores it after the next data delivery.
        mListState = mLayoutManager.onSaveInstanceState();
        outState.putParcelable(KEY_LIST_STATE, mListState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each key is checked separately because the picker keys exist only if the picker was open
        // when state was saved.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(FILTER_INDEX)) {
                mSelectedIndex = savedInstanceState.getInt(FILTER_INDEX);
            }
            if (savedInstanceState.containsKey(SHOW_FILTER)) {
                mNeedToShowFilterPopUp = savedInstanceState.getBoolean(SHOW_FILTER);
            }
            if (savedInstanceState.containsKey(TEMP_FILTER_INDEX)) {
                mTempSelectIndex = savedInstanceState.getInt(TEMP_FILTER_INDEX);
            }
            if (savedInstanceState.containsKey(KEY_LIST_STATE)) {
                mListState = savedInstanceState.getParcelable(KEY_LIST_STATE);
            }
        }
    }

    /**
     * Opens the picker only when mFilterList has entries, which setFilterList builds only for two
     * or more filters, so with one or no filter a click does nothing; defaultSelect is the
     * preselected index.
     */
    private void showFilters(final int defaultSelect) {
        if (mFilterList != null && mFilterList.length > 0) {
            mFilterPicker = new CustomPicker(getActivity(), CustomPicker.PickerModeEnum.NORMAL,
                    new CustomPicker.SelectionListener() {

                        @Override
                        public void onSelection(final int selectionID) {
                            mSelectedIndex = selectionID;
                            // Index 0 is the default, unfiltered entry, so it is tracked as a
                            // reset rather than as a filter.
                            if (selectionID == 0) {
                                UsageTracker.i().resetSortingAndFilterEvent();
                            } else {
                                UsageTracker.i().filterEvent();
                            }
                            updateListForFilter(selectionID);
                            mFilterText.setText(mFilterList[selectionID]);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            mFilterPicker.setDisplayValue(mFilterList);
            mFilterPicker.setTitle(getResources().getString(io.dorrevia.ui.R.string.filter_for));
            mFilterPicker.showPicker(defaultSelect);
        }
    }

    @Override
    public void onClick(View pView) {
        switch (pView.getId()) {
            case R.id.offers_filter:
                showFilters(mSelectedIndex);
                break;

            default:
                Timber.w("Ignoring click.");
                break;

        }
    }

    /**
     * Builds the filter label. With two or more filters, it lists a prepended default entry plus
     * each filter name, shows the selected one and enables clicks. With exactly one filter, it
     * shows that name greyed and disabled. With none, it hides the label. Example: filters A and B
     * give labels [default, A, B], and index 2 shows B.
     */
    private void setFilterList() {
        if (mOfferFilters != null && mOfferFilters.size() > 1) {
            int listSize = mOfferFilters.size();
            mFilterList = new String[listSize + 1];
            mFilterList[0] = getString(io.dorrevia.ui.R.string.filter_default_value);
            for (int i = 0; i < listSize; i++) {
                mFilterList[i + 1] = mOfferFilters.get(i).getOfferName();
            }
            // onDataChanged keeps mSelectedIndex within 0..size, which fits this array of size+1.
            mFilterText.setText(mFilterList[mSelectedIndex]);
            mFilterText.setVisibility(View.VISIBLE);
            mFilterText.setTextColor(mFilterTextColors);
            mFilterText.setEnabled(true);
        } else if (mOfferFilters != null && mOfferFilters.size() == 1) {
            mFilterText.setText(mOfferFilters.get(0).getOfferName());
            mFilterText.setVisibility(View.VISIBLE);
            mFilterText.setTextColor(getActivity().getResources().getColor(io.dorrevia.ui.R.color.mid_gray));
            mFilterText.setEnabled(false);
        } else {
            mFilterText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The store offer-list view is tracked only when this screen is reached by going back, and
        // only if a favourite store is set.
        if (UsageTracker.i().isBackPressed()) {
            StoreRef storeRef = AppConfigManager.getInstance().getFavStore();
            if (storeRef != null) {
                UsageTracker.i().viewNWPStoreOfferList(storeRef.getStoreNo(), storeRef.getStoreName());
            }
        }
    }

    private void includeToolbar(View pView) {
        Toolbar lToolbar = pView.findViewById(io.dorrevia.ui.R.id.toolbar);
        // The host must be an AppCompatActivity; the toolbar becomes its action bar and the back
        // icon forwards to its onBackPressed.
        final AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.setSupportActionBar(lToolbar);
        lToolbar.setNavigationIcon(io.dorrevia.ui.R.drawable.ic_back);
        lToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appCompatActivity.onBackPressed();
            }
        });

        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(io.dorrevia.ui.R.string.offers));
        }
    }

    @Override
    public void onDataChanged(final List<OfferManager.OfferHolder> offerHolderList) {
        // An empty delivery is logged and ignored, leaving the current list on screen.
        if (offerHolderList.isEmpty()) {
            Timber.e(new IllegalArgumentException("The new offer data had no content"));
            return;
        }
        // Only the first holder is read; OfferManager.setOffer wraps each result in a single
        // holder.
        OfferManager.OfferHolder holder = offerHolderList.get(0);
        mOriginalRetailItemCommList = holder.mOffersList;
        mOfferFilters = holder.mOfferFiltersList;
        // Valid indices run 0..size because entry 0 is the default; e.g. with 3 filters index 3 is
        // kept and 4 resets to 0. A null filter list also resets to 0.
        if (mOfferFilters == null || mSelectedIndex > mOfferFilters.size()) {
            mSelectedIndex = 0;
        }
        // Needs mOfferFilters and mOriginalRetailItemCommList assigned above, since filtering
        // reads both.
        updateListForFilter(mSelectedIndex);
        setFilterList();
        //restore the list state when view created again
        if (mListState != null) {
            // Cleared after use, so later deliveries leave the user's current scroll alone.
            mLayoutManager.onRestoreInstanceState(mListState);
            mListState = null;
        }
        if (mNeedToShowFilterPopUp) {
            // Reopens the picker once, at the position it showed before recreation.
            showFilters(mTempSelectIndex);
            mNeedToShowFilterPopUp = false;
        }
    }

    /**
     * Rebuilds the visible list from the full offers. Index 0 keeps every offer; any other index
     * keeps offers whose store offer type equals the name of mOfferFilters[index-1], ignoring
     * case. An empty filter name matches nothing. Example: with filters [Sale, New], index 2 keeps
     * only offers typed "new" in any case.
     */
    private void updateListForFilter(final int filterIndex) {
        mRetailItemCommList.clear();
        String filteredType = null;
        if (filterIndex != 0) {
            filteredType = mOfferFilters.get(filterIndex - 1).getOfferName();
        }
        for (LocalOfferRetailItemCommunication localOfferRIC : mOriginalRetailItemCommList) {
            if (filterIndex == 0
                    || (!TextUtils.isEmpty(filteredType) && filteredType.equalsIgnoreCase(localOfferRIC
                    .getStoreOffer().getStoreOfferType()))) {
                mRetailItemCommList.add(localOfferRIC);
            }
        }
        mAdapter.setProductList(mRetailItemCommList);
    }
}
