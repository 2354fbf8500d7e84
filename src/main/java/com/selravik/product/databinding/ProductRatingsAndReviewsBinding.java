/*
 * Gives typed access to the ratings and reviews screen: a toolbar, a product image, and nested
 * bindings for the average-rating block, an overall category row, five star rows and the
 * reviews-and-filter section. Two bindable view models feed the screen: a RatingViewModel for the
 * rating blocks and a ReviewsViewModel for the reviews section. Their setters are abstract so the
 * subclass can pass the values on to the nested bindings, and the getters return the stored
 * models. The inflate and bind overloads all resolve against R.layout.product_ratings_and_reviews.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.R;
import com.selravik.product.ratings.model.RatingViewModel;
import com.selravik.product.ratings.model.ReviewsViewModel;

public abstract class ProductRatingsAndReviewsBinding extends ViewDataBinding {
  /**
   * Nested bindings are full binding objects, not views; getRoot() on each gives its view tree.
   */
  @NonNull
  public final ProductRatingAverageVerticalLayoutBinding averageRating;

  /**
   * The five star rows share ProductRatingStarItemBinding and differ only in which progress model
   * the subclass pushes into them.
   */
  @NonNull
  public final ProductRatingStarItemBinding fiveStars;

  @NonNull
  public final ProductRatingStarItemBinding fourStars;

  @NonNull
  public final ProductRatingStarItemBinding oneStar;

  @NonNull
  public final ProductRatingCategoryItemBinding overallRating;

  @NonNull
  public final ImageView ratingProductImage;

  @NonNull
  public final ReviewsAndFilterLayoutBinding reviewsAndFilter;

  @NonNull
  public final ProductRatingStarItemBinding threeStars;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProductRatingStarItemBinding twoStars;

  /**
   * The subclass passes this on to the average block, the overall row and each star row.
   */
  @Bindable
  protected RatingViewModel mRatingViewModel;

  /**
   * The subclass passes this on to reviewsAndFilter.
   */
  @Bindable
  protected ReviewsViewModel mReviewsViewModel;

  /**
   * Receives the nested bindings already built by the subclass; the base only stores them.
   */
  protected ProductRatingsAndReviewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProductRatingAverageVerticalLayoutBinding averageRating,
      ProductRatingStarItemBinding fiveStars,
      ProductRatingStarItemBinding fourStars,
      ProductRatingStarItemBinding oneStar,
      ProductRatingCategoryItemBinding overallRating,
      ImageView ratingProductImage,
      ReviewsAndFilterLayoutBinding reviewsAndFilter,
      ProductRatingStarItemBinding threeStars,
      Toolbar toolbar,
      ProductRatingStarItemBinding twoStars) {
    super(_bindingComponent, _root, _localFieldCount);
    this.averageRating = averageRating;
    this.fiveStars = fiveStars;
    this.fourStars = fourStars;
    this.oneStar = oneStar;
    this.overallRating = overallRating;
    this.ratingProductImage = ratingProductImage;
    this.reviewsAndFilter = reviewsAndFilter;
    this.threeStars = threeStars;
    this.toolbar = toolbar;
    this.twoStars = twoStars;
  }

  /**
   * The nested rating bindings receive the new model on the next binding pass of this binding.
   */
  public abstract void setRatingViewModel(@Nullable RatingViewModel ratingViewModel);

  @Nullable
  public RatingViewModel getRatingViewModel() {
    return mRatingViewModel;
  }

  /**
   * Reaches reviewsAndFilter on the next binding pass, not during the call.
   */
  public abstract void setReviewsViewModel(@Nullable ReviewsViewModel reviewsViewModel);

  @Nullable
  public ReviewsViewModel getReviewsViewModel() {
    return mReviewsViewModel;
  }

  @NonNull
  public static ProductRatingsAndReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductRatingsAndReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and becomes the parent of the tree only when attachToRoot
    // is true.
    return ViewDataBinding.<ProductRatingsAndReviewsBinding>inflateInternal(inflater, R.layout.product_ratings_and_reviews, root, attachToRoot, component);
  }

  @NonNull
  public static ProductRatingsAndReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductRatingsAndReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflate with no parent, so the caller must attach the screen's root.
    return ViewDataBinding.<ProductRatingsAndReviewsBinding>inflateInternal(inflater, R.layout.product_ratings_and_reviews, null, false, component);
  }

  public static ProductRatingsAndReviewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductRatingsAndReviewsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from this layout.
    return (ProductRatingsAndReviewsBinding)bind(component, view, R.layout.product_ratings_and_reviews);
  }
}
