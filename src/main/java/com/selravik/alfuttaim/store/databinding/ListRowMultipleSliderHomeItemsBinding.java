/*
 * Declares the binding contract for a product row in the multiple-slider home list. It exposes
 * public references to the row's views that have ids, plus three bindable variables: the
 * merchandise data, the item listener and the row position. The setters are abstract, so a
 * concrete subclass decides how a change becomes view updates, while the getters just return the
 * stored fields. Every static inflate and bind method resolves to a ViewDataBinding helper with
 * the list_row_multiple_slider_home_items layout and casts the result to this type.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.LocalMerchandiseData;
import com.selravik.kompis.searchbrowse.adapter.MultipleSliderHomeAdapter;

/**
 * Subclasses must supply every view reference through the constructor and must implement the three
 * setters.
 */
public abstract class ListRowMultipleSliderHomeItemsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addParent;

  @NonNull
  public final CardView cardview;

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
  public final LinearLayout rlNewNlp;

  @NonNull
  public final LinearLayout rlRegularPrice;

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
  public final ViewFlipper viewFlipper;

  /**
   * Backing fields for the bindable variables, written by the subclass setters. A getter returns
   * the last value set, or null before any set.
   */
  @Bindable
  protected LocalMerchandiseData mLocalMerchandiseData;

  @Bindable
  protected MultipleSliderHomeAdapter.PopularItemListener mListener;

  /**
   * Boxed Integer, so a row whose position was never set stays null rather than 0. The click
   * handlers pass it on unchanged.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Receives each view already located by the subclass and stores it in a final field.
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected ListRowMultipleSliderHomeItemsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout addParent, CardView cardview, ImageView ivAddToCart,
      ImageView ivBall, ImageView ivCheck, ImageView ivProduct, ImageView ivWishlist,
      LinearLayout rlNewNlp, LinearLayout rlRegularPrice, TextView tvDiscountbadge,
      TextView tvGlobalTag, TextView tvIkeaFamilyPrice, TextView tvIkeaFamilyPriceValue,
      TextView tvNewLowerPrice, TextView tvNewProduct, TextView tvPreviousPrice,
      TextView tvProductDescription, TextView tvProductName, TextView tvRegularPrice,
      TextView tvRegularPriceForFamilyMembers, TextView tvRegularPriceLabel,
      TextView tvRegularPriceUnit, TextView tvRegularPriceValidTime, TextView tvTopSeller,
      TextView tvTroTitle, ViewFlipper viewFlipper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addParent = addParent;
    this.cardview = cardview;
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
    this.viewFlipper = viewFlipper;
  }

  /**
   * Abstract so the implementation can mark its dirty state and request a rebind as well as store
   * the value. Callers should use this setter rather than write the field directly.
   */
  public abstract void setLocalMerchandiseData(@Nullable LocalMerchandiseData LocalMerchandiseData);

  @Nullable
  public LocalMerchandiseData getLocalMerchandiseData() {
    return mLocalMerchandiseData;
  }

  /**
   * Same contract as setLocalMerchandiseData. The stored listener is what the row's click handlers
   * call into.
   */
  public abstract void setListener(@Nullable MultipleSliderHomeAdapter.PopularItemListener Listener);

  @Nullable
  public MultipleSliderHomeAdapter.PopularItemListener getListener() {
    return mListener;
  }

  public abstract void setPosition(@Nullable Integer Position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the inflated row is added to
   * root, which is declared non-null here.
   */
  @NonNull
  public static ListRowMultipleSliderHomeItemsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.inflateInternal with this row's layout id, and the type parameter
   * casts the returned binding to this class.
   */
  @NonNull
  @Deprecated
  public static ListRowMultipleSliderHomeItemsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListRowMultipleSliderHomeItemsBinding>inflateInternal(inflater, R.layout.list_row_multiple_slider_home_items, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent layout parameters until
   * it is added somewhere.
   */
  @NonNull
  public static ListRowMultipleSliderHomeItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowMultipleSliderHomeItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListRowMultipleSliderHomeItemsBinding>inflateInternal(inflater, R.layout.list_row_multiple_slider_home_items, null, false, component);
  }

  /**
   * Binds a view that was already inflated from list_row_multiple_slider_home_items, using the
   * default component.
   */
  public static ListRowMultipleSliderHomeItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowMultipleSliderHomeItemsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind lookup takes the layout id so it can build the matching binding. The result is
    // cast to this abstract type.
    return (ListRowMultipleSliderHomeItemsBinding)bind(component, view, R.layout.list_row_multiple_slider_home_items);
  }
}
