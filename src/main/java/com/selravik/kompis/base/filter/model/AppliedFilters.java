/*
 * Holds the user's chosen chapter, colour, price, sort type, sort order and online-only flag. It
 * is Serializable, with a fixed serialVersionUID, so it can be written with Java serialization.
 * The system chapter id and the sort order have getters only, so on a new instance they read null
 * and 0.
 */
package com.selravik.kompis.base.filter.model;

import java.io.Serializable;

/**
 * The filters and the sort the user chose for a product listing; they become the query of the
 * listing request.
 */
public class AppliedFilters implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mChapterId;

    private String mSystemChapterId;

    private String mColor;

    private String mPrice;

    private String mSortType;

    private int mSortOrder;

    /**
     * Stays false until setIsAvailableOnline is called.
     */
    private boolean mIsAvailableOnline;

    public String getChapterId() {
        return mChapterId;
    }

    public void setChapterId(String chapterId) {
        mChapterId = chapterId;
    }

    public String getSystemChapterId() {
        return mSystemChapterId;
    }

    public String getColor() {
        return mColor;
    }

    public void setColor(String color) {
        mColor = color;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public String getSortType() {
        return mSortType;
    }

    public void setSortType(String sortType) {
        mSortType = sortType;
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    public boolean isAvailableOnline() {
        return mIsAvailableOnline;
    }

    public void setIsAvailableOnline(boolean isAvailableOnline) {
        mIsAvailableOnline = isAvailableOnline;
    }
}
