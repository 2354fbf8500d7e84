/*
 * Declares the binding for a filter row made of a checkbox and a label, with three bindable
 * variables: a position, a FilterValueItemListener and a Value. The setters are abstract and the
 * getters return the protected fields. Each static factory resolves to inflateInternal or bind
 * with the list_row_single_filter_selection layout id, and uses DataBindingUtil's default
 * component when none is given.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.Value;
import com.selravik.kompis.plp.listener.FilterValueItemListener;

public abstract class ListRowSingleFilterSelectionBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbMulti;

  @NonNull
  public final TextView tvMulti;

  /**
   * Boxed, so null is a legal value for both the setter and the getter.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected FilterValueItemListener mListener;

  @Bindable
  protected Value mValue;

  /**
   * The two views must be supplied in this order; _localFieldCount is passed to ViewDataBinding
   * unchanged.
   */
  protected ListRowSingleFilterSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbMulti, TextView tvMulti) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbMulti = cbMulti;
    this.tvMulti = tvMulti;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setListener(@Nullable FilterValueItemListener listener);

  @Nullable
  public FilterValueItemListener getListener() {
    return mListener;
  }

  public abstract void setValue(@Nullable Value value);

  @Nullable
  public Value getValue() {
    return mValue;
  }

  /**
   * Inflates into root and attaches only when attachToRoot is true.
   */
  @NonNull
  public static ListRowSingleFilterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component variant of the three-argument inflate; the component may be null.
   */
  @Deprecated
  @NonNull
  public static ListRowSingleFilterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListRowSingleFilterSelectionBinding>inflateInternal(inflater, R.layout.list_row_single_filter_selection, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and never attaches.
   */
  @NonNull
  public static ListRowSingleFilterSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowSingleFilterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListRowSingleFilterSelectionBinding>inflateInternal(inflater, R.layout.list_row_single_filter_selection, null, false, component);
  }

  /**
   * Wraps an existing view from this layout rather than inflating a new one.
   */
  public static ListRowSingleFilterSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowSingleFilterSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListRowSingleFilterSelectionBinding)bind(component, view, R.layout.list_row_single_filter_selection);
  }
}
