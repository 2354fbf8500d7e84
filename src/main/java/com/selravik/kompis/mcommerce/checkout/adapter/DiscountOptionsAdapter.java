/*
 * Lists an order's discounts in a RecyclerView. update replaces the discounts and stores the
 * family number and discount code entered in checkout, and each bound row shows one of them beside
 * the label and amount. The collapsed flag is fixed at construction and hides that number or code.
 */
package com.selravik.kompis.mcommerce.checkout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.DiscountHolder;
import com.selravik.kompis.mcommerce.checkout.SalesOrderHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The discounts added to the order: the family card or the discount code, with the amount. The
 * collapsed rows leave out the card number or code.
 */
public class DiscountOptionsAdapter extends RecyclerView.Adapter<DiscountOptionsAdapter.ViewHolder> {

    private final boolean mIsCollapsed;
    private final List<DiscountHolder> mDiscounts = new ArrayList<>();
    /**
     * Shown on FAMILY rows; it is stored here because rows read it at bind time.
     */
    private String mFamilyNumber;
    /**
     * Shown on every row whose type is not FAMILY.
     */
    private String mDiscountCode;

    public DiscountOptionsAdapter(final boolean isCollapsed) {
        mIsCollapsed = isCollapsed;
    }

    public void update(final List<DiscountHolder> discounts, final String familyNumber, final String discountCode) {
        mDiscounts.clear();
        // Copied into the adapter's own list, so the caller's list can change afterwards without
        // effect.
        mDiscounts.addAll(discounts);
        mFamilyNumber = familyNumber;
        mDiscountCode = discountCode;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discount_option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final DiscountHolder discount = mDiscounts.get(position);
        // The constant is the receiver, so a discount with a null type counts as not family
        // instead of failing.
        final boolean family = SalesOrderHolder.DiscountType.FAMILY.equals(discount.getDiscountType());
        holder.mLabel.setText(discount.getDiscountLabel());
        // Any type other than FAMILY, NO_DISCOUNT included, shows the discount code.
        holder.mValue.setText(family ? mFamilyNumber : mDiscountCode);
        holder.mValue.setVisibility(mIsCollapsed ? View.GONE : View.VISIBLE);
        holder.mAmount.setText(discount.getDiscountAmountText());
    }

    @Override
    public int getItemCount() {
        return mDiscounts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mLabel;
        final TextView mValue;
        final TextView mAmount;

        ViewHolder(final View itemView) {
            super(itemView);
            mLabel = itemView.findViewById(R.id.discount_label);
            mValue = itemView.findViewById(R.id.discount_value);
            mAmount = itemView.findViewById(R.id.discount_amount);
        }
    }
}
