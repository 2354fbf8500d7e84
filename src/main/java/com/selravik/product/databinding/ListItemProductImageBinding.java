/*
 * Declares the public face of the product image row binding: the bindable click listener, position
 * and image URI fields with their getters, abstract setters that a subclass implements to schedule
 * view updates, and static factories. The inflate overloads build the binding from
 * R.layout.list_item_product_image, optionally under a parent. bind wraps a view already inflated
 * from that layout.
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

import com.selravik.product.ProductDetailClickListener;
import com.selravik.product.R;

public abstract class ListItemProductImageBinding extends ViewDataBinding {
  @Bindable
  protected ProductDetailClickListener.FragmentTransitionListener mClickListener;

  @Bindable
  protected Integer mPosition;

  @Bindable
  protected String mImageUri;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the implementing
   * class passes 0.
   */
  protected ListItemProductImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the listener and may schedule a rebind; the getter returns the last
   * value stored.
   */
  public abstract void setClickListener(@Nullable ProductDetailClickListener.FragmentTransitionListener clickListener);

  @Nullable
  public ProductDetailClickListener.FragmentTransitionListener getClickListener() {
    return mClickListener;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setImageUri(@Nullable String imageUri);

  @Nullable
  public String getImageUri() {
    return mImageUri;
  }

  @NonNull
  public static ListItemProductImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProductImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new root is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ListItemProductImageBinding>inflateInternal(inflater, R.layout.list_item_product_image, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemProductImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProductImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attaching is off, so the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.<ListItemProductImageBinding>inflateInternal(inflater, R.layout.list_item_product_image, null, false, component);
  }

  public static ListItemProductImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemProductImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from list_item_product_image.
    return (ListItemProductImageBinding)bind(component, view, R.layout.list_item_product_image);
  }
}
