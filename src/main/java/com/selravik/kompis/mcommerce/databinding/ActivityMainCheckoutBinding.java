/*
 * Declares the checkout screen's view handles and view-model slots, which
 * ActivityMainCheckoutBindingImpl fills in and renders. The constructor only stores the views and
 * child bindings it is handed. The protected m-fields hold whatever the six setters last received.
 * Nothing is drawn until the implementation's executeBindings runs. Callers may set the models in
 * any order, because in the implementation every setter schedules a full rebind.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.mcommerce.checkout.viewmodel.ContactSupportViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.DeliveryInformationViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.OrderPriceViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.PaymentViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel;

public abstract class ActivityMainCheckoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout checkoutDeliveryInformationContainer;

  /**
   * A child binding for an included header layout rather than a plain view. On every rebind it
   * receives the delivery view model and the step index "1".
   */
  @NonNull
  public final CheckoutCategoryHeaderBinding deliveryInformationHeader;

  @NonNull
  public final RecyclerView checkoutDeliveriesRecyclerView;

  @NonNull
  public final TextView checkoutWhatIsIncluded;

  @NonNull
  public final Button checkoutDeliveryContinueButton;

  /**
   * This field and the next two are child bindings of included layouts. The implementation
   * registers them as contained bindings, so invalidation, the lifecycle owner and pending-work
   * checks reach them as well.
   */
  @NonNull
  public final CheckoutUserDetailsBinding checkoutUserDetails;

  @NonNull
  public final CheckoutDiscountsBinding checkoutDiscounts;

  @NonNull
  public final CheckoutTermsAndPaymentBinding checkoutTermsAndPayment;

  @NonNull
  public final TextView checkoutContactSupport;

  /**
   * The delivery section reads this model, and it is also forwarded to the terms-and-payment
   * child.
   */
  @Bindable
  protected DeliveryInformationViewModel mDeliveryInformation;

  /**
   * This model is passed to two children, the user-details section and the terms-and-payment
   * section.
   */
  @Bindable
  protected UserDetailsViewModel mUserDetails;

  @Bindable
  protected DiscountsViewModel mDiscounts;

  @Bindable
  protected OrderPriceViewModel mOrderPrice;

  /**
   * Holds a PaymentViewModel despite its name. It is only forwarded to the terms-and-payment
   * child.
   */
  @Bindable
  protected PaymentViewModel mPaymentButton;

  @Bindable
  protected ContactSupportViewModel mContactSupport;

  /**
   * _localFieldCount is the number of observable slots the base class tracks. The implementation
   * passes 4: the two delivery flags, plus the support show flag and the support text.
   */
  protected ActivityMainCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout checkoutDeliveryInformationContainer, CheckoutCategoryHeaderBinding deliveryInformationHeader,
      RecyclerView checkoutDeliveriesRecyclerView, TextView checkoutWhatIsIncluded,
      Button checkoutDeliveryContinueButton, CheckoutUserDetailsBinding checkoutUserDetails,
      CheckoutDiscountsBinding checkoutDiscounts, CheckoutTermsAndPaymentBinding checkoutTermsAndPayment,
      TextView checkoutContactSupport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkoutDeliveryInformationContainer = checkoutDeliveryInformationContainer;
    this.deliveryInformationHeader = deliveryInformationHeader;
    this.checkoutDeliveriesRecyclerView = checkoutDeliveriesRecyclerView;
    this.checkoutWhatIsIncluded = checkoutWhatIsIncluded;
    this.checkoutDeliveryContinueButton = checkoutDeliveryContinueButton;
    this.checkoutUserDetails = checkoutUserDetails;
    this.checkoutDiscounts = checkoutDiscounts;
    this.checkoutTermsAndPayment = checkoutTermsAndPayment;
    this.checkoutContactSupport = checkoutContactSupport;
  }

  /**
   * Each setter accepts null. executeBindings then clears the matching listeners and hides the
   * views that depend on that model.
   */
  public abstract void setDeliveryInformation(@Nullable DeliveryInformationViewModel deliveryInformation);

  public abstract void setUserDetails(@Nullable UserDetailsViewModel userDetails);

  public abstract void setDiscounts(@Nullable DiscountsViewModel discounts);

  public abstract void setOrderPrice(@Nullable OrderPriceViewModel orderPrice);

  public abstract void setPaymentButton(@Nullable PaymentViewModel paymentButton);

  public abstract void setContactSupport(@Nullable ContactSupportViewModel contactSupport);
}
