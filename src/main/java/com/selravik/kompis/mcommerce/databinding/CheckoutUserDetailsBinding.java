/*
 * Declares the user-details step: a header, a container, two input-field groups, a billing address
 * toggle, a privacy policy text and a register button. It holds the step's UserDetailsViewModel
 * and index text, with getters for both. inflate and bind create an instance from
 * checkout_user_details. The checkout screen sets the model and the index "2" on every rebind.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel;

public abstract class CheckoutUserDetailsBinding extends ViewDataBinding {
  /**
   * The included step header, a child binding rather than a view.
   */
  @NonNull
  public final CheckoutCategoryHeaderBinding categoryHeadline;

  /**
   * Uses the same binding type as checkoutUserDetailsInputFields, so one input-field layout is
   * included twice: once for billing and once for the main details.
   */
  @NonNull
  public final CheckoutUserDetailsInputFieldsBinding checkoutUserDetailsBillingInputFields;

  @NonNull
  public final RelativeLayout checkoutUserDetailsContainer;

  @NonNull
  public final CheckoutUserDetailsInputFieldsBinding checkoutUserDetailsInputFields;

  /**
   * The text that switches the billing address fields.
   */
  @NonNull
  public final TextView userDetailsBillingAddressToggle;

  @NonNull
  public final TextView userDetailsPrivacyPolicy;

  @NonNull
  public final Button userDetailsRegisterButton;

  /**
   * The same model instance that the terms-and-payment section receives.
   */
  @Bindable
  protected UserDetailsViewModel mUserDetails;

  /**
   * The step number as text; the checkout screen sets it to "2".
   */
  @Bindable
  protected String mIndex;

  protected CheckoutUserDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckoutCategoryHeaderBinding categoryHeadline,
      CheckoutUserDetailsInputFieldsBinding checkoutUserDetailsBillingInputFields,
      RelativeLayout checkoutUserDetailsContainer,
      CheckoutUserDetailsInputFieldsBinding checkoutUserDetailsInputFields,
      TextView userDetailsBillingAddressToggle,
      TextView userDetailsPrivacyPolicy,
      Button userDetailsRegisterButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryHeadline = categoryHeadline;
    this.checkoutUserDetailsBillingInputFields = checkoutUserDetailsBillingInputFields;
    this.checkoutUserDetailsContainer = checkoutUserDetailsContainer;
    this.checkoutUserDetailsInputFields = checkoutUserDetailsInputFields;
    this.userDetailsBillingAddressToggle = userDetailsBillingAddressToggle;
    this.userDetailsPrivacyPolicy = userDetailsPrivacyPolicy;
    this.userDetailsRegisterButton = userDetailsRegisterButton;
  }

  public abstract void setUserDetails(@Nullable UserDetailsViewModel userDetails);

  /**
   * Returns the last value set, or null if none has been set yet.
   */
  @Nullable
  public UserDetailsViewModel getUserDetails() {
    return mUserDetails;
  }

  public abstract void setIndex(@Nullable String index);

  @Nullable
  public String getIndex() {
    return mIndex;
  }

  /**
   * Inflates checkout_user_details with the default component. root may be null, and attachToRoot
   * decides whether the new view is added to it.
   */
  @NonNull
  public static CheckoutUserDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CheckoutUserDetailsBinding>inflateInternal(inflater, R.layout.checkout_user_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use this for a view that has already been inflated from checkout_user_details.
   */
  @NonNull
  public static CheckoutUserDetailsBinding bind(@NonNull View view) {
    return (CheckoutUserDetailsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.checkout_user_details);
  }
}
