/*
 * Gson model for one retail price of an item: its validity range, price type, price with and
 * without tax, maximum retail price, unit type, reason code and comparable unit price. Only Price
 * arrives as a number; the tax-exclusive and maximum prices arrive as strings and are parsed on
 * each read through BasePriceUtil, and empty or unparsable text gives 0. getTax works out the tax
 * from the two prices.
 */
package com.selravik.kompis.base.products.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.util.BasePriceUtil;

import java.io.Serializable;
import java.text.ParseException;

import timber.log.Timber;

/**
 *
 * Class contains getter and setter of  "RetailItemCommPrice"
 */
@SuppressWarnings("CanBeFinal")
public class RetailItemCommPrice implements Serializable {

    @Expose
    @SerializedName("ValidFromDateTime")
    private String mValidFromDateTime;

    @Expose
    @SerializedName("ValidToDateTime")
    private String mValidToDateTime;

    @Expose
    @SerializedName("RetailPriceType")
    private String mRetailPriceType;

    @Expose
    @SerializedName("Price")
    private Float mPrice;

    @Expose
    @SerializedName("MaximumRetailPrice")
    private String mMaximumRetailPrice;

    @Expose
    @SerializedName("PriceExclTax")
    private String mPriceExclusiveTax;

    @Expose
    @SerializedName("classUnitType")
    private String mClassUnitType;

    @Expose
    @SerializedName("ReasonCode")
    private String mReasonCode;

    @Expose
    @SerializedName("ComparableUnitPrice")
    private ComparableUnitPrice mComparableUnitPrice;

    public String getValidToDateTime() {
        return mValidToDateTime;
    }

    public String getValidFromDateTime() {
        return mValidFromDateTime;
    }

    public String getRetailPriceType() {
        return mRetailPriceType;
    }

    public float getPrice() {
        // Unboxes the value and uses 0 when the price is missing.
        return mPrice != null ? mPrice : 0;
    }

    public float getPriceExclusiveTax() {
        return parseStringToFloat(mPriceExclusiveTax);
    }

    /**
     * Empty or null text is logged as a warning and gives 0; a ParseException from BasePriceUtil
     * is logged as an error and also gives 0. A result of 0 therefore covers absent, unparsable
     * and real zero prices.
     */
    private float parseStringToFloat(String priceString) {
        if (TextUtils.isEmpty(priceString)) {
            Timber.w("Failed to parse String %s to Float", priceString);
            return 0;
        }

        try {
            return BasePriceUtil.parseStringToFloat(priceString);
        } catch (ParseException e) {
            Timber.e(e, "Failed to parse String %s to Float", priceString);
            return 0;
        }
    }

    /**
     * Package-private, so it can be reached only from this package.
     */
    float getMaximumRetailPrice() {
        return parseStringToFloat(mMaximumRetailPrice);
    }

    public ComparableUnitPrice getComparableUnitPrice() {
        return mComparableUnitPrice;
    }

    public String getReasonCode() {
        return mReasonCode;
    }

    /**
     * Example: a Price of 125 with PriceExclTax parsed as 100 gives 25. If the tax-exclusive text
     * cannot be parsed, it counts as 0 and the full price is returned.
     */
    public float getTax() {
        return getPrice() - getPriceExclusiveTax();
    }

    public void setRetailPriceType(String retailPriceType) {
        mRetailPriceType = retailPriceType;
    }

    public void setClassUnitType(String classUnitType) {
        mClassUnitType = classUnitType;
    }

    public void setPrice(Float price) {
        mPrice = price;
    }
}
