/*
 * Declares the view handles and bound variables for the checkout user details form. The layout has
 * ten views: a title text, eight text inputs, a business name toggle text, plus two view model
 * variables. A concrete subclass stores each view in the constructor and implements both setters.
 * Callers either get an instance from the data binding library or call bind on a view already
 * inflated from checkout_user_details_input_fields.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsInputFieldsViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel;

public abstract class CheckoutUserDetailsInputFieldsBinding extends ViewDataBinding {
  @NonNull
  public final TextView userDetailsInputTitle;

  @NonNull
  public final EditText userDetailsFirstName;

  @NonNull
  public final EditText userDetailsSurname;

  @NonNull
  public final EditText userDetailsEmail;

  @NonNull
  public final EditText userDetailsPhone;

  @NonNull
  public final EditText userDetailsAddress;

  @NonNull
  public final EditText userDetailsPostalCode;

  @NonNull
  public final EditText userDetailsCity;

  @NonNull
  public final TextView userDetailsBusinessNameToggle;

  @NonNull
  public final EditText userDetailsBusinessName;

  /**
   * Model whose observable values, errors and length limits drive the eight inputs; subclasses
   * read it on each rebind and also offer a getter for it.
   */
  @Bindable
  protected UserDetailsInputFieldsViewModel mUserDetailsInputFields;

  /**
   * Second model, reachable only by subclasses and its setter; no getter exists for it here.
   */
  @Bindable
  protected UserDetailsViewModel mUserDetails;

  /**
   * The local field count tells the base class how many observables the subclass may register.
   * Each view argument is stored as given, so the subclass must pass them in this order.
   */
  protected CheckoutUserDetailsInputFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView userDetailsInputTitle, EditText userDetailsFirstName, EditText userDetailsSurname,
      EditText userDetailsEmail, EditText userDetailsPhone, EditText userDetailsAddress,
      EditText userDetailsPostalCode, EditText userDetailsCity, TextView userDetailsBusinessNameToggle,
      EditText userDetailsBusinessName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userDetailsInputTitle = userDetailsInputTitle;
    this.userDetailsFirstName = userDetailsFirstName;
    this.userDetailsSurname = userDetailsSurname;
    this.userDetailsEmail = userDetailsEmail;
    this.userDetailsPhone = userDetailsPhone;
    this.userDetailsAddress = userDetailsAddress;
    this.userDetailsPostalCode = userDetailsPostalCode;
    this.userDetailsCity = userDetailsCity;
    this.userDetailsBusinessNameToggle = userDetailsBusinessNameToggle;
    this.userDetailsBusinessName = userDetailsBusinessName;
  }

  /**
   * Subclasses decide here whether replacing the model triggers a rebind.
   */
  public abstract void setUserDetailsInputFields(@Nullable UserDetailsInputFieldsViewModel userDetailsInputFields);

  public abstract void setUserDetails(@Nullable UserDetailsViewModel userDetails);

  @Nullable
  public UserDetailsInputFieldsViewModel getUserDetailsInputFields() {
    return mUserDetailsInputFields;
  }

  /**
   * Binds a view already inflated from checkout_user_details_input_fields using the default
   * binding component; the cast only holds for a root view of that layout.
   */
  @NonNull
  public static CheckoutUserDetailsInputFieldsBinding bind(@NonNull View view) {
    return (CheckoutUserDetailsInputFieldsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.checkout_user_details_input_fields);
  }
}
