/*
 * Declares the thirteen views of one shopping list row and the ItemViewModel they show. The static
 * inflate and bind methods return the concrete binding for shopping_list_item, whose setItem
 * stores the model here and fills the views. The view fields are set once in the constructor and
 * are marked non-null, so callers can reach any row view directly.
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
import com.selravik.kompis.shoppinglist.ItemViewModel;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.ui.SLItemLayout;

public abstract class ShoppingListItemBinding extends ViewDataBinding {
  /**
   * The row's root layout, which the concrete binding maps at slot 0; the other fields are views
   * inside it.
   */
  @NonNull
  public final SLItemLayout slItemLayout;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final View quantityPickerButton;

  @NonNull
  public final TextView inStock;

  @NonNull
  public final TextView partialStockInfo;

  @NonNull
  public final TextView colorAndDimen;

  @NonNull
  public final TextView warningText;

  @NonNull
  public final TextView multiplePackagesDisclaimer;

  @NonNull
  public final TextView departmentDisclaimer;

  @NonNull
  public final TextView locationDisclaimer;

  @NonNull
  public final TextView showHidePackages;

  @NonNull
  public final TextView additionalProducts;

  @NonNull
  public final View itemDivider;

  /**
   * Set only through the subclass's setItem, which also listens for the model's property changes.
   */
  @Bindable
  protected ItemViewModel mItem;

  /**
   * _localFieldCount is the number of observable objects the subclass watches. The view arguments
   * arrive in the order the subclass maps them.
   */
  protected ShoppingListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SLItemLayout slItemLayout,
      TextView quantityText,
      View quantityPickerButton,
      TextView inStock,
      TextView partialStockInfo,
      TextView colorAndDimen,
      TextView warningText,
      TextView multiplePackagesDisclaimer,
      TextView departmentDisclaimer,
      TextView locationDisclaimer,
      TextView showHidePackages,
      TextView additionalProducts,
      View itemDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slItemLayout = slItemLayout;
    this.quantityText = quantityText;
    this.quantityPickerButton = quantityPickerButton;
    this.inStock = inStock;
    this.partialStockInfo = partialStockInfo;
    this.colorAndDimen = colorAndDimen;
    this.warningText = warningText;
    this.multiplePackagesDisclaimer = multiplePackagesDisclaimer;
    this.departmentDisclaimer = departmentDisclaimer;
    this.locationDisclaimer = locationDisclaimer;
    this.showHidePackages = showHidePackages;
    this.additionalProducts = additionalProducts;
    this.itemDivider = itemDivider;
  }

  public abstract void setItem(@Nullable ItemViewModel item);

  @Nullable
  public ItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ShoppingListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates shopping_list_item with the default binding component; when attachToRoot is true
    // the row is also added to root.
    return ViewDataBinding.<ShoppingListItemBinding>inflateInternal(inflater, R.layout.shopping_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShoppingListItemBinding bind(@NonNull View view) {
    return (ShoppingListItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.shopping_list_item);
  }
}
