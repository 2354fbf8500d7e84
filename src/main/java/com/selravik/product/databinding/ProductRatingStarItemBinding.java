/*
 * Gives typed access to one star-distribution row: a label, a count text and a plain View that
 * shows progress. The row is bound to a RatingViewModel.RatingProgressModel. The abstract setter
 * lets the subclass flag the change and schedule a rebind, and the getter returns the stored
 * model. The inflate and bind overloads all target R.layout.product_rating_star_item and fall back
 * to the default binding component when none is given.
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

public abstract class ProductRatingStarItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView starCount;

  @NonNull
  public final TextView starLabel;

  /**
   * A plain View whose background the subclass replaces with a progress drawable.
   */
  @NonNull
  public final View starProgress;

  /**
   * Last value given to the setter; null until one is set.
   */
  @Bindable
  protected RatingViewModel.RatingProgressModel mRatingProgressModel;

  protected ProductRatingStarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView starCount,
      TextView starLabel,
      View starProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.starCount = starCount;
    this.starLabel = starLabel;
    this.starProgress = starProgress;
  }

  /**
   * Calling this does not touch the views directly; they update on the following binding pass.
   */
  public abstract void setRatingProgressModel(@Nullable RatingViewModel.RatingProgressModel ratingProgressModel);

  @Nullable
  public RatingViewModel.RatingProgressModel getRatingProgressModel() {
    return mRatingProgressModel;
  }

  @NonNull
  public static ProductRatingStarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductRatingStarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root; otherwise root only provides
    // layout parameters.
    return ViewDataBinding.<ProductRatingStarItemBinding>inflateInternal(inflater, R.layout.product_rating_star_item, root, attachToRoot, component);
  }

  @NonNull
  public static ProductRatingStarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductRatingStarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is supplied, so the caller attaches getRoot() where needed.
    return ViewDataBinding.<ProductRatingStarItemBinding>inflateInternal(inflater, R.layout.product_rating_star_item, null, false, component);
  }

  public static ProductRatingStarItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductRatingStarItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from this layout.
    return (ProductRatingStarItemBinding)bind(component, view, R.layout.product_rating_star_item);
  }
}
