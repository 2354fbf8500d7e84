/*
 * Declares the typed binding for the product sizing layout. It exposes the sizing container and
 * its title text view as fields, holds the bound retail item communication, and offers static
 * factories that either inflate the layout or attach to a view already inflated from it. Callers
 * obtain an instance through inflate or bind and then call setRetailItemCommunication. The
 * concrete subclass implements that setter and fills the container during its binding pass.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.product.R;

public abstract class LayoutProductSizingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSizing;

  @NonNull
  public final TextView tvSizingTitle;

  /**
   * Backing store read directly by the getter below. It stays null until
   * setRetailItemCommunication assigns it, and null is an accepted value.
   */
  @Bindable
  protected RetailItemCommunication mRetailItemCommunication;

  protected LayoutProductSizingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llSizing,
      TextView tvSizingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSizing = llSizing;
    this.tvSizingTitle = tvSizingTitle;
  }

  /**
   * The subclass implementation stores the value and schedules a rebind instead of updating the
   * views at once, so the container changes only on the next binding pass.
   */
  public abstract void setRetailItemCommunication(@Nullable RetailItemCommunication retailItemCommunication);

  @Nullable
  public RetailItemCommunication getRetailItemCommunication() {
    return mRetailItemCommunication;
  }

  @NonNull
  public static LayoutProductSizingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the application-wide default binding component, which is null unless one was
    // installed through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutProductSizingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters, and the caller adds the
    // returned root to the hierarchy itself.
    return ViewDataBinding.<LayoutProductSizingBinding>inflateInternal(inflater, R.layout.layout_product_sizing, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutProductSizingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutProductSizingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the returned root view is detached and has no parent-derived
    // layout parameters.
    return ViewDataBinding.<LayoutProductSizingBinding>inflateInternal(inflater, R.layout.layout_product_sizing, null, false, component);
  }

  public static LayoutProductSizingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutProductSizingBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of layout_product_sizing and casts the library's result to this type.
    return (LayoutProductSizingBinding)bind(component, view, R.layout.layout_product_sizing);
  }
}
