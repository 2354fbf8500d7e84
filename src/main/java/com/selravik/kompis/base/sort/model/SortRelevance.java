package com.selravik.kompis.base.sort.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One sort order a listing offers: the type sent back as sorttype, and its name.
 */
public class SortRelevance implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("SortType")
    private String mSortType;

    @SerializedName("SortName")
    private String mSortName;

    public String getSortType() {
        return mSortType;
    }

    /**
     * The code the listing request takes for this order, which is its type.
     */
    public String getSortCode() {
        return mSortType;
    }
}
