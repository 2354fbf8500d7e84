/*
 * Declares the data binding for an instant search product row. The row holds two dividers, a
 * product image, a container, and name and description text views. It also holds two bindable
 * values: an InstantSearchData item and an InstantSearchListener. Both setters are abstract, so
 * the concrete binding pushes the item into the views and wires the listener; the getters only
 * read the protected fields. The static factories resolve the binding through ViewDataBinding for
 * this layout id, with or without an explicit component.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.siksearch.adapter.InstantSearchAdapter;
import com.selravik.kompis.lanleza.ui.search.InstantSearchData;

public abstract class InflatorInstantSearchProductBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final View dividerViewEnd;

  @NonNull
  public final AppCompatImageView ivProductImg;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvProductName;

  @Bindable
  protected InstantSearchData mInstantsearchproduct;

  @Bindable
  protected InstantSearchAdapter.InstantSearchListener mListener;

  /**
   * _localFieldCount passes straight to ViewDataBinding and sets how many observable slots the
   * implementation can register.
   */
  protected InflatorInstantSearchProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerView, View dividerViewEnd, AppCompatImageView ivProductImg,
      LinearLayout linearLayout, TextView tvDescription, TextView tvProductName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.dividerViewEnd = dividerViewEnd;
    this.ivProductImg = ivProductImg;
    this.linearLayout = linearLayout;
    this.tvDescription = tvDescription;
    this.tvProductName = tvProductName;
  }

  public abstract void setInstantsearchproduct(@Nullable InstantSearchData instantsearchproduct);

  @Nullable
  public InstantSearchData getInstantsearchproduct() {
    return mInstantsearchproduct;
  }

  public abstract void setListener(@Nullable InstantSearchAdapter.InstantSearchListener listener);

  @Nullable
  public InstantSearchAdapter.InstantSearchListener getListener() {
    return mListener;
  }

  @NonNull
  public static InflatorInstantSearchProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InflatorInstantSearchProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding mapped to its layout id, attaching to root only
    // when attachToRoot is true.
    return ViewDataBinding.<InflatorInstantSearchProductBinding>inflateInternal(inflater, R.layout.inflator_instant_search_product, root, attachToRoot, component);
  }

  @NonNull
  public static InflatorInstantSearchProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InflatorInstantSearchProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent, so the view is never attached.
    return ViewDataBinding.<InflatorInstantSearchProductBinding>inflateInternal(inflater, R.layout.inflator_instant_search_product, null, false, component);
  }

  @NonNull
  public static InflatorInstantSearchProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InflatorInstantSearchProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having come from this layout, since bind resolves the binding by
    // the given layout id.
    return (InflatorInstantSearchProductBinding)bind(component, view, R.layout.inflator_instant_search_product);
  }
}
