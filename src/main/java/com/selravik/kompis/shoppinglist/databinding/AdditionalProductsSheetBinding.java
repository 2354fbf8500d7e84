/*
 * Declares typed view fields and the products variable for the additional_products_sheet layout,
 * and offers static factories that inflate or bind that layout. Every factory ends in
 * ViewDataBinding's inflateInternal or bind, called with that layout id, and the result is cast to
 * this type. setProducts is abstract so the subclass can mark the binding dirty when the model
 * changes.
 */
package com.selravik.kompis.shoppinglist.databinding;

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

import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.additional.AdditionalProductsViewModel;

public abstract class AdditionalProductsSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView additionalProductsHeader;

  @NonNull
  public final ImageView bouncingBall;

  @NonNull
  public final ConstraintLayout bouncingLayout;

  @NonNull
  public final RecyclerView productCard;

  /**
   * Holds the current view model; the subclass writes it in setProducts and getProducts reads it
   * back.
   */
  @Bindable
  protected AdditionalProductsViewModel mProducts;

  /**
   * _localFieldCount tells the base class how many observable sources the subclass may register;
   * the views come from the subclass's mapped bindings array.
   */
  protected AdditionalProductsSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView additionalProductsHeader, ImageView bouncingBall, ConstraintLayout bouncingLayout,
      RecyclerView productCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalProductsHeader = additionalProductsHeader;
    this.bouncingBall = bouncingBall;
    this.bouncingLayout = bouncingLayout;
    this.productCard = productCard;
  }

  public abstract void setProducts(@Nullable AdditionalProductsViewModel products);

  @Nullable
  public AdditionalProductsViewModel getProducts() {
    return mProducts;
  }

  @NonNull
  public static AdditionalProductsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, because the overload that takes an explicit
    // component is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdditionalProductsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if this layout id resolves to this binding class.
    return ViewDataBinding.<AdditionalProductsSheetBinding>inflateInternal(inflater, R.layout.additional_products_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static AdditionalProductsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdditionalProductsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdditionalProductsSheetBinding>inflateInternal(inflater, R.layout.additional_products_sheet, null, false, component);
  }

  public static AdditionalProductsSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdditionalProductsSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the given view by this layout id, then casts it to this class.
    return (AdditionalProductsSheetBinding)bind(component, view, R.layout.additional_products_sheet);
  }
}
