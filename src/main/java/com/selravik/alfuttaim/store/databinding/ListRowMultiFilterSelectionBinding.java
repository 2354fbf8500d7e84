/*
 * Declares the binding for one row of a multi-choice filter list. It exposes the row's TextView
 * and holds a listener, a position and a Value. ListRowMultiFilterSelectionBindingImpl implements
 * the three setters: each records which variable changed and schedules a view update, while the
 * getters just return the fields. The static inflate and bind methods are the ways to obtain an
 * instance for list_row_multi_filter_selection.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.Value;
import com.selravik.kompis.plp.listener.FilterValueItemListener;

public abstract class ListRowMultiFilterSelectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFilterValue;

  @Bindable
  protected FilterValueItemListener mListener;

  @Bindable
  protected Integer mPosition;

  @Bindable
  protected Value mValue;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the implementation
   * passes 0.
   */
  protected ListRowMultiFilterSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFilterValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFilterValue = tvFilterValue;
  }

  public abstract void setListener(@Nullable FilterValueItemListener listener);

  @Nullable
  public FilterValueItemListener getListener() {
    return mListener;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setValue(@Nullable Value value);

  @Nullable
  public Value getValue() {
    return mValue;
  }

  @NonNull
  public static ListRowMultiFilterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; the overloads that take a component argument are
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowMultiFilterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // view itself.
    return ViewDataBinding.<ListRowMultiFilterSelectionBinding>inflateInternal(inflater, R.layout.list_row_multi_filter_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ListRowMultiFilterSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowMultiFilterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated row has no layout parameters until it is added to a
    // container.
    return ViewDataBinding.<ListRowMultiFilterSelectionBinding>inflateInternal(inflater, R.layout.list_row_multi_filter_selection, null, false, component);
  }

  public static ListRowMultiFilterSelectionBinding bind(@NonNull View view) {
    // Attaches to an already inflated row view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowMultiFilterSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListRowMultiFilterSelectionBinding)bind(component, view, R.layout.list_row_multi_filter_selection);
  }
}
