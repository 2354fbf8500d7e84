/*
 * Backs the view that shows what one delivery option includes. It tells whether the option ships
 * by truck, formats the option's delivery window, and supplies a RecyclerView initializer that
 * lists the option's products in a vertical list.
 */
package com.selravik.kompis.mcommerce.checkout.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.databindings.RecyclerViewInitializer;
import com.selravik.kompis.mcommerce.checkout.adapter.ProductAdapter;
import com.selravik.kompis.mcommerce.deliveryprice.DeliveryOption;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class WhatIsIncludedDeliveryOptionViewModel {

    private final boolean mIsTruckDelivery;
    private ProductAdapter mProductAdapter;
    private DeliveryOption mDeliveryOption;
    /**
     * Each run creates a new ProductAdapter filled with the option's product list. Nested
     * scrolling is turned off so the list scrolls along with its parent.
     */
    private final RecyclerViewInitializer mRecyclerViewInitializer = (RecyclerView recyclerView) -> {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        mProductAdapter = new ProductAdapter();
        mProductAdapter.update(mDeliveryOption.getProductItemHolderList(), false);
        recyclerView.setAdapter(mProductAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
    };

    public WhatIsIncludedDeliveryOptionViewModel(final @NonNull DeliveryOption deliveryOption) {
        mDeliveryOption = deliveryOption;
        // Worked out once from the option's transport method at construction.
        mIsTruckDelivery = DeliveryOption.TransportMethod.TRUCK.equals(mDeliveryOption.getTransportMethod());
    }

    @Nullable
    public RecyclerViewInitializer getInitializer() {
        return mRecyclerViewInitializer;
    }

    /**
     * Formats in the default locale, giving the start as day, month name and time and the end as
     * time only. For example, in English it might read "05 March, 14:00 - 16:00".
     */
    @NonNull
    public String getDisplayDateTime() {
        final SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM, HH:mm", Locale.getDefault());
        final SimpleDateFormat outputFormatTimeOnly = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return String.format("%s - %s", outputFormat.format(mDeliveryOption.getFromDateTime()),
                outputFormatTimeOnly.format(mDeliveryOption.getToDateTime()));
    }

    public boolean isTruckDelivery() {
        return mIsTruckDelivery;
    }
}
