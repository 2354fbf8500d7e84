/*
 * Declares the binding for a child product stock row from R.layout.list_item_spr_child_stock_view.
 * It exposes eight TextViews as public final fields, plus a bindable RetailItemCommChild with a
 * getter and an abstract setter. inflate creates the layout and its binding, with or without a
 * parent, and bind wraps a view already inflated from that layout. The overloads without a
 * component argument use the default DataBindingComponent.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.base.products.model.RetailItemCommChild;
import com.selravik.product.R;

public abstract class ListItemSprChildStockViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvChildProductAisle;

  @NonNull
  public final TextView tvChildProductAisleValue;

  @NonNull
  public final TextView tvChildProductBin;

  @NonNull
  public final TextView tvChildProductBinValue;

  @NonNull
  public final TextView tvChildProductDescription;

  @NonNull
  public final TextView tvChildProductId;

  @NonNull
  public final TextView tvChildProductName;

  @NonNull
  public final TextView tvContactStorePersonnel;

  @Bindable
  protected RetailItemCommChild mItem;

  protected ListItemSprChildStockViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvChildProductAisle, TextView tvChildProductAisleValue,
      TextView tvChildProductBin, TextView tvChildProductBinValue,
      TextView tvChildProductDescription, TextView tvChildProductId, TextView tvChildProductName,
      TextView tvContactStorePersonnel) {
    // The views passed in are kept as they are; a subclass looks them up and supplies them in this
    // parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvChildProductAisle = tvChildProductAisle;
    this.tvChildProductAisleValue = tvChildProductAisleValue;
    this.tvChildProductBin = tvChildProductBin;
    this.tvChildProductBinValue = tvChildProductBinValue;
    this.tvChildProductDescription = tvChildProductDescription;
    this.tvChildProductId = tvChildProductId;
    this.tvChildProductName = tvChildProductName;
    this.tvContactStorePersonnel = tvContactStorePersonnel;
  }

  /**
   * A subclass decides whether setting the item schedules a rebind; the getter returns the last
   * value stored.
   */
  public abstract void setItem(@Nullable RetailItemCommChild item);

  @Nullable
  public RetailItemCommChild getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemSprChildStockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSprChildStockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new root is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ListItemSprChildStockViewBinding>inflateInternal(inflater, R.layout.list_item_spr_child_stock_view, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSprChildStockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSprChildStockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached, so the caller must add the returned root to a
    // hierarchy.
    return ViewDataBinding.<ListItemSprChildStockViewBinding>inflateInternal(inflater, R.layout.list_item_spr_child_stock_view, null, false, component);
  }

  public static ListItemSprChildStockViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSprChildStockViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from list_item_spr_child_stock_view.
    return (ListItemSprChildStockViewBinding)bind(component, view, R.layout.list_item_spr_child_stock_view);
  }
}
