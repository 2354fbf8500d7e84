/*
 * Exposes the views of the reviews_and_filter_layout layout and holds the ReviewsViewModel shared
 * with the nested sort and filter card, which is exposed as its own binding. A subclass implements
 * setReviewsViewModel and the view updates. Instances come from inflate, which builds the layout
 * and its binding together, or from bind on an existing view. Methods without a component argument
 * fall back to DataBindingUtil's default component.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.selravik.product.R;
import com.selravik.product.ratings.model.ReviewsViewModel;

public abstract class ReviewsAndFilterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyReviewsText;

  @NonNull
  public final RecyclerView reviewsList;

  @NonNull
  public final ProgressBar reviewsProgress;

  /**
   * This is the binding of the included sort and filter card, not a plain view, so the card's
   * buttons are reached through this field.
   */
  @NonNull
  public final ProductSortAndFilterCardBinding sortAndFilter;

  /**
   * Holds the model last passed to setReviewsViewModel and is null before the first call.
   */
  @Bindable
  protected ReviewsViewModel mReviewsViewModel;

  protected ReviewsAndFilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyReviewsText,
      RecyclerView reviewsList,
      ProgressBar reviewsProgress,
      ProductSortAndFilterCardBinding sortAndFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyReviewsText = emptyReviewsText;
    this.reviewsList = reviewsList;
    this.reviewsProgress = reviewsProgress;
    this.sortAndFilter = sortAndFilter;
  }

  /**
   * Implementations store the model and hand it on to sortAndFilter, so both layouts show the same
   * model.
   */
  public abstract void setReviewsViewModel(@Nullable ReviewsViewModel reviewsViewModel);

  @Nullable
  public ReviewsViewModel getReviewsViewModel() {
    return mReviewsViewModel;
  }

  @NonNull
  public static ReviewsAndFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReviewsAndFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout params and the caller adds the
    // view.
    return ViewDataBinding.<ReviewsAndFilterLayoutBinding>inflateInternal(inflater, R.layout.reviews_and_filter_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ReviewsAndFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReviewsAndFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned root is not attached to anything.
    return ViewDataBinding.<ReviewsAndFilterLayoutBinding>inflateInternal(inflater, R.layout.reviews_and_filter_layout, null, false, component);
  }

  public static ReviewsAndFilterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReviewsAndFilterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from reviews_and_filter_layout for this cast to hold.
    return (ReviewsAndFilterLayoutBinding)bind(component, view, R.layout.reviews_and_filter_layout);
  }
}
