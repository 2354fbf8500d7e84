/*
 * Declares the typed binding for a key/value row layout with two text views, keyText and
 * valueText. It has no data variables, so callers write both texts themselves through these
 * fields. The static factories either inflate the layout, optionally with a parent for layout
 * parameters, or wrap a view already inflated from it. The overloads without a component pass the
 * default binding component.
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

public abstract class LayoutSizeKeyValueBinding extends ViewDataBinding {
  @NonNull
  public final TextView keyText;

  @NonNull
  public final TextView valueText;

  protected LayoutSizeKeyValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView keyText,
      TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyText = keyText;
    this.valueText = valueText;
  }

  @NonNull
  public static LayoutSizeKeyValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSizeKeyValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout through the data binding library, which creates the concrete binding and
    // maps the two text views onto the fields above.
    return ViewDataBinding.<LayoutSizeKeyValueBinding>inflateInternal(inflater, R.layout.layout_size_key_value, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSizeKeyValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSizeKeyValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root is returned unattached and without layout parameters from a
    // parent.
    return ViewDataBinding.<LayoutSizeKeyValueBinding>inflateInternal(inflater, R.layout.layout_size_key_value, null, false, component);
  }

  public static LayoutSizeKeyValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSizeKeyValueBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of layout_size_key_value and casts the library's result to this type.
    return (LayoutSizeKeyValueBinding)bind(component, view, R.layout.layout_size_key_value);
  }
}
