/*
 * Lists an order's deliveries in a RecyclerView. update copies the given DeliveryOption list and
 * redraws every row. Each bind builds a WhatIsIncludedDeliveryOptionViewModel to pick the
 * transport text and to format the delivery window. The collapsed flag is fixed at construction
 * and only hides the package count.
 */
package com.selravik.kompis.mcommerce.checkout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.viewmodel.WhatIsIncludedDeliveryOptionViewModel;
import com.selravik.kompis.mcommerce.deliveryprice.DeliveryOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The deliveries of an order: how it is carried, when, and how many packages. Collapsed rows
 * leave out the number of packages.
 */
public class DeliveryOptionsAdapter extends RecyclerView.Adapter<DeliveryOptionsAdapter.ViewHolder> {

    /**
     * Set once, so a list cannot switch between collapsed and expanded without a new adapter.
     */
    private final boolean mIsCollapsed;
    /**
     * The adapter's own copy, so later changes to the caller's list reach it only through another
     * update.
     */
    private final List<DeliveryOption> mDeliveryOptions = new ArrayList<>();

    public DeliveryOptionsAdapter(final boolean isCollapsed) {
        mIsCollapsed = isCollapsed;
    }

    public void update(final List<DeliveryOption> deliveryOptions) {
        mDeliveryOptions.clear();
        // Null clears the list.
        if (deliveryOptions != null) {
            mDeliveryOptions.addAll(deliveryOptions);
        }
        // Redraws every row, since no per-item difference is worked out.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final DeliveryOption deliveryOption = mDeliveryOptions.get(position);
        final WhatIsIncludedDeliveryOptionViewModel viewModel = new WhatIsIncludedDeliveryOptionViewModel(deliveryOption);
        // Truck deliveries get the truck text; any other transport gets the parcel text.
        holder.mTransport.setText(viewModel.isTruckDelivery() ? R.string.checkout_delivery_info_truck : R.string.checkout_delivery_info_parcel);
        // The window is shown only when both ends are known; otherwise the text is cleared so a
        // recycled row does not keep an earlier delivery's time.
        holder.mTime.setText(deliveryOption.getFromDateTime() != null && deliveryOption.getToDateTime() != null
                ? viewModel.getDisplayDateTime() : "");
        // The package count both picks the plural form and fills in the number: 1 gives the
        // singular text, 3 the plural one.
        holder.mPackages.setText(holder.itemView.getResources().getQuantityString(R.plurals.checkout_number_of_packages,
                deliveryOption.getNumberOfPackages(), deliveryOption.getNumberOfPackages()));
        holder.mPackages.setVisibility(mIsCollapsed ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mDeliveryOptions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTransport;
        final TextView mTime;
        final TextView mPackages;

        ViewHolder(final View itemView) {
            super(itemView);
            mTransport = itemView.findViewById(R.id.delivery_option_transport);
            mTime = itemView.findViewById(R.id.delivery_option_time);
            mPackages = itemView.findViewById(R.id.delivery_option_packages);
        }
    }
}
