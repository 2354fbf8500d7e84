/*
 * Abstract binding type for the filter_price_range layout, with no child views or variables
 * exposed. All of its inflate and bind overloads go through ViewDataBinding helpers keyed by
 * R.layout.filter_price_range. The shorter forms supply DataBindingUtil's default component, and
 * the library chooses the concrete subclass it builds.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.alfuttaim.store.R;

public abstract class FilterPriceRangeBinding extends ViewDataBinding {
  protected FilterPriceRangeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FilterPriceRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null, and it is handed down unchanged to the four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterPriceRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated under root, and it is only added to root when attachToRoot is true,
    // while root still supplies layout params in either case.
    return ViewDataBinding.<FilterPriceRangeBinding>inflateInternal(inflater, R.layout.filter_price_range, root, attachToRoot, component);
  }

  @NonNull
  public static FilterPriceRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterPriceRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the returned root view is detached and carries no parent layout params.
    return ViewDataBinding.<FilterPriceRangeBinding>inflateInternal(inflater, R.layout.filter_price_range, null, false, component);
  }

  public static FilterPriceRangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilterPriceRangeBinding bind(@NonNull View view, @Nullable Object component) {
    // The library finds the binding for this layout id, and the cast assumes the view came from
    // filter_price_range.
    return (FilterPriceRangeBinding)bind(component, view, R.layout.filter_price_range);
  }
}
