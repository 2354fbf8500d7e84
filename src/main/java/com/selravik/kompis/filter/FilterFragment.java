/*
 * Lets the user narrow a product list by colour, category, price and sort order, plus an
 * available-online switch, and previews how many products match before the choice is committed.
 * Picker selections and switch releases call setFilters or setFiltersNwp, and a released price
 * thumb calls setFilters; both copy the applied filters, write the new codes into the copy and
 * request page one through requestFilteredProducts. The answer arrives in
 * mProductListServiceCallback, which rebuilds the filter lists from the result and repaints every
 * row, or rolls back through cancelFilters on cancel or failure. State is shared with the
 * TempFilterCache singleton: showProducts writes the preview and selections into it and hands the
 * count to FilterCallback, while resetFilterValues restores the cached originals.
 */
package com.selravik.kompis.filter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.browse.model.ProductListing;
import com.selravik.kompis.base.browse.service.CatalogService;
import com.selravik.kompis.base.filter.model.AppliedFilters;
import com.selravik.kompis.base.filter.model.AvailableFilters;
import com.selravik.kompis.base.filter.model.CategoryFilter;
import com.selravik.kompis.base.filter.model.CategoryFilterList;
import com.selravik.kompis.base.filter.model.ColorFilter;
import com.selravik.kompis.base.filter.model.ColorFilterList;
import com.selravik.kompis.base.filter.model.PriceFilter;
import com.selravik.kompis.base.filter.model.PriceRangeList;
import com.selravik.kompis.base.fragments.BaseFragment;
import com.selravik.kompis.base.sort.model.SortList;
import com.selravik.kompis.base.sort.model.SortRelevance;
import com.selravik.kompis.base.util.BasePriceUtil;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.CustomPicker;
import com.selravik.kompis.base.util.CustomPopUp;
import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.base.util.LocationUtil;
import com.selravik.kompis.base.util.ObjectCloner;
import com.selravik.kompis.base.util.PriceUtil;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.util.RangeSeekBar;
import com.selravik.kompis.util.TempFilterCache;

import io.dorrevia.ui.R;

