/*
 * Exposes the views of the product_review_card layout and a nullable Review variable, and leaves
 * the job of writing the review into those views to a subclass that implements setItem. Callers
 * get an instance from one of the static inflate methods, which inflate the layout and build its
 * binding in one step, or from bind for a view already inflated from that layout. Overloads
 * without a component argument pass DataBindingUtil's default component. The six view fields are
 * final and set once in the constructor, while mItem holds whatever Review was set last.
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
import com.selravik.product.reviews.model.Review;

public abstract class ProductReviewCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView briefText;

  @NonNull
  public final TextView expandCollapseTextAndDrawable;

  @NonNull
  public final TextView fullText;

  @NonNull
  public final TextView reviewAuthor;

  @NonNull
  public final RatingBar reviewRating;

  @NonNull
  public final TextView reviewTitle;

  @Bindable
  protected Review mItem;

  protected ProductReviewCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView briefText,
      TextView expandCollapseTextAndDrawable,
      TextView fullText,
      TextView reviewAuthor,
      RatingBar reviewRating,
      TextView reviewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.briefText = briefText;
    this.expandCollapseTextAndDrawable = expandCollapseTextAndDrawable;
    this.fullText = fullText;
    this.reviewAuthor = reviewAuthor;
    this.reviewRating = reviewRating;
    this.reviewTitle = reviewTitle;
  }

  /**
   * Implementations store the review in mItem, which is why getItem reflects every call made here.
   */
  public abstract void setItem(@Nullable Review item);

  @Nullable
  public Review getItem() {
    return mItem;
  }

  @NonNull
  public static ProductReviewCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the inflated view to root only when attachToRoot is true. Otherwise root, which may be
    // null, only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductReviewCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProductReviewCardBinding>inflateInternal(inflater, R.layout.product_review_card, root, attachToRoot, component);
  }

  @NonNull
  public static ProductReviewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductReviewCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach the result, so the caller must add the root view
    // to a hierarchy itself.
    return ViewDataBinding.<ProductReviewCardBinding>inflateInternal(inflater, R.layout.product_review_card, null, false, component);
  }

  public static ProductReviewCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductReviewCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from product_review_card for this cast to hold.
    return (ProductReviewCardBinding)bind(component, view, R.layout.product_review_card);
  }
}
