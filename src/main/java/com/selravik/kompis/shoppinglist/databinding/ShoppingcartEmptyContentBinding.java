/*
 * Declares the icon, text and root RelativeLayout of the empty shopping cart layout, together with
 * the StoreNameViewModel bound to them. Static inflate and bind methods return the concrete
 * binding for shoppingcart_empty_content. The overloads without a component are routed through the
 * deprecated ones with the default component.
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.base.model.StoreNameViewModel;
import com.selravik.kompis.shoppinglist.R;

public abstract class ShoppingcartEmptyContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RelativeLayout shoppingListEmpty;

  /**
   * Set by the subclass's setStore; getStore returns it and may return null before a store is set.
   */
  @Bindable
  protected StoreNameViewModel mStore;

  protected ShoppingcartEmptyContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emptyIcon,
      TextView emptyText,
      RelativeLayout shoppingListEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.shoppingListEmpty = shoppingListEmpty;
  }

  public abstract void setStore(@Nullable StoreNameViewModel store);

  @Nullable
  public StoreNameViewModel getStore() {
    return mStore;
  }

  @NonNull
  public static ShoppingcartEmptyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; when root is given, its layout
    // parameters apply either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShoppingcartEmptyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShoppingcartEmptyContentBinding>inflateInternal(inflater, R.layout.shoppingcart_empty_content, root, attachToRoot, component);
  }

  @NonNull
  public static ShoppingcartEmptyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShoppingcartEmptyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<ShoppingcartEmptyContentBinding>inflateInternal(inflater, R.layout.shoppingcart_empty_content, null, false, component);
  }

  public static ShoppingcartEmptyContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShoppingcartEmptyContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding of a view already inflated from shoppingcart_empty_content, cast to this
    // type.
    return (ShoppingcartEmptyContentBinding)bind(component, view, R.layout.shoppingcart_empty_content);
  }
}
