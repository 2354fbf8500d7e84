/*
 * Declares the order price layout, which has a single RecyclerView, together with the
 * OrderPriceViewModel slot that configures that list. bind attaches to a view already inflated
 * from checkout_order_price.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.viewmodel.OrderPriceViewModel;

public abstract class CheckoutOrderPriceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView orderPriceRecyclerView;

  @Bindable
  protected OrderPriceViewModel mOrderPrice;

  protected CheckoutOrderPriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView orderPriceRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderPriceRecyclerView = orderPriceRecyclerView;
  }

  /**
   * Accepts null, which leaves the list without an initializer on the next pass.
   */
  public abstract void setOrderPrice(@Nullable OrderPriceViewModel orderPrice);

  @NonNull
  public static CheckoutOrderPriceBinding bind(@NonNull View view) {
    return (CheckoutOrderPriceBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.checkout_order_price);
  }
}
