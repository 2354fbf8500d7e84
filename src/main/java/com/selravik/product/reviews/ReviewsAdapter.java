/*
 * Shows each review as a data-bound card and decides for each card whether its text gets an
 * expand/collapse toggle. The adapter reads the observable review list it was given by position.
 * Binding sets the review on the card, then compares the text's measured width with the screen
 * width. The result is either a plain card or a tappable one that swaps between a brief text view
 * and a full one.
 */
package com.selravik.product.reviews;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.product.R;
import com.selravik.product.databinding.ProductReviewCardBinding;
import com.selravik.product.reviews.model.Review;

public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ViewHolder> {

    private final ObservableList<Review> mReviews;

    public ReviewsAdapter(@NonNull ObservableList<Review> reviews) {
        mReviews = reviews;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.product_review_card, parent, false);
        return new ViewHolder((ProductReviewCardBinding)viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        viewHolder.bind(mReviews.get(position));
    }

    @Override
    public int getItemCount() {
        return mReviews.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Multiplier on the screen width. On a 1080-pixel-wide display, text measuring under 1080
         * × 2.7 = 2916 pixels on a single line gets no toggle.
         */
        private static final float NBR_LINES_TRESHOLD = 2.7f;
        private final ProductReviewCardBinding mItemBinding;

        ViewHolder(final ProductReviewCardBinding viewBinding) {
            super(viewBinding.getRoot());
            mItemBinding = viewBinding;
        }

        private void bind(final Review review) {
            mItemBinding.setItem(review);

            final View root = mItemBinding.getRoot();
            TextView brief = root.findViewById(R.id.brief_text);
            // measureText gives the width of the whole text laid out on one line, ignoring padding
            // and wrapping.
            float briefTextSize = brief.getPaint().measureText(review.getReviewText());
            DisplayMetrics metrics = new DisplayMetrics();
            final Context rootContext = root.getContext();
            ((Activity)rootContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            TextView expandableButton = root.findViewById(R.id.expand_collapse_text_and_drawable);
            TextView full = root.findViewById(R.id.full_text);
            // Every bind resets the card to collapsed, because a recycled holder may still show
            // the expanded state of an earlier review.
            full.setVisibility(View.GONE);
            brief.setVisibility(View.VISIBLE);
            if (briefTextSize < metrics.widthPixels * NBR_LINES_TRESHOLD) {
                // Short text: the icon and the click listener are removed so a recycled card does
                // not keep the toggle.
                expandableButton.setCompoundDrawablesRelative(null, null, null, null);
                root.setOnClickListener(null);
            } else {
                expandableButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(rootContext, R.drawable.ic_down), null);
                root.setOnClickListener(v -> {
                    // isHidden is true while the full text is showing, so a tap collapses the card
                    // and shows the down icon; otherwise the tap expands it and shows the up icon.
                    final boolean isHidden = full.getVisibility() == View.VISIBLE;
                    expandableButton.setCompoundDrawablesWithIntrinsicBounds(null, null, isHidden ?
                            ContextCompat.getDrawable(rootContext, R.drawable.ic_down) :
                            ContextCompat.getDrawable(rootContext, R.drawable.ic_up), null);
                    full.setVisibility(isHidden ? View.GONE : View.VISIBLE);
                    brief.setVisibility(isHidden ? View.VISIBLE : View.GONE);
                });
            }
        }
    }
}
