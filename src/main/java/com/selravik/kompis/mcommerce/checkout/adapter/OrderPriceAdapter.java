/*
 * Shows the price breakdown of a sales order as a RecyclerView list. update rebuilds the rows from
 * the order in a fixed order and refreshes the whole list. Each row's enum type doubles as its
 * view type, so onCreateViewHolder turns the ordinal back into the type. It picks the total layout
 * for TOTAL and the ordinary row layout for every other type, and both holder kinds bind their row
 * item through data binding.
 */
package com.selravik.kompis.mcommerce.checkout.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.DiscountHolder;
import com.selravik.kompis.mcommerce.checkout.SalesOrderHolder;
import com.selravik.kompis.mcommerce.databinding.OrderPriceOptionItemBinding;
import com.selravik.kompis.mcommerce.databinding.OrderPriceOptionTotalItemBinding;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class OrderPriceAdapter extends RecyclerView.Adapter<OrderPriceAdapter.ViewHolder> {

    /**
     * Common base, so onBindViewHolder can bind any row without knowing which layout it uses.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(final ViewDataBinding binding) {
            super(binding.getRoot());
        }

        protected abstract void bind(OrderPriceAdapterItem deliveryOptionViewModel);
    }

    protected class OrderPriceItemViewHolder extends OrderPriceAdapter.ViewHolder {
        private final OrderPriceOptionItemBinding mBinding;

        OrderPriceItemViewHolder(final OrderPriceOptionItemBinding binding) {
            super(binding);
            mBinding = binding;
        }

        @Override
        protected void bind(final OrderPriceAdapterItem deliveryOptionViewModel) {
            mBinding.setOrderPriceItem(deliveryOptionViewModel);
            // executePendingBindings applies the new item now rather than on the next frame, so a
            // recycled row does not briefly show old values.
            mBinding.executePendingBindings();
        }

    }

    protected class OrderPriceItemTotalViewHolder extends OrderPriceAdapter.ViewHolder {
        private final OrderPriceOptionTotalItemBinding mBinding;

        OrderPriceItemTotalViewHolder(final OrderPriceOptionTotalItemBinding binding) {
            super(binding);
            mBinding = binding;
        }

        @Override
        protected void bind(final OrderPriceAdapterItem deliveryOptionViewModel) {
            mBinding.setOrderPriceItem(deliveryOptionViewModel);
            mBinding.executePendingBindings();
        }
    }

    /**
     * Rows in display order. update replaces them in place and getAdapterItems returns this same
     * list.
     */
    private final List<OrderPriceAdapterItem> mOrderPriceItems;

    public OrderPriceAdapter() {
        mOrderPriceItems = new ArrayList<>();
    }

    @Override
    public OrderPriceAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is the ordinal produced by getItemViewType, so values()[viewType] recovers the
        // enum constant. A value outside the enum's range would throw.
        Timber.d("Found type: :%s", OrderPriceAdapterItem.TYPE.values()[viewType]);
        switch (OrderPriceAdapterItem.TYPE.values()[viewType]) {
            case TOTAL: {
                OrderPriceOptionTotalItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.order_price_option_total_item, parent, false);
                return new OrderPriceAdapter.OrderPriceItemTotalViewHolder(binding);
            }
            // Every type other than TOTAL, including VAT and discount rows, shares the plain row
            // layout.
            default: {
                OrderPriceOptionItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.order_price_option_item, parent, false);
                return new OrderPriceAdapter.OrderPriceItemViewHolder(binding);
            }
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // For example, a TOTAL row has ordinal 6, which onCreateViewHolder maps back to TOTAL.
        return mOrderPriceItems.get(position).getType().ordinal();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bind(mOrderPriceItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mOrderPriceItems.size();
    }

    /**
     * salesOrderHolder and its discount list must be non-null. For example, take a FAMILY discount
     * of 5, a manual promotion of 0 and isShowVat false. The rows become subtotal, delivery,
     * family, total and price excluding VAT, and the zero promotion is dropped.
     */
    public void update(final SalesOrderHolder salesOrderHolder, final boolean isShowVat) {
        // Clearing first makes repeated calls replace the rows instead of appending to them.
        mOrderPriceItems.clear();

        mOrderPriceItems.add(new OrderPriceAdapterItem(OrderPriceAdapterItem.TYPE.SUB_TOTAL, salesOrderHolder.getSubtotalWithCurrency()));
        mOrderPriceItems.add(new OrderPriceAdapterItem(OrderPriceAdapterItem.TYPE.DELIVERY, salesOrderHolder.getDeliveryCostWithCurrency()));

        for (DiscountHolder discountHolder : salesOrderHolder.getDiscountHolderList()) {
            OrderPriceAdapterItem.TYPE type;
            switch (discountHolder.getDiscountType()) {
                case MANUAL_PROMOTION:
                    type = OrderPriceAdapterItem.TYPE.MANUAL_PROMOTION;
                    break;
                case FAMILY:
                    type = OrderPriceAdapterItem.TYPE.FAMILY;
                    break;
                default:
                    // Discount types other than these two get no row and are only logged.
                    type = null;
                    Timber.e("Unknown discount type: %s", discountHolder.getDiscountType());
                    break;
            }
            // The comparison with 0.0f is exact, so only a discount of exactly zero is hidden.
            if (type != null && discountHolder.getDiscount() != 0.0f) {
                mOrderPriceItems.add(new OrderPriceAdapterItem(type, discountHolder.getDiscountLabel(), discountHolder.getDiscountAmountText()));
            }
        }

        mOrderPriceItems.add(new OrderPriceAdapterItem(OrderPriceAdapterItem.TYPE.TOTAL, salesOrderHolder.getTotalPriceWithCurrency()));
        if (isShowVat) {
            mOrderPriceItems.add(new OrderPriceAdapterItem(OrderPriceAdapterItem.TYPE.VAT, salesOrderHolder.getVatAmountWithCurrency()));
        }
        mOrderPriceItems.add(new OrderPriceAdapterItem(OrderPriceAdapterItem.TYPE.PRICE_EXCL_VAT, salesOrderHolder.getNetAmountWithCurrency()));

        // The whole list is redrawn because the row count and types can change between calls.
        this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so edits to it change the rows the
     * adapter reports.
     */
    public List<OrderPriceAdapterItem> getAdapterItems() {
        return mOrderPriceItems;
    }
}
