package com.selravik.product.ratings.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * Backs the rating part of the reviews screen: the average shown from the start (taken from the
 * product page), then the summary with one bar per star value once it arrives.
 */
public class RatingViewModel extends BaseObservable {

    private static final int MAX_LEVEL = 10000;
    private static final int MAX_STARS = 5;

    public enum RATING_ITEM {
        FIVE_STAR(5), FOUR_STAR(4), THREE_STAR(3), TWO_STAR(2), ONE_STAR(1);

        private final int mStars;

        RATING_ITEM(final int stars) {
            mStars = stars;
        }

        public int getStars() {
            return mStars;
        }
    }

    private final ProductRating mProductRating;
    private final Map<RATING_ITEM, RatingProgressModel> mProgressModels = new EnumMap<>(RATING_ITEM.class);
    private final RatingProgressModel mAverageProgressModel;
    @Nullable private ProductDetailsSummary mProductSummary;

    /**
     * Each star bar gets its colour from the palette, or the default colour when the palette has
     * none for it.
     */
    public RatingViewModel(@NonNull final ProductRating averageRating, final int defaultColor, final int backgroundColor,
                           @NonNull final Map<RATING_ITEM, Integer> palette) {
        mProductRating = averageRating;
        for (RATING_ITEM item : RATING_ITEM.values()) {
            Integer color = palette.get(item);
            mProgressModels.put(item, new RatingProgressModel(String.valueOf(item.getStars()),
                    color != null ? color : defaultColor, backgroundColor, false));
        }
        mAverageProgressModel = new RatingProgressModel("", defaultColor, backgroundColor, true);
        mAverageProgressModel.update(averageRating.getAverageOverallRating(), MAX_STARS,
                averageRating.getDisplayValue());
    }

    @Bindable
    @NonNull
    public ProductRating getProductRating() {
        return mProductRating;
    }

    @Bindable
    @Nullable
    public ProductDetailsSummary getProductSummary() {
        return mProductSummary;
    }

    /**
     * The summary's average once it is known, else the one handed over from the product page.
     */
    public float getAverageRating() {
        return mProductSummary != null ? mProductSummary.getAverageOverallRating() : mProductRating.getAverageOverallRating();
    }

    @Nullable
    public String getDisplayValue() {
        if (mProductSummary != null) {
            return String.format(Locale.getDefault(), "%.1f", mProductSummary.getAverageOverallRating());
        }
        return mProductRating.getDisplayValue();
    }

    public int getReviewCount() {
        return mProductSummary != null ? mProductSummary.getTotalReviewCount() : mProductRating.getTotalReviewCount();
    }

    @NonNull
    public RatingProgressModel getProgressModel(@NonNull final RATING_ITEM item) {
        return mProgressModels.get(item);
    }

    @NonNull
    public RatingProgressModel getAverageProgressModel() {
        return mAverageProgressModel;
    }

    /**
     * Each star bar is filled by its share of all reviews, e.g. 3 of 12 reviews fill a quarter.
     * Star values missing from the summary show an empty bar.
     */
    public void update(@NonNull final ProductDetailsSummary summary) {
        mProductSummary = summary;
        int total = summary.getTotalReviewCount();
        for (RATING_ITEM item : RATING_ITEM.values()) {
            int count = 0;
            for (ProductDetailsSummary.RatingDistribution distribution : summary.getRatingDistribution()) {
                if (distribution.getRatingValue() == item.getStars()) {
                    count = distribution.getCount();
                }
            }
            mProgressModels.get(item).update(count, total, String.valueOf(count));
        }
        mAverageProgressModel.update(summary.getAverageOverallRating(), MAX_STARS, getDisplayValue());
        notifyChange();
    }

    /**
     * One bar: its label, the value shown beside it, its fill level (0 to 10000) and colours.
     */
    public static class RatingProgressModel extends BaseObservable {
        private final String mLabel;
        private final int mForegroundColor;
        private final int mBackgroundColor;
        private final boolean mInsertGaps;
        private String mValueText = "";
        private int mLevel;

        RatingProgressModel(final String label, final int foregroundColor, final int backgroundColor, final boolean insertGaps) {
            mLabel = label;
            mForegroundColor = foregroundColor;
            mBackgroundColor = backgroundColor;
            mInsertGaps = insertGaps;
        }

        void update(final float value, final float max, final String valueText) {
            mLevel = max > 0 ? Math.round(Math.min(value, max) / max * MAX_LEVEL) : 0;
            mValueText = valueText;
            notifyChange();
        }

        public String getLabel() {
            return mLabel;
        }

        public String getValueText() {
            return mValueText;
        }

        public int getLevel() {
            return mLevel;
        }

        public int getForegroundColor() {
            return mForegroundColor;
        }

        public int getBackgroundColor() {
            return mBackgroundColor;
        }

        public boolean isInsertGaps() {
            return mInsertGaps;
        }
    }
}
