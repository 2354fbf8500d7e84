/*
 * Declares the typed binding for a package-size row layout whose only mapped child is the keyText
 * text view. It has no data variables, so callers set the text directly on that field. The static
 * factories inflate layout_size_package, either into an optional parent or detached, or wrap a
 * view already inflated from it. The overloads without a component use the default binding
 * component.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.R;

public abstract class LayoutSizePackageBinding extends ViewDataBinding {
  @NonNull
  public final TextView keyText;

  protected LayoutSizePackageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView keyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyText = keyText;
  }

  @NonNull
  public static LayoutSizePackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, which stays null unless the application
    // installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSizePackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The library builds the concrete binding for this layout resource; with attachToRoot true,
    // the root is added to the given parent.
    return ViewDataBinding.<LayoutSizePackageBinding>inflateInternal(inflater, R.layout.layout_size_package, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSizePackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSizePackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the returned root has no parent and no parent-derived layout
    // parameters.
    return ViewDataBinding.<LayoutSizePackageBinding>inflateInternal(inflater, R.layout.layout_size_package, null, false, component);
  }

  public static LayoutSizePackageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSizePackageBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of layout_size_package, and casts the library's result to this type.
    return (LayoutSizePackageBinding)bind(component, view, R.layout.layout_size_package);
  }
}
