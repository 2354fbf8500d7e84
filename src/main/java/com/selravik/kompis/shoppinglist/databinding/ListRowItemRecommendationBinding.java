/*
 * Declares the data-binding class for a recommendation list row. It holds final references to the
 * row's image, text and layout views, plus three bindable variables: the retail item, a click
 * listener and a row position. The setters are abstract, so a concrete subclass pushes values into
 * the views, while the getters here only return the stored fields. Inflation and binding go
 * through ViewDataBinding with this row's layout id, using the default binding component unless
 * one is passed to a deprecated overload.
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.SliderRecommendationAdapter;

public abstract class ListRowItemRecommendationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addParent;

  @NonNull
  public final RelativeLayout clTop;

  @NonNull
  public final ImageView ivAddToCart;

  @NonNull
  public final ImageView ivBall;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final ImageView ivWishlist;

  @NonNull
  public final RelativeLayout rlNewNlp;

  @NonNull
  public final RelativeLayout rlRegularPrice;

  @NonNull
  public final TextView tvDiscountbadge;

  @NonNull
  public final TextView tvGlobalTag;

  @NonNull
  public final TextView tvIkeaFamilyPrice;

  @NonNull
  public final TextView tvIkeaFamilyPriceValue;

  @NonNull
  public final TextView tvNewLowerPrice;

  @NonNull
  public final TextView tvNewProduct;

  @NonNull
  public final TextView tvPreviousPrice;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvRegularPrice;

  @NonNull
  public final TextView tvRegularPriceForFamilyMembers;

  @NonNull
  public final TextView tvRegularPriceLabel;

  @NonNull
  public final TextView tvRegularPriceUnit;

  @NonNull
  public final TextView tvRegularPriceValidTime;

  @NonNull
  public final TextView tvTopSeller;

  @NonNull
  public final TextView tvTroTitle;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ViewFlipper viewFlipper;

  @Bindable
  protected RetailItemCommunication mRetailItemCommunication;

  @Bindable
  protected SliderRecommendationAdapter.RecommendationClickListener mListener;

  /**
   * A boxed Integer, so a row can hold no position at all; callers that unbox getPosition must
   * handle null.
   */
  @Bindable
  protected Integer mPosition;

  protected ListRowItemRecommendationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout addParent, RelativeLayout clTop, ImageView ivAddToCart,
      ImageView ivBall, ImageView ivCheck, ImageView ivProduct, ImageView ivWishlist,
      RelativeLayout rlNewNlp, RelativeLayout rlRegularPrice, TextView tvDiscountbadge,
      TextView tvGlobalTag, TextView tvIkeaFamilyPrice, TextView tvIkeaFamilyPriceValue,
      TextView tvNewLowerPrice, TextView tvNewProduct, TextView tvPreviousPrice,
      TextView tvProductDescription, TextView tvProductName, TextView tvRegularPrice,
      TextView tvRegularPriceForFamilyMembers, TextView tvRegularPriceLabel,
      TextView tvRegularPriceUnit, TextView tvRegularPriceValidTime, TextView tvTopSeller,
      TextView tvTroTitle, View viewDivider, ViewFlipper viewFlipper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addParent = addParent;
    this.clTop = clTop;
    this.ivAddToCart = ivAddToCart;
    this.ivBall = ivBall;
    this.ivCheck = ivCheck;
    this.ivProduct = ivProduct;
    this.ivWishlist = ivWishlist;
    this.rlNewNlp = rlNewNlp;
    this.rlRegularPrice = rlRegularPrice;
    this.tvDiscountbadge = tvDiscountbadge;
    this.tvGlobalTag = tvGlobalTag;
    this.tvIkeaFamilyPrice = tvIkeaFamilyPrice;
    this.tvIkeaFamilyPriceValue = tvIkeaFamilyPriceValue;
    this.tvNewLowerPrice = tvNewLowerPrice;
    this.tvNewProduct = tvNewProduct;
    this.tvPreviousPrice = tvPreviousPrice;
    this.tvProductDescription = tvProductDescription;
    this.tvProductName = tvProductName;
    this.tvRegularPrice = tvRegularPrice;
    this.tvRegularPriceForFamilyMembers = tvRegularPriceForFamilyMembers;
    this.tvRegularPriceLabel = tvRegularPriceLabel;
    this.tvRegularPriceUnit = tvRegularPriceUnit;
    this.tvRegularPriceValidTime = tvRegularPriceValidTime;
    this.tvTopSeller = tvTopSeller;
    this.tvTroTitle = tvTroTitle;
    this.viewDivider = viewDivider;
    this.viewFlipper = viewFlipper;
  }

  /**
   * Abstract, so the concrete binding decides how the new item reaches the views; the getter only
   * reflects the field.
   */
  public abstract void setRetailItemCommunication(
      @Nullable RetailItemCommunication retailItemCommunication);

  @Nullable
  public RetailItemCommunication getRetailItemCommunication() {
    return mRetailItemCommunication;
  }

  /**
   * Nullable, so a row may be bound with no listener at all.
   */
  public abstract void setListener(
      @Nullable SliderRecommendationAdapter.RecommendationClickListener listener);

  @Nullable
  public SliderRecommendationAdapter.RecommendationClickListener getListener() {
    return mListener;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static ListRowItemRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component DataBindingUtil holds as its default, which may be null when none
    // was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListRowItemRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the one-argument overload, but forwards the parent and the attach flag; the default
    // component is fetched on each call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowItemRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the row's layout and returns the binding that the data binding
    // library maps to it, attached to root only when attachToRoot is true.
    return ViewDataBinding.<ListRowItemRecommendationBinding>inflateInternal(inflater, R.layout.list_row_item_recommendation, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListRowItemRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the layout params on the row's root in the XML are not applied
    // until it is added to a container.
    return ViewDataBinding.<ListRowItemRecommendationBinding>inflateInternal(inflater, R.layout.list_row_item_recommendation, null, false, component);
  }

  @NonNull
  public static ListRowItemRecommendationBinding bind(@NonNull View view) {
    // For a view already inflated from the row layout; the default component is looked up as in
    // inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowItemRecommendationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning this row's binding type for the given
    // layout id.
    return (ListRowItemRecommendationBinding)bind(component, view, R.layout.list_row_item_recommendation);
  }
}
