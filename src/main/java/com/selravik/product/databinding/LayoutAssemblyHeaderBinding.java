/*
 * Declares the typed view holder for the assembly header layout and exposes its divider view and
 * title text view as final fields. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.layout_assembly_header. When no component
 * is given, DataBindingUtil's default component is used.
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

public abstract class LayoutAssemblyHeaderBinding extends ViewDataBinding {
  @NonNull
  public final View dividerHeight;

  @NonNull
  public final TextView titleBlck;

  protected LayoutAssemblyHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerHeight,
      TextView titleBlck) {
    // _localFieldCount tells the base class how many observable slots the subclass tracks; the
    // Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerHeight = dividerHeight;
    this.titleBlck = titleBlck;
  }

  @NonNull
  public static LayoutAssemblyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAssemblyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAssemblyHeaderBinding>inflateInternal(inflater, R.layout.layout_assembly_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAssemblyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAssemblyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false inflates the header without attaching it to any view
    // group.
    return ViewDataBinding.<LayoutAssemblyHeaderBinding>inflateInternal(inflater, R.layout.layout_assembly_header, null, false, component);
  }

  public static LayoutAssemblyHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAssemblyHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view passed in should come from the
    // layout_assembly_header layout.
    return (LayoutAssemblyHeaderBinding)bind(component, view, R.layout.layout_assembly_header);
  }
}
