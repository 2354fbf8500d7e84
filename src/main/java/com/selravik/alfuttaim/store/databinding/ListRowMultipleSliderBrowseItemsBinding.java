/*
 * Declares the binding for one product card in a browse slider. It exposes the card's views and
 * holds a click listener, the product's LocalMerchandiseData and its position. The views are the
 * image, name, three price texts, wishlist and add-to-cart icons, a bouncing-ball image and a
 * ViewFlipper. ListRowMultipleSliderBrowseItemsBindingImpl implements the three setters, fills the
 * views from the data, and routes clicks on the card body, the wishlist icon and the add area to
 * the listener. The static inflate and bind methods give instances for
 * list_row_multiple_slider_browse_items.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.selravik.kompis.searchbrowse.adapter.MultipleSliderBrowseAdapter;

public abstract class ListRowMultipleSliderBrowseItemsBinding extends ViewDataBinding {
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
  public final TextView tvProductName;

  /**
   * tvRegularPrice, tvRegularPriceUnit and tvRegularPriceValidTime are filled together by one
   * helper from the product's retail item communication.
   */
  @NonNull
  public final TextView tvRegularPrice;

  @NonNull
  public final TextView tvRegularPriceUnit;

  @NonNull
  public final TextView tvRegularPriceValidTime;

  @NonNull
  public final ViewFlipper viewFlipper;

  @Bindable
  protected MultipleSliderBrowseAdapter.PopularItemListener mListener;

  @Bindable
  protected LocalMerchandiseData mLocalMerchandiseData;

  @Bindable
  protected Integer mPosition;

  /**
   * The views arrive in the order of the fields above; the subclass picks each one from its mapped
   * array.
   */
  protected ListRowMultipleSliderBrowseItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout addParent,
      CardView cardview,
      ImageView ivAddToCart,
      ImageView ivBall,
      ImageView ivCheck,
      ImageView ivProduct,
      ImageView ivWishlist,
      TextView tvProductName,
      TextView tvRegularPrice,
      TextView tvRegularPriceUnit,
      TextView tvRegularPriceValidTime,
      ViewFlipper viewFlipper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addParent = addParent;
    this.cardview = cardview;
    this.ivAddToCart = ivAddToCart;
    this.ivBall = ivBall;
    this.ivCheck = ivCheck;
    this.ivProduct = ivProduct;
    this.ivWishlist = ivWishlist;
    this.tvProductName = tvProductName;
    this.tvRegularPrice = tvRegularPrice;
    this.tvRegularPriceUnit = tvRegularPriceUnit;
    this.tvRegularPriceValidTime = tvRegularPriceValidTime;
    this.viewFlipper = viewFlipper;
  }

  public abstract void setListener(@Nullable MultipleSliderBrowseAdapter.PopularItemListener listener);

  @Nullable
  public MultipleSliderBrowseAdapter.PopularItemListener getListener() {
    return mListener;
  }

  public abstract void setLocalMerchandiseData(@Nullable LocalMerchandiseData localMerchandiseData);

  @Nullable
  public LocalMerchandiseData getLocalMerchandiseData() {
    return mLocalMerchandiseData;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static ListRowMultipleSliderBrowseItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; the overloads that take a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowMultipleSliderBrowseItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListRowMultipleSliderBrowseItemsBinding>inflateInternal(inflater, R.layout.list_row_multiple_slider_browse_items, root, attachToRoot, component);
  }

  @NonNull
  public static ListRowMultipleSliderBrowseItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowMultipleSliderBrowseItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListRowMultipleSliderBrowseItemsBinding>inflateInternal(inflater, R.layout.list_row_multiple_slider_browse_items, null, false, component);
  }

  public static ListRowMultipleSliderBrowseItemsBinding bind(@NonNull View view) {
    // Wraps an already inflated card view rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowMultipleSliderBrowseItemsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListRowMultipleSliderBrowseItemsBinding)bind(component, view, R.layout.list_row_multiple_slider_browse_items);
  }
}
