/*
 * Declares the data-binding holder for the store list layout, exposing the included default
 * toolbar's binding and the store RecyclerView; there are no bindable variables. All inflate and
 * bind overloads pass the activity_store_list layout id to ViewDataBinding, using the default
 * binding component when none is supplied. The concrete instance comes from those calls.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.databinding.DefaultToolbarBinding;
import com.selravik.product.R;

public abstract class ActivityStoreListBinding extends ViewDataBinding {
  /**
   * This is the binding object of the included toolbar layout, not a single view.
   */
  @NonNull
  public final DefaultToolbarBinding includeTb;

  @NonNull
  public final RecyclerView rvStores;

  protected ActivityStoreListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DefaultToolbarBinding includeTb, RecyclerView rvStores) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeTb = includeTb;
    this.rvStores = rvStores;
  }

  @NonNull
  public static ActivityStoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the root is added to parent; with false, parent only provides
    // layout params.
    return ViewDataBinding.<ActivityStoreListBinding>inflateInternal(inflater, R.layout.activity_store_list, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStoreListBinding>inflateInternal(inflater, R.layout.activity_store_list, null, false, component);
  }

  public static ActivityStoreListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStoreListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_store_list layout, and the result is cast to this
    // type.
    return (ActivityStoreListBinding)bind(component, view, R.layout.activity_store_list);
  }
}
