/*
 * Typed handle to the list_row_filter_chips layout. It exposes the chip's TextView and three
 * bindable variables, a Filter, a chip listener and a position, kept in protected fields that the
 * getters return and that the concrete subclass writes through its setters. Static factories
 * inflate the layout or bind an existing view by passing its layout id to the data binding
 * library.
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
import com.selravik.kompis.base.model.Filter;
import com.selravik.kompis.plp.adapter.FilterChipsAdapter;

public abstract class ListRowFilterChipsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFilterChip;

  @Bindable
  protected Filter mFilter;

  @Bindable
  protected FilterChipsAdapter.FilterChipsListener mListener;

  /**
   * Boxed Integer, so it is null until setPosition is called.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * The concrete subclass passes the chip TextView in after finding it in the inflated layout.
   */
  protected ListRowFilterChipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFilterChip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFilterChip = tvFilterChip;
  }

  /**
   * Abstract: the subclass stores the filter and schedules the chip text to be redrawn.
   */
  public abstract void setFilter(@Nullable Filter filter);

  @Nullable
  public Filter getFilter() {
    return mFilter;
  }

  public abstract void setListener(@Nullable FilterChipsAdapter.FilterChipsListener listener);

  @Nullable
  public FilterChipsAdapter.FilterChipsListener getListener() {
    return mListener;
  }

  /**
   * Setting the position does not itself change the view; the subclass reads it when the chip is
   * tapped.
   */
  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static ListRowFilterChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowFilterChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<ListRowFilterChipsBinding>inflateInternal(inflater, R.layout.list_row_filter_chips, root, attachToRoot, component);
  }

  @NonNull
  public static ListRowFilterChipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowFilterChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller places the returned root.
    return ViewDataBinding.<ListRowFilterChipsBinding>inflateInternal(inflater, R.layout.list_row_filter_chips, null, false, component);
  }

  /**
   * The view must come from list_row_filter_chips, because the layout id below decides which
   * binding class the library builds before the cast.
   */
  public static ListRowFilterChipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowFilterChipsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListRowFilterChipsBinding)bind(component, view, R.layout.list_row_filter_chips);
  }
}
