/*
 * Shows a bottom sheet with one row for each delivery option. Each row gives the transport kind,
 * the delivery window and a product list. newInstance stores the options in the fragment
 * arguments. onCreateView reads them back and builds one inflated row per option through a
 * WhatIsIncludedDeliveryOptionViewModel, so the sheet can be rebuilt from its arguments alone.
 */
package com.selravik.kompis.mcommerce.checkout.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selravik.kompis.base.databindings.RecyclerViewBindings;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.viewmodel.WhatIsIncludedDeliveryOptionViewModel;
import com.selravik.kompis.mcommerce.deliveryprice.DeliveryOption;

import java.util.ArrayList;
import java.util.List;

/**
 * What each delivery of the order brings, and when.
 */
public class WhatIsIncludedBottomSheet extends BottomSheetDialogFragment {

    private static final String KEY_DELIVERY_OPTIONS = "KEY_DELIVERY_OPTIONS";

    public static WhatIsIncludedBottomSheet newInstance(final List<DeliveryOption> deliveryOptions) {
        WhatIsIncludedBottomSheet bottomSheet = new WhatIsIncludedBottomSheet();
        Bundle arguments = new Bundle();
        // The list is copied into an ArrayList because Bundle.putSerializable needs a Serializable
        // value and the List interface does not promise one; adding or removing items in the
        // caller's list later does not change the sheet.
        arguments.putSerializable(KEY_DELIVERY_OPTIONS, new ArrayList<>(deliveryOptions));
        bottomSheet.setArguments(arguments);
        return bottomSheet;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.what_is_included_sheet, container, false);
        LinearLayout options = view.findViewById(R.id.what_is_included_options);
        List<DeliveryOption> deliveryOptions =
                (List<DeliveryOption>) requireArguments().getSerializable(KEY_DELIVERY_OPTIONS);
        // With no stored list the sheet still opens, showing the layout with no rows.
        if (deliveryOptions != null) {
            for (DeliveryOption deliveryOption : deliveryOptions) {
                WhatIsIncludedDeliveryOptionViewModel viewModel = new WhatIsIncludedDeliveryOptionViewModel(deliveryOption);
                // Inflated with attachToRoot false so the row gets the container's layout params;
                // addView below attaches it.
                View option = inflater.inflate(R.layout.what_is_included_option_item, options, false);
                ((TextView) option.findViewById(R.id.what_is_included_transport)).setText(viewModel.isTruckDelivery()
                        ? R.string.checkout_delivery_info_truck : R.string.checkout_delivery_info_parcel);
                ((TextView) option.findViewById(R.id.what_is_included_time)).setText(
                        deliveryOption.getFromDateTime() != null && deliveryOption.getToDateTime() != null
                                ? viewModel.getDisplayDateTime() : "");
                RecyclerView products = option.findViewById(R.id.what_is_included_products);
                // Each row's product RecyclerView is set up by the initializer of that row's own
                // view model.
                RecyclerViewBindings.setInitializer(products, viewModel.getInitializer());
                options.addView(option);
            }
        }
        return view;
    }
}
