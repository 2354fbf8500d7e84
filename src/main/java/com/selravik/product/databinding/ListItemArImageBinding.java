/*
 * Abstract binding for list_item_ar_image: it exposes the single ImageView imgAr and one bindable
 * variable, a ProductDetailClickListener. getClickListener reads the protected field
 * mClickListener, which the subclass's setClickListener writes. The inflate and bind overloads tie
 * creation to R.layout.list_item_ar_image and fall back to DataBindingUtil's default component.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.ProductDetailClickListener;
import com.selravik.product.R;

public abstract class ListItemArImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgAr;

  @Bindable
  protected ProductDetailClickListener mClickListener;

  protected ListItemArImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgAr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAr = imgAr;
  }

  /**
   * Implementations store the listener, which may be null, and schedule a rebind.
   */
  public abstract void setClickListener(@Nullable ProductDetailClickListener clickListener);

  @Nullable
  public ProductDetailClickListener getClickListener() {
    // Returns null until setClickListener has been called.
    return mClickListener;
  }

  @NonNull
  public static ListItemArImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemArImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemArImageBinding>inflateInternal(inflater, R.layout.list_item_ar_image, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemArImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemArImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent; the caller attaches getRoot() to a container.
    return ViewDataBinding.<ListItemArImageBinding>inflateInternal(inflater, R.layout.list_item_ar_image, null, false, component);
  }

  public static ListItemArImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemArImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemArImageBinding)bind(component, view, R.layout.list_item_ar_image);
  }
}
