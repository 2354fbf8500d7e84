/*
 * Abstract binding for one product row in the visual search list. It exposes the row's eleven
 * views as final fields and holds three bindable variables: product, listener and position. Their
 * setters are left to the implementing class, which uses them to schedule a view refresh. Static
 * inflate and bind entry points create or attach the list_visual_search_product layout and return
 * its binding. They use the default binding component unless a component is passed in.
 */
package com.selravik.kompis.visualsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.base.model.Product;
import com.selravik.kompis.visualsearch.R;
import com.selravik.kompis.visualsearch.presentation.listener.ProductListener;

public abstract class ListVisualSearchProductBinding extends ViewDataBinding {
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
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvRegularPrice;

  @NonNull
  public final TextView tvRegularPriceUnit;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * The getters below return these fields as last stored by the subclass setters. The binding pass
   * and click handlers also read them.
   */
  @Bindable
  protected Product mProduct;

  @Bindable
  protected ProductListener mListener;

  @Bindable
  protected Integer mPosition;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * ListVisualSearchProductBindingImpl passes 0. Each view argument is stored unchanged in its
   * public field.
   */
  protected ListVisualSearchProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout addParent, ImageView ivAddToCart, ImageView ivBall, ImageView ivCheck,
      ImageView ivProduct, ImageView ivWishlist, TextView tvProductDescription,
      TextView tvProductName, TextView tvRegularPrice, TextView tvRegularPriceUnit,
      ViewFlipper viewFlipper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addParent = addParent;
    this.ivAddToCart = ivAddToCart;
    this.ivBall = ivBall;
    this.ivCheck = ivCheck;
    this.ivProduct = ivProduct;
    this.ivWishlist = ivWishlist;
    this.tvProductDescription = tvProductDescription;
    this.tvProductName = tvProductName;
    this.tvRegularPrice = tvRegularPrice;
    this.tvRegularPriceUnit = tvRegularPriceUnit;
    this.viewFlipper = viewFlipper;
  }

  /**
   * This is abstract so that the implementing class can set its dirty bit and request a rebind
   * alongside storing the value.
   */
  public abstract void setProduct(@Nullable Product product);

  @Nullable
  public Product getProduct() {
    return mProduct;
  }

  public abstract void setListener(@Nullable ProductListener listener);

  @Nullable
  public ProductListener getListener() {
    return mListener;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static ListVisualSearchProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload passes the app's default binding component to the deprecated overload that
    // accepts a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListVisualSearchProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates list_visual_search_product under the given parent and returns the
    // binding created for that layout.
    return ViewDataBinding.<ListVisualSearchProductBinding>inflateInternal(inflater, R.layout.list_visual_search_product, root, attachToRoot, component);
  }

  @NonNull
  public static ListVisualSearchProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListVisualSearchProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the row comes back detached, and the caller
    // decides where to add it.
    return ViewDataBinding.<ListVisualSearchProductBinding>inflateInternal(inflater, R.layout.list_visual_search_product, null, false, component);
  }

  @NonNull
  public static ListVisualSearchProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListVisualSearchProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from list_visual_search_product. The result is cast to this class so
    // callers get the typed view fields and setters.
    return (ListVisualSearchProductBinding)bind(component, view, R.layout.list_visual_search_product);
  }
}
