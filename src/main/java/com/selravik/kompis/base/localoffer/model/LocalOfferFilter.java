package com.selravik.kompis.base.localoffer.model;

/**
 * The page (1-based, inclusive indexes) and the offer type asked of the offer products.
 */
public class LocalOfferFilter {

    private int mIndexFrom;

    private int mIndexTo;

    private String mOfferType;

    public int getIndexFrom() {
        return mIndexFrom;
    }

    public void setIndexFrom(int indexFrom) {
        mIndexFrom = indexFrom;
    }

    public int getIndexTo() {
        return mIndexTo;
    }

    public void setIndexTo(int indexTo) {
        mIndexTo = indexTo;
    }

    public String getOfferType() {
        return mOfferType;
    }
}
