/*
 * Static helpers that push store and product data into Android views: an image load, a store
 * address line, a stock status label and a radio button style. Each one reads nested fields of a
 * StoreRef. The stock helpers ask the ProductService singleton to reduce availability data to a
 * STOCK_STATUS, then map that status to text, colour and icon. The label takes its status from the
 * CIA availability, while the radio button uses the first entry of the stock availability list.
 * Nothing is stored between calls.
 */
package com.selravik.kompis.base.util;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.selravik.kompis.base.R;
import com.selravik.kompis.base.model.stores.StockAvailability;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.service.ProductService;

import timber.log.Timber;

public class BaseBindingUtil {

    /**
     * Loads the picture at the address into the view.
     */
    public static void bindImage(ImageView view, String imageUrl) {
        ImageLoader.loadImageAsync(view.getContext(), view, imageUrl);
    }

    /**
     * Sets the first address line, parsed as HTML by UiUtil.fromHtml. If store information, store
     * or address is null, the view keeps its earlier text. The StoreRef itself must not be null.
     */
    public static void setStoreAddress(TextView view, StoreRef address) {
        if (address.getStoreInformation() != null && address.getStoreInformation().getStore() != null && address.getStoreInformation().getStore().getStoreAddress() != null) {
            view.setText(UiUtil.fromHtml(address.getStoreInformation().getStore().getStoreAddress().getmAdd1()));
        }

    }

    public static void setStoreStockStatus(TextView view, StoreRef storeRef, RetailItemCommunication item) {

        // Any exception while working out or applying the status is logged and swallowed, so the
        // view may be left unchanged or partly updated.
        try {
            // Needs availability data and an item, or the view is left as it was. The status
            // itself is computed from getStockCIAAvailability and the item type, not from the list
            // checked here.
            if (storeRef.getStockAvailable() != null &&
                    storeRef.getStockAvailable().getStockAvailability() != null &&
                    item != null) {
                ProductService.STOCK_STATUS stockStatus = ProductService.getInstance().getCIAStockStatus(storeRef.getStockCIAAvailability(), item.getItemType());

                // Each branch sets text, colour and a start-side icon, which sits on the left in
                // left-to-right layouts and on the right in right-to-left ones. A status that
                // matches no branch leaves the view untouched.
                if (stockStatus == ProductService.STOCK_STATUS.IN_STOCK) {
                    view.setText(R.string.in_stock);
                    view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.faded_black));
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_in_stock_circle, 0, 0, 0);
                } else if (stockStatus == ProductService.STOCK_STATUS.LOW_STOCK) {
                    view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.grey_text));
                    view.setText(view.getContext().getString(R.string.low_in_stock));
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_low_in_stock_circle, 0, 0, 0);
                } else if (stockStatus == ProductService.STOCK_STATUS.NOT_STOCK) {
                    view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.grey_text));
                    view.setText(view.getContext().getString(R.string.out_of_stock));
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_out_of_stock_circle, 0, 0, 0);
                } else if (stockStatus == ProductService.STOCK_STATUS.NOT_INFO ||
                        stockStatus == ProductService.STOCK_STATUS.NONE) {
                    view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.grey_text));
                    view.setText(view.getContext().getString(R.string.stock_information_not_available));
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_no_stock_circle, 0, 0, 0);
                } else if (stockStatus == ProductService.STOCK_STATUS.NOT_SALE) {
                    view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.grey_text));
                    view.setText(view.getContext().getString(R.string.not_for_sale_at));
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_no_stock_circle, 0, 0, 0);
                } else if (stockStatus == ProductService.STOCK_STATUS.NO_SERVICE) {
                    view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.grey_text));
                    view.setText(view.getContext().getString(R.string.no_stock_info));
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_no_stock_circle, 0, 0, 0);
                } else if (stockStatus == ProductService.STOCK_STATUS.ORDER_IN_STORE) {
                    view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.faded_black));
                    view.setText(R.string.in_stock);
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_in_stock_circle, 0, 0, 0);
                } else if (stockStatus == ProductService.STOCK_STATUS.EMPTY) {
                    view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.grey_text));
                    view.setText(R.string.contact_staff_in_store_for_purchase_information);
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_no_stock_circle, 0, 0, 0);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public static void setRadioButtonBackground(ConstraintLayout view, RadioButton button, StoreRef storeRef, RetailItemCommunication item) {
        if (storeRef.getStockAvailable() != null &&
                storeRef.getStockAvailable().getStockAvailability() != null &&
                item != null) {
            // The status comes from the first element of the availability list, cast to
            // StockAvailability. There is no try block here, so an empty list throws
            // IndexOutOfBoundsException to the caller.
            ProductService.STOCK_STATUS stockStatus = ProductService.getInstance().getStockStatus(((StockAvailability) storeRef.getStockAvailable().getStockAvailability().get(0)).getRetailItemAvailability(), item.getItemType());

            // The grey selector marks statuses that carry no usable stock data. Every other
            // status, NOT_STOCK included, gets the normal selector.
            if (stockStatus == ProductService.STOCK_STATUS.NOT_INFO ||
                    stockStatus == ProductService.STOCK_STATUS.NO_SERVICE || stockStatus == ProductService.STOCK_STATUS.NONE) {
                button.setButtonDrawable(button.getContext().getDrawable(R.drawable.radio_grey_btn_selector));
            } else {
                button.setButtonDrawable(button.getContext().getDrawable(R.drawable.radio_btn_selector));
            }
        } else {
            // Missing availability data or a null item also gives the grey selector.
            button.setButtonDrawable(button.getContext().getDrawable(R.drawable.radio_grey_btn_selector));

        }
    }

}
