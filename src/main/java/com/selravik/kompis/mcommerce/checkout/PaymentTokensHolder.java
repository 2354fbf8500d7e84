/*
 * Holds the payment group id and payment session token that Gson reads for a sales order. Both are
 * read-only.
 */
package com.selravik.kompis.mcommerce.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The payment session opened for a sales order.
 */
public class PaymentTokensHolder implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("paymentGroupId")
    private String mPaymentGroupId;

    /**
     * Null when absent from the JSON.
     */
    @SerializedName("paymentSessionToken")
    private String mPaymentSessionToken;

    public String getPaymentGroupId() {
        return mPaymentGroupId;
    }

    public String getPaymentSessionToken() {
        return mPaymentSessionToken;
    }
}
