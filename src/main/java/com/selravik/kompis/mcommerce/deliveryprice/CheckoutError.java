package com.selravik.kompis.mcommerce.deliveryprice;

import androidx.annotation.Nullable;

/**
 * An error answered by the checkout service, with the message to show. A fatal error ends the
 * checkout; any other lets the customer correct the input and try again.
 */
public class CheckoutError extends Exception {

    private final String mErrorMessage;
    private final boolean mIsFatalError;

    public CheckoutError(@Nullable String errorMessage) {
        this(errorMessage, false);
    }

    public CheckoutError(@Nullable String errorMessage, boolean isFatalError) {
        super(errorMessage);
        mErrorMessage = errorMessage;
        mIsFatalError = isFatalError;
    }

    @Nullable
    public String getErrorMessage() {
        return mErrorMessage;
    }

    public boolean isFatalError() {
        return mIsFatalError;
    }
}
