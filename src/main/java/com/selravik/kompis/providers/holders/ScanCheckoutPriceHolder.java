/*
 * Holds an immutable checkout price summary of a currency code, a total, a discount and a family
 * discount, which Gson maps to and from the JSON names given in `@SerializedName`. `equals` and
 * `hashCode` use all four fields, so holders with equal values compare equal.
 */
package com.selravik.kompis.providers.holders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.util.JavaUtil;

import java.util.Objects;

public final class ScanCheckoutPriceHolder {
    @Expose
    @SerializedName("currencyCode")
    private final String mCurrencyCode;

    @Expose
    @SerializedName("totalAmount")
    private final double mTotalAmount;

    @Expose
    @SerializedName("discount")
    private final double mDiscount;

    @Expose
    @SerializedName("familyDiscount")
    private final double mFamilyDiscount;

    /**
     * Package-private default with an empty currency and all three amounts at zero.
     */
    ScanCheckoutPriceHolder() {
        this("", 0, 0, 0);
    }


    public ScanCheckoutPriceHolder(
            String currencyCode,
            double totalAmount,
            double discount,
            double familyDiscount
    ) {
        mCurrencyCode = currencyCode;
        mTotalAmount = totalAmount;
        mDiscount = discount;
        mFamilyDiscount = familyDiscount;
    }


    /**
     * Goes through `JavaUtil.safeValue` with an empty-string fallback, unlike the stored field,
     * which `equals` compares directly.
     */
    public String getCurrencyCode() { return JavaUtil.safeValue(mCurrencyCode, ""); }

    public double getTotalAmount() { return mTotalAmount; }

    public double getDiscount() { return mDiscount; }

    public double getFamilyDiscount() { return mFamilyDiscount; }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScanCheckoutPriceHolder)) return false;
        ScanCheckoutPriceHolder that = (ScanCheckoutPriceHolder) o;
        // `Double.compare` treats NaN as equal to NaN and 0.0 as different from -0.0, unlike `==`;
        // `Objects.equals` handles a null currency code.
        return Double.compare(that.mTotalAmount, mTotalAmount) == 0 && Double.compare(that.mDiscount, mDiscount) == 0 && Double.compare(that.mFamilyDiscount, mFamilyDiscount) == 0 && Objects.equals(mCurrencyCode, that.mCurrencyCode);
    }

    @Override
    public int hashCode() { return Objects.hash(mCurrencyCode, mTotalAmount, mDiscount, mFamilyDiscount); }
}
