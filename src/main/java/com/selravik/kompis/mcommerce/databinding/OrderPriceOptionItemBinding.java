/*
 * Declares the two text views of one order price row and the item variable bound to them. A
 * subclass implements setOrderPriceItem, and bind attaches an instance to a view already inflated
 * from order_price_option_item.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.adapter.OrderPriceAdapterItem;

public abstract class OrderPriceOptionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView orderPriceLabel;

  @NonNull
  public final TextView orderPriceAmount;

  /**
   * Row data read by subclasses when binding; it has no getter here.
   */
  @Bindable
  protected OrderPriceAdapterItem mOrderPriceItem;

  protected OrderPriceOptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView orderPriceLabel,
      TextView orderPriceAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderPriceLabel = orderPriceLabel;
    this.orderPriceAmount = orderPriceAmount;
  }

  public abstract void setOrderPriceItem(@Nullable OrderPriceAdapterItem orderPriceItem);

  @NonNull
  public static OrderPriceOptionItemBinding bind(@NonNull View view) {
    // Binds a view already inflated from order_price_option_item using the default binding
    // component; the cast holds only for that layout.
    return (OrderPriceOptionItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.order_price_option_item);
  }
}
