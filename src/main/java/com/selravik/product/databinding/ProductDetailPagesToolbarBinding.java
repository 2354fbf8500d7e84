/*
 * Exposes the back icon and title text of the product detail toolbar layout as typed fields.
 * Static factories either inflate R.layout.product_detail_pages_toolbar or attach to a view
 * already inflated from it. Every overload ends in ViewDataBinding.inflateInternal or bind, and
 * the component defaults to DataBindingUtil.getDefaultComponent().
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.R;

/**
 * Holds no bindable variables; ProductDetailPagesToolbarBindingImpl locates the views and owns the
 * dirty-flag handling.
 */
public abstract class ProductDetailPagesToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observable slots the subclass registers. The views arrive
   * already located, so this constructor only stores them.
   */
  protected ProductDetailPagesToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icBack,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icBack = icBack;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ProductDetailPagesToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductDetailPagesToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<ProductDetailPagesToolbarBinding>inflateInternal(inflater, R.layout.product_detail_pages_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static ProductDetailPagesToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductDetailPagesToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and the caller must add
    // getRoot() to a container.
    return ViewDataBinding.<ProductDetailPagesToolbarBinding>inflateInternal(inflater, R.layout.product_detail_pages_toolbar, null, false, component);
  }

  public static ProductDetailPagesToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductDetailPagesToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from this layout, keyed by the layout
    // id.
    return (ProductDetailPagesToolbarBinding)bind(component, view, R.layout.product_detail_pages_toolbar);
  }
}
