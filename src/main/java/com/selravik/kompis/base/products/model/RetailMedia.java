/*
 * Abstract base for product media that Gson fills with a sort number. Each subclass decides how
 * its URL is built and whether it can be shown.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.util.JavaUtil;

import java.io.Serializable;

public abstract class RetailMedia implements Serializable {

     @Expose
    @SerializedName("SortNo")
    protected String mSortNo;


    public String getSortNo() {
        return JavaUtil.safeValue(mSortNo, "");
    }

    public void setmSortNo(final String mSortNo) {
        this.mSortNo = mSortNo;
    }

    /**
     * Adds UNKNOWN beyond the five sizes. RetailItemImage declares its own Size enum without it.
     */
    public enum Size {
        S1,
        S2,
        S3,
        S4,
        S5,
        UNKNOWN
    }

    public abstract String getImageUrl();

    public abstract boolean isSupported();


}
