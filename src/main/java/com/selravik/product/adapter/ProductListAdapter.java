/*
 * Shows product cards with ratings in a RecyclerView and opens the product page when a card is
 * tapped. setProductList replaces the backing list and rebinds every card. onCreateViewHolder
 * inflates a grid card and attaches the tap handler once for each holder. onBindViewHolder fills
 * the card from the list, and onViewRecycled clears its rating before the holder is reused.
 */
package com.selravik.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.activities.WelcomeScreenActions;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.product.R;
import com.selravik.product.ratings.ProductRatingsListViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Product cards with ratings; a tap opens the product page through the host's screen actions.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductRatingsListViewHolder> {

    private final Context mContext;
    private final WelcomeScreenActions mWelcomeScreenActions;
    /**
     * Starts empty, so the list shows no cards until setProductList is called.
     */
    private List<RetailItemCommunication> mProducts = new ArrayList<>();

    public ProductListAdapter(Context context, WelcomeScreenActions welcomeScreenActions) {
        mContext = context;
        mWelcomeScreenActions = welcomeScreenActions;
    }

    /**
     * Keeps the given list and rebinds every card.
     */
    public void setProductList(List<RetailItemCommunication> products) {
        // The given list is kept by reference, not copied, and must not be null because
        // getItemCount calls size on it.
        mProducts = products;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProductRatingsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_card_grid_info, parent, false);
        ProductRatingsListViewHolder holder = new ProductRatingsListViewHolder(rowView, true);
        holder.initProductCardView(rowView);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it stays correct after items move. NO_POSITION,
            // for example on a card that is being removed, is ignored.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mWelcomeScreenActions != null) {
                mWelcomeScreenActions.showProductDetail(mProducts.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductRatingsListViewHolder holder, int position) {
        holder.initProductCardValue(mProducts.get(position), mContext, true, false);
    }

    @Override
    public void onViewRecycled(@NonNull ProductRatingsListViewHolder holder) {
        // Clears the old product's rating before the holder shows another product.
        holder.clearRating();
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }
}
