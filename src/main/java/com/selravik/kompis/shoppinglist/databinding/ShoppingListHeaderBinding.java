/*
 * Declares the two text views of the shopping list header layout and the StoreItemViewModel they
 * show. The static inflate and bind methods return the concrete binding for shopping_list_header,
 * and that binding's setStoreItem stores the model and triggers the view updates.
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.StoreItemViewModel;

public abstract class ShoppingListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView storeInfoText;

  /**
   * Written only by the subclass setter, which also registers for the model's changes;
   * getStoreItem just returns it.
   */
  @Bindable
  protected StoreItemViewModel mStoreItem;

  protected ShoppingListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView storeName,
      TextView storeInfoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storeName = storeName;
    this.storeInfoText = storeInfoText;
  }

  public abstract void setStoreItem(@Nullable StoreItemViewModel storeItem);

  @Nullable
  public StoreItemViewModel getStoreItem() {
    return mStoreItem;
  }

  @NonNull
  public static ShoppingListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ShoppingListHeaderBinding>inflateInternal(inflater, R.layout.shopping_list_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShoppingListHeaderBinding bind(@NonNull View view) {
    // Returns the binding of a view already inflated from shopping_list_header, cast to this type.
    return (ShoppingListHeaderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.shopping_list_header);
  }
}
