/*
 * Declares the binding for a row that holds a titled list. It exposes the RecyclerView, the title
 * text and a view-all text, and holds one SliderResponseData. ListRowMultipleSliderBindingImpl
 * implements the setter and fills both texts from that data. The RecyclerView is only exposed, so
 * the code that owns the row must set its adapter. The static inflate and bind methods give
 * instances for list_row_multiple_slider.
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
import androidx.recyclerview.widget.RecyclerView;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.SliderResponseData;

public abstract class ListRowMultipleSliderBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvPopularItems;

  @NonNull
  public final TextView tvPopularItems;

  @NonNull
  public final TextView tvViewAllPopularItems;

  @Bindable
  protected SliderResponseData mSliderResponseData;

  protected ListRowMultipleSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvPopularItems,
      TextView tvPopularItems,
      TextView tvViewAllPopularItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPopularItems = rvPopularItems;
    this.tvPopularItems = tvPopularItems;
    this.tvViewAllPopularItems = tvViewAllPopularItems;
  }

  public abstract void setSliderResponseData(@Nullable SliderResponseData sliderResponseData);

  @Nullable
  public SliderResponseData getSliderResponseData() {
    return mSliderResponseData;
  }

  @NonNull
  public static ListRowMultipleSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; the overloads that take a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowMultipleSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListRowMultipleSliderBinding>inflateInternal(inflater, R.layout.list_row_multiple_slider, root, attachToRoot, component);
  }

  @NonNull
  public static ListRowMultipleSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowMultipleSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row has no layout parameters until it is added to a container.
    return ViewDataBinding.<ListRowMultipleSliderBinding>inflateInternal(inflater, R.layout.list_row_multiple_slider, null, false, component);
  }

  public static ListRowMultipleSliderBinding bind(@NonNull View view) {
    // Wraps an already inflated row view rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowMultipleSliderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListRowMultipleSliderBinding)bind(component, view, R.layout.list_row_multiple_slider);
  }
}
