/*
 * Declares the terms-and-payment step: a pay button, a terms switch and a terms text. It holds
 * four view models: user details, delivery information, payment and order price. Getters return
 * whatever was last set. inflate and bind create an instance from checkout_terms_and_payment. On
 * every rebind the checkout screen passes all four models, two of them shared with other sections.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.viewmodel.DeliveryInformationViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.OrderPriceViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.PaymentViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel;

public abstract class CheckoutTermsAndPaymentBinding extends ViewDataBinding {
  @NonNull
  public final Button checkoutPayButton;

  @NonNull
  public final SwitchCompat checkoutTermsConditionSwitch;

  @NonNull
  public final TextView checkoutTermsConditionText;

  /**
   * The same UserDetailsViewModel instance that the user-details section receives.
   */
  @Bindable
  protected UserDetailsViewModel mUserDetails;

  /**
   * The same delivery model that drives the delivery section of the checkout screen.
   */
  @Bindable
  protected DeliveryInformationViewModel mDeliveryInformation;

  /**
   * Holds a PaymentViewModel despite its name.
   */
  @Bindable
  protected PaymentViewModel mPaymentButton;

  @Bindable
  protected OrderPriceViewModel mOrderPrice;

  protected CheckoutTermsAndPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button checkoutPayButton,
      SwitchCompat checkoutTermsConditionSwitch,
      TextView checkoutTermsConditionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkoutPayButton = checkoutPayButton;
    this.checkoutTermsConditionSwitch = checkoutTermsConditionSwitch;
    this.checkoutTermsConditionText = checkoutTermsConditionText;
  }

  public abstract void setUserDetails(@Nullable UserDetailsViewModel userDetails);

  /**
   * Each getter returns the last value set, or null before any call to its setter.
   */
  @Nullable
  public UserDetailsViewModel getUserDetails() {
    return mUserDetails;
  }

  public abstract void setDeliveryInformation(@Nullable DeliveryInformationViewModel deliveryInformation);

  @Nullable
  public DeliveryInformationViewModel getDeliveryInformation() {
    return mDeliveryInformation;
  }

  public abstract void setPaymentButton(@Nullable PaymentViewModel paymentButton);

  @Nullable
  public PaymentViewModel getPaymentButton() {
    return mPaymentButton;
  }

  public abstract void setOrderPrice(@Nullable OrderPriceViewModel orderPrice);

  @Nullable
  public OrderPriceViewModel getOrderPrice() {
    return mOrderPrice;
  }

  /**
   * Inflates checkout_terms_and_payment with the default component. root may be null, and
   * attachToRoot decides whether the new view is added to it.
   */
  @NonNull
  public static CheckoutTermsAndPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CheckoutTermsAndPaymentBinding>inflateInternal(inflater, R.layout.checkout_terms_and_payment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use this for a view that has already been inflated from checkout_terms_and_payment.
   */
  @NonNull
  public static CheckoutTermsAndPaymentBinding bind(@NonNull View view) {
    return (CheckoutTermsAndPaymentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.checkout_terms_and_payment);
  }
}
