/*
 * Builds the expandable options section for a configurable product and turns a picked option value
 * into the item reference of a matching product variant. init inflates one row per selection
 * criterion, shows the value whose item list holds the product id from AppTempStateCache, and
 * records that current value with its criterion code and sort number in
 * mTopSelectionCriteriaValue. Tapping a row opens showOptionPicker, which fills the picker entries
 * through initOptionPickerListData and hasSupportedItemNumber. A pick runs
 * getCurrentSettingItemRef, which intersects item lists across the other criteria's current
 * values, and then posts an OptionChangedEvent. The picker needs init, or loadState for the
 * current values, to have run first, because it reads mCommunication and
 * mTopSelectionCriteriaValue.
 */
package com.selravik.product.view.funkychunks;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravik.kompis.base.bus.BusHelper;
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteria;
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaList;
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue;
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValueList;
import com.selravik.kompis.base.products.model.GPRUISelectionCriteriaValue;
import com.selravik.kompis.base.products.model.GPRUISelectionValue;
import com.selravik.kompis.base.products.model.ItemRef;
import com.selravik.kompis.base.products.model.ItemRefList;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.AppTempStateCache;
import com.selravik.kompis.base.util.CustomPicker;
import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.product.R;
import com.selravik.product.event.OptionChangedEvent;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Options chunk should handle the custom products. We have to get the
 * SelectionCriteriaValueList based on the SelectionCriterionCode from the UI.
 *
 */
class OptionsChunk extends ExpandableChunk {

    /**
     * Bundle key under which this chunk's expand state is stored through getStateKey.
     */
    private static final String CUSTOM_PRODUCT = "CUSTOM_PRODUCT";
    /**
     * Bundle keys for the picker's visibility, its criterion code and its selected index, and for
     * the array of current values; saveState writes them and loadState reads them back.
     */
    private static final String OPTIONS_PICKER = "OPTIONS_PICKER";
    private static final String OPTIONS_PICKER_MODE = "OPTIONS_PICKER_MODE";
    private static final String OPTIONS_PICKER_INDEX = "OPTIONS_PICKER_INDEX";
    private static final String TOP_OPTIONS = "TOP_OPTIONS";
    /**
     * Starting view id for the value rows; because resource ids are positive, the remainder is in
     * 0..255, and each inflated row takes the next id.
     */
    private static final int OPTIONS_INIT_ID = R.string.options % 256;

    /**
     * Criterion code of the picker opened last; set even when showOptionPicker returns early, and
     * saved so that the same picker can be reopened.
     */
    private String mOptionMode;
    private CustomPicker mOptionPicker;
    /**
     * One slot per criterion, filled in list order with that criterion's current value; a slot
     * stays null when no value matched the product id, and lookups go by sort number through
     * getTmpIndex, not by position.
     */
    private GPRUISelectionValue[] mTopSelectionCriteriaValue;
    /**
     * Picker entries for the criterion opened last, index-aligned with mOptionsValues and with the
     * picker's selected index.
     */
    private GPRUISelectionCriteriaValue[] mOptionsGPR;
    private String mOptionTitle;
    private RetailItemCommunication mCommunication;
    private String[] mOptionsValues;

    /**
     * Instantiates a new options chunk.
     *
     * @param ctx          the ctx
     * @param parentLayout the parent layout
     * @param foldOutView  the fold out view
     */
    OptionsChunk(Context ctx, View parentLayout,
                 LinearLayout foldOutView) {
        super(ctx, true, parentLayout, foldOutView);
    }

    @Override
    protected int getTitleRes() {
        return R.string.options;
    }

    @Override
    protected String getStateKey() {
        return CUSTOM_PRODUCT;
    }

    /**
     * Returns null until a picker has been requested.
     */
    public String getOptionCode() {
        return mOptionMode;
    }

