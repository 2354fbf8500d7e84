/*
 * Backs a shopping-list section header: from a fixed header type and item count it supplies string
 * and drawable resource ids, the count as text and an expanded flag for the layout to bind. Only
 * the expanded flag changes after construction, through setExpandedState, which notifies the
 * expanded binding. A static binding adapter turns the bound drawable id into a start-side
 * compound drawable on a TextView.
 */
package com.selravik.kompis.shoppinglist;

import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import timber.log.Timber;

public class PurchasableHeaderViewModel extends BaseObservable {

    private final PurchasableHeaderType mType;
    private final int mNumberOfItems;
    private boolean mIsExpanded;

    public PurchasableHeaderViewModel(PurchasableHeaderType type, int numberOfItems) {
        mType = type;
        mNumberOfItems = numberOfItems;
    }

    @Bindable
    public boolean isUnavailableItemsHeader() {
        return mType == PurchasableHeaderType.NOT_AVAILABLE_ONLINE;
    }

    @Bindable
    public String getNumberOfItems() {
        return Integer.toString(mNumberOfItems);
    }

    /**
     * Returns a string resource id rather than text; an unmatched type is logged and falls back to
     * the not-available text.
     */
    @Bindable
    public int getHeaderText() {
        switch (mType) {
            case PARTIALLY_AVAILABLE_ONLINE:
                return R.string.shopping_list_header_partially_available_to_buy;
            case AVAILABLE_ONLINE:
                return R.string.shopping_list_header_available_to_buy;
            case NOT_AVAILABLE_ONLINE:
                return R.string.shopping_list_header_not_available_online;
            default:
                Timber.e("Unknown type: %s", mType);
                return R.string.shopping_list_header_not_available_online;
        }
    }

    @Bindable
    public boolean isExpanded() {
        return mIsExpanded;
    }

    @Bindable
    public int getHeaderIcon() {
        // The fallback here is the in-stock icon, unlike the not-available fallback used for the
        // header text.
        switch (mType) {
            case PARTIALLY_AVAILABLE_ONLINE:
                return R.drawable.ic_alert_partially_stock;
            case AVAILABLE_ONLINE:
                return R.drawable.ic_alert_in_stock;
            case NOT_AVAILABLE_ONLINE:
                return R.drawable.ic_alert_not_available;
            default:
                Timber.e("Unknown type: %s", mType);
                return R.drawable.ic_alert_in_stock;
        }
    }

    @BindingAdapter("android:drawableStart")
    public static void setTextViewDrawableStart(TextView view, int drawableId) {
        // Relative placement puts the icon at the start edge, which flips to the right in RTL
        // layouts; AppCompatResources loads the drawable with compat support.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                AppCompatResources.getDrawable(view.getContext(), drawableId), null, null, null);
    }

    /**
     * The only mutable state in this model.
     */
    public void setExpandedState(boolean isExpanded) {
        mIsExpanded = isExpanded;
        notifyPropertyChanged(BR.expanded);
    }

    public enum PurchasableHeaderType {
        NOT_AVAILABLE_ONLINE,
        PARTIALLY_AVAILABLE_ONLINE,
        AVAILABLE_ONLINE
    }
}
