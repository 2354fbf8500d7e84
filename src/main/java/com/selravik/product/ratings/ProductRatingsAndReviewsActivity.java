/*
 * Screen that shows a product's rating summary and a list of its reviews, which the user can sort
 * and filter. onCreate reads the product from intent extras and binds a RatingViewModel and a
 * ReviewsViewModel to the layout. It then requests the summary and the first page of reviews
 * through shared managers, and each result arrives on a ManagerCallback field that updates its
 * view model. Choices made in the sort, star and language ChoiceDialogs are stored as query
 * parameters and trigger a new reviews request. Two flags track outstanding requests, so that
 * onDestroy cancels only the ones still pending.
 */
package com.selravik.product.ratings;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.managers.BaseRequestManager;
import com.selravik.kompis.base.util.ImageLoader;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.product.R;
import com.selravik.product.databinding.ProductRatingsAndReviewsBinding;
import com.selravik.product.ratings.model.ProductDetailsSummary;
import com.selravik.product.ratings.model.ProductRating;
import com.selravik.product.ratings.model.ProductWithType;
import com.selravik.product.ratings.model.RatingViewModel;
import com.selravik.product.ratings.model.ReviewsViewModel;
import com.selravik.product.reviews.ChoiceDialog;
import com.selravik.product.reviews.ChoiceDialogListener;
import com.selravik.product.reviews.ProductReviewsManager;
import com.selravik.product.reviews.ReviewDescriptor;
import com.selravik.product.reviews.model.ProductReviews;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ProductRatingsAndReviewsActivity extends BaseLocaleActivity implements ChoiceDialogListener {

    // Show 50 reviews by default
    private static final int DEFAULT_NBR_REVIEWS_TO_LOAD = 50;

    /**
     * Passed as the fragment tag when a dialog is shown, then read back in onDialogPositiveClick
     * to tell which dialog answered.
     */
    private static final String SORT_DIALOG_TAG = "sort_dialog_tag";
    private static final String STAR_DIALOG_TAG = "star_dialog_tag";
    private static final String LANGUAGE_DIALOG_TAG = "language_dialog_tag";
    /**
     * The initial sort is sent with the first reviews request; the rating and language parameters
     * start null, so no filter is set until the user picks one.
     */
    private String mSortSelectionQueryParam = "SubmissionTime:desc";
    private String mRatingSelectionQueryParam;
    private String mLanguageSelectionQueryParam;

    /**
     * Null when the intent lacks a product id or type; in that case neither ratings nor reviews
     * are ever requested.
     */
    private ProductWithType mProductWithTypeFromIntent;
    private ReviewsViewModel mReviewsViewModel;
    private RatingViewModel mRatingViewModel;

    /**
     * Handed to the dialogs and filled only in the reviews callback, so they are null until the
     * first reviews result has arrived.
     */
    private List<Pair<String, Boolean>> mSortChoiceList;
    private List<Pair<String, Boolean>> mLanguageChoiceList;
    private List<Pair<String, Boolean>> mStarChoiceList;

    /**
     * Each flag is true from the moment its request is issued until its callback runs; onDestroy
     * uses the flags to decide whether to cancel.
     */
    private boolean mRatingsRequested;
    private boolean mReviewsRequested;

    private void applyWindowInsets() {
        View rootView = findViewById(R.id.rootlayout);
        UiUtil.applyInsets(rootView, true, true);
    }

    @Override
    public void showStatusBarBG(boolean show) {
        // Intentionally empty
    }

    /**
     * The view models must exist and be bound before any request starts, because the callbacks
     * update them directly.
     */
    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ProductRatingsAndReviewsBinding binding = DataBindingUtil.setContentView(this, R.layout.product_ratings_and_reviews);

        setDarkStatusBarIcons(true);
        applyWindowInsets();
        setupToolbar();
        setupCompoundDrawables(binding.getRoot());
        String imageUrl = getIntent().getStringExtra("PRODUCT_IMAGE_URL");
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadImageAsync(this, binding.ratingProductImage, imageUrl);
        }

        // Starts from the average, display value and count passed in the intent, so the header
        // shows these before the summary arrives; the five-star colour is also used as the main
        // progress colour.
        mRatingViewModel = new RatingViewModel(getAverageProductRatingFromIntent(),
                getResources().getColor(R.color.rating_progress_color_five_stars),
                getResources().getColor(R.color.rating_progress_background),
                getRatingPalette());

        mReviewsViewModel = new ReviewsViewModel();

        binding.setReviewsViewModel(mReviewsViewModel);
        binding.setRatingViewModel(mRatingViewModel);

        mProductWithTypeFromIntent = getProductWithTypeFromIntent();
        if (mProductWithTypeFromIntent != null) {
            mRatingsRequested = true;
            ProductDetailsRatingsManager.getInstance().request(mRatingsCallback, mProductWithTypeFromIntent);
        }

        // Called unconditionally, because getReviews itself returns early when no product was
        // found.
        getReviews();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);

            // The title is replaced only when the extra is non-empty; otherwise the action bar
            // keeps its default title.
            String title = getIntent().getStringExtra("PRODUCT_NAME");
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
    }

    private void setupCompoundDrawables(View root) {
        TextView sortButton = root.findViewById(R.id.reviews_sort_button);
        TextView ratingButton = root.findViewById(R.id.reviews_filter_stars_button);
        TextView languageButton = root.findViewById(R.id.reviews_filter_language);

        // If any one of the three buttons is missing from the layout, none of them gets drawables.
        if (sortButton == null || ratingButton == null || languageButton == null) {
            return;
        }

        Drawable dropDownDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_drop_down_blue);
        Drawable starDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_star_yellow);

        // Relative drawables put the arrow at the end edge and the rating button's star at the
        // start edge, in both left-to-right and right-to-left layouts.
        sortButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, dropDownDrawable, null);
        ratingButton.setCompoundDrawablesRelativeWithIntrinsicBounds(starDrawable, null, dropDownDrawable, null);
        languageButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, dropDownDrawable, null);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the screen; any other item is logged as an error and then passed to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            default:
                Timber.e(new IllegalStateException(), "Not implemented");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // A pending request's callback is handed back to its manager's cancel; a request that has
        // already answered cleared its flag and is skipped.
        if (mRatingsRequested) {
            mRatingsRequested = false;
            ProductDetailsRatingsManager.getInstance().cancel(mRatingsCallback);
        }

        if (mReviewsRequested) {
            mReviewsRequested = false;
            ProductReviewsManager.getInstance().cancel(mReviewsCallback);
        }
    }

    @Override public void onDialogPositiveClick(final ChoiceDialog dialog, final List<Pair<String, Boolean>> input) {
        // A list with nothing selected leaves every query parameter unchanged and sends no new
        // request.
        if (!hasSelectedItem(input)) {
            // Don't react on a deselect click in the current selection
            return;
        }

        // The view model turns the selected choices into a query value, which is kept in a field
        // and sent by getReviews below.
        switch (dialog.getTag()) {
            case SORT_DIALOG_TAG:
                mSortSelectionQueryParam = mReviewsViewModel.setSortList(input);
                break;
            case LANGUAGE_DIALOG_TAG:
                mLanguageSelectionQueryParam = mReviewsViewModel.setFilter("ContentLocale", input);
                break;
            case STAR_DIALOG_TAG:
                mRatingSelectionQueryParam = mReviewsViewModel.setFilter("Rating", input);
                break;
            default:
                Timber.e("Click from Dialog with unknown tag: %s", dialog.getTag());
                break;
        }

        // Any positive click with a selection re-requests reviews, even when the dialog tag is
        // unknown and nothing changed.
        getReviews();
    }

    @Override public void onDialogNegativeClick(final ChoiceDialog dialog) {
        // Do nothing
    }

    /**
     * Takes a View so it can serve as a click handler; the list passed in may still be null if no
     * reviews have loaded yet.
     */
    public void showSortDialog(final View view) {
        ChoiceDialog dialog = ChoiceDialog.newInstance(R.string.reviews_sort_by_title, mSortChoiceList, false);
        dialog.show(getSupportFragmentManager(), SORT_DIALOG_TAG);
    }

    public void showStarsDialog(final View view) {
        ChoiceDialog dialog = ChoiceDialog.newInstance(R.string.reviews_filter_by_stars_title, mStarChoiceList, true);
        dialog.show(getSupportFragmentManager(), STAR_DIALOG_TAG);
    }

    public void showLanguageDialog(final View view) {
        ChoiceDialog dialog = ChoiceDialog.newInstance(R.string.reviews_filter_by_language_title, mLanguageChoiceList, true);
        dialog.show(getSupportFragmentManager(), LANGUAGE_DIALOG_TAG);
    }

    /**
     * Missing extras default to a 0 rating and 0 reviews; the display value is null when absent.
     */
    private ProductRating getAverageProductRatingFromIntent() {
        Intent intent = getIntent();

        float averageRating = intent.getFloatExtra("PRODUCT_RATING", 0f);
        String displayValue = intent.getStringExtra("PRODUCT_RATING_DISPLAY_VALUE");
        int numReviews = intent.getIntExtra("PRODUCT_NBR_REVIEWS", 0);


        return new ProductRating(averageRating, displayValue, numReviews);
    }

    /**
     * Maps each star level to its progress bar colour for the RatingViewModel.
     */
    private Map<RatingViewModel.RATING_ITEM, Integer> getRatingPalette() {
        Map<RatingViewModel.RATING_ITEM, Integer> items = new HashMap<>();
        items.put(RatingViewModel.RATING_ITEM.FIVE_STAR, getResources().getColor(R.color.rating_progress_color_five_stars));
        items.put(RatingViewModel.RATING_ITEM.FOUR_STAR, getResources().getColor(R.color.rating_progress_color_four_stars));
        items.put(RatingViewModel.RATING_ITEM.THREE_STAR, getResources().getColor(R.color.rating_progress_color_three_stars));
        items.put(RatingViewModel.RATING_ITEM.TWO_STAR, getResources().getColor(R.color.rating_progress_color_two_stars));
        items.put(RatingViewModel.RATING_ITEM.ONE_STAR, getResources().getColor(R.color.rating_progress_color_one_stars));
        return items;
    }

    /**
     * Both id and type are required; if either is missing or empty the result is null, and that
     * disables every request on this screen.
     */
    private ProductWithType getProductWithTypeFromIntent() {
        Intent intent = getIntent();

        String productId = intent.getStringExtra("PRODUCT_ID");
        String productType = intent.getStringExtra("PRODUCT_TYPE");

        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(productType)) {
            return null;
        }

        return new ProductWithType(productId, productType);
    }

    /**
     * Builds a descriptor with a limit of 50 and adds only the parameters that are non-empty, so
     * an unused filter is left at the descriptor's default. The view model is marked as loading
     * before the request is sent.
     */
    private void getReviews() {
        if (mProductWithTypeFromIntent == null) {
            return;
        }

        mReviewsRequested = true;
        ReviewDescriptor reviewDescriptor = new ReviewDescriptor(mProductWithTypeFromIntent);
        reviewDescriptor.setLimit(DEFAULT_NBR_REVIEWS_TO_LOAD);
        if (!TextUtils.isEmpty(mSortSelectionQueryParam)) {
            reviewDescriptor.setSort(mSortSelectionQueryParam);
        }

        if (!TextUtils.isEmpty(mRatingSelectionQueryParam)) {
            reviewDescriptor.setRating(mRatingSelectionQueryParam);
        }

        if (!TextUtils.isEmpty(mLanguageSelectionQueryParam)) {
            reviewDescriptor.setContentLocale(mLanguageSelectionQueryParam);
        }

        mReviewsViewModel.setLoading();
        ProductReviewsManager.getInstance().request(mReviewsCallback, reviewDescriptor);
    }

    /**
     * Returns true as soon as any pair is marked selected; an empty list gives false.
     */
    private boolean hasSelectedItem(final List<Pair<String, Boolean>> choiceList) {
        for (Pair<String, Boolean> item : choiceList) {
            if (item.second) {
                return true;
            }
        }

        return false;
    }

    /**
     * Clears the pending flag first, so that onDestroy does not cancel a request that has already
     * finished.
     */
    private final BaseRequestManager.ManagerCallback<ProductDetailsSummary> mRatingsCallback = new BaseRequestManager.ManagerCallback<ProductDetailsSummary>() {

        @Override public void onDataChanged(final ProductDetailsSummary productDetailsSummary) {
            mRatingsRequested = false;
            mRatingViewModel.update(productDetailsSummary);
        }
    };

    /**
     * After each reviews result, the three dialog choice lists are refreshed from the view model,
     * so the next dialog shows the current options and selections.
     */
    private final BaseRequestManager.ManagerCallback<ProductReviews> mReviewsCallback = new BaseRequestManager.ManagerCallback<ProductReviews>() {
        @Override public void onDataChanged(final ProductReviews productReviews) {
            mReviewsRequested = false;
            mReviewsViewModel.update(productReviews);

            mSortChoiceList = mReviewsViewModel.getSortList();
            mStarChoiceList = mReviewsViewModel.getFilterList("Rating");
            mLanguageChoiceList = mReviewsViewModel.getFilterList("ContentLocale");
        }
    };

}
