/*
 * Declares the typed binding for a spacer layout that has no mapped child views and no variables.
 * Its only use is to obtain the inflated root, either by inflating layout_size_space, optionally
 * with a parent, or by wrapping an existing view of that layout. The component-free overloads
 * forward with the default binding component.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.R;

public abstract class LayoutSizeSpaceBinding extends ViewDataBinding {
  protected LayoutSizeSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutSizeSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSizeSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The data binding library inflates the layout resource and returns its concrete binding; the
    // parent, when given, supplies layout parameters.
    return ViewDataBinding.<LayoutSizeSpaceBinding>inflateInternal(inflater, R.layout.layout_size_space, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSizeSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSizeSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The root comes back without a parent, so the caller must place it in a hierarchy.
    return ViewDataBinding.<LayoutSizeSpaceBinding>inflateInternal(inflater, R.layout.layout_size_space, null, false, component);
  }

  public static LayoutSizeSpaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSizeSpaceBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of layout_size_space; the library's result is cast to this type.
    return (LayoutSizeSpaceBinding)bind(component, view, R.layout.layout_size_space);
  }
}
