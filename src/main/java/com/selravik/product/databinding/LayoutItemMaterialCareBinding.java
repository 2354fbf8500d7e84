/*
 * Declares the typed view holder for a single material/care item row and exposes a title and a
 * grey title text view. The static inflate and bind overloads all resolve to
 * R.layout.layout_item_material_care through ViewDataBinding. The overloads without a component
 * use DataBindingUtil's default component.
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

public abstract class LayoutItemMaterialCareBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleGrey;

  protected LayoutItemMaterialCareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title,
      TextView titleGrey) {
    // The Impl passes 0 local fields because this row observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.titleGrey = titleGrey;
  }

  @NonNull
  public static LayoutItemMaterialCareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemMaterialCareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutItemMaterialCareBinding>inflateInternal(inflater, R.layout.layout_item_material_care, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemMaterialCareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemMaterialCareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the row is returned detached, ready for a caller to
    // add to a container.
    return ViewDataBinding.<LayoutItemMaterialCareBinding>inflateInternal(inflater, R.layout.layout_item_material_care, null, false, component);
  }

  public static LayoutItemMaterialCareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemMaterialCareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_item_material_care.
    return (LayoutItemMaterialCareBinding)bind(component, view, R.layout.layout_item_material_care);
  }
}
