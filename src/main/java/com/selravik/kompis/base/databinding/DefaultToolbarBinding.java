/*
 * Declares the typed holder for the default_toolbar data-binding layout and exposes its app bar
 * and toolbar views. Every inflate and bind overload funnels into ViewDataBinding with the
 * default_toolbar layout id, so the data-binding mapper for that layout chooses the concrete
 * instance. The plain overloads pass DataBindingUtil's default component, while the deprecated
 * ones take one explicitly.
 */
package com.selravik.kompis.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.selravik.kompis.base.R;
import com.selravik.kompis.base.ui.IkeaToolBar;

public abstract class DefaultToolbarBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout apptoolbar;

  @NonNull
  public final IkeaToolBar toolbar;

  /**
   * _localFieldCount sets how many observable slots the base class tracks for change listeners on
   * behalf of the subclass.
   */
  protected DefaultToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout apptoolbar, IkeaToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apptoolbar = apptoolbar;
    this.toolbar = toolbar;
  }

  @NonNull
  public static DefaultToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DefaultToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and then binds it, attaching to root only when
    // attachToRoot is true.
    return ViewDataBinding.<DefaultToolbarBinding>inflateInternal(inflater, R.layout.default_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static DefaultToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DefaultToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DefaultToolbarBinding>inflateInternal(inflater, R.layout.default_toolbar, null, false, component);
  }

  @NonNull
  public static DefaultToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DefaultToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the mapper returns this layout's binding type for the given view and layout
    // id.
    return (DefaultToolbarBinding)bind(component, view, R.layout.default_toolbar);
  }
}
