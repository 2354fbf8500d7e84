/*
 * Abstract binding type for the divider_row_inflator layout, with no child views or variables
 * exposed. Every inflate and bind overload resolves to a ViewDataBinding helper keyed by
 * R.layout.divider_row_inflator. The shorter forms fill in DataBindingUtil's default component,
 * and the data binding library picks the concrete subclass it instantiates for that layout id.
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

public abstract class DividerRowInflatorBinding extends ViewDataBinding {
  protected DividerRowInflatorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DividerRowInflatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was set through DataBindingUtil, possibly null, and it is
    // passed down unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DividerRowInflatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and returns its binding. With attachToRoot
    // false, root still supplies layout params but does not receive the view.
    return ViewDataBinding.<DividerRowInflatorBinding>inflateInternal(inflater, R.layout.divider_row_inflator, root, attachToRoot, component);
  }

  @NonNull
  public static DividerRowInflatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DividerRowInflatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This passes a null parent and false, so the inflated view is detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<DividerRowInflatorBinding>inflateInternal(inflater, R.layout.divider_row_inflator, null, false, component);
  }

  public static DividerRowInflatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DividerRowInflatorBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up the binding registered for this layout id. The cast assumes the view
    // was really inflated from divider_row_inflator.
    return (DividerRowInflatorBinding)bind(component, view, R.layout.divider_row_inflator);
  }
}
