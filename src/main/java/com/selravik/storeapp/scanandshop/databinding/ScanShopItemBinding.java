/*
 * Base binding for one scanned item row. It exposes the item layout, the quantity text and picker,
 * the stock and colour texts, the warning and disclaimer texts, the packages toggle and the
 * divider, and it holds the ItemViewModel that the row reads. inflate builds a new row, and bind
 * wraps a view already inflated from scan_shop_item.
 */
package com.selravik.storeapp.scanandshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.storeapp.scanandshop.R;
import com.selravik.storeapp.scanandshop.adapter.ItemViewModel;
import com.selravik.storeapp.scanandshop.adapter.ui.ItemLayout;

public abstract class ScanShopItemBinding extends ViewDataBinding {
  /**
   * The root view of scan_shop_item; the implementation passes the bindings slot 0 here, so the
   * root is also a named field.
   */
  @NonNull
  public final ItemLayout itemLayout;

  @NonNull
  public final TextView quantityText;

  /**
   * Typed as a plain View, so only its click listener and its visibility are bound.
   */
  @NonNull
  public final View quantityPickerButton;

  @NonNull
  public final TextView inStock;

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

  /**
   * Also a plain View; only its visibility follows the item.
   */
  @NonNull
  public final View itemDivider;

  /**
   * Assigned through setItem, which also observes it; getItem reads it back.
   */
  @Bindable
  protected ItemViewModel mItem;

  protected ScanShopItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemLayout itemLayout,
      TextView quantityText,
      View quantityPickerButton,
      TextView inStock,
      TextView colorAndDimen,
      TextView warningText,
      TextView multiplePackagesDisclaimer,
      TextView departmentDisclaimer,
      TextView locationDisclaimer,
      TextView showHidePackages,
      View itemDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.quantityText = quantityText;
    this.quantityPickerButton = quantityPickerButton;
    this.inStock = inStock;
    this.colorAndDimen = colorAndDimen;
    this.warningText = warningText;
    this.multiplePackagesDisclaimer = multiplePackagesDisclaimer;
    this.departmentDisclaimer = departmentDisclaimer;
    this.locationDisclaimer = locationDisclaimer;
    this.showHidePackages = showHidePackages;
    this.itemDivider = itemDivider;
  }

  /**
   * The implementation observes the given item, stops observing the previous one and schedules a
   * rebind; null is accepted.
   */
  public abstract void setItem(@Nullable ItemViewModel item);

  @Nullable
  public ItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ScanShopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates scan_shop_item under root and returns its binding, using the default binding
    // component.
    return ViewDataBinding.<ScanShopItemBinding>inflateInternal(inflater, R.layout.scan_shop_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScanShopItemBinding bind(@NonNull View view) {
    // Wraps an existing row view; the cast relies on the view coming from scan_shop_item.
    return (ScanShopItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.scan_shop_item);
  }
}
