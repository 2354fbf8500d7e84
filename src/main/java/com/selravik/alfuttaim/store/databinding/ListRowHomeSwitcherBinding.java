/*
 * Typed handle to the list_row_home_switcher layout, with no view fields or bindable variables.
 * The static methods either inflate the layout or wrap an existing view. Each hands this layout's
 * id to the data binding library and uses DataBindingUtil's default binding component unless one
 * is given.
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

public abstract class ListRowHomeSwitcherBinding extends ViewDataBinding {
  /**
   * The count of local observable fields comes from the concrete subclass and is passed straight
   * to ViewDataBinding.
   */
  protected ListRowHomeSwitcherBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListRowHomeSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowHomeSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListRowHomeSwitcherBinding>inflateInternal(inflater, R.layout.list_row_home_switcher, root, attachToRoot, component);
  }

  @NonNull
  public static ListRowHomeSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowHomeSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached; the caller places the root itself.
    return ViewDataBinding.<ListRowHomeSwitcherBinding>inflateInternal(inflater, R.layout.list_row_home_switcher, null, false, component);
  }

  public static ListRowHomeSwitcherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowHomeSwitcherBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class the library creates for the view, and the result
    // is cast to this type.
    return (ListRowHomeSwitcherBinding)bind(component, view, R.layout.list_row_home_switcher);
  }
}
