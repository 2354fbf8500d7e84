package com.selravik.kompis.shoppinglist;

import android.app.Activity;

import androidx.databinding.Bindable;

import com.selravik.kompis.base.model.StoreNameViewModel;

/**
 * Store header of the in-store shopping list: the favourite store and how many items are low or
 * out of stock there.
 */
public class StoreItemViewModel extends StoreNameViewModel {

    private boolean mAlertVisible;
    private String mInfoText;

    public void update(Activity activity, int lowOrOutOfStockItems) {
        loadStoreName();
        mAlertVisible = lowOrOutOfStockItems > 0;
        mInfoText = mAlertVisible ? activity.getResources().getQuantityString(
                R.plurals.shopping_list_low_or_out_of_stock_items, lowOrOutOfStockItems, lowOrOutOfStockItems) : null;
        notifyChange();
    }

    @Bindable
    public boolean isAlertVisible() {
        return mAlertVisible;
    }

    @Bindable
    public String getInfoText() {
        return mInfoText;
    }
}
