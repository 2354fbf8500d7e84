/*
 * Holds the observable state behind a product reviews screen: the reviews shown in a RecyclerView,
 * the spinner and empty-state flags, and the sort and filter choices with their button labels.
 * update() replaces the review list and keeps the ProductReviews response, which getModifier
 * searches for every sort and filter option offered. A choice list pairs a display label with a
 * selected flag, in the same order as the matching modifier's values. setSortList and setFilter
 * store an edited list and return the request value string built from the selected entries. Button
 * labels stay null until a response is present, and later initializer runs retry while a label is
 * still empty.
 */
package com.selravik.product.ratings.model;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.annotation.StringRes;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selravik.kompis.base.databindings.RecyclerViewInitializer;
import com.selravik.product.R;
import com.selravik.product.reviews.ReviewsAdapter;
import com.selravik.product.reviews.model.AvailableModifier;
import com.selravik.product.reviews.model.FilterValues;
import com.selravik.product.reviews.model.ProductReviews;
import com.selravik.product.reviews.model.Review;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class ReviewsViewModel extends BaseObservable {

    /**
     * Compile-time check that a filter-key parameter is one of the two filter keys; the sort key
     * is not part of it because sorting goes through getSortList and setSortList.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef( { REVIEWS_FILTER_RATING_KEY, REVIEWS_FILTER_CONTENT_LOCALE_KEY})
    @interface ReviewsDialogKey {}

    /**
     * Key of the sort modifier in the response's available sorting; getModifier compares it
     * ignoring case.
     */
    private static final String REVIEWS_SORT_KEY = "Sort";
    public static final String REVIEWS_FILTER_RATING_KEY = "Rating";
    public static final String REVIEWS_FILTER_CONTENT_LOCALE_KEY = "ContentLocale";
    /**
     * Sort value that starts out selected in the default sort list; each response value equal to
     * it, ignoring case, is flagged true.
     */
    public static final String REVIEWS_DEFAULT_SORT_VALUE = "SubmissionTime:desc";

    private boolean mIsSpinnerVisible;
    private boolean mIsEmptyReviewsVisible;

    /**
     * Set once an update delivers at least one review and never cleared, so a later empty result
     * shows the no-reviews-for-filter message instead of the plain no-reviews message.
     */
    private boolean mPreviousMatches;
    /**
     * Computed in initLanguageButtonText: true when the joined language label contains a comma,
     * which the ", " separator adds once two or more locale titles are offered.
     */
    private boolean mSupportsMultipleLanguages;

    @Nullable private String mSortButtonText;
    @Nullable private String mStarsButtonText;
    @Nullable private String mLanguageButtonText;
    @Nullable private List<Pair<String, Boolean>> mSortChoiceList;
    @Nullable private List<Pair<String, Boolean>> mStarChoiceList;
    @Nullable private List<Pair<String, Boolean>> mLanguageChoiceList;
    @Nullable private ProductReviews mProductReviews;

    private final ObservableList<Review> mReviews = new ObservableArrayList<>();

    /**
     * Runs when the bound RecyclerView is set up. It attaches a vertical list whose adapter reads
     * the same mReviews instance that update() refills, then fills any button label that is still
     * empty from the current response.
     */
    private final RecyclerViewInitializer mRecyclerViewInitializer = recyclerView -> {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new ReviewsAdapter(getReviewsList()));

        initSortButtonText();
        initStarsButtonText();
        initLanguageButtonText();
    };

    @NonNull
    public RecyclerViewInitializer getInitializer() {
        return mRecyclerViewInitializer;
    }

    @Bindable
    public boolean isSpinnerVisible(){
        return mIsSpinnerVisible;
    }

    @Bindable
    public boolean isEmptyReviewsVisible(){ return mIsEmptyReviewsVisible; }

    @StringRes
    @Bindable
    public int getEmptyMessage() {
        return mPreviousMatches ? R.string.product_review_no_reviews_for_filter :
            R.string.product_review_no_reviews;
    }

    @NonNull
    private ObservableList<Review> getReviewsList() {
        return mReviews;
    }

    /**
     * Replaces the stored response and the shown reviews, hides the spinner and notifies all
     * bindings at once. Button labels and stored choice lists are not recomputed here.
     */
    public void update(@NonNull ProductReviews reviews) {
        mProductReviews = reviews;
        mIsSpinnerVisible = false;
        mReviews.clear();
        mReviews.addAll(reviews.getReviews());

        mIsEmptyReviewsVisible = mReviews.isEmpty();
        // Only a non-empty result sets mPreviousMatches; an empty one leaves it unchanged.
        if(!mIsEmptyReviewsVisible){
            mPreviousMatches = true;
        }

        // notifyChange refreshes every @Bindable getter, including getEmptyMessage, which depends
        // on mPreviousMatches.
        notifyChange();
    }

    public void setLoading() {
        mIsSpinnerVisible = true;
        notifyChange();
    }

    @Nullable
    public String getSortButtonText() {
        return mSortButtonText;
    }

    @Nullable
    public String getStarsButtonText() {
        return mStarsButtonText;
    }

    @Nullable
    public String getLanguageButtonText() {
        return mLanguageButtonText;
    }

    public boolean supportsMultipleLanguages() { return mSupportsMultipleLanguages; }

    @NonNull
    public List<Pair<String, Boolean>> getSortList() {
        // Built lazily from the stored response. If this is called before update(), the empty list
        // that comes back is cached as well, and later calls return it until setSortList replaces
        // it.
        if(mSortChoiceList == null) {
            mSortChoiceList = getDefaultSortList();
        }
        return mSortChoiceList;
    }

    @NonNull
    public String setSortList(@NonNull List<Pair<String, Boolean>> choiceList) {
        mSortChoiceList = choiceList;
        return updateSortText();
    }

    @NonNull
    public List<Pair<String, Boolean>> getFilterList(@ReviewsDialogKey @NonNull String filterKey) {
        // Returns the list stored by setFilter if there is one; otherwise it builds a fresh list
        // from the response with every entry selected, and that list is not stored.
        if (REVIEWS_FILTER_RATING_KEY.equalsIgnoreCase(filterKey)) {
            return mStarChoiceList != null ? mStarChoiceList : getFilter(REVIEWS_FILTER_RATING_KEY);
        } else if (REVIEWS_FILTER_CONTENT_LOCALE_KEY.equalsIgnoreCase(filterKey)) {
            return mLanguageChoiceList != null ? mLanguageChoiceList : getFilter(REVIEWS_FILTER_CONTENT_LOCALE_KEY);
        }
        // An unknown key is logged and gets an empty list that is not stored.
        Timber.e("Filter does not exist for key: %s", filterKey);
        return new ArrayList<>();
    }

    @NonNull
    public String setFilter(@ReviewsDialogKey @NonNull String filterKey,
                     @NonNull List<Pair<String, Boolean>> choiceList) {
        if (REVIEWS_FILTER_RATING_KEY.equalsIgnoreCase(filterKey)) {
            mStarChoiceList = choiceList;
        } else if (REVIEWS_FILTER_CONTENT_LOCALE_KEY.equalsIgnoreCase(filterKey)) {
            mLanguageChoiceList = choiceList;
        } else {
            Timber.e("Set filter for unhandled key: %s", filterKey);
            return "";
        }
        // The list is stored before updateFilterText validates it. If the list's size differs from
        // the response's values, the label stays as it was and an empty string is returned.
        // Otherwise, with values v1 and v3 selected out of three, the result is "v1,v3".
        return updateFilterText(filterKey, choiceList, false);
    }

    private void initSortButtonText() {
        // Only an empty label is filled, so a label set through setSortList survives later
        // initializer runs. It takes the first selected entry of a fresh default list, meaning the
        // label whose value matches REVIEWS_DEFAULT_SORT_VALUE, not an entry from mSortChoiceList.
        if(TextUtils.isEmpty(mSortButtonText)){
            for(Pair<String,Boolean> val : getDefaultSortList()){
                if(val.second){
                    mSortButtonText = val.first;
                    break;
                }
            }
        }
    }

    private void initStarsButtonText() {
        if(TextUtils.isEmpty(mStarsButtonText)){
            // The initial call builds the label from every offered rating and ignores any stored
            // choice list.
            updateFilterText(REVIEWS_FILTER_RATING_KEY, null, true);
        }
    }

    private void initLanguageButtonText() {
        if(TextUtils.isEmpty(mLanguageButtonText)){
            updateFilterText(REVIEWS_FILTER_CONTENT_LOCALE_KEY, null, true);
            mSupportsMultipleLanguages = mLanguageButtonText != null && mLanguageButtonText.contains(",");
        }
    }

    /**
     * Rating, locale and unknown keys are looked up among the available filters, and the sort key
     * among the available sorting; the entry is then matched ignoring case. The switch itself
     * compares exactly. Returns null when there is no response or no match.
     */
    @Nullable
    private AvailableModifier getModifier(@NonNull String key, @Nullable ProductReviews productReviews) {
        if (productReviews == null) {
            return null;
        }

        List<AvailableModifier> filters;
        switch (key) {
            case REVIEWS_FILTER_RATING_KEY:
            case REVIEWS_FILTER_CONTENT_LOCALE_KEY:
                filters = productReviews.getAvailableFilters();
                break;
            case REVIEWS_SORT_KEY:
                filters = productReviews.getAvailableSorting();
                break;
            default:
                filters = productReviews.getAvailableFilters();
        }
        for (AvailableModifier rating : filters) {
            if (key.equalsIgnoreCase(rating.getKey())) {
                return rating;
            }
        }
        return null;
    }

    @NonNull
    private List<Pair<String,Boolean>> getDefaultSortList() {
        List<Pair<String,Boolean>> sortChoiceList = new ArrayList<>();
        AvailableModifier sort = getModifier(REVIEWS_SORT_KEY, mProductReviews);
        if (sort != null) {
            for(FilterValues value : sort.getValues()){
                // Each label is paired with whether its value equals the default sort, so zero or
                // several entries can come out selected, depending on the response.
                sortChoiceList.add(new Pair<>(value.getLabel(), REVIEWS_DEFAULT_SORT_VALUE.equalsIgnoreCase(value.getValue())));
            }
        }
        return sortChoiceList;
    }

    @NonNull
    private List<Pair<String,Boolean>> getFilter(@ReviewsDialogKey @NonNull String filterKey) {
        List<Pair<String,Boolean>> filterChoiceList = new ArrayList<>();
        AvailableModifier filter = getModifier(filterKey, mProductReviews);
        if (filter != null) {
            for(FilterValues value : filter.getValues()){
                // Every offered value starts selected, matching the initial label built from all
                // values.
                filterChoiceList.add(new Pair<>(value.getLabel(),true));
            }
        }
        return filterChoiceList;
    }

    @NonNull
    private String updateSortText() {
        AvailableModifier sort = getModifier(REVIEWS_SORT_KEY, mProductReviews);
        // Choices line up with the sort values by position, so the list must have the same length
        // and order. The first selected position sets the label and returns its request value.
        // When there is no response, the sizes differ or nothing is selected, the label is
        // unchanged and an empty string is returned.
        if (sort != null && sort.getValues().size() == mSortChoiceList.size()) {
            List<FilterValues> filterValues = sort.getValues();
            final int size = filterValues.size();
            for(int i = 0; i < size ; ++i) {
                if (mSortChoiceList.get(i) != null && mSortChoiceList.get(i).second) {
                    mSortButtonText = filterValues.get(i).getLabel();
                    return filterValues.get(i).getValue();
                }
            }
        }
        return "";
    }

    @NonNull
    private String updateFilterText(@NonNull @ReviewsDialogKey String filterKey,
                                    @Nullable List<Pair<String, Boolean>> choiceList,
                                    boolean isInitialCall) {
        AvailableModifier modifiers = getModifier(filterKey, mProductReviews);
        if (modifiers == null) {
            return "";
        }
        List<FilterValues> filterValues = modifiers.getValues();
        final int size = filterValues.size();
        // Outside the initial call, the choice list must line up position by position with the
        // modifier values; otherwise nothing is changed.
        if (!isInitialCall && (choiceList == null || size != choiceList.size())) {
            return "";
        }
        List<String> setFilterTextList = new ArrayList<>(size);
        List<String> setFilterValueList = new ArrayList<>(size);
        for(int i = 0; i < size ; ++i) {
            FilterValues value = filterValues.get(i);
            Pair<String, Boolean> filter = choiceList != null ? choiceList.get(i) : null;
            // The initial call takes every non-null value; later calls take only positions flagged
            // true.
            if (value != null && (isInitialCall || (filter != null && filter.second))) {
                setFilterValueList.add(value.getValue());
                // Language labels use each value's title in response order. Rating labels use the
                // label and are inserted at the front, so they read in reverse: values A, B and C
                // all selected give "C, B, A".
                if(REVIEWS_FILTER_CONTENT_LOCALE_KEY.equalsIgnoreCase(filterKey)) {
                    setFilterTextList.add(value.getTitle());
                } else if(REVIEWS_FILTER_RATING_KEY.equalsIgnoreCase(filterKey)) {
                    setFilterTextList.add(0, value.getLabel());
                }
            }
        }
        if(REVIEWS_FILTER_CONTENT_LOCALE_KEY.equalsIgnoreCase(filterKey)) {
            // The language label is upper-cased with the device's default locale.
            mLanguageButtonText = TextUtils.join(", ", setFilterTextList).toUpperCase(Locale.getDefault());
        } else if(REVIEWS_FILTER_RATING_KEY.equalsIgnoreCase(filterKey)) {
            mStarsButtonText = TextUtils.join(", ", setFilterTextList);
        }

        // Request values are joined with a bare comma, unlike the ", " used for the labels.
        return TextUtils.join(",", setFilterValueList);
    }
}
