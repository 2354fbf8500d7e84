/*
 * Drives a rating row. loadRating shows the row and asks the ProductRatingsManager singleton for
 * the product's rating. The callback then fills the bar, the value text and the optional review
 * count. clearRating resets those views and cancels a pending request. A request flag blocks
 * repeat requests until the response arrives or the rating is cleared, and getProductRating
 * returns the last response only when it had a usable rating.
 */
package com.selravik.product;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selravik.kompis.base.managers.BaseRequestManager;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.product.ratings.ProductRatingsManager;
import com.selravik.product.ratings.model.ProductRating;

import timber.log.Timber;

/**
 * Helper class for the rating component.
 */
public class RatingComponent {

    /**
     * Floor for both the rating and the review count; only values above it count as a rating, and
     * the bar is reset to it otherwise.
     */
    private static final float LOWEST_ALLOWED_RATING = 0f;

    private final LinearLayout mRatingLayout;
    private final RatingBar mRatingBar;
    private final TextView mRatingValue;
    private final TextView mNumberReviews;
    private ProductRating mProductRating;

    /** Is the rating value requesting, used to avoid multiple requests. */
    private boolean mRatingsRequested;

    private final BaseRequestManager.ManagerCallback<ProductRating> mManagerCallback = new BaseRequestManager.ManagerCallback<ProductRating>() {
        @Override
        public void onDataChanged(ProductRating productRating) {
            // Clearing the flag first lets the next loadRating send a new request.
            mRatingsRequested = false;
            final float rating = productRating.getAverageOverallRating();
            final String value = productRating.getDisplayValue();
            final int numberOfRatings = productRating.getTotalReviewCount();
            Timber.d("refreshRating, rating: %s, nbrReviews: %s", rating, numberOfRatings);
            // A rating needs a positive average, a positive review count and a non-empty display
            // value. For example, 4.2 with 0 reviews fails, so the bar shows 0 and the value and
            // count views are hidden.
            final boolean hasRating = (rating > LOWEST_ALLOWED_RATING && numberOfRatings > LOWEST_ALLOWED_RATING && !TextUtils.isEmpty(value));
            mRatingBar.setRating(hasRating ? rating : LOWEST_ALLOWED_RATING);
            if (hasRating) {
                mRatingValue.setText(value);
            }

            // The review count view is optional and may be null.
            if (mNumberReviews != null) {
                if (hasRating) {
                    mNumberReviews.setText("(" + numberOfRatings + ")");
                }
                mNumberReviews.setVisibility(hasRating ? View.VISIBLE : View.GONE);
            }
            mRatingValue.setVisibility(hasRating ? View.VISIBLE : View.GONE);
            // Storing null when there is no usable rating makes getProductRating report its
            // absence.
            mProductRating = hasRating ? productRating : null;
        }
    };

    /**
     * Creates the component from its views.
     * @param layout the layout to show
     */
    public RatingComponent(final LinearLayout layout, final RatingBar ratingBar, final TextView ratingValue, final TextView ratingNumberOfReviews) {
        mRatingLayout = layout;
        mRatingBar = ratingBar;
        mRatingValue = ratingValue;
        mNumberReviews = ratingNumberOfReviews;
    }

    /**
     * Rating should be fetched.
     * @param retailItem the product
     */
    public void loadRating(final RetailItemCommunication retailItem) {
        if (!mRatingsRequested) {
            // The layout becomes visible as soon as a request starts, before any data arrives.
            mRatingLayout.setVisibility(View.VISIBLE);
            ProductRatingsManager.getInstance().request(mManagerCallback, retailItem);
            mRatingsRequested = true;
        }
    }

    /**
     * Used to clear the rating value and to cancel it if a request is in the queue.
     */
    public void clearRating() {
        mRatingValue.setVisibility(View.GONE);
        if (mNumberReviews != null) {
            mNumberReviews.setVisibility(View.GONE);
        }
        mRatingBar.setRating(0f);
        mProductRating = null;
        // Cancel is sent only for a pending request; the visibility of the row layout is left
        // unchanged.
        if (mRatingsRequested) {
            ProductRatingsManager.getInstance().cancel(mManagerCallback);
        }
        mRatingsRequested = false;
    }

    /**
     * To be used to retrieve product rating.
     * @return product rating object
     */
    public ProductRating getProductRating() {
        return mProductRating;
    }
}
