package com.selravik.kompis.base.products.model;

import java.io.Serializable;

/**
 * One price as the screens show it: the formatted amount with the text after it, the price per
 * unit with its text, and the dates it is valid between. Texts are never null.
 */
public class PriceGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private final float mPriceValue;
    private final String mPrice;
    private final String mPriceSuffix;
    private final String mPriceUnit;
    private final String mPriceUnitSuffix;
    private final String mValidFromDateTime;
    private final String mValidToDateTime;

    public PriceGroup(float priceValue, String price, String priceSuffix, String priceUnit, String priceUnitSuffix,
                      String validFromDateTime, String validToDateTime) {
        mPriceValue = priceValue;
        mPrice = nonNull(price);
        mPriceSuffix = nonNull(priceSuffix);
        mPriceUnit = nonNull(priceUnit);
        mPriceUnitSuffix = nonNull(priceUnitSuffix);
        mValidFromDateTime = validFromDateTime;
        mValidToDateTime = validToDateTime;
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    public float getPriceValue() {
        return mPriceValue;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getPriceSuffix() {
        return mPriceSuffix;
    }

    public String getPriceUnit() {
        return mPriceUnit;
    }

    public String getPriceUnitSuffix() {
        return mPriceUnitSuffix;
    }

    public String getValidFromDateTime() {
        return mValidFromDateTime;
    }

    public String getValidToDateTime() {
        return mValidToDateTime;
    }
}
