/*
 * A Gson-mapped discount on a sales order: its type, label, amount and the amount's display text.
 */
package com.selravik.kompis.mcommerce.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A discount applied to a sales order.
 */
public class DiscountHolder implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the JSON lacks the key; the getter covers that case.
     */
    @SerializedName("discountType")
    private SalesOrderHolder.DiscountType mDiscountType;

    @SerializedName("discountLabel")
    private String mDiscountLabel;

    /**
     * A float that is 0 when the key is absent.
     */
    @SerializedName("discount")
    private float mDiscount;

    @SerializedName("discountAmountText")
    private String mDiscountAmountText;

    public SalesOrderHolder.DiscountType getDiscountType() {
        // A null type is reported as NO_DISCOUNT, so callers never receive null.
        return mDiscountType == null ? SalesOrderHolder.DiscountType.NO_DISCOUNT : mDiscountType;
    }

    public String getDiscountLabel() {
        return mDiscountLabel;
    }

    public float getDiscount() {
        return mDiscount;
    }

    public String getDiscountAmountText() {
        return mDiscountAmountText;
    }
}
