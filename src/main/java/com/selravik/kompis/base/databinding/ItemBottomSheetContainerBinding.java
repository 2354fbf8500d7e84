/*
 * Gives typed access to the item_bottom_sheet_container layout, whose only exposed view is the
 * FrameLayout bottomSheetContainer and which declares no variables. Its static inflate and bind
 * overloads all pass this layout id to ViewDataBinding's inflateInternal or bind and cast the
 * result to this type, which the library resolves to the concrete binding for the layout.
 */
package com.selravik.kompis.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.base.R;

public abstract class ItemBottomSheetContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomSheetContainer;

  /**
   * Receives the FrameLayout from ItemBottomSheetContainerBindingImpl, which passes the layout's
   * root view here.
   */
  protected ItemBottomSheetContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomSheetContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetContainer = bottomSheetContainer;
  }

  @NonNull
  public static ItemBottomSheetContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The view is added to root only when attachToRoot is true; either way getRoot of the returned
    // binding is the container itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBottomSheetContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBottomSheetContainerBinding>inflateInternal(inflater, R.layout.item_bottom_sheet_container, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBottomSheetContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBottomSheetContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Root-less form: the container is created without layout params from a parent.
    return ViewDataBinding.<ItemBottomSheetContainerBinding>inflateInternal(inflater, R.layout.item_bottom_sheet_container, null, false, component);
  }

  public static ItemBottomSheetContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBottomSheetContainerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBottomSheetContainerBinding)bind(component, view, R.layout.item_bottom_sheet_container);
  }
}
