package com.selravik.vision.scan;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;
import com.selravik.vision.R;

/**
 * Tells that a scanned product was added, with an action that opens it.
 */
public class ProductAddedFeedbackSnackbar {

    private final Snackbar mSnackbar;

    private ProductAddedFeedbackSnackbar(Snackbar snackbar) {
        mSnackbar = snackbar;
    }

    /**
     * @param message  what happened to the product, e.g. "added to your list"
     * @param onOpen   opens the product
     */
    public static ProductAddedFeedbackSnackbar make(@NonNull View view, @NonNull LocalRangeItemsHolder itemsHolder,
                                                    @StringRes int message, @NonNull View.OnClickListener onOpen) {
        String text = view.getContext().getString(message);
        if (!itemsHolder.getHolderItems().isEmpty()) {
            String name = itemsHolder.getHolderItems().get(0).getItemCommunication().getProductName();
            if (name != null && !name.isEmpty()) {
                text = name + ": " + text;
            }
        }
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.view_product, onOpen);
        return new ProductAddedFeedbackSnackbar(snackbar);
    }

    public void show() {
        mSnackbar.show();
    }

    public void dismiss() {
        mSnackbar.dismiss();
    }
}
