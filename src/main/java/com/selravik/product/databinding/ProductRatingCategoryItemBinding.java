/*
 * Gives typed access to one rating-category row: a title, a value text and a plain View used as a
 * progress bar. A bindable RatingViewModel.RatingProgressModel drives the row. The abstract setter
 * lets the subclass mark the row dirty and schedule a rebind, and the getter returns the stored
 * model. The inflate and bind overloads resolve against R.layout.product_rating_category_item,
 * with the component defaulting to DataBindingUtil.getDefaultComponent().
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
import com.selravik.product.ratings.model.RatingViewModel;

public abstract class ProductRatingCategoryItemBinding extends ViewDataBinding {
  /**
   * Declared as a plain View because the subclass shows progress by replacing its background.
   */
  @NonNull
  public final View categoryProgress;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final TextView categoryValue;

  /**
   * Holds the last model passed to the setter, possibly null.
   */
  @Bindable
  protected RatingViewModel.RatingProgressModel mRatingProgressModel;

  protected ProductRatingCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View categoryProgress,
      TextView categoryTitle,
      TextView categoryValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryProgress = categoryProgress;
    this.categoryTitle = categoryTitle;
    this.categoryValue = categoryValue;
  }

  /**
   * The views change on the next binding pass, not inside this call.
   */
  public abstract void setRatingProgressModel(@Nullable RatingViewModel.RatingProgressModel ratingProgressModel);

  @Nullable
  public RatingViewModel.RatingProgressModel getRatingProgressModel() {
    return mRatingProgressModel;
  }

  @NonNull
  public static ProductRatingCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductRatingCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // This form takes an explicit component; the three-argument overload supplies the default one.
    return ViewDataBinding.<ProductRatingCategoryItemBinding>inflateInternal(inflater, R.layout.product_rating_category_item, root, attachToRoot, component);
  }

  @NonNull
  public static ProductRatingCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductRatingCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller attaches getRoot() wherever the row belongs.
    return ViewDataBinding.<ProductRatingCategoryItemBinding>inflateInternal(inflater, R.layout.product_rating_category_item, null, false, component);
  }

  public static ProductRatingCategoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductRatingCategoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view whose tree came from this layout.
    return (ProductRatingCategoryItemBinding)bind(component, view, R.layout.product_rating_category_item);
  }
}
