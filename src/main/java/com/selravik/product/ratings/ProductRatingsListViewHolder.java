/*
 * Product list card that adds a star rating row to the base holder. initProductCardView finds the
 * rating views and wraps them in a RatingComponent. initProductCardValue asks that component to
 * load the product's rating only when the product is non-null, ratings are shown for this holder,
 * and the app config enables ratings. clearRating resets the component and runs the base cleanup.
 */
package com.selravik.product.ratings;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.R;
import com.selravik.kompis.base.products.ProductListViewHolder;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.product.RatingComponent;

public class ProductRatingsListViewHolder extends ProductListViewHolder {

    private RatingComponent mRatingComponent;

    public ProductRatingsListViewHolder(final View itemView, final boolean showRatings) {
        super(itemView, showRatings);
    }

    /**
     * Creates mRatingComponent, so it must run before initProductCardValue or clearRating uses it.
     */
    @Override
    public void initProductCardView(final View itemView) {
        super.initProductCardView(itemView);

        LinearLayout ratingLayout = itemView.findViewById(R.id.rating_layout);
        AppCompatRatingBar ratingBar = itemView.findViewById(R.id.rating_bar);
        TextView ratingView =  itemView.findViewById(R.id.rating_value_text);
        mRatingComponent = new RatingComponent(ratingLayout, ratingBar, ratingView, null);
    }

    @Override
    public void initProductCardValue(final RetailItemCommunication product, final Context context, final boolean transitionPostponed, final boolean hasFocus) {
        super.initProductCardValue(product, context, transitionPostponed, hasFocus);

        if (product != null && mShowRatings && AppConfigManager.getInstance().isRatingAndReviewsEnabled()) {
            mRatingComponent.loadRating(product);
        }
    }

    /**
     * Clears the rating before cleanup, so a recycled card does not show the previous product's
     * stars.
     */
    public void clearRating() {
        mRatingComponent.clearRating();
        cleanup();
    }
}
