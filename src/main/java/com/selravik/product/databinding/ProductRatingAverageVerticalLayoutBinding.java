/*
 * Gives typed access to the average-rating block: a RatingBar, the numeric value text and the
 * review count text. One bindable RatingViewModel drives all three. The setter is abstract so the
 * subclass can mark its dirty bit and schedule a rebind, and the getter just returns the stored
 * field. The inflate and bind overloads mirror each other and all end in inflateInternal or bind
 * with R.layout.product_rating_average_vertical_layout.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.R;
import com.selravik.product.ratings.model.RatingViewModel;

public abstract class ProductRatingAverageVerticalLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RatingBar averageRatingBar;

  @NonNull
  public final TextView averageRatingValue;

  @NonNull
  public final TextView numberOfReviews;

  /**
   * Written only by the subclass setter; the getter returns whatever was last set, including null.
   */
  @Bindable
  protected RatingViewModel mRatingViewModel;

  protected ProductRatingAverageVerticalLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatingBar averageRatingBar,
      TextView averageRatingValue,
      TextView numberOfReviews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.averageRatingBar = averageRatingBar;
    this.averageRatingValue = averageRatingValue;
    this.numberOfReviews = numberOfReviews;
  }

  /**
   * Implementations store the model and request a rebind. The views change on the next binding
   * pass, not during this call.
   */
  public abstract void setRatingViewModel(@Nullable RatingViewModel ratingViewModel);

  @Nullable
  public RatingViewModel getRatingViewModel() {
    return mRatingViewModel;
  }

  @NonNull
  public static ProductRatingAverageVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductRatingAverageVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<ProductRatingAverageVerticalLayoutBinding>inflateInternal(inflater, R.layout.product_rating_average_vertical_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ProductRatingAverageVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductRatingAverageVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<ProductRatingAverageVerticalLayoutBinding>inflateInternal(inflater, R.layout.product_rating_average_vertical_layout, null, false, component);
  }

  public static ProductRatingAverageVerticalLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductRatingAverageVerticalLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // bind expects a view whose tree was inflated from this layout.
    return (ProductRatingAverageVerticalLayoutBinding)bind(component, view, R.layout.product_rating_average_vertical_layout);
  }
}
