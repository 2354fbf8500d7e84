/*
 * Declares the binding for a technical information row. It exposes four views from
 * R.layout.list_item_product_info as public fields, plus a bindable RetailItemTechnicalInformation
 * with a getter and an abstract setter. Static factories either inflate the layout or bind a view
 * already inflated from it.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.base.products.model.RetailItemTechnicalInformation;
import com.selravik.product.R;

public abstract class ListItemProductInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final View view;

  @Bindable
  protected RetailItemTechnicalInformation mItem;

  /**
   * The subclass supplies the views it found by id; they are stored once and never reassigned.
   */
  protected ListItemProductInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llItem, TextView tvData, TextView tvHeader, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llItem = llItem;
    this.tvData = tvData;
    this.tvHeader = tvHeader;
    this.view = view;
  }

  /**
   * The subclass decides whether setting the item triggers any view update.
   */
  public abstract void setItem(@Nullable RetailItemTechnicalInformation item);

  @Nullable
  public RetailItemTechnicalInformation getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new root is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ListItemProductInfoBinding>inflateInternal(inflater, R.layout.list_item_product_info, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller attaches the returned root.
    return ViewDataBinding.<ListItemProductInfoBinding>inflateInternal(inflater, R.layout.list_item_product_info, null, false, component);
  }

  public static ListItemProductInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemProductInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from list_item_product_info.
    return (ListItemProductInfoBinding)bind(component, view, R.layout.list_item_product_info);
  }
}
