/*
 * Declares the row binding for a colour filter value. It exposes five views from the
 * list_row_color_filter layout: a colour image, a check image, a label and two ring views. It also
 * holds three bindable variables, a position, a filter value and a click listener, whose setters
 * subclasses implement. The static inflate and bind overloads create the binding, using the
 * default binding component when none is given.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.Value;
import com.selravik.kompis.plp.listener.FilterValueItemListener;

public abstract class ListRowColorFilterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivColor;

  @NonNull
  public final ImageView ivFilterColorCheck;

  @NonNull
  public final TextView tvColor;

  /**
   * Plain views with no widget type, used here only for their visibility.
   */
  @NonNull
  public final View viewRingGrey;

  @NonNull
  public final View viewRingSelected;

  /**
   * A boxed Integer, so it can hold null until a position is set.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected FilterValueItemListener mListener;

  @Bindable
  protected Value mValue;

  /**
   * Each view argument is stored as-is. The subclass chooses which layout index feeds each one.
   */
  protected ListRowColorFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivColor, ImageView ivFilterColorCheck, TextView tvColor, View viewRingGrey,
      View viewRingSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivColor = ivColor;
    this.ivFilterColorCheck = ivFilterColorCheck;
    this.tvColor = tvColor;
    this.viewRingGrey = viewRingGrey;
    this.viewRingSelected = viewRingSelected;
  }

  /**
   * An implementation is expected to store the value in mPosition and schedule a rebind, because
   * getPosition only returns that field.
   */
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

  /**
   * The value drives colour, label, selection and check views in the implementation's binding
   * pass.
   */
  public abstract void setValue(@Nullable Value value);

  @Nullable
  public Value getValue() {
    return mValue;
  }

  @NonNull
  public static ListRowColorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so it matches the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowColorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root. root may be null.
    return ViewDataBinding.<ListRowColorFilterBinding>inflateInternal(inflater, R.layout.list_row_color_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ListRowColorFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowColorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root.
    return ViewDataBinding.<ListRowColorFilterBinding>inflateInternal(inflater, R.layout.list_row_color_filter, null, false, component);
  }

  @NonNull
  public static ListRowColorFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowColorFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from this layout, so the returned binding has this type.
    return (ListRowColorFilterBinding)bind(component, view, R.layout.list_row_color_filter);
  }
}
