/*
 * Shows product lines in a RecyclerView. update wraps each ProductItemHolder in a ProductViewModel
 * together with the showPrice flag, and each bind reads its text, visibility, colour and image
 * from that view model. The delivery label appears only when lines are split over more than one
 * delivery. The regular price appears only when prices are shown and the line has a discount.
 */
package com.selravik.kompis.mcommerce.checkout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.util.ImageLoader;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.ProductItemHolder;
import com.selravik.kompis.mcommerce.checkout.viewmodel.ProductViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Product lines of an order, with their prices when asked for.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    /**
     * View models are built once per update, not on every bind.
     */
    private final List<ProductViewModel> mProducts = new ArrayList<>();

    public void update(final List<ProductItemHolder> products, final boolean showPrice) {
        mProducts.clear();
        // Null clears the list.
        if (products != null) {
            for (ProductItemHolder product : products) {
                // One flag for all lines, so one update cannot mix priced and unpriced rows.
                mProducts.add(new ProductViewModel(product, showPrice));
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ProductViewModel product = mProducts.get(position);
        holder.mName.setText(product.getProductName());
        holder.mType.setText(product.getProductType());
        holder.mQuantity.setText(holder.itemView.getContext().getString(R.string.checkout_product_quantity, product.getQuantity()));
        // The label needs more than one delivery: delivery 2 of 3 shows it, while 1 of 1 hides it.
        holder.mDelivery.setVisibility(product.getTotalNumberOfDeliveries() > 1 ? View.VISIBLE : View.GONE);
        holder.mDelivery.setText(holder.itemView.getContext().getString(R.string.checkout_product_delivery,
                product.getDeliveryNumber(), product.getTotalNumberOfDeliveries()));
        // Every view is set on each bind, hidden or not, because a recycled holder keeps whatever
        // an earlier row set.
        holder.mPrice.setVisibility(product.isShowPrice() ? View.VISIBLE : View.GONE);
        holder.mPrice.setText(product.getPrice());
        // getPriceColor supplies a colour resource id, which is resolved here against the row's
        // context.
        holder.mPrice.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), product.getPriceColor()));
        // The regular price needs both flags: showPrice true on a line without a discount still
        // hides it.
        holder.mRegularPrice.setVisibility(product.isShowPrice() && product.isShowDiscount() ? View.VISIBLE : View.GONE);
        holder.mRegularPrice.setText(product.getRegularPrice());
        // Requested on every bind, so a recycled row gets this product's image.
        ImageLoader.loadImageAsync(holder.itemView.getContext(), holder.mImage, product.getImage());
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final TextView mName;
        final TextView mType;
        final TextView mQuantity;
        final TextView mDelivery;
        final TextView mPrice;
        final TextView mRegularPrice;

        ViewHolder(final View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.checkout_product_image);
            mName = itemView.findViewById(R.id.checkout_product_name);
            mType = itemView.findViewById(R.id.checkout_product_type);
            mQuantity = itemView.findViewById(R.id.checkout_product_quantity);
            mDelivery = itemView.findViewById(R.id.checkout_product_delivery);
            mPrice = itemView.findViewById(R.id.checkout_product_price);
            mRegularPrice = itemView.findViewById(R.id.checkout_product_regular_price);
        }
    }
}
