/*
 * Binds the product size detail layout to a ProductSizeAndDetailVM and exposes only the included
 * toolbar's nested binding as a view reference. Instances come from the static inflate methods,
 * which inflate R.layout.fragment_product_size_detail, or from bind on a view already inflated
 * from it. Both routes use DataBindingUtil's default component unless one is passed. The model
 * setter is abstract and left to the concrete subclass, while getViewModel reads the protected
 * field directly.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.R;
import com.selravik.product.model.ProductSizeAndDetailVM;

public abstract class FragmentProductSizeDetailBinding extends ViewDataBinding {
  /**
   * A nested binding for an included layout, so the toolbar's views are reached through it rather
   * than as fields of this object.
   */
  @NonNull
  public final ProductDetailPagesToolbarBinding toolbar;

  @Bindable
  protected ProductSizeAndDetailVM mViewModel;

  protected FragmentProductSizeDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProductDetailPagesToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ProductSizeAndDetailVM viewModel);

  /**
   * Null until a model has been stored in mViewModel.
   */
  @Nullable
  public ProductSizeAndDetailVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProductSizeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentProductSizeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProductSizeDetailBinding>inflateInternal(inflater, R.layout.fragment_product_size_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProductSizeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentProductSizeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the new root view without a parent, so the caller must attach
    // it.
    return ViewDataBinding.<FragmentProductSizeDetailBinding>inflateInternal(inflater, R.layout.fragment_product_size_detail, null, false, component);
  }

  public static FragmentProductSizeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentProductSizeDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the superclass bind returns the general binding type; the view
    // must come from fragment_product_size_detail.
    return (FragmentProductSizeDetailBinding)bind(component, view, R.layout.fragment_product_size_detail);
  }
}
