/*
 * Abstract binding type for the search_fab layout, without variables or exposed child views. The
 * inflate overloads without a component parameter forward with DataBindingUtil's default
 * component. The deprecated ones call ViewDataBinding.inflateInternal with R.layout.search_fab,
 * and the bind pair resolves an already inflated view to its binding.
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

public abstract class SearchFabBinding extends ViewDataBinding {
  protected SearchFabBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SearchFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only contributes layout parameters.
    return ViewDataBinding.<SearchFabBinding>inflateInternal(inflater, R.layout.search_fab, root, attachToRoot, component);
  }

  @NonNull
  public static SearchFabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach give a detached root with no container layout parameters.
    return ViewDataBinding.<SearchFabBinding>inflateInternal(inflater, R.layout.search_fab, null, false, component);
  }

  public static SearchFabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchFabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the mapper returning this type for search_fab.
    return (SearchFabBinding)bind(component, view, R.layout.search_fab);
  }
}
