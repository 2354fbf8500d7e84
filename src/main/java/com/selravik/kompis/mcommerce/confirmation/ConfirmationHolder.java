/*
 * Carries the confirmation screen's data as one Serializable value, so it can travel as an Intent
 * extra to MCommerceConfirmationActivity. Every field is set once in the constructor and read
 * through getters. No field is validated, so any of them may be null.
 */
package com.selravik.kompis.mcommerce.confirmation;

import com.selravik.kompis.mcommerce.deliveryprice.DeliveryOption;

import java.io.Serializable;
import java.util.List;

/**
 * What the order confirmation shows: where the confirmation went, the order, the receiver and the
 * deliveries.
 */
public class ConfirmationHolder implements Serializable {

    /**
     * A fixed id lets a serialized holder be read back as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private final String mConfirmationEmail;
    private final String mContactSupportNumber;
    private final String mOrderId;
    private final String mFirstName;
    private final String mLastName;
    private final String mAddressLine;
    private final String mPostalCode;
    private final String mCity;
    private final String mMobileNumber;
    /**
     * Kept by reference, not copied. Serializing the holder needs this list and its items to be
     * Serializable at runtime, which the declared List type does not promise.
     */
    private final List<DeliveryOption> mDeliveryOptions;

    /**
     * Arguments are stored in the order given, and most of them are Strings, so swapping two at a
     * call site still compiles and shows up only on screen.
     */
    public ConfirmationHolder(String confirmationEmail, String contactSupportNumber, String orderId,
                              String firstName, String lastName, String addressLine, String postalCode,
                              String city, String mobileNumber, List<DeliveryOption> deliveryOptions) {
        mConfirmationEmail = confirmationEmail;
        mContactSupportNumber = contactSupportNumber;
        mOrderId = orderId;
        mFirstName = firstName;
        mLastName = lastName;
        mAddressLine = addressLine;
        mPostalCode = postalCode;
        mCity = city;
        mMobileNumber = mobileNumber;
        mDeliveryOptions = deliveryOptions;
    }

    public String getConfirmationEmail() {
        return mConfirmationEmail;
    }

    public String getContactSupportNumber() {
        return mContactSupportNumber;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getAddressLine() {
        return mAddressLine;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public String getCity() {
        return mCity;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public List<DeliveryOption> getDeliveryOptions() {
        return mDeliveryOptions;
    }
}