import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class FilterFragment extends BaseFragment {

    /**
     * Last preview result from the service callback; showProducts commits it, while
     * cancelFilterLink and resetFilterValues clear it.
     */
    public ProductListing tempProductListing = null;

    /**
     * Set by cancelFilterLink so a response that arrives afterwards is dropped and the selection
     * rolled back; the callback consumes it, and applyFilterRequest and onResume clear it before
     * new work.
     */
    public boolean cancelRequest = false;
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate; each SHOW_*_PICKER and
     * *_SELECTED_VALUE pair reopens a picker that was on screen at the row it showed.
     */
    private static final String COLOUR_FILTER_INDEX = "COLOUR_FILTER_INDEX";
    private static final String CATEGORY_FILTER_INDEX = "CATEGORY_FILTER_INDEX";
    private static final String PRICE_FILTER_INDEX = "PRICE_FILTER_INDEX";
    private static final String SORT_FILTER_INDEX = "SORT_FILTER_INDEX";
    private static final String PRODUCTS_ENABLED = "PRODUCTS_ENABLED";
    private static final String IS_AVAILABLE_ONLINE = "IS_AVAILABLE_ONLINE";
    private static final String MIN_PRICE_VALUE = "MIN_PRICE_VALUE";
    private static final String MAX_PRICE_VALUE = "MAX_PRICE_VALUE";
    private static final String CURRENT_MIN_PRICE_VALUE = "CURRENT_MIN_PRICE_VALUE";
    private static final String CURRENT_MAX_PRICE_VALUE = "CURRENT_MAX_PRICE_VALUE";
    private static final String SHOW_COLOR_PICKER = "SHOW_COLOR_PICKER";
    private static final String SHOW_CATEGORY_PICKER = "SHOW_CATEGORY_PICKER";
    private static final String SHOW_PRICE_PICKER = "SHOW_PRICE_PICKER";
    private static final String SHOW_SORT_PICKER = "SHOW_SORT_PICKER";
    private static final String IS_IN_PROGRESS = "IS_IN_PROGRESS";
    private static final String SORT_SELECTED_VALUE = "SORT_SELECTED_VALUE";
    private static final String COLOR_SELECTED_VALUE = "COLOR_SELECTED_VALUE";
    private static final String CATEGORY_SELECTED_VALUE = "CATEGORY_SELECTED_VALUE";
    private static final String PRICE_SELECTED_VALUE = "PRICE_SELECTED_VALUE";

    /**
     * Argument keys filled by the newInstance factories and read in onAttach.
     */
    private static final String CATALOG_ID = "CATALOG_ID";
    private static final String CATEGORY_ID = "CATEGORY_ID";

    /**
     * Marker stored in mMinPrice, mMaxPrice and mCurrentMinPrice when the price filter arrives as
     * labelled ranges; wherever mMinPrice equals it, the price row works as a picker instead of a
     * slider.
     */
    private static final int PRICE_BAR_MIN_RANGE = -250;

    private static final String PARENT_CATEGORY_ID = "PARENT_CATEGORY_ID";
    private static final String FROM_SEARCH = "FROM_SEARCH";
    private static final String SEARCH_TEXT = "SEARCH_TEXT";
    /**
     * The online switch is a SeekBar used as a two-state toggle: it is set to 0 or 100 and read as
     * on when its progress is above 50.
     */
    private static final int PRICE_BAR_FULL_PROGRESS = 100;
    private static final int PRICE_BAR_HALF_PROGRESS = 50;

    private Button mShow;
    private TextView mCategoryValue, mColorValue, mPriceValue, mSortValue, mReset;
    private LinearLayout mPriceBarView;
    private RangeSeekBar mSeekBar;
    /**
     * mMinPrice and mMaxPrice are the slider bounds and mCurrentMinPrice and mCurrentMaxPrice the
     * thumb positions; bounds of 0 and 0 mean no price filter, and the marker above means picker
     * mode.
     */
    private int mMinPrice, mMaxPrice, mCurrentMinPrice, mCurrentMaxPrice;
    private View mCategoryFilter, mColorFilter, mPriceFilter, mSortFilter, mProgressView;
    private SeekBar mAvalaibleOnlineSwitch;
    /**
     * Texts shown by the pickers; the colour, category and price arrays start with a default
     * entry, so picker index i maps to filter list entry i - 1, while the sort array maps index to
     * index.
     */
    private String[] mColorNameList, mCategoryNameList, mPriceNameList, mSortNameList;
    private String mCatalogId, mCategoryId, mParentatalogId, mSearchText;
    /**
     * Filter options offered by the latest result; initFilterVaues builds the name arrays from it.
     */
    private AvailableFilters mAvailableFilters;
    /**
     * Selection being built and sent; setFilters and setFiltersNwp replace it with an edited deep
     * copy.
     */
    private AppliedFilters mAppliedFilters;
    /**
     * Singleton taken in onCreate and shared with the rest of the listing screens.
     */
    private TempFilterCache mTempFilterCache;
    private FilterCallback mFilterCallback;
    /**
     * Applied filters as they were before the pending edit; cancelFilters puts them back.
     */
    private AppliedFilters mTempAppliedFilters;
    private boolean mFromSearch = false;
    /**
     * True after a category pick; setFilters and setFiltersNwp then drop the colour and price
     * codes, and initFilterVaues clears it again.
     */
    private boolean mCategoryFilterApplied = false;
    /**
     * True once the user has touched price; without it setFilters snaps the thumbs to the full
     * span and updateFilterIndexs ignores the applied price.
     */
    private boolean mPriceFilterApplied = false;
    /**
     * Whether the last preview found products; saved with the state and used by onCreateView to
     * set up the button.
     */
    private boolean mIsEnabled = true;
    private boolean mIsAvailableOnlineEnabled = false;
    /**
     * Switch state when the user started touching it, restored by cancelFilters.
     */
    private boolean mPreviousAvailableOnlineState = false;
    /**
     * A request was still running when the state was saved; onResume sends it again.
     */
    private boolean mWasInProgress = false;

    private int mSelectedColorIndex, mSelectedCategoryIndex, mSelectedPriceIndex;
    /**
     * Snapshot written by savePreviousSelectedIndexes and restored by cancelFilters when a preview
     * is rolled back.
     */
    private int mPrevSelectedColorIndex, mPrevSelectedCategoryIndex, mPrevSelectedPriceIndex, mPrevSelectedSortIndex;
    private int mPrevCurrentMinPrice, mPrevCurrentMaxPrice;
    /**
     * Pickers are kept so onSaveInstanceState can ask whether one is showing and which row it is
     * on.
     */
    private CustomPicker mColorPicker;
    private CustomPicker mCategoryPicker;
    private CustomPicker mPricePicker;
    private CustomPicker mSortPicker;
    /**
     * Filter entries behind the name arrays; setFilters reads codes from them by selected index.
     */
    private List<ColorFilter> mColorFiltersList;
    private List<SortRelevance> mSortRelevanceList;
    private List<CategoryFilter> mCategoryFilters;
    private List<PriceRangeList> mPriceRangeList;
    private SortList mSortList;
    private int mSelectedSortIndex = 0;
    /**
     * Read from the locale in onCreateView; in RTL the slider reports and takes its two values
     * mirrored.
     */
    private boolean mIsRTLEnabled = false;
    /**
     * Handles each preview response, and does nothing once the fragment has no activity. A result
     * with no cancel pending becomes tempProductListing, the button shows whether anything
     * matched, the filter lists are rebuilt from the result and every row is repainted; with a
     * cancel pending the flag is consumed and the selection rolled back. A null result also rolls
     * back and shows a network or offline pop-up. The progress overlay is hidden on every path
     * past the activity check.
     */
    private final ServiceCallback<ProductListing> mProductListServiceCallback = new ServiceCallback<ProductListing>() {
        @Override
        public void done(final ProductListing result, final Exception exception) {
            if (getActivity() == null) {
                return;
            }

            if (result != null) {
                if (!cancelRequest) {
                    // No matching items disables the button, so a selection with zero products
                    // cannot be committed through showProducts.
                    if (result.getRetailItemComm().isEmpty()) {
                        mShow.setText(R.string.filter_no_product);
                        mShow.setEnabled(false);
                        mIsEnabled = false;
                    } else {
                        mShow.setText(R.string.filter_update_button);
                        mShow.setEnabled(true);
                        mIsEnabled = true;
                    }
                    tempProductListing = result;
                    // Under isNwpSupported, updateFilterIndexs reads the selected indexes back
                    // from the cache, so they must be stored before updateFilterValues below
                    // rebuilds the lists and resets them.
                    if (AppConfigManager.getInstance().isNwpSupported()) {
                        mTempFilterCache.setColorIndex(mSelectedColorIndex);
                        mTempFilterCache.setPriceIndex(mSelectedPriceIndex);
                        mTempFilterCache.setCategoryIndex(mSelectedCategoryIndex);
                    }
                    // Must come before updateFilterValues, because initFilterVaues builds the name
                    // arrays from mAvailableFilters and mSortList as set here.
                    updateAvailableFilterFromResult(result);
                    updateFilterValues(true, true);

                } else {
                    // The response belongs to a cancelled request; consume the flag so the next
                    // response is handled normally, and undo the selection.
                    cancelRequest = false;
                    cancelFilters();
                }
            } else {
                cancelFilters();
                // Online means the service failed, so a generic network error is shown; offline,
                // the message depends on whether the device is in a store with wifi enabled.
                boolean isOnline = ConnectivityUtil.isConnectionAvailable(getActivity());
                if (isOnline) {
                    showErrorPopUp(R.string.network_error);
                } else {
                    boolean mOurletValue = LocationUtil.isInStore(getActivity()) && AppConfigManager.getInstance().isWifiEnabled();
                    int drawableId = mOurletValue ? R.string.offline_instore_full_page_error_msg : R.string.offline_outstore_full_page_error_msg;
                    showErrorPopUp(drawableId);
                }
            }
            showProgress(false);
        }
    };
    /**
     * Only touch start and release matter; progress changes while dragging are ignored.
     */
    private final SeekBar.OnSeekBarChangeListener mSwitchChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {}

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            // Recorded for cancelFilters, which restores it if the request that follows is rolled
            // back.
            mPreviousAvailableOnlineState = mAvalaibleOnlineSwitch.getProgress() > PRICE_BAR_HALF_PROGRESS;
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            // On release the switch is set from the applied filters rather than from where the
            // thumb was dropped, then a new request is sent.
            updateAvaOnlineSwitchState();
        }
    };

    /**
     * Keeps the price label in step with the thumbs while dragging and sends a request when a
     * thumb is released.
     */
    private final RangeSeekBar.OnPriceSeekBarChangeListener mPriceListener = new RangeSeekBar.OnPriceSeekBarChangeListener() {

        @Override
        public void onPriceSeekBarValuesChanged(final RangeSeekBar bar, final double minValue, final double maxValue, final boolean isMinThumb, final boolean actionUp) {
            // In RTL the bar reports its values mirrored, so they are swapped; floor and ceil
            // widen to whole units. Example in RTL: minValue 120.4 and maxValue 35.7 give thumbs
            // 35 and 121.
            mCurrentMinPrice = (int) Math.floor(mIsRTLEnabled ? maxValue : minValue);
            mCurrentMaxPrice = (int) Math.ceil(mIsRTLEnabled ? minValue : maxValue);
            // Marks price as user-chosen so setFilters keeps these thumbs instead of snapping back
            // to the full span.
            mPriceFilterApplied = true;
            mPriceValue.setText(BasePriceUtil.getFormattedPriceRangeText(PriceUtil.getFormattedPrice(mCurrentMinPrice, false), PriceUtil.getFormattedPrice(mCurrentMaxPrice, false), mIsRTLEnabled));
            // Under isNwpSupported only the label and thumbs change, since setFiltersNwp writes no
            // slider range.
            if (actionUp && mMinPrice != mMaxPrice) { // To avoid request when Price ranges are same
                if (!AppConfigManager.getInstance().isNwpSupported()) {
                    setFilters();
                }
            }

        }
    };
    /**
     * Maps a localized colour name back to its code in the originally cached filters, for
     * setFiltersNwp. Matching uses contains, so the first cached colour whose localized name
     * contains the argument wins; entries with no localized name are skipped. Returns null when
     * the cache has no colour list or nothing matches.
     */
    private String getOriginalColorCode(final String FilteredColorValue) {
        String originalValue;
        ColorFilterList colorFilterList = mTempFilterCache.getAvailableCachedFilter().getColorFilter();
        if (colorFilterList == null) {
            return null;
        }
        Iterator<ColorFilter> iterator = colorFilterList.getColorFilters().iterator();

        while (iterator.hasNext()) {
            ColorFilter colorFilter = iterator.next();
            String tempColorName = UiUtil.getColorNameForLocale(getActivity(), colorFilter.getColorName());
            if (tempColorName != null) {
                originalValue = tempColorName;
                if (originalValue.contains(FilteredColorValue)) {
                    return colorFilter.getCode();
                }
            }

        }
        return null;
    }
    /**
     * Maps a category name to its code in the originally cached filters by the first name that
     * contains it; null when the cache has no category list or nothing matches.
     */
    private String getOriginalCategoryCode(final String FilteredCategoryValue) {

        String originalValue;
        CategoryFilterList categoryFilterList = mTempFilterCache.getAvailableCachedFilter().getCategoryFilter();
        if (categoryFilterList == null) {
            return null;
        }
        Iterator<CategoryFilter> iterator = categoryFilterList.getCategoryFiltersList().iterator();

        while (iterator.hasNext()) {
            CategoryFilter categoryFilter = iterator.next();
            originalValue = categoryFilter.getCategoryName();
            if (originalValue.contains(FilteredCategoryValue)) {
                return categoryFilter.getCode();
            }

        }
        return null;
    }
    /**
     * Maps a price label to its code in the originally cached filters by the first label that
     * contains it; null when the cache has no price filter or nothing matches.
     */
    private String getOriginalPriceCode(final String FilteredPriceValue) {

        String originalValue;
        PriceFilter priceFilterList = mTempFilterCache.getAvailableCachedFilter().getPriceFilter();
        if (priceFilterList == null) {
            return null;
        }
        Iterator<PriceRangeList> iterator = priceFilterList.getPriceRangeList().iterator();

        while (iterator.hasNext()) {
            PriceRangeList priceRangeList = iterator.next();
            originalValue = priceRangeList.getLabel();
            if (originalValue.contains(FilteredPriceValue)) {
                return priceRangeList.getCode();
            }

        }
        return null;
    }

    /**
     * Builds the fragment for search results; onAttach then reads the catalog IDs as empty strings
     * and mFromSearch as true.
     */
    public static FilterFragment newInstance(final boolean fromSearch, final String seachText) {
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_TEXT, seachText);
        bundle.putBoolean(FROM_SEARCH, fromSearch);
        FilterFragment fragment = new FilterFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Builds the fragment for category browsing; mFromSearch stays false and mSearchText stays
     * null.
     */
    public static FilterFragment newInstance(final String catalogId, final String parentCategoryId, final String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString(CATALOG_ID, catalogId);
        bundle.putString(CATEGORY_ID, categoryId);
        bundle.putString(PARENT_CATEGORY_ID, parentCategoryId);
        FilterFragment fragment = new FilterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Commits the preview: applyFilterData stores the listing and current indexes in the cache
     * before updateFilterValues resets and re-derives them, then the host is asked to close the
     * fragment. With no preview yet, nothing is stored, but the rows are still repainted and the
     * fragment closed.
     */
    public void showProducts() {
        applyFilterData(tempProductListing);
        updateFilterValues(true, true);
        if (mFilterCallback != null) {
            mFilterCallback.cancelFilterFragment();
        }
    }

    /**
     * Sets the cancel flag first, so a response still in flight is rolled back rather than shown;
     * the rows are repainted from the restored indexes without rebuilding the lists.
     */
    public void cancelFilterLink() {
        cancelRequest = true;
        tempProductListing = null;
        cancelFilters();
        showProgress(false);
        updateFilterValues(true, false);
        if (mFilterCallback != null) {
            mFilterCallback.cancelFilterFragment();
        }
    }

    /**
     * Routes taps on the filter rows, links and button; each row's picker opens at its current
     * selection.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case com.selravik.alfuttaim.store.R.id.color_filter:
                    showColorPicker(mSelectedColorIndex);
                    break;
                case com.selravik.alfuttaim.store.R.id.category_filter:
                    showCategoryPicker(mSelectedCategoryIndex);
                    break;
                case com.selravik.alfuttaim.store.R.id.price_filter:
                    // In slider mode the price row is clickable but a tap does nothing here; the
                    // slider handles input.
                    if (mMinPrice == PRICE_BAR_MIN_RANGE)
                        showPricePicker(mSelectedPriceIndex);
                    break;
                case com.selravik.alfuttaim.store.R.id.reset_link:
                    resetFilterValues();
                    UsageTracker.i().resetSortingAndFilterEvent();
                    break;
                case com.selravik.alfuttaim.store.R.id.cancel_link:
                    cancelFilterLink();
                    break;
                case com.selravik.alfuttaim.store.R.id.sort_filter:
                    showSortPicker(mSelectedSortIndex);
                    break;
                case com.selravik.alfuttaim.store.R.id.apply_filter_btn:
                    showProducts();
                    break;
                // Taps on the switch row and the background land here and are absorbed without the
                // log entry below.
                case com.selravik.alfuttaim.store.R.id.avalaible_filter:
                case com.selravik.alfuttaim.store.R.id.mainlayfilter:
                    break;
                default:
                    Timber.e("Not implemented yet");
                    break;
            }
        }
    };

    /**
     * Runs after onCreate, which has already built the name arrays and selections, so the
     * visibility calls at the end can paint every row at once.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView;
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // In search mode the action bar shows the search text as its title.
        if (actionBar != null && mFromSearch) {
            actionBar.setTitle(mSearchText);
        }

        rootView = inflater.inflate(com.selravik.alfuttaim.store.R.layout.fragment_filter, container, false);
        mIsRTLEnabled = LocaleUtil.isLanguageRTLSupported();

        RelativeLayout mMainRelativeLay = rootView.findViewById(com.selravik.alfuttaim.store.R.id.mainlayfilter);
        mCategoryFilter = rootView.findViewById(com.selravik.alfuttaim.store.R.id.category_filter);
        mColorFilter = rootView.findViewById(com.selravik.alfuttaim.store.R.id.color_filter);
        mPriceFilter = rootView.findViewById(com.selravik.alfuttaim.store.R.id.price_filter);
        View mAvalaibleOnlineFilter = rootView.findViewById(com.selravik.alfuttaim.store.R.id.avalaible_filter);
        mSortFilter = rootView.findViewById(com.selravik.alfuttaim.store.R.id.sort_filter);
        mProgressView = rootView.findViewById(com.selravik.alfuttaim.store.R.id.search_progress);
        mProgressView.setOnClickListener(null); //To prevent clicks behind progress

        TextView mCategoryLabel = mCategoryFilter.findViewById(com.selravik.alfuttaim.store.R.id.filter_label);
        TextView mcolorLabel = mColorFilter.findViewById(com.selravik.alfuttaim.store.R.id.filter_label);
        TextView mPriceLabel = mPriceFilter.findViewById(com.selravik.alfuttaim.store.R.id.price_label);
        TextView mAvaOnlineLabel = mAvalaibleOnlineFilter.findViewById(com.selravik.alfuttaim.store.R.id.switch_label);
        TextView mSortLable = mSortFilter.findViewById(com.selravik.alfuttaim.store.R.id.filter_label);
        mShow = rootView.findViewById(com.selravik.alfuttaim.store.R.id.apply_filter_btn);
        mShow.setOnClickListener(mOnClickListener);

        mCategoryValue = mCategoryFilter.findViewById(com.selravik.alfuttaim.store.R.id.filter_value);
        mColorValue = mColorFilter.findViewById(com.selravik.alfuttaim.store.R.id.filter_value);
        mPriceValue = mPriceFilter.findViewById(R.id.price_value);
        mSortValue = mSortFilter.findViewById(com.selravik.alfuttaim.store.R.id.filter_value);
        mReset = rootView.findViewById(com.selravik.alfuttaim.store.R.id.reset_link);

        TextView mCancel = rootView.findViewById(com.selravik.alfuttaim.store.R.id.cancel_link);
        mReset.setOnClickListener(mOnClickListener);
        mCancel.setOnClickListener(mOnClickListener);

        mCategoryFilter.setOnClickListener(mOnClickListener);
        mColorFilter.setOnClickListener(mOnClickListener);
        mSortFilter.setOnClickListener(mOnClickListener);
        mPriceFilter.setOnClickListener(mOnClickListener);
        mMainRelativeLay.setOnClickListener(mOnClickListener);
        mAvalaibleOnlineSwitch = mAvalaibleOnlineFilter.findViewById(com.selravik.alfuttaim.store.R.id.filter_switch);
        mPriceBarView = mPriceFilter.findViewById(com.selravik.alfuttaim.store.R.id.pricebar_layout);
        mCategoryLabel.setText(getResources().getText(R.string.filter_Category_title));
        mcolorLabel.setText(getResources().getText(R.string.filter_Colour_title));
        mPriceLabel.setText(getResources().getText(R.string.filter_price_title));
        mAvaOnlineLabel.setText(getResources().getText(R.string.filter_buy_online_title));
        mSortLable.setText(getResources().getText(R.string.filter_sort_by_title));
        // mIsEnabled can come from saved state, so a screen recreated after an empty preview keeps
        // the button disabled.
        if (mIsEnabled) {
            mShow.setEnabled(true);
        } else {
            mShow.setEnabled(false);
            mShow.setText(getActivity().getResources().getString(R.string.no_product_found));
        }
        // The available-online row is hidden for search and under isNwpSupported; setFilters still
        // reads the switch position when the view exists.
        if (mFromSearch || AppConfigManager.getInstance().isNwpSupported()) {
            mAvalaibleOnlineFilter.setVisibility(View.GONE);
        } else {
            mAvalaibleOnlineFilter.setVisibility(View.VISIBLE);
        }
        mAvalaibleOnlineSwitch.setOnSeekBarChangeListener(mSwitchChangeListener);
        setColorFilterVisibilty();
        setCategoryFilterVisisbilty();
        setPriceFilterVisibilty();
        setSortFilterVisibility();
        setAvaOnlineFilterVisibility();

        return rootView;
    }

    /**
     * Does nothing until colour names exist. Each call builds a new picker and keeps it in
     * mColorPicker so its state can be saved; a selection sends a new request at once.
     */
    private void showColorPicker(final int selectedIndex) {
        if (mColorNameList != null && mColorNameList.length >= 1) {
            mColorPicker = new CustomPicker(getActivity(), CustomPicker.PickerModeEnum.NORMAL, new CustomPicker.SelectionListener() {
                @Override
                public void onSelection(final int selectedIndex) {
                    mSelectedColorIndex = selectedIndex;
                    if (!AppConfigManager.getInstance().isNwpSupported()) {
                        setFilters();
                    } else {
                        setFiltersNwp();
                    }
                }

                @Override
                public void onCancel() {

                }
            });

            mColorPicker.setDisplayValue(mColorNameList);
            mColorPicker.setTitle(getResources().getString(R.string.filter_colour_picker_title));
            mColorPicker.showPicker(selectedIndex);
        }

    }

    /**
     * A category pick also resets colour to its default entry and price to its default entry or
     * full span, matching the codes setFilters drops after a category pick.
     */
    private void showCategoryPicker(final int selectedIndex) {
        if (mCategoryNameList != null && mCategoryNameList.length >= 1) {

            mCategoryPicker = new CustomPicker(getActivity(), CustomPicker.PickerModeEnum.NORMAL, new CustomPicker.SelectionListener() {
                @Override
                public void onSelection(final int selectedIndex) {
                    mSelectedCategoryIndex = selectedIndex;
                    mSelectedColorIndex = 0; // Default selection for colorFilters
                    if (mMinPrice == PRICE_BAR_MIN_RANGE) {
                        mSelectedPriceIndex = 0;     // Default selection for priceFilters
                    } else {
                        mCurrentMaxPrice = mMaxPrice;
                        mCurrentMinPrice = mMinPrice;
                    }
                    mCategoryFilterApplied = true;
                    if (!AppConfigManager.getInstance().isNwpSupported()) {
                        setFilters();
                    } else {
                        setFiltersNwp();
                    }
                }

                @Override
                public void onCancel() {

                }
            });

            mCategoryPicker.setDisplayValue(mCategoryNameList);
            mCategoryPicker.setTitle(getResources().getString(R.string.filter_category_picker_title));
            mCategoryPicker.showPicker(selectedIndex);
        }

    }

    /**
     * Only reached in picker mode; a selection marks price as user-chosen and sends a new request.
     */
    private void showPricePicker(final int selectedIndex) {
        if (mPriceNameList != null && mPriceNameList.length >= 1) {
            mPricePicker = new CustomPicker(getActivity(), CustomPicker.PickerModeEnum.NORMAL, new CustomPicker.SelectionListener() {
                @Override
                public void onSelection(final int selectedIndex) {
                    mSelectedPriceIndex = selectedIndex;
                    mPriceFilterApplied = true;
                    if (!AppConfigManager.getInstance().isNwpSupported()) {
                        setFilters();
                    } else {
                        setFiltersNwp();
                    }
                }

                @Override
                public void onCancel() {
                }
            });

            mPricePicker.setDisplayValue(mPriceNameList);
            mPricePicker.setTitle(getResources().getString(R.string.filter_price_picker_title));
            mPricePicker.showPicker(selectedIndex);
        }
    }

    /**
     * The sort array has no default entry, so the chosen index is used as is in
     * mSortRelevanceList.
     */
    private void showSortPicker(final int selectedIndex) {
        if (mSortNameList != null && mSortNameList.length >= 1) {
            mSortPicker = new CustomPicker(getActivity(), CustomPicker.PickerModeEnum.NORMAL, new CustomPicker.SelectionListener() {
                @Override
                public void onSelection(final int selectedIndex) {
                    mSelectedSortIndex = selectedIndex;
                    if (!AppConfigManager.getInstance().isNwpSupported()) {
                        setFilters();
                    } else {
                        setFiltersNwp();
                    }
                }

                @Override
                public void onCancel() {

                }
            });

            mSortPicker.setDisplayValue(mSortNameList);
            mSortPicker.setTitle(getResources().getString(R.string.filter_sort_by_title));
            mSortPicker.showPicker(selectedIndex);
        }
    }

    /**
     * Toggles from the applied filters, not from the thumb: applied online true sets progress 0
     * and off; false or no applied filters sets 100 and on. setFilters then reads progress above
     * 50, so the new position is what the request carries.
     */
    private void updateAvaOnlineSwitchState() {
        if (mAppliedFilters != null) {
            if (mAppliedFilters.isAvailableOnline()) {
                mAvalaibleOnlineSwitch.setProgress(0);
                mIsAvailableOnlineEnabled = false;
            } else {
                mAvalaibleOnlineSwitch.setProgress(100);
                mIsAvailableOnlineEnabled = true;
            }
        } else {
            mAvalaibleOnlineSwitch.setProgress(100);
            mIsAvailableOnlineEnabled = true;
        }
        if (!AppConfigManager.getInstance().isNwpSupported()) {
            setFilters();
        } else {
            setFiltersNwp();
        }
    }

    /**
     * The row is shown only when the selection is inside the name array; otherwise it is hidden
     * entirely.
     */
    private void setColorFilterVisibilty() {
        if (mColorNameList != null && mColorNameList.length > 0 && mColorNameList.length > mSelectedColorIndex) {
            mColorFilter.setVisibility(View.VISIBLE);
            mColorValue.setText(mColorNameList[mSelectedColorIndex]);
        } else {
            mColorFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as the colour row: shown with the selected name only when the index is in range.
     */
    private void setCategoryFilterVisisbilty() {
        if (mCategoryNameList != null && mCategoryNameList.length > 0 && mCategoryNameList.length > mSelectedCategoryIndex) {
            mCategoryFilter.setVisibility(View.VISIBLE);
            mCategoryValue.setText(mCategoryNameList[mSelectedCategoryIndex]);
        } else {
            mCategoryFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses among three modes: hidden when bounds are 0 and 0, picker when the marker is set,
     * otherwise slider.
     */
    private void setPriceFilterVisibilty() {
        if (mMinPrice == 0 && mMaxPrice == 0) { //if price range is not selected inside category
            mPriceBarView.setVisibility(View.GONE);
            mPriceFilter.setVisibility(View.GONE);
        } else if (mMinPrice == PRICE_BAR_MIN_RANGE) { //price priority 1
            mPriceFilter.setClickable(true);
            mPriceBarView.setVisibility(View.GONE);
            mPriceFilter.setVisibility(View.VISIBLE);
            if (mPriceNameList != null && mPriceNameList.length > 0) {
                if (mPriceNameList.length > mSelectedPriceIndex) {
                    mPriceValue.setText(mPriceNameList[mSelectedPriceIndex]);
                }
            }
        } else { // initialized price
            mPriceFilter.setClickable(true);
            mPriceBarView.setVisibility(View.VISIBLE);
            mPriceFilter.setVisibility(View.VISIBLE);
            // The container is emptied before the slider is added back, so repeated calls leave
            // one slider.
            mPriceBarView.removeAllViews();

            // Current 0 and 0 means no thumbs yet, so they take the full span; otherwise they are
            // clamped. Example: bounds 10..900 and thumbs 5..1000 become 10..900.
            if (mCurrentMinPrice == 0 && mCurrentMaxPrice == 0) {
                mCurrentMaxPrice = mMaxPrice;
                mCurrentMinPrice = mMinPrice;
            } else {
                if (mCurrentMinPrice < mMinPrice) {
                    mCurrentMinPrice = mMinPrice;
                }

                if (mCurrentMaxPrice > mMaxPrice) {
                    mCurrentMaxPrice = mMaxPrice;
                }
            }

            // Created once and reused, so its listener stays attached; later calls only move the
            // thumbs, mirrored in RTL.
            if (mSeekBar == null) {
                mSeekBar = new RangeSeekBar(mIsRTLEnabled, mMinPrice, mMaxPrice, mCurrentMinPrice, mCurrentMaxPrice, getActivity());
                mSeekBar.setOnRangeSeekBarChangeListener(mPriceListener);
            } else {
                if (mIsRTLEnabled) {
                    mSeekBar.setCurrentMinValue(mCurrentMaxPrice);
                    mSeekBar.setCurrentMaxValue(mCurrentMinPrice);
                } else {
                    mSeekBar.setCurrentMinValue(mCurrentMinPrice);
                    mSeekBar.setCurrentMaxValue(mCurrentMaxPrice);
                }
            }

            // A view can have only one parent, and adding the slider while it is still in an older
            // container would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) mSeekBar.getParent();
            if (parent != null)
                parent.removeView(mSeekBar);

            mPriceBarView.addView(mSeekBar);
            // Makes the listener fire during drags, so the label follows the thumbs; requests wait
            // for actionUp.
            mSeekBar.setNotifyWhileDragging(true);

            mPriceValue.setText(BasePriceUtil.getFormattedPriceRangeText(PriceUtil.getFormattedPrice(mCurrentMinPrice, false), PriceUtil.getFormattedPrice(mCurrentMaxPrice, false), mIsRTLEnabled));
        }

    }

    private void setSortFilterVisibility() {
        if (mSortNameList != null && mSortNameList.length > 0 && mSortNameList.length > mSelectedSortIndex) {
            mSortFilter.setVisibility(View.VISIBLE);
            mSortValue.setText(mSortNameList[mSelectedSortIndex]);
        } else {
            mSortFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Sets only the switch position, from mIsAvailableOnlineEnabled; the row's visibility is set
     * in onCreateView.
     */
    private void setAvaOnlineFilterVisibility() {
        if (mIsAvailableOnlineEnabled) {
            mAvalaibleOnlineSwitch.setProgress(PRICE_BAR_FULL_PROGRESS);
        } else {
            mAvalaibleOnlineSwitch.setProgress(0);
        }
    }

    /**
     * Rebuilds every name array from mAvailableFilters and mSortList and resets selections to
     * their defaults, borrowing the previous filter snapshot from the cache when a section is
     * empty. With isClickedApplyFilters true it then maps the applied filters back to indexes and
     * takes the online flag from them; with false the screen shows defaults.
     */
    private void initFilterVaues(final boolean isClickedApplyFilters) {
        if (mAvailableFilters != null) {//color
            // An empty colour section takes the colour list from the previous snapshot, so the row
            // keeps its choices while results narrow.
            if (mAvailableFilters.getColorFilter() == null || mAvailableFilters.getColorFilter().getColorFilters().isEmpty()) {
                if (mTempFilterCache != null) {
                    if ((mTempFilterCache.getPrevFilter() != null) && (mTempFilterCache.getPrevFilter().getColorFilter() != null)) {
                        mAvailableFilters.setColorFilter(mTempFilterCache.getPrevFilter().getColorFilter());
                    }
                }
            }
            // Assigns mColorFiltersList inside the test; the name array is one longer because
            // entry 0 is the all-colours text, and names are localized and capitalized.
            if ((mAvailableFilters.getColorFilter() != null) && !(mColorFiltersList = mAvailableFilters.getColorFilter().getColorFilters()).isEmpty()) {
                mColorNameList = new String[mColorFiltersList.size() + 1];
                mColorNameList[0] = getResources().getString(R.string.filter_colour_default_value);
                for (int index = 0; index < mColorFiltersList.size(); index++) {
                    mColorNameList[index + 1] = UiUtil.capitalizeFirstLetter(UiUtil.getColorNameForLocale(getActivity(), mColorFiltersList.get(index).getColorName()));
                }

                mSelectedColorIndex = 0; //default selection
            }

            // Search takes the category list and cached index from the previous snapshot; browsing
            // takes the originally cached category list, so its choices do not narrow with each
            // result.
            if (mFromSearch) { // category for searchitem

                if (mTempFilterCache != null) {

                    if ((mTempFilterCache.getPrevFilter() != null) && (mTempFilterCache.getPrevFilter().getCategoryFilter() != null)) {
                        mAvailableFilters.setCategoryFilter(mTempFilterCache.getPrevFilter().getCategoryFilter());
                        mSelectedCategoryIndex = mTempFilterCache.getCategoryIndex();
                    }
                }
            } else {
                if (mTempFilterCache.getAvailableCachedFilter() != null && mTempFilterCache.getAvailableCachedFilter().getCategoryFilter() != null && !mTempFilterCache.getAvailableCachedFilter().getCategoryFilter().getCategoryFiltersList().isEmpty()) {
                    mAvailableFilters.setCategoryFilter(mTempFilterCache.getAvailableCachedFilter().getCategoryFilter());
                }
            }


            // Entry 0 is the default category text; the category selection starts at that entry.
            if (mAvailableFilters != null && mAvailableFilters.getCategoryFilter() != null && !mAvailableFilters.getCategoryFilter().getCategoryFiltersList().isEmpty()) {
                mCategoryFilters = mAvailableFilters.getCategoryFilter().getCategoryFiltersList();
                if (!mCategoryFilters.isEmpty()) {
                    mCategoryNameList = new String[mCategoryFilters.size() + 1];
                    mCategoryNameList[0] = getResources().getString(R.string.filter_default_value);
                    for (int index = 0; index < mCategoryFilters.size(); index++) {
                        mCategoryNameList[index + 1] = mCategoryFilters.get(index).getCategoryName();
                    }
                } else {
                    mCategoryNameList = null;
                }
                mSelectedCategoryIndex = 0; //default selection
            }

            // A price filter with no ranges and no min or max counts as empty and borrows the
            // previous snapshot's price filter.
            if (mAvailableFilters != null && (mAvailableFilters.getPriceFilter() == null || (mAvailableFilters.getPriceFilter().getPriceRangeList().isEmpty() &&
                    TextUtils.isEmpty(mAvailableFilters.getPriceFilter().getMaxPrice()) && TextUtils.isEmpty(mAvailableFilters.getPriceFilter().getMinPrice())))) { // price
                if (mTempFilterCache != null) {
                    if ((mTempFilterCache.getPrevFilter() != null) && (mTempFilterCache.getPrevFilter().getPriceFilter() != null)) {
                        mAvailableFilters.setPriceFilter(mTempFilterCache.getPrevFilter().getPriceFilter());
                    }
                }
            }

            if (mAvailableFilters != null && mAvailableFilters.getPriceFilter() != null) {
                PriceFilter priceFilter = mAvailableFilters.getPriceFilter();
                // Ranges take priority over a span: the marker is set and the labels get a default
                // entry at index 0. mCurrentMaxPrice keeps its old value.
                if (!priceFilter.getPriceRangeList().isEmpty()) { //price priority 1
                    mPriceRangeList = priceFilter.getPriceRangeList();
                    mMinPrice = mMaxPrice = mCurrentMinPrice = PRICE_BAR_MIN_RANGE;
                    mPriceNameList = new String[mPriceRangeList.size() + 1];
                    mPriceNameList[0] = getResources().getString(R.string.filter_default_value);
                    for (int index = 0; index < mPriceRangeList.size(); index++) {
                        mPriceNameList[index + 1] = mPriceRangeList.get(index).getLabel();
                    }
                    mSelectedPriceIndex = 0;
                } else if (!TextUtils.isEmpty(priceFilter.getMaxPrice()) && !TextUtils.isEmpty(priceFilter.getMinPrice())) {
                    // price bar range
                    int mFiltMaxPrice = 0;
                    int mFiltMinPrice = 0;
                    if (!TextUtils.isEmpty(priceFilter.getMaxPrice())) {
                        // Max is rounded up and min down, so the whole-unit span covers decimal
                        // bounds: "9.5" and "899.2" give 9..900.
                        mFiltMaxPrice = (int) Math.ceil(Double.parseDouble(priceFilter.getMaxPrice()));
                    }
                    if (!TextUtils.isEmpty(priceFilter.getMinPrice())) {
                        mFiltMinPrice = (int) Math.floor(Double.parseDouble(priceFilter.getMinPrice()));
                    }
                    // The slider bounds are taken from the first result that has a price span, or
                    // when leaving picker mode; later results only move the thumbs. If the first span is 10..900 and a
                    // later result gives 50..300, the bar keeps 10..900 with the thumbs at
                    // 50..300.
                    if ((mMinPrice == 0 && mMaxPrice == 0) || mMinPrice == PRICE_BAR_MIN_RANGE) {
                        mMaxPrice = mFiltMaxPrice;
                        mMinPrice = mFiltMinPrice;
                    }
                    mCurrentMaxPrice = mFiltMaxPrice;
                    mCurrentMinPrice = mFiltMinPrice;

                } else {
                    // Neither ranges nor a full span: bounds 0 and 0 hide the price row.
                    mMinPrice = mMaxPrice = 0;
                }
            } else {
                mPriceNameList = null;
                mMinPrice = mMaxPrice = 0;
            }
        }

        // A result without a sort list falls back to the sort list cached by the last request.
        if (mSortList == null && mTempFilterCache.getPrevSortList() != null) {
            mSortList = mTempFilterCache.getPrevSortList();
        }

        if (mSortList != null) {
            mSortRelevanceList = mSortList.getSortRelevanceList();
            mSortNameList = new String[mSortRelevanceList.size()];

            for (int index = 0; index < mSortRelevanceList.size(); index++) {
                mSortNameList[index] = UiUtil.getLocalizeStringFilters(getActivity(), mSortRelevanceList.get(index).getSortType());
            }
            // Sort selection starts at its first entry; updateFilterIndexs may move it.
            mSelectedSortIndex = 0;
        } else {
            mSortNameList = null;
        }
        // Online starts off and takes the applied value only when selections are being restored.
        mIsAvailableOnlineEnabled = false;
        if (mAppliedFilters != null && isClickedApplyFilters) {
            mIsAvailableOnlineEnabled = mAppliedFilters.isAvailableOnline();
        }
        // Must run after the arrays above exist, because it looks codes up in the lists they were
        // built from.
        if (isClickedApplyFilters) {
            updateFilterIndexs();
        }
        mCategoryFilterApplied = false;
    }

    /**
     * Turns the applied filter codes back into picker indexes. Without isNwpSupported each code is
     * looked up in its list and shifted by one for the default entry, with 0 when not found; for
     * example a colour code found at list entry 2 gives index 3. A price with a comma is a slider
     * range and sets the thumbs. Under isNwpSupported the cached indexes are taken instead. Sort
     * is looked up in both cases.
     */
    private void updateFilterIndexs() {
        if (mAppliedFilters != null) {
            if (!AppConfigManager.getInstance().isNwpSupported()) {
                String color = mAppliedFilters.getColor();
                if (!TextUtils.isEmpty(color)) {
                    int indexValue = getColorIndex(color);
                    if (indexValue == -1) {
                        mSelectedColorIndex = 0;
                    } else {
                        mSelectedColorIndex = indexValue + 1;
                    }
                }
                String categoryId = mAppliedFilters.getChapterId();
                if (!TextUtils.isEmpty(categoryId)) {
                    int indeValue = getCategoryIndex(categoryId);
                    if (indeValue == -1) {
                        mSelectedCategoryIndex = 0;
                    } else {
                        mSelectedCategoryIndex = indeValue + 1;
                    }
                }
                String priceRange = mAppliedFilters.getPrice();
                // The applied price is restored only after the user has chosen a price, so a fresh
                // screen keeps the full span.
                if (!TextUtils.isEmpty(priceRange) && mPriceFilterApplied) {
                    if (priceRange.contains(",")) {
                        getPriceRangeValues(priceRange);
                    } else {
                        int indeValue = getPriceIndex(priceRange);
                        if (indeValue == -1) {
                            mSelectedPriceIndex = 0;
                        } else {
                            mSelectedPriceIndex = indeValue + 1;
                        }
                    }
                }
            } else {
                if (mTempFilterCache != null) {
                    mSelectedColorIndex = mTempFilterCache.getColorIndex();
                    mSelectedCategoryIndex = mTempFilterCache.getCategoryIndex();
                    mSelectedPriceIndex = mTempFilterCache.getPriceIndex();
                }
            }
            String sortType = mAppliedFilters.getSortType();
            if (!TextUtils.isEmpty(sortType)) {
                mSelectedSortIndex = getSortIndex(sortType);
            }
        }
    }

    /**
     * Builds the request from the pickers, slider and switch and sends it. Codes are written into
     * a deep copy of the applied filters, so cancelFilters can go back to the original through
     * mTempAppliedFilters.
     */
    private void setFilters() {
        try {
            if (mAppliedFilters == null) {
                mAppliedFilters = new AppliedFilters();
            }

            // Keeps the applied filters as they were, which the cache may hold too; the changes go
            // to a copy, so cancelFilters can restore them.
            mTempAppliedFilters = mAppliedFilters;
            mAppliedFilters = (AppliedFilters) ObjectCloner.deepCopy(mAppliedFilters);
            String colorCode;
            String categoryCode;
            // Index 0 is the all-colours entry, sent as a null code; index n sends list entry n -
            // 1.
            if (mSelectedColorIndex != 0 &&
                    (mColorFiltersList != null && mColorFiltersList.size() > 0)) {
                colorCode = mColorFiltersList.get(mSelectedColorIndex - 1).getCode();
                Timber.d("Colour code - %s", colorCode);

                mAppliedFilters.setColor(colorCode);
            } else {
                colorCode = null;
                mAppliedFilters.setColor(colorCode);
                Timber.d("Colour code - All Color");
            }

            if (mMinPrice == PRICE_BAR_MIN_RANGE) {
                String priceCode;
                if (mSelectedPriceIndex != 0) {
                    if (mPriceRangeList != null && !mPriceRangeList.isEmpty()) {
                        // Index n picks range n - 1; index 0 or an empty list sends no price code.
                        priceCode = mPriceRangeList.get(mSelectedPriceIndex - 1).getCode();
                        Timber.d("price code %s", priceCode);
                        Timber.d("mSelectedPriceIndex code %d", mSelectedPriceIndex);

                        mAppliedFilters.setPrice(priceCode);
                    } else {
                        priceCode = null;
                        mAppliedFilters.setPrice(priceCode);
                    }
                } else {
                    priceCode = null;
                    mAppliedFilters.setPrice(priceCode);
                }

            } else {
                if (!mPriceFilterApplied) { //default values
                    mCurrentMinPrice = mMinPrice;
                    mCurrentMaxPrice = mMaxPrice;
                }
                // A zero maximum means no span, so no price is written and the copy keeps its
                // previous price code.
                if (mCurrentMaxPrice != 0) {
                    String priceCode;
                    // The code is "low,high" in ascending order whatever the thumb order: thumbs
                    // 300 and 50 give "50,300".
                    if (mCurrentMaxPrice < mCurrentMinPrice) {
                        priceCode = mCurrentMaxPrice + "," + mCurrentMinPrice;
                    } else {
                        priceCode = mCurrentMinPrice + "," + mCurrentMaxPrice;
                    }
                    Timber.d("price code %s", priceCode);

                    mAppliedFilters.setPrice(priceCode);
                }
            }
            if (mSortRelevanceList != null && !mSortRelevanceList.isEmpty()) {
                String sortCode = mSortRelevanceList.get(mSelectedSortIndex).getSortCode();
                mAppliedFilters.setSortType(sortCode);
            }
            if (mSelectedCategoryIndex != 0 &&
                    (mCategoryFilters != null && mCategoryFilters.size() > 0)) {
                categoryCode = mCategoryFilters.get(mSelectedCategoryIndex - 1).getCode();
                Timber.d("category code %s", categoryCode);
                mAppliedFilters.setChapterId(categoryCode);
                // Runs after colour and price were written, so a category pick overrides them with
                // null.
                if (mCategoryFilterApplied) {
                    mAppliedFilters.setPrice(null);
                    mAppliedFilters.setColor(null);
                }
            } else {
                mAppliedFilters.setChapterId(null);
            }

            // The switch is read as on above the midpoint; when the view is gone the copy keeps
            // its previous value.
            if (mAvalaibleOnlineSwitch != null) {
                if (mAvalaibleOnlineSwitch.getProgress() > 50) {
                    mAppliedFilters.setIsAvailableOnline(true);
                } else {
                    mAppliedFilters.setIsAvailableOnline(false);
                }
            }
            // These snapshots are the previous filter and sort list that initFilterVaues borrows
            // when a later result leaves a section empty.
            mTempFilterCache.setPrevSortList(mSortList);
            if (mAvailableFilters != null) {
                mTempFilterCache.setPrevFilter(mAvailableFilters);
            }
            applyFilterRequest();
        } catch (NullPointerException exception) {
            Timber.e(exception, "set Filter failed");
        }

    }

    /**
     * Same flow as setFilters, but codes come from the originally cached filters by matching names
     * and labels through the getOriginal*Code lookups, and no slider range is written.
     */
    private void setFiltersNwp() {
        try {
            if (mAppliedFilters == null) {
                mAppliedFilters = new AppliedFilters();
            }

            mTempAppliedFilters = mAppliedFilters;
            mAppliedFilters = (AppliedFilters) ObjectCloner.deepCopy(mAppliedFilters);
            String colorCode = null;
            if (mSelectedColorIndex != 0) {
                if (mColorFiltersList != null && !mColorFiltersList.isEmpty()) {
                    // The colour name is localized first, because getOriginalColorCode compares
                    // against localized cached names.
                    String color = mColorFiltersList.get(mSelectedColorIndex - 1).getColorName();
                    String colorName = UiUtil.getColorNameForLocale(getActivity(), color);
                    if (colorName != null) {
                        colorCode = getOriginalColorCode(colorName);
                    }

                }

            }

            mAppliedFilters.setColor(colorCode);

            String priceCode = null;
            if (mMinPrice == PRICE_BAR_MIN_RANGE) {
                if (mSelectedPriceIndex != 0) {
                    if (mPriceRangeList != null && mPriceRangeList.size() > 0) {
                        // When the label has no cached match the price code is cleared.
                        if (!TextUtils.isEmpty(getOriginalPriceCode(mPriceRangeList.get(mSelectedPriceIndex - 1).getLabel()))) {
                            priceCode = getOriginalPriceCode(mPriceRangeList.get(mSelectedPriceIndex - 1).getLabel());
                            mAppliedFilters.setPrice(priceCode);
                        } else {
                            mAppliedFilters.setPrice(null);
                        }
                    } else {
                        priceCode = null;
                        mAppliedFilters.setPrice(priceCode);
                    }
                } else {
                    priceCode = null;
                    mAppliedFilters.setPrice(priceCode);
                }
            }
            if (mSortRelevanceList != null && !mSortRelevanceList.isEmpty()) {
                String sortCode = mSortRelevanceList.get(mSelectedSortIndex).getSortCode();
                mAppliedFilters.setSortType(sortCode);
            }
            String categoryCode;
            if (mSelectedCategoryIndex != 0 &&
                    (mCategoryFilters != null && mCategoryFilters.size() > 0)) {
                // When the category name has no cached match the copy keeps its previous category
                // code.
                if (!TextUtils.isEmpty(getOriginalCategoryCode(mCategoryFilters.get(mSelectedCategoryIndex - 1).getCategoryName()))) {
                    categoryCode = getOriginalCategoryCode(mCategoryFilters.get(mSelectedCategoryIndex - 1).getCategoryName());
                    mAppliedFilters.setChapterId(categoryCode);
                    if (mCategoryFilterApplied) {
                        mAppliedFilters.setPrice(null);
                        mAppliedFilters.setColor(null);
                    }
                }
            } else {
                mAppliedFilters.setChapterId(null);
            }

            if (mAvalaibleOnlineSwitch != null) {
                if (mAvalaibleOnlineSwitch.getProgress() > 50) {
                    mAppliedFilters.setIsAvailableOnline(true);
                } else {
                    mAppliedFilters.setIsAvailableOnline(false);
                }
            }
            mTempFilterCache.setPrevSortList(mSortList);
            if (mAvailableFilters != null) {
                mTempFilterCache.setPrevFilter(mAvailableFilters);
            }
            applyFilterRequest();
        } catch (NullPointerException exception) {
            Timber.e(exception, "set NWP filter failed");
        }
    }
    /**
     * Returns the list position of the first colour whose code contains the given code, skipping
     * null codes; -1 when there is no list or no match.
     */
    private int getColorIndex(final String colorCode) {
        if (mColorFiltersList == null) {
            return -1;
        }

        int indexValue = -1;
        for (int i = 0; i < mColorFiltersList.size(); i++) {
            String color = mColorFiltersList.get(i).getCode();
            if (color != null && color.contains(colorCode)) {

                indexValue = i;
                return indexValue;
            }
        }
        return indexValue;

    }

    /**
     * Returns the list position of the first category whose code contains the given code; -1 when
     * there is no list or no match.
     */
    private int getCategoryIndex(final String categoryCode) {

        if (mCategoryFilters == null) {
            return -1;
        }

        int indexValue = -1;
        for (int index = 0; index < mCategoryFilters.size(); index++) {
            String category = mCategoryFilters.get(index).getCode();
            if (category.contains(categoryCode)) {
                indexValue = index;
                return indexValue;
            }
        }
        return indexValue;
    }

    /**
     * Splits a "low,high" code at the first comma and keeps only digits on each side: "50,300"
     * gives thumbs 50 and 300. A side with no digits makes Integer.parseInt throw
     * NumberFormatException.
     */
    private void getPriceRangeValues(final String priceRange) {
        int first = 0, second = 0;

        if (!TextUtils.isEmpty(priceRange)) {
            String firstValue = priceRange.substring(0, priceRange.indexOf(',') + 1);
            String secondValue = priceRange.substring(priceRange.indexOf(',') + 1);
            String modifyFirst = firstValue.replaceAll("\\D+", "");
            String modifySecond = secondValue.replaceAll("\\D+", "");
            first = Integer.parseInt(modifyFirst);
            second = Integer.parseInt(modifySecond);
            mCurrentMinPrice = first;
            mCurrentMaxPrice = second;
        }
    }

    /**
     * Returns the list position of the first range whose code contains the given code; -1 when
     * there is no list or no match.
     */
    private int getPriceIndex(final String priceCode) {
        if (mPriceRangeList == null) {
            return -1;
        }
        int indexValue = -1;
        for (int index = 0; index < mPriceRangeList.size(); index++) {
            String category = mPriceRangeList.get(index).getCode();
            if (category.contains(priceCode)) {
                indexValue = index;
                return indexValue;
            }
        }
        return indexValue;
    }

    /**
     * Unlike the other lookups, returns 0, the first sort option, when there is no list or no
     * match, since the sort array has no default entry.
     */
    private int getSortIndex(final String sortType) {
        if (mSortRelevanceList == null) {
            return 0;
        }

        int index = 0;
        for (int sortIndex = 0; sortIndex < mSortRelevanceList.size(); sortIndex++) {
            String sortCode = mSortRelevanceList.get(sortIndex).getSortCode();
            if (sortCode.contains(sortType)) {
                index = sortIndex;
                return index;
            }
        }
        return index;
    }

    /**
     * Loads options, applied filters and sort list from the cache and builds the arrays with the
     * applied selections before any view exists. Saved values are read afterwards, so they
     * override what initFilterVaues derived; a picker that was open is shown again.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        LocaleUtil.applyLocaleString(getActivity());
        mTempFilterCache = TempFilterCache.getInstance();
        mAvailableFilters = mTempFilterCache.getAvailableCurrentCachedFilter();
        mAppliedFilters = mTempFilterCache.getAppliedCurrentCachedFilters();
        mSortList = mTempFilterCache.getCachedSortList();
        initFilterVaues(true);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(COLOUR_FILTER_INDEX)) {
                mSelectedColorIndex = savedInstanceState.getInt(COLOUR_FILTER_INDEX);
            }
            if (savedInstanceState.containsKey(CATEGORY_FILTER_INDEX)) {
                mSelectedCategoryIndex = savedInstanceState.getInt(CATEGORY_FILTER_INDEX);
            }
            if (savedInstanceState.containsKey(PRICE_FILTER_INDEX)) {
                mSelectedPriceIndex = savedInstanceState.getInt(PRICE_FILTER_INDEX);
            }
            if (savedInstanceState.containsKey(SORT_FILTER_INDEX)) {
                mSelectedSortIndex = savedInstanceState.getInt(SORT_FILTER_INDEX);
            }
            if (savedInstanceState.containsKey(MIN_PRICE_VALUE)) {
                mMinPrice = savedInstanceState.getInt(MIN_PRICE_VALUE);
            }
            if (savedInstanceState.containsKey(MAX_PRICE_VALUE)) {
                mMaxPrice = savedInstanceState.getInt(MAX_PRICE_VALUE);
            }

            if (savedInstanceState.containsKey(CURRENT_MAX_PRICE_VALUE)) {
                mCurrentMaxPrice = savedInstanceState.getInt(CURRENT_MAX_PRICE_VALUE);
            }
            if (savedInstanceState.containsKey(CURRENT_MIN_PRICE_VALUE)) {
                mCurrentMinPrice = savedInstanceState.getInt(CURRENT_MIN_PRICE_VALUE);
            }
            // Missing keys fall back to an enabled button and a switch that is off.
            mIsEnabled = savedInstanceState.getBoolean(PRODUCTS_ENABLED, true);

            mIsAvailableOnlineEnabled = savedInstanceState.getBoolean(IS_AVAILABLE_ONLINE, false);

            if (savedInstanceState.containsKey(SHOW_SORT_PICKER) && savedInstanceState.getBoolean(SHOW_SORT_PICKER)) {
                if (savedInstanceState.containsKey(SORT_SELECTED_VALUE)) {
                    showSortPicker(savedInstanceState.getInt(SORT_SELECTED_VALUE));
                } else {
                    showSortPicker(mSelectedSortIndex);
                }
            }
            if (savedInstanceState.containsKey(SHOW_CATEGORY_PICKER) && savedInstanceState.getBoolean(SHOW_CATEGORY_PICKER)) {
                if (savedInstanceState.containsKey(CATEGORY_SELECTED_VALUE)) {
                    showCategoryPicker(savedInstanceState.getInt(CATEGORY_SELECTED_VALUE));
                } else {
                    showCategoryPicker(mSelectedCategoryIndex);
                }
            }
            if (savedInstanceState.containsKey(SHOW_COLOR_PICKER) && savedInstanceState.getBoolean(SHOW_COLOR_PICKER)) {
                if (savedInstanceState.containsKey(COLOR_SELECTED_VALUE)) {
                    showColorPicker(savedInstanceState.getInt(COLOR_SELECTED_VALUE));
                } else {
                    showColorPicker(mSelectedColorIndex);
                }
            }
            if (savedInstanceState.containsKey(SHOW_PRICE_PICKER) && savedInstanceState.getBoolean(SHOW_PRICE_PICKER)) {
                if (savedInstanceState.containsKey(PRICE_SELECTED_VALUE)) {
                    showPricePicker(savedInstanceState.getInt(PRICE_SELECTED_VALUE));
                } else {
                    showPricePicker(mSelectedPriceIndex);
                }
            }
            // Only recorded here; onResume sends the request again.
            if (savedInstanceState.containsKey(IS_IN_PROGRESS)) {
                mWasInProgress = savedInstanceState.getBoolean(IS_IN_PROGRESS);
            }
        }
    }

    /**
     * Clears any stale cancel flag and re-enables the callback, which onPause disables, before a
     * pending request is resent with the current applied filters.
     */
    @Override
    public void onResume() {
        super.onResume();
        cancelRequest = false;
        mProductListServiceCallback.markValid();

        if (mWasInProgress) {
            mWasInProgress = false;
            showProgress(true);
            if (mFromSearch) {
                CatalogService.getInstance().searchItemAsync(mSearchText, mAppliedFilters, -1, mProductListServiceCallback);
            } else {
                CatalogService.getInstance().getCatalogElementsAsync(mCatalogId, mCategoryId, mParentatalogId, mAppliedFilters, -1, mProductListServiceCallback);
            }
        }
    }

    /**
     * Paired with markValid in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mProductListServiceCallback.markInvalid();
    }

    /**
     * Arguments are read here, before onCreate, so mFromSearch is known when initFilterVaues runs;
     * missing IDs become empty strings.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        Bundle arg = getArguments();

        if (arg != null) {
            mCategoryId = arg.getString(CATEGORY_ID, "");
            mCatalogId = arg.getString(CATALOG_ID, "");
            mParentatalogId = arg.getString(PARENT_CATEGORY_ID, "");
            mFromSearch = arg.getBoolean(FROM_SEARCH, false);
            if (arg.containsKey(SEARCH_TEXT)) {
                mSearchText = arg.getString(SEARCH_TEXT);
            }
        }

    }

    /**
     * Dropping the callback keeps later calls from reaching the host.
     */
    @Override
    public void onDestroy() {
        mFilterCallback = null;
        super.onDestroy();
    }

    /**
     * Offline, a toast is shown and the selection rolled back without showing progress. Otherwise
     * the cache's reset flag is cleared, analytics record a filter event only when a category,
     * colour or price code is set and a sort event when a sort type is set, and page one is
     * requested.
     */
    private void applyFilterRequest() {
        if (!ConnectivityUtil.isConnectionAvailable(getActivity())) {
            ConnectionUIUtil.showNetworkToast(getActivity(), false);
            cancelFilters();
            return;
        }
        showProgress(true);
        cancelRequest = false;
        mTempFilterCache.setResetFilters(false);
        if (mAppliedFilters.getChapterId() != null || mAppliedFilters.getColor() != null || mAppliedFilters.getPrice() != null) {
            UsageTracker.i().filterEvent();
        }
        if (mAppliedFilters.getSortType() != null) {
            UsageTracker.i().sortingEvent();
        }
        requestFilteredProducts(mProductListServiceCallback, 1);
    }

    /**
     * Stores the preview's items, filters and indexes in the cache and tells the host how many
     * products matched; a null result changes nothing.
     */
    private void applyFilterData(final ProductListing result) {

        if (result != null) {
            mTempFilterCache.cacheCurrentRetailItemComm(result.getRetailItemComm());
            mTempFilterCache.setAvailableCurrentCachedFilter(mAvailableFilters);
            mTempFilterCache.setAppliedCurrentCachedFilters(mAppliedFilters);
            mTempFilterCache.setColorIndex(mSelectedColorIndex);
            mTempFilterCache.setPriceIndex(mSelectedPriceIndex);
            mTempFilterCache.setCategoryIndex(mSelectedCategoryIndex);
            if (mFilterCallback != null) {
                mFilterCallback.applyFilter(result.getProductCount());
            }
        }
    }

    /**
     * Copies the result's options into mAvailableFilters. When browsing and the result has no
     * category list, the current one is put into the result first, so the category row keeps its
     * choices. mSortList takes the result's list even when null; initFilterVaues then uses the
     * cached previous list.
     */
    private void updateAvailableFilterFromResult(final ProductListing result) {

        if (result != null && (mAvailableFilters != null)) {

            // Keep the current category filter when the result has none
            if (!mFromSearch && (result.getAvailableFilters() == null || (result.getAvailableFilters().getCategoryFilter() == null || result.getAvailableFilters().getCategoryFilter().getCategoryFiltersList().isEmpty()))) {
                AvailableFilters filters = result.getAvailableFilters() == null ? new AvailableFilters() : result.getAvailableFilters();
                filters.setCategoryFilter(mAvailableFilters.getCategoryFilter());
                result.setAvailableFilters(filters);
            }

            if (result.getAvailableFilters() != null) {
                mAvailableFilters = result.getAvailableFilters();
            }

            mSortList = result.getSortList();
        }
    }

    /**
     * Rolls back to the filters held before the last edit, or to none when no edit was made, and
     * restores the indexes and thumbs from the snapshot. The slider is moved mirrored in RTL and
     * the button is re-enabled. It touches mPriceValue and mShow, so it needs the view created.
     */
    public void cancelFilters() {
        if (mTempAppliedFilters != null) {
            mAppliedFilters = mTempAppliedFilters;
        } else {
            mAppliedFilters = null;
        }
        mSelectedColorIndex = mPrevSelectedColorIndex;
        mSelectedCategoryIndex = mPrevSelectedCategoryIndex;
        mSelectedPriceIndex = mPrevSelectedPriceIndex;
        mSelectedSortIndex = mPrevSelectedSortIndex;

        mCurrentMaxPrice = mPrevCurrentMaxPrice;
        mCurrentMinPrice = mPrevCurrentMinPrice;
        mIsAvailableOnlineEnabled = mPreviousAvailableOnlineState;
        //priceBar
        if (mSeekBar != null) {
            mSeekBar.setCurrentMaxValue(mIsRTLEnabled ? mCurrentMinPrice : mCurrentMaxPrice);
            mSeekBar.setCurrentMinValue(mIsRTLEnabled ? mCurrentMaxPrice : mCurrentMinPrice);
        }

        mPriceValue.setText(BasePriceUtil.getFormattedPriceRangeText(PriceUtil.getFormattedPrice(mCurrentMinPrice, false), PriceUtil.getFormattedPrice(mCurrentMaxPrice, false), mIsRTLEnabled));
        mShow.setText(getActivity().getResources().getString(R.string.filter_update_button));
        mShow.setEnabled(true);
    }

    /**
     * Goes back to the filters and sort list first cached for this listing, clears the applied
     * selection and rebuilds the arrays with defaults only. The defaults become the rollback
     * snapshot, and the host is told 0.
     */
    private void resetFilterValues() {
        mAvailableFilters = mTempFilterCache.getAvailableCachedFilter();
        mSortList = mTempFilterCache.getCachedSortList();
        mTempFilterCache.setResetFilters(true);
        mTempFilterCache.resetIndex();

        mAppliedFilters = null;
        mPriceFilterApplied = false;
        tempProductListing = null;
        updateFilterValues(false, true);
        savePreviousSelectedIndexes();
        mShow.setText(getActivity().getResources().getString(R.string.filter_update_button));
        mShow.setEnabled(true);
        mIsEnabled = true;

        if (mFilterCallback != null) {
            mFilterCallback.applyFilter(0);
        }
    }

    /**
     * With initfilters false only the rows are repainted from the current arrays and indexes;
     * isApplyFilter decides whether applied selections are restored during the rebuild.
     */
    public void updateFilterValues(final boolean isApplyFilter, final boolean initfilters) {
        if (initfilters) {
            initFilterVaues(isApplyFilter);
        }
        setColorFilterVisibilty();
        setCategoryFilterVisisbilty();
        setPriceFilterVisibilty();
        setSortFilterVisibility();
        setAvaOnlineFilterVisibility();
    }

    /**
     * The reset link is disabled while a request is running; the overlay itself blocks the other
     * rows.
     */
    public void showProgress(final boolean shouldShow) {
        mProgressView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        if (shouldShow) {
            mReset.setClickable(false);
        } else {
            mReset.setClickable(true);
        }
    }

    /**
     * The progress flag lets onResume resend a request cut off by recreation; picker entries are
     * saved only for pickers that were opened at least once.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(PRODUCTS_ENABLED, mIsEnabled);
        outState.putInt(COLOUR_FILTER_INDEX, mSelectedColorIndex);
        outState.putInt(CATEGORY_FILTER_INDEX, mSelectedCategoryIndex);
        outState.putInt(PRICE_FILTER_INDEX, mSelectedPriceIndex);
        outState.putInt(SORT_FILTER_INDEX, mSelectedSortIndex);
        outState.putInt(MIN_PRICE_VALUE, mMinPrice);
        outState.putInt(MAX_PRICE_VALUE, mMaxPrice);
        outState.putInt(CURRENT_MIN_PRICE_VALUE, mCurrentMinPrice);
        outState.putInt(CURRENT_MAX_PRICE_VALUE, mCurrentMaxPrice);

        if (mColorPicker != null) {
            outState.putBoolean(SHOW_COLOR_PICKER, mColorPicker.isPickerVisible());
            outState.putInt(COLOR_SELECTED_VALUE, mColorPicker.getCurrentSelectedValue());
        }
        if (mCategoryPicker != null) {
            outState.putBoolean(SHOW_CATEGORY_PICKER, mCategoryPicker.isPickerVisible());
            outState.putInt(CATEGORY_SELECTED_VALUE, mCategoryPicker.getCurrentSelectedValue());
        }
        if (mPricePicker != null) {
            outState.putBoolean(SHOW_PRICE_PICKER, mPricePicker.isPickerVisible());
            outState.putInt(PRICE_SELECTED_VALUE, mPricePicker.getCurrentSelectedValue());
        }
        if (mSortPicker != null) {
            outState.putBoolean(SHOW_SORT_PICKER, mSortPicker.isPickerVisible());
            outState.putInt(SORT_SELECTED_VALUE, mSortPicker.getCurrentSelectedValue());
        }
        if (mProgressView != null) {
            outState.putBoolean(IS_IN_PROGRESS, isInProgress());
        }
        outState.putBoolean(IS_AVAILABLE_ONLINE, isOnlineSwitchValueAvailable());
    }

    /**
     * True only while the progress overlay is visible.
     */
    public boolean isInProgress() {
        return ((mProgressView != null) && (mProgressView.getVisibility() == View.VISIBLE)) ? true : false;
    }

    /**
     * Reads the switch as on above the midpoint; false when the view is gone.
     */
    private boolean isOnlineSwitchValueAvailable() {
        return ((mAvalaibleOnlineSwitch != null) && (mAvalaibleOnlineSwitch.getProgress() > PRICE_BAR_HALF_PROGRESS)) ? true : false;
    }

    /**
     * Takes a string resource ID; the pop-up has one OK button and cannot be dismissed otherwise.
     */
    private void showErrorPopUp(final int message) {
        CustomPopUp customPopUp = new CustomPopUp.CustomPopUpBuilder(getActivity(), getString(R.string.ok), getString(message)).setCancelable(false).build();
        customPopUp.show();
    }

    /**
     * Records the current selection and thumbs as the state cancelFilters returns to.
     */
    public void savePreviousSelectedIndexes() {
        mPrevSelectedColorIndex = mSelectedColorIndex;
        mPrevSelectedCategoryIndex = mSelectedCategoryIndex;
        mPrevSelectedPriceIndex = mSelectedPriceIndex;
        mPrevSelectedSortIndex = mSelectedSortIndex;
        mPrevCurrentMinPrice = mCurrentMinPrice;
        mPrevCurrentMaxPrice = mCurrentMaxPrice;
    }

    /**
     * Search requests use the search text and catalog requests use the three IDs; both carry
     * mAppliedFilters and deliver the result to the given callback.
     */
    public void requestFilteredProducts(final ServiceCallback<ProductListing> serviceCallback, final int pageNo) {
        if (mFromSearch) {
            CatalogService.getInstance().searchItemAsync(mSearchText, mAppliedFilters, pageNo, serviceCallback);
        } else {
            CatalogService.getInstance().getCatalogElementsAsync(mCatalogId, mCategoryId, mParentatalogId, mAppliedFilters, pageNo, serviceCallback);
        }
    }

    public void setFilterCallback(final FilterCallback filterCallback) {
        this.mFilterCallback = filterCallback;
    }

    /**
     * applyFilter receives the number of matching products, or 0 after a reset;
     * cancelFilterFragment asks the host to close this screen.
     */
    public interface FilterCallback {
        void applyFilter(int mTempProductSize);

        void cancelFilterFragment();
    }

}
