/*
 * An abstract binding for the filter color layout. It exposes the layout's six views and three
 * bindable variables (position, filter, listener) that a concrete subclass stores and renders. The
 * static inflate and bind methods create or attach an instance for
 * R.layout.filter_color_type_layout. Overloads without a component pass DataBindingUtil's default
 * component. The getters return the last value given to the matching setter.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.Filter;
import com.selravik.kompis.plp.listener.FilterItemListener;

public abstract class FilterColorTypeLayoutBinding extends ViewDataBinding {
  /**
   * Header row; the subclass shown here attaches its click callback to it.
   */
  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivHeader;

  /**
   * Sub-filter list, which the subclass shows only while the filter is expanded.
   */
  @NonNull
  public final RecyclerView rvSubFilter;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHeader;

  /**
   * Divider with no bound value, held only so callers can reach it.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Nullable; handed unchanged to the listener on a header click.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected Filter mFilter;

  @Bindable
  protected FilterItemListener mListener;

  /**
   * View arguments arrive in a fixed order that the subclass constructor must match cast for cast.
   */
  protected FilterColorTypeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clHeader, ImageView ivHeader, RecyclerView rvSubFilter,
      TextView tvDescription, TextView tvHeader, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHeader = clHeader;
    this.ivHeader = ivHeader;
    this.rvSubFilter = rvSubFilter;
    this.tvDescription = tvDescription;
    this.tvHeader = tvHeader;
    this.viewDivider = viewDivider;
  }

  /**
   * Implementations store the value and schedule a rebind.
   */
  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public FilterItemListener getListener() {
    return mListener;
  }

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @Nullable
  public Filter getFilter() {
    return mFilter;
  }

  public abstract void setFilter(@Nullable Filter filter);

  public abstract void setListener(@Nullable FilterItemListener listener);

  @NonNull
  public static FilterColorTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FilterColorTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterColorTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type fixes the return type; the layout id decides which binding is created.
    return ViewDataBinding.<FilterColorTypeLayoutBinding>inflateInternal(inflater, R.layout.filter_color_type_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FilterColorTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false keeps the new view detached.
    return ViewDataBinding.<FilterColorTypeLayoutBinding>inflateInternal(inflater, R.layout.filter_color_type_layout, null, false, component);
  }

  public static FilterColorTypeLayoutBinding bind(@NonNull View view) {
    // Attaches to a view that is already inflated, instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilterColorTypeLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id and casts it to this type.
    return (FilterColorTypeLayoutBinding)bind(component, view, R.layout.filter_color_type_layout);
  }
}
