package com.selravik.kompis.mcommerce.checkout.viewmodel;

import com.selravik.kompis.mcommerce.R;

/**
 * The billing address form, used when the invoice goes to another address than the delivery.
 */
public class BillingAddressInputFieldsViewModel extends UserDetailsInputFieldsViewModel {

    public BillingAddressInputFieldsViewModel() {
        mPostalCodeEditable.set(true);
    }

    @Override
    public int getInputTitle() {
        return R.string.user_details_billing_address;
    }

    @Override
    public int getAddressHint() {
        return R.string.user_details_billing_address;
    }
}
