/*
 * A checkout error for a refused address. It keeps separate lists of per-field messages for the
 * delivery address and the billing address. Each InputFieldError pairs a Field value with its
 * message, and both lists are guaranteed non-null.
 */
package com.selravik.kompis.mcommerce.checkout;

import androidx.annotation.NonNull;

import com.selravik.kompis.mcommerce.deliveryprice.CheckoutError;

import java.util.ArrayList;
import java.util.List;

/**
 * The delivery or billing address was refused, with the message of each refused input field.
 */
public class DeliveryAddressError extends CheckoutError {

    /**
     * Identifies which input field an InputFieldError refers to.
     */
    public enum Field {
        FIRST_NAME, LAST_NAME, ADDRESS, POSTAL_CODE, CITY, EMAIL, MOBILE_NUMBER, COMPANY
    }

    private final List<InputFieldError> mDeliveryInputFieldErrors;
    private final List<InputFieldError> mBillingInputFieldErrors;

    public DeliveryAddressError(String errorMessage, boolean isFatalError,
                                List<InputFieldError> deliveryInputFieldErrors,
                                List<InputFieldError> billingInputFieldErrors) {
        super(errorMessage, isFatalError);
        // A null list becomes an empty one, which keeps the @NonNull getters true. A non-null list
        // is stored as given, so later changes the caller makes to it show through.
        mDeliveryInputFieldErrors = deliveryInputFieldErrors == null ? new ArrayList<>() : deliveryInputFieldErrors;
        mBillingInputFieldErrors = billingInputFieldErrors == null ? new ArrayList<>() : billingInputFieldErrors;
    }

    @NonNull
    public List<InputFieldError> getDeliveryInputFieldErrors() {
        return mDeliveryInputFieldErrors;
    }

    @NonNull
    public List<InputFieldError> getBillingInputFieldErrors() {
        return mBillingInputFieldErrors;
    }

    /**
     * An immutable pair of a field and the message to show for it.
     */
    public static class InputFieldError {
        private final Field mField;
        private final String mMessage;

        public InputFieldError(Field field, String message) {
            mField = field;
            mMessage = message;
        }

        public Field getField() {
            return mField;
        }

        public String getMessage() {
            return mMessage;
        }
    }
}
