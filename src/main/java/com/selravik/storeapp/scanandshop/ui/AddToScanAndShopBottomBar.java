package com.selravik.storeapp.scanandshop.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.ui.ItemActionFeedBackModel;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;
import com.selravik.storeapp.scanandshop.R;

/**
 * Bar at the bottom of a local collection offering to add it to the scan and shop cart. It shows as
 * soon as it is given the collection.
 */
public class AddToScanAndShopBottomBar {

    public interface OnAddListener {
        void onAdd(ItemActionFeedBackModel model);
    }

    private final Snackbar mSnackbar;

    private AddToScanAndShopBottomBar(Snackbar snackbar) {
        mSnackbar = snackbar;
    }

    @Nullable
    public static AddToScanAndShopBottomBar make(@NonNull CoordinatorLayout coordinatorLayout) {
        return new AddToScanAndShopBottomBar(Snackbar.make(coordinatorLayout, R.string.add_to_scan_and_shop_text,
                Snackbar.LENGTH_INDEFINITE));
    }

    public void setLocalRangeItem(LocalRangeItemsHolder localRangeItemsHolder, OnAddListener listener) {
        if (localRangeItemsHolder.getProductName() != null) {
            mSnackbar.setText(localRangeItemsHolder.getProductName());
        }
        mSnackbar.setAction(R.string.add_to_scan_and_shop, view -> listener.onAdd(new ItemActionFeedBackModel(
                localRangeItemsHolder.getProductName(), localRangeItemsHolder.getProductDescription(),
                mSnackbar.getContext().getString(R.string.added_to_scan_shop))));
        mSnackbar.show();
    }

    public void show() {
        mSnackbar.show();
    }

    public void dismiss() {
        mSnackbar.dismiss();
    }

    /** Only an item with an item number can be carried into the scan and shop cart. */
    public static boolean allowedToDisplay(@Nullable RetailItemCommunication item) {
        return item != null && item.getItemNo() != null && !item.getItemNo().isEmpty();
    }
}
