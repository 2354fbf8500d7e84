/*
 * Bottom sheet showing a title, given as a string resource in its arguments, and every product of
 * the sales order that ActiveCheckout currently holds. onCreateView gathers the product lines of
 * all delivery options in delivery order and hands them to a ProductAdapter with prices shown.
 */
package com.selravik.kompis.mcommerce.checkout.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.ActiveCheckout;
import com.selravik.kompis.mcommerce.checkout.ProductItemHolder;
import com.selravik.kompis.mcommerce.checkout.SalesOrderHolder;
import com.selravik.kompis.mcommerce.checkout.adapter.ProductAdapter;
import com.selravik.kompis.mcommerce.deliveryprice.DeliveryOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Every product of the active order with its price.
 */
public class ProductSummaryBottomSheet extends BottomSheetDialogFragment {

    /**
     * Key of the title's string resource id in the arguments.
     */
    private static final String KEY_TITLE = "KEY_TITLE";

    /**
     * Creating the sheet here puts the title into the arguments, which onCreateView needs;
     * requireArguments throws without them.
     */
    public static ProductSummaryBottomSheet newInstance(@StringRes final int title) {
        ProductSummaryBottomSheet bottomSheet = new ProductSummaryBottomSheet();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_TITLE, title);
        bottomSheet.setArguments(arguments);
        return bottomSheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_summary_sheet, container, false);
        ((TextView) view.findViewById(R.id.product_summary_title)).setText(requireArguments().getInt(KEY_TITLE));
        List<ProductItemHolder> products = new ArrayList<>();
        // Reads the LiveData's current value once, so later changes to the order do not update an
        // open sheet.
        SalesOrderHolder salesOrderHolder = ActiveCheckout.getInstance().getSalesOrderHolderLiveData().getValue();
        // Without an order yet, the list stays empty.
        if (salesOrderHolder != null) {
            // getDeliveryOptions also stamps each product with its delivery number, which
            // ProductAdapter shows when there is more than one delivery.
            for (DeliveryOption deliveryOption : salesOrderHolder.getDeliveryOptions()) {
                products.addAll(deliveryOption.getProductItemHolderList());
            }
        }
        ProductAdapter adapter = new ProductAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.product_summary_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // true shows each line's price.
        adapter.update(products, true);
        return view;
    }
}
