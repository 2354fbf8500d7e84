/*
 * Typed access to R.layout.layout_title_grey_dimension, exposing its TextView titleGrey as
 * supplied by LayoutTitleGreyDimensionBindingImpl. The inflate overloads build a new tree through
 * ViewDataBinding.inflateInternal with that layout id. bind wraps a tree that already exists. When
 * no component is passed, DataBindingUtil.getDefaultComponent() is used.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.R;

public abstract class LayoutTitleGreyDimensionBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleGrey;

  /**
   * titleGrey comes in already found and cast; it is final and assigned only here.
   */
  protected LayoutTitleGreyDimensionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleGrey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleGrey = titleGrey;
  }

  @NonNull
  public static LayoutTitleGreyDimensionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form. root may be null, and attachToRoot decides whether the
    // tree joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTitleGreyDimensionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTitleGreyDimensionBinding>inflateInternal(inflater, R.layout.layout_title_grey_dimension, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTitleGreyDimensionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTitleGreyDimensionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<LayoutTitleGreyDimensionBinding>inflateInternal(inflater, R.layout.layout_title_grey_dimension, null, false, component);
  }

  public static LayoutTitleGreyDimensionBinding bind(@NonNull View view) {
    // Uses the default component, which stays null unless one was set on DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTitleGreyDimensionBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTitleGreyDimensionBinding)bind(component, view, R.layout.layout_title_grey_dimension);
  }
}
