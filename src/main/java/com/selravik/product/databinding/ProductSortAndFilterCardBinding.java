/*
 * Gives typed access to the three buttons of the product_sort_and_filter_card layout and holds the
 * ReviewsViewModel bound to it. Pushing model values into the views is left to a subclass that
 * implements setReviewsViewModel. Instances come from the inflate methods, which inflate the
 * layout and return its binding, or from bind on a view already inflated from that layout.
 * Overloads without a component argument use DataBindingUtil's default component.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.R;
import com.selravik.product.ratings.model.ReviewsViewModel;

public abstract class ProductSortAndFilterCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView reviewsFilterLanguage;

  @NonNull
  public final TextView reviewsFilterStarsButton;

  @NonNull
  public final TextView reviewsSortButton;

  @Bindable
  protected ReviewsViewModel mReviewsViewModel;

  protected ProductSortAndFilterCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView reviewsFilterLanguage,
      TextView reviewsFilterStarsButton,
      TextView reviewsSortButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reviewsFilterLanguage = reviewsFilterLanguage;
    this.reviewsFilterStarsButton = reviewsFilterStarsButton;
    this.reviewsSortButton = reviewsSortButton;
  }

  /**
   * Implementations store the model in mReviewsViewModel, which is why getReviewsViewModel returns
   * it.
   */
  public abstract void setReviewsViewModel(@Nullable ReviewsViewModel reviewsViewModel);

  @Nullable
  public ReviewsViewModel getReviewsViewModel() {
    return mReviewsViewModel;
  }

  @NonNull
  public static ProductSortAndFilterCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductSortAndFilterCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root only
    // supplies layout params.
    return ViewDataBinding.<ProductSortAndFilterCardBinding>inflateInternal(inflater, R.layout.product_sort_and_filter_card, root, attachToRoot, component);
  }

  @NonNull
  public static ProductSortAndFilterCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductSortAndFilterCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must add the root view to a hierarchy.
    return ViewDataBinding.<ProductSortAndFilterCardBinding>inflateInternal(inflater, R.layout.product_sort_and_filter_card, null, false, component);
  }

  public static ProductSortAndFilterCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductSortAndFilterCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from product_sort_and_filter_card for this cast to hold.
    return (ProductSortAndFilterCardBinding)bind(component, view, R.layout.product_sort_and_filter_card);
  }
}