    /**
     * Stores the communication data
     *
     * @param partsList the RetailItemCommunication object which consists of all
     *                  the information for product
     * @param isSync    to perform some action in the current screen
     */
    @Override
    public String init(final RetailItemCommunication partsList, final boolean isSync) {
        // Kept because the click handler, the picker setup and the selection listener all read the
        // data again later, after init has returned.
        mCommunication = partsList;
        // One handler shared by all rows; each row's tag holds its criterion code, and -1 asks
        // showOptionPicker to preselect the current value.
        final View.OnClickListener clickHandler = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When syncing, only open the picker if sync is working
                if (isSync) {
                    // With isSync set, the picker opens only while sync works; otherwise a toast
                    // is shown and no picker appears.
                    if (UiUtil.isSyncSLWorking()) {
                        showOptionPicker((String) v.getTag(), -1);
                        return;
                    } else {
                        UiUtil.showCustomToast(R.string.synchronize_disable_message, mContext);
                    }
                } else
                    showOptionPicker((String) v.getTag(), -1);

            }

        };

        // Both views stay hidden unless at least one row with more than one value is added below.
        mFoldOutView.setVisibility(View.GONE);
        mFlipperView.setVisibility(View.GONE);

        mFoldOutView.removeAllViews();

        final GPRCommSelectionCriteriaList gprCommSelectionCriteriaList = mCommunication
                .getGPRCommSelectionCriteriaList();
        // Returns an empty string when there are no criteria, and null once rows have been built.
        if (gprCommSelectionCriteriaList == null)
            return "";

        final List<GPRCommSelectionCriteria> gprCommSelectionCiteria = gprCommSelectionCriteriaList
                .getGPRCommSelectionCriteria();
        if (gprCommSelectionCiteria.isEmpty())
            return "";

        /*
         * Within each option, remove from the larger ItemRefLists the items
         * that also appear in smaller ones.
         */
        removeDuplicates(gprCommSelectionCiteria);

        // Sized to the full criteria list, so criteria skipped for lacking a value list leave
        // unused null slots at the end.
        mTopSelectionCriteriaValue = new GPRUISelectionValue[gprCommSelectionCiteria.size()];
        int index = OPTIONS_INIT_ID;
        // Counts only the criteria that reach the end of the loop body, and serves as the slot
        // index in mTopSelectionCriteriaValue.
        int optionsCount = 0;
        for (GPRCommSelectionCriteria gprCommSelection : gprCommSelectionCiteria) {
            GPRCommSelectionCriteriaValueList gprCommSelectionCriteriaValueList = gprCommSelection
                    .getGPRCommSelectionCriteriaValueList();
            if (gprCommSelectionCriteriaValueList == null)
                continue;

            final View optionItem = LayoutInflater
                    .from(mContext).inflate(
                            R.layout.product_details_options_item,
                            mFoldOutView, false);

            TextView optionTitleText = (TextView) optionItem
                    .findViewById(R.id.option_title);
            TextView optionValueText = (TextView) optionItem
                    .findViewById(R.id.option_value);

            optionValueText.setClickable(true);
            optionValueText.setOnClickListener(clickHandler);
            // The criterion code on the tag is what the click handler passes to showOptionPicker.
            optionValueText.setTag(gprCommSelection.getSelectionCriteriaCode());
            optionValueText.setId(index++);

            optionTitleText.setText(gprCommSelection.getSelectionCriteriaName());
            boolean isSelectionFound = false;
            // Stored with the current value so that getTmpIndex can later find this criterion's
            // slot by sort number.
            String sortNumber = gprCommSelection.getSortNo();

            List<GPRCommSelectionCriteriaValue> gprCommSelectionCriteriaValues = gprCommSelectionCriteriaValueList
                    .getGPRCommSelectionCriteriaValueList();

            // Find the values which we have to show on UI
            String[] optionValues = new String[gprCommSelectionCriteriaValues.size()];
            // Fills optionValues only up to the first value that matches the product id; later
            // entries stay null, but only the array length is read afterwards.
            for (int selectionValuesIndex = 0; selectionValuesIndex < gprCommSelectionCriteriaValues
                    .size(); selectionValuesIndex++) {

                optionValues[selectionValuesIndex] = gprCommSelectionCriteriaValues
                        .get(selectionValuesIndex)
                        .getSelectionCriteriaValue();

                List<ItemRef> itemRefList = gprCommSelectionCriteriaValues.get(selectionValuesIndex).getItemRefList().getItemRefList();
                // equalsIgnoreCase is called on this id, so the cache must hold a non-null product
                // id here.
                final String tmpArticleID = AppTempStateCache.i().getTmpProductID();
                for (ItemRef articleID : itemRefList) {
                    if (mTopSelectionCriteriaValue == null)
                        break;

                    // Compares item numbers without regard to case; the first matching value
                    // becomes the row text and the criterion's current value.
                    if (tmpArticleID.equalsIgnoreCase(articleID.getItemNo())) {
                        if (optionsCount < mTopSelectionCriteriaValue.length) {
                            optionValueText
                                    .setText(optionValues[selectionValuesIndex]);
                            mTopSelectionCriteriaValue[optionsCount] = new GPRUISelectionValue(
                                    optionValues[selectionValuesIndex],
                                    gprCommSelection.getSelectionCriteriaCode(),
                                    sortNumber);
                            isSelectionFound = true;
                            break;
                        }
                    }
                }
                // Stops scanning values once this criterion's current value is found.
                if (isSelectionFound)
                    break;
            }

            // Rows are shown only for criteria with at least two values; a single-value criterion
            // is not shown but still fills its slot and is counted.
            if (optionValues.length > 1) {
                mFoldOutView.addView(optionItem);
                mFlipperView.setVisibility(View.VISIBLE);
                mFoldOutView.setVisibility(View.VISIBLE);
            }
            optionsCount++;
        }

        return null;
    }

    /**
     * Shows the picker dialog.
     *
     * @param selectionCriterionCode identification code specifying type of option
     * @param defaultSelection       Set the value to be pre-selected, -1 to ignore
     */
    void showOptionPicker(String selectionCriterionCode, int defaultSelection) {
        // Recorded before the null checks, so getOptionCode and saveState report the requested
        // code even when no picker opens.
        mOptionMode = selectionCriterionCode;

        if (mTopSelectionCriteriaValue == null || selectionCriterionCode == null) {
            return;
        }

        // Fills mOptionTitle, mOptionsValues and mOptionsGPR for this code; if no criterion
        // matches, the fields keep what an earlier call set.
        initOptionPickerListData(selectionCriterionCode);

        String selectionValue = "";
        String sortNumber = "";
        // Get the display field for this option
        for (GPRUISelectionValue top : mTopSelectionCriteriaValue) {
            if (top == null)
                continue;

            // Finds this criterion's current value and sort number by code; both stay empty
            // strings when no slot matches.
            if (selectionCriterionCode.equalsIgnoreCase(top
                    .getSelectionCode())) {
                selectionValue = top.getSelectionValue();
                sortNumber = top.getSortNumber();
                break;
            }
        }

        // -1 becomes the position of the current value in the picker list, or 0 when it is not
        // there; for example, with values Red, Blue and Green and current value "blue", the
        // default becomes 1.
        if (defaultSelection == -1 && mOptionsGPR != null) {
            // Falls back to the first entry if the current value is not found
            defaultSelection = 0;
            int count = 0;
            for (GPRUISelectionCriteriaValue uiSelectionValue : mOptionsGPR) {
                if (!StringUtil.isEmpty(selectionValue)
                        && selectionValue
                        .equalsIgnoreCase(uiSelectionValue
                                .getSelectionCriteriaValue())) {
                    defaultSelection = count;
                    break;
                }
                count++;
            }
        }
        // Copied into a final local so the anonymous listener can read it when a value is picked.
        final String finalSortNumber = sortNumber;
        mOptionPicker = new CustomPicker(mContext,
                CustomPicker.PickerModeEnum.NORMAL,
                new CustomPicker.SelectionListener() {

                    @Override
                    public void onSelection(int selectedIndex) {
                        // The selection listener reads the data and arrays again when the pick
                        // happens, so each is checked for null at that point.
                        if (mCommunication == null) {
                            return;
                        }

                        final GPRCommSelectionCriteriaList gprCommSelectionCriteriaList = mCommunication
                                .getGPRCommSelectionCriteriaList();
                        if (gprCommSelectionCriteriaList == null)
                            return;

                        final List<GPRCommSelectionCriteria> gprCommSelectionCiteria = gprCommSelectionCriteriaList
                                .getGPRCommSelectionCriteria();
                        if (mOptionsGPR == null)
                            return;

                        // The picker's selected index maps straight into mOptionsGPR, since both
                        // come from the same value list.
                        ItemRef itemRef = getCurrentSettingItemRef(
                                mOptionsGPR[selectedIndex],
                                gprCommSelectionCiteria,
                                mTopSelectionCriteriaValue, finalSortNumber);

                        if (itemRef != null) {
                            // Nothing is posted when no item reference could be found.
                            BusHelper.post(new OptionChangedEvent(itemRef));
                        }
                    }

                    @Override
                    public void onCancel() {
                        //Nothing to do here
                    }
                });

        // Passes the labels together with the entries, which carry each value's enabled flag and
        // its item list.
        mOptionPicker.setGPRDisplayValue(mOptionsValues, mOptionsGPR);
        mOptionPicker.setTitle(mOptionTitle);
        mOptionPicker.showPicker(defaultSelection);
    }

    /**
     * This will remove the duplicates from the gprCommSelectionCiteria.
     *
     * @param gprCommSelectionCiteria List<GPRCommSelectionCriteria>
     */

    private void removeDuplicates(
            final List<GPRCommSelectionCriteria> gprCommSelectionCiteria) {
        // Works in place on each value's ItemRefList, so init and the picker both see the trimmed
        // lists afterwards.
        if (gprCommSelectionCiteria != null) {
            for (GPRCommSelectionCriteria commSelectionCriteria : gprCommSelectionCiteria) {
                if (commSelectionCriteria.getGPRCommSelectionCriteriaValueList() == null) {
                    continue;
                }

                // Snapshot of the item lists of this criterion's values; it holds the same list
                // objects, so a list trimmed earlier in the loop is compared at its reduced size
                // later.
                List<ItemRefList> tempItemRefLLst = new ArrayList<ItemRefList>();
                List<GPRCommSelectionCriteriaValue> gprCommSelectionCriteriaValues = commSelectionCriteria
                        .getGPRCommSelectionCriteriaValueList()
                        .getGPRCommSelectionCriteriaValueList();

                if (gprCommSelectionCriteriaValues.isEmpty()) {
                    continue;
                }

                for (GPRCommSelectionCriteriaValue criteriaValue : gprCommSelectionCriteriaValues) {
                    tempItemRefLLst.add(criteriaValue.getItemRefList());
                }

                // Each value's list loses the items of every strictly smaller list; for example,
                // with lists [1,2,3] and [2], the first becomes [1,3], while two lists of equal
                // size are left alone.
                for (GPRCommSelectionCriteriaValue criteriaValue : gprCommSelectionCriteriaValues) {
                    ItemRefList ownItemRefList = criteriaValue.getItemRefList();
                    for (ItemRefList otherItemRefList : tempItemRefLLst) {
                        // Should not compare with itself
                        if (ownItemRefList.equals(otherItemRefList)) {
                            continue;
                        }

                        // Remove the smaller list's elements from the larger one.
                        if (ownItemRefList.getItemRefList().size() > otherItemRefList.getItemRefList().size()) {
                            ownItemRefList.getItemRefList().removeAll(otherItemRefList.getItemRefList());
                        }

                    }
                }
            }
        }
    }

    /**
     * Initialise {@link #mOptionsValues} and {@link #mOptionsGPR}
     *
     * @param selectionCriterionCode identification code specifying type of option
     */
    private void initOptionPickerListData(final String selectionCriterionCode) {
        if (mCommunication == null) {
            return;
        }

        final GPRCommSelectionCriteriaList gprCommSelectionCriteriaList = mCommunication
                .getGPRCommSelectionCriteriaList();
        if (gprCommSelectionCriteriaList == null)
            return;

        final List<GPRCommSelectionCriteria> gprCommSelectionCiteria = gprCommSelectionCriteriaList
                .getGPRCommSelectionCriteria();
        if (gprCommSelectionCiteria.isEmpty())
            return;

        // Does not stop at the first match, so if several criteria share the code, the last one
        // that has a value list sets the fields.
        for (final GPRCommSelectionCriteria criteria : gprCommSelectionCiteria) {
            if (!selectionCriterionCode
                    .equalsIgnoreCase(criteria.getSelectionCriteriaCode()))
                continue;

            final GPRCommSelectionCriteriaValueList gprCommSelectionCriteriaValueList = criteria
                    .getGPRCommSelectionCriteriaValueList();
            if (gprCommSelectionCriteriaValueList == null)
                continue;

            mOptionTitle = criteria.getSelectionCriteriaName();
            List<GPRCommSelectionCriteriaValue> criteriaValues = gprCommSelectionCriteriaValueList
                    .getGPRCommSelectionCriteriaValueList();
            // The two arrays are index-aligned with criteriaValues, and so with the picker's
            // entries.
            mOptionsValues = new String[criteriaValues
                    .size()];
            mOptionsGPR = new GPRUISelectionCriteriaValue[criteriaValues.size()];

            for (int i = 0; i < criteriaValues.size(); i++) {
                List<ItemRef> itemRefList = criteriaValues.get(i).getItemRefList().getItemRefList();
                final String selectionCriteriaValue = criteriaValues.get(i).getSelectionCriteriaValue();
                boolean isEnabled = true;
                // Every value stays enabled while there are no current values to check against.
                if (mTopSelectionCriteriaValue != null) {
                    isEnabled = hasSupportedItemNumber(gprCommSelectionCiteria,
                            mTopSelectionCriteriaValue, itemRefList);
                }

                mOptionsGPR[i] = new GPRUISelectionCriteriaValue(selectionCriteriaValue, isEnabled, itemRefList);
                mOptionsValues[i] = selectionCriteriaValue;

            }
        }

    }

    /**
     * @param gprCommSelectionCriteria the gprCommSelection Criteria
     * @param topSelectionCriteriaValue the top Selection Criteria Values
     */

    private boolean hasSupportedItemNumber(
            List<GPRCommSelectionCriteria> gprCommSelectionCriteria,
            GPRUISelectionValue[] topSelectionCriteriaValue,
            List<ItemRef> itemRefList) {

        // Decides the enabled flag of one picker entry; a value with an empty item list is always
        // disabled.
        if (gprCommSelectionCriteria == null)
            return false;

        if (gprCommSelectionCriteria.isEmpty() || itemRefList.isEmpty())
            return false;

        // Only criteria whose sort number parses as a non-negative integer take part; blank or
        // non-numeric sort numbers are skipped.
        for (GPRCommSelectionCriteria tempCriteria : gprCommSelectionCriteria) {
            String sortNumber = tempCriteria.getSortNo();
            if (TextUtils.isEmpty(sortNumber))
                continue;
            try {
                if (Integer.parseInt(sortNumber) < 0)
                    continue;
            } catch (NumberFormatException e) {
                continue;
            }

            final GPRCommSelectionCriteriaValueList gprCommSelectionCriteriaValueList = tempCriteria
                    .getGPRCommSelectionCriteriaValueList();
            if (gprCommSelectionCriteriaValueList == null)
                continue;

            /*
             * Logic to find whether any element is different from all the
             * elements in the mTopSelectionCriteriaValue
             */

            for (GPRCommSelectionCriteriaValue gprCommCriteriaValue : gprCommSelectionCriteriaValueList
                    .getGPRCommSelectionCriteriaValueList()) {
                // The slot depends only on the criterion's sort number, so the same index is
                // looked up for every value of that criterion.
                int index = getTmpIndex(sortNumber);
                if (index < 0)
                    continue;

                // Acts only on the value equal to that criterion's current value, compared without
                // regard to case.
                if (topSelectionCriteriaValue[index] != null
                        && topSelectionCriteriaValue[index].getSelectionValue() != null
                        && topSelectionCriteriaValue[index]
                        .getSelectionValue().equalsIgnoreCase(
                                gprCommCriteriaValue
                                        .getSelectionCriteriaValue())) {
                    List<ItemRef> tempItemRefList = gprCommCriteriaValue
                            .getItemRefList().getItemRefList();

                    // Returns true as soon as the current value's list holds an item the candidate
                    // lacks; for example, current [10,11] against candidate [10] gives true, while
                    // against [10,11,12] the search goes on to the next criterion, and false
                    // follows if none qualifies.
                    for (ItemRef itemRef : tempItemRefList) {
                        if (!itemRefList.contains(itemRef)) {
                            /*
                             * If and only if we get the different element
                             * return true
                             */
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Gets the tmp index.
     *
     * @param sortNumber the sort number
     * @return the tmp index
     */
    private int getTmpIndex(final String sortNumber) {
        // Returns the first slot whose stored sort number equals the given one without regard to
        // case, or -1 when none does.
        if (mTopSelectionCriteriaValue == null)
            return -1;

        for (int i = 0; i < mTopSelectionCriteriaValue.length; i++) {
            if (mTopSelectionCriteriaValue[i] == null)
                continue;
            if (sortNumber.equalsIgnoreCase(mTopSelectionCriteriaValue[i].getSortNumber())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Gets the current setting item ref.
     *
     * @param uiselection                the uiselection criteria value
     * @param gprCommSelectionCriteria   the gpr comm selection criteria
     * @param topSelectionCriteriaValue  the top selection criteria value
     * @param finalSortNumber            the final sort number
     * @return the current setting item ref
     */
    private ItemRef getCurrentSettingItemRef(
            GPRUISelectionCriteriaValue uiselection,
            List<GPRCommSelectionCriteria> gprCommSelectionCriteria,
            GPRUISelectionValue[] topSelectionCriteriaValue,
            String finalSortNumber) {

        // Starts from the picked value's item list; its first item is the fallback result.
        List<ItemRef> tempItemRefList = uiselection.getRelatedArticleNumbers();
        ItemRef itemRef = tempItemRefList.isEmpty() ? null : tempItemRefList
                .get(0);
        if (gprCommSelectionCriteria.isEmpty())
            return itemRef;

        // Intersects step by step: for example, if the picked value has [5,6,7], one other
        // criterion's current value has [6,7,9] and another's has [7], the list narrows to [6,7],
        // then to [7], and 7 is returned.
        List<ItemRef> transitionItemRefList = new ArrayList<ItemRef>();
        // Logic to find the common article from the ItemRefList

        for (GPRCommSelectionCriteria criteria : gprCommSelectionCriteria) {

            // Criteria with a blank sort number are skipped and leave the running list unchanged.
            String sortNumber = criteria.getSortNo();
            if (TextUtils.isEmpty(sortNumber))
                continue;

            int currentSortNumber = 0;
            int tempSortNumber = 0;
            try {
                // If the current value was not found in showOptionPicker, finalSortNumber is an
                // empty string, so parsing throws and the fallback is returned at the first
                // criterion that has a sort number.
                currentSortNumber = Integer.parseInt(sortNumber);
                tempSortNumber = Integer.parseInt(finalSortNumber);
            } catch (NumberFormatException e) {
                Timber.e(e);
                return itemRef;
            }

            // The criterion being changed is left out, so the intersection uses only the other
            // criteria's current values.
            if (tempSortNumber == currentSortNumber)
                continue;

            GPRCommSelectionCriteriaValueList gprCommSelectionCriteriaValueList = criteria
                    .getGPRCommSelectionCriteriaValueList();

            if (gprCommSelectionCriteriaValueList == null)
                continue;

            /*
             * Logic to find the common from ItemRefList
             */
            for (GPRCommSelectionCriteriaValue gprCommCriteriaValue : gprCommSelectionCriteriaValueList
                    .getGPRCommSelectionCriteriaValueList()) {
                int index = getTmpIndex(sortNumber);
                if (index < 0)
                    continue;
                GPRUISelectionValue topValue = topSelectionCriteriaValue[index];
                if (topValue == null)
                    continue;

                if (topValue.getSelectionValue().equalsIgnoreCase(
                        gprCommCriteriaValue.getSelectionCriteriaValue())) {
                    // Keeps the items of that other criterion's current value that are also in the
                    // running list, then stops looking at further values.
                    for (ItemRef valueItemRef : gprCommCriteriaValue.getItemRefList().getItemRefList()) {
                        if (tempItemRefList.contains(valueItemRef)) {
                            transitionItemRefList.add(valueItemRef);
                        }
                    }
                    break;
                }
            }

            // Reset the tempItemRefList to take out the common elements from
            // the list.
            tempItemRefList = new ArrayList<ItemRef>(transitionItemRefList);
            // If a criterion has no value equal to its current value, the running list becomes
            // empty; it then stays empty and the fallback is returned.
            transitionItemRefList.clear();
        }

        // The first item that remains after the intersection wins; if none remains, the picked
        // value's first item is returned, which is null when its list was empty.
        return tempItemRefList.isEmpty() ? itemRef : tempItemRefList.get(0);
    }

    @Override
    protected Bundle saveState(Bundle state) {
        // Picker data is written only when a picker has been created; mCommunication is written
        // under a literal key, not one of the constants.
        if (mOptionPicker != null) {
            state.putBoolean(OPTIONS_PICKER, mOptionPicker.isPickerVisible());
            state.putString(OPTIONS_PICKER_MODE, getOptionCode());
            state.putInt(OPTIONS_PICKER_INDEX, mOptionPicker.getCurrentSelectedValue());
        }

        if (mCommunication != null)
            state.putSerializable("RETAIL_ITEM_KEY", mCommunication);

        // The current values are always stored, so loadState can rebuild them before reopening a
        // picker.
        state.putSerializable(TOP_OPTIONS, mTopSelectionCriteriaValue);

        return super.saveState(state);
    }

    @Override
    protected void loadState(Bundle savedState) {
        // The stored array is read back as Object[], so each element is cast into a freshly typed
        // array.
        Object[] widgetDataArray = (Object[]) savedState.getSerializable(TOP_OPTIONS);
        if (widgetDataArray != null && widgetDataArray.length > 0) {
            mTopSelectionCriteriaValue = new GPRUISelectionValue[widgetDataArray.length];
            for (int i = 0; i < widgetDataArray.length; i++) {
                mTopSelectionCriteriaValue[i] = (GPRUISelectionValue) widgetDataArray[i];
            }
        }

        // When the picker was not visible, only the base state is restored before returning.
        if (!savedState.getBoolean(OPTIONS_PICKER, false)) {
            super.loadState(savedState);
            return;
        }

        showOptionPicker(savedState.getString(OPTIONS_PICKER_MODE),
                savedState.getInt(OPTIONS_PICKER_INDEX));
        super.loadState(savedState);
    }
}
