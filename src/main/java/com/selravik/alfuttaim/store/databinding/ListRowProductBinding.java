/*
 * Declares the binding for one product list row: it keeps a final reference to each view of the
 * row and three bindable variables, a Product, a ProductAdapter.ProductListener and an Integer
 * position. The setters are abstract, so a concrete subclass decides how a change marks the row
 * for rebinding, while the getters just return the protected fields. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the list_row_product layout id, and
 * uses DataBindingUtil's default component when the caller passes none.
 */
package com.selravik.alfuttaim.store.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.Product;
import com.selravik.kompis.plp.adapter.ProductAdapter;

public abstract class ListRowProductBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addParent;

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
  public final RelativeLayout rlRegularPrice;

  @NonNull
  public final RecyclerView rvMorevariantImages;

  @NonNull
  public final TextView tvAvailableInStore;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvDiscountBadge;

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
   * Row data read by the subclass when it binds; null is allowed, and the subclass then falls back
   * to default values for every view.
   */
  @Bindable
  protected Product mProduct;

  /**
   * Receiver for the row's click actions; the subclass checks it for null before calling it.
   */
  @Bindable
  protected ProductAdapter.ProductListener mListener;

  /**
   * Boxed so it can be null; it is handed to the listener with the cart and wishlist actions
   * rather than shown in any view.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Views arrive already resolved and must be passed in exactly this parameter order, since the
   * subclass supplies them positionally from its bindings array; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected ListRowProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout addParent, ImageView ivAddToCart, ImageView ivBall, ImageView ivCheck,
      ImageView ivProduct, ImageView ivWishlist, RelativeLayout rlRegularPrice,
      RecyclerView rvMorevariantImages, TextView tvAvailableInStore, TextView tvColor,
      TextView tvDiscountBadge, TextView tvGlobalTag, TextView tvIkeaFamilyPrice,
      TextView tvIkeaFamilyPriceValue, TextView tvNewLowerPrice, TextView tvNewProduct,
      TextView tvPreviousPrice, TextView tvProductDescription, TextView tvProductName,
      TextView tvRegularPrice, TextView tvRegularPriceForFamilyMembers,
      TextView tvRegularPriceLabel, TextView tvRegularPriceUnit, TextView tvRegularPriceValidTime,
      TextView tvTopSeller, TextView tvTroTitle, ViewFlipper viewFlipper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addParent = addParent;
    this.ivAddToCart = ivAddToCart;
    this.ivBall = ivBall;
    this.ivCheck = ivCheck;
    this.ivProduct = ivProduct;
    this.ivWishlist = ivWishlist;
    this.rlRegularPrice = rlRegularPrice;
    this.rvMorevariantImages = rvMorevariantImages;
    this.tvAvailableInStore = tvAvailableInStore;
    this.tvColor = tvColor;
    this.tvDiscountBadge = tvDiscountBadge;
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
   * Implementations store the product and must request a rebind, since the views are only updated
   * during the binding pass.
   */
  public abstract void setProduct(@Nullable Product product);

  @Nullable
  public Product getProduct() {
    return mProduct;
  }

  public abstract void setListener(@Nullable ProductAdapter.ProductListener listener);

  @Nullable
  public ProductAdapter.ProductListener getListener() {
    return mListener;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  /**
   * Inflates list_row_product into root, attaching it only when attachToRoot is true, with the
   * default binding component.
   */
  @NonNull
  public static ListRowProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument inflate but with an explicit binding component, which may be null.
   */
  @Deprecated
  @NonNull
  public static ListRowProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListRowProductBinding>inflateInternal(inflater, R.layout.list_row_product, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and never attaches, so the caller adds the row to a container itself.
   */
  @NonNull
  public static ListRowProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListRowProductBinding>inflateInternal(inflater, R.layout.list_row_product, null, false, component);
  }

  /**
   * Wraps an already inflated list_row_product view instead of inflating a new one.
   */
  public static ListRowProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowProductBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListRowProductBinding)bind(component, view, R.layout.list_row_product);
  }
}
