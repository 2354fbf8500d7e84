/*
 * A Gson-mapped product line carrying item number and type, SPR number, quantity, prices with
 * their currency code, discount type and delivery number. Every field is read-only except the
 * delivery number, which code in the checkout package can set.
 */
package com.selravik.kompis.mcommerce.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One product line of a delivery of a sales order. A package of an SPR item carries the number of
 * its SPR.
 */
public class ProductItemHolder implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("itemNo")
    private String mItemNo;
    @SerializedName("itemType")
    private String mItemType;
    /**
     * Null for lines whose JSON has no sprNo.
     */
    @SerializedName("sprNo")
    private String mSPRNo;
    @SerializedName("quantity")
    private int mQuantity;
    @SerializedName("currencyCode")
    private String mCurrencyCode;
    /**
     * The price charged, kept separately from regularPrice below; both are 0 when absent.
     */
    @SerializedName("price")
    private float mPrice;
    @SerializedName("regularPrice")
    private float mRegularPrice;
    @SerializedName("discountType")
    private SalesOrderHolder.DiscountType mDiscountType;
    @SerializedName("deliveryNumber")
    private int mDeliveryNumber;

    public String getItemNo() {
        return mItemNo;
    }

    public String getItemType() {
        return mItemType;
    }

    public String getSPRNo() {
        return mSPRNo;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public float getPrice() {
        return mPrice;
    }

    public float getRegularPrice() {
        return mRegularPrice;
    }

    public SalesOrderHolder.DiscountType getDiscountType() {
        // A missing or null discount type is reported as NO_DISCOUNT.
        return mDiscountType == null ? SalesOrderHolder.DiscountType.NO_DISCOUNT : mDiscountType;
    }

    public int getDeliveryNumber() {
        return mDeliveryNumber;
    }

    /**
     * Package-private, so only code in the checkout package can reassign a line to a delivery
     * after it is parsed.
     */
    void setDeliveryNumber(int deliveryNumber) {
        mDeliveryNumber = deliveryNumber;
    }
}
