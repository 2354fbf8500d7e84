/*
 * Typed handle on the assembly-document divider layout that exposes its single divider view. The
 * static inflate methods build the layout and the bind methods wrap a view that is already
 * inflated. Both pass the layout id to ViewDataBinding, which creates the concrete subclass.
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

public abstract class DividerLayoutAssemblyItemBinding extends ViewDataBinding {
  @NonNull
  public final View dividerAssemblyDoc;

  /**
   * The subclass supplies a local field count of zero, because nothing in this layout is observed.
   */
  protected DividerLayoutAssemblyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerAssemblyDoc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerAssemblyDoc = dividerAssemblyDoc;
  }

  @NonNull
  public static DividerLayoutAssemblyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DividerLayoutAssemblyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a null root, the inflated view gets no layout parameters from a parent and is returned
    // unattached.
    return ViewDataBinding.<DividerLayoutAssemblyItemBinding>inflateInternal(inflater, R.layout.divider_layout_assembly_item, root, attachToRoot, component);
  }

  @NonNull
  public static DividerLayoutAssemblyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DividerLayoutAssemblyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DividerLayoutAssemblyItemBinding>inflateInternal(inflater, R.layout.divider_layout_assembly_item, null, false, component);
  }

  public static DividerLayoutAssemblyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DividerLayoutAssemblyItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (DividerLayoutAssemblyItemBinding)bind(component, view, R.layout.divider_layout_assembly_item);
  }
}
