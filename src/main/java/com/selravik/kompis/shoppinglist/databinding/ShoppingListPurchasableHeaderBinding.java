/*
 * Declares the four views of the purchasable header layout and the PurchasableHeaderViewModel
 * bound to them. It offers static inflate and bind methods that return the concrete binding for
 * shopping_list_purchasable_header. The overloads without a component pass the default binding
 * component to the deprecated overloads, which do the work. The model is set only through the
 * subclass's setter.
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.shoppinglist.PurchasableHeaderViewModel;
import com.selravik.kompis.shoppinglist.R;

public abstract class ShoppingListPurchasableHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView onlineHeaderNumberOfItemsTextView;

  @NonNull
  public final TextView onlineHeaderTextView;

  @NonNull
  public final LinearLayout shoppingListPurchasableHeaderLayout;

  @NonNull
  public final ImageView showHideItemsToggle;

  /**
   * Written by the subclass's setPurchasableHeaderModel; getPurchasableHeaderModel only reads it
   * back.
   */
  @Bindable
  protected PurchasableHeaderViewModel mPurchasableHeaderModel;

  protected ShoppingListPurchasableHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView onlineHeaderNumberOfItemsTextView,
      TextView onlineHeaderTextView,
      LinearLayout shoppingListPurchasableHeaderLayout,
      ImageView showHideItemsToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onlineHeaderNumberOfItemsTextView = onlineHeaderNumberOfItemsTextView;
    this.onlineHeaderTextView = onlineHeaderTextView;
    this.shoppingListPurchasableHeaderLayout = shoppingListPurchasableHeaderLayout;
    this.showHideItemsToggle = showHideItemsToggle;
  }

  public abstract void setPurchasableHeaderModel(@Nullable PurchasableHeaderViewModel purchasableHeaderModel);

  @Nullable
  public PurchasableHeaderViewModel getPurchasableHeaderModel() {
    return mPurchasableHeaderModel;
  }

  @NonNull
  public static ShoppingListPurchasableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths inflate
    // the same layout the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShoppingListPurchasableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShoppingListPurchasableHeaderBinding>inflateInternal(inflater, R.layout.shopping_list_purchasable_header, root, attachToRoot, component);
  }

  @NonNull
  public static ShoppingListPurchasableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and without attaching, so the caller must add the root
    // view itself, and no parent's layout parameters are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShoppingListPurchasableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShoppingListPurchasableHeaderBinding>inflateInternal(inflater, R.layout.shopping_list_purchasable_header, null, false, component);
  }

  public static ShoppingListPurchasableHeaderBinding bind(@NonNull View view) {
    // Returns the binding of a view already inflated from shopping_list_purchasable_header, going
    // through the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShoppingListPurchasableHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ShoppingListPurchasableHeaderBinding)bind(component, view, R.layout.shopping_list_purchasable_header);
  }
}
