package com.selravik.kompis.shoppinglist.additional;

import android.view.View;

import androidx.databinding.BaseObservable;

import com.selravik.kompis.base.activities.WelcomeScreenActions;
import com.selravik.kompis.base.products.model.RetailItemCommunication;

/**
 * One product that the item must be completed with.
 */
public class AdditionalItemViewModel extends BaseObservable {

    private final RetailItemCommunication mItem;

    public AdditionalItemViewModel(RetailItemCommunication item) {
        mItem = item;
    }

    public RetailItemCommunication getItem() {
        return mItem;
    }

    /**
     * Opens the product page of the additional product.
     */
    public void onAdditionalProductClick(View view) {
        if (view.getContext() instanceof WelcomeScreenActions) {
            ((WelcomeScreenActions) view.getContext()).navigateToProduct(mItem.getItemNo(), mItem.getItemType());
        }
    }
}
