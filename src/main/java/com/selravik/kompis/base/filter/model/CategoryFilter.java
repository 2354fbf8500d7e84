package com.selravik.kompis.base.filter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A category the listing can be narrowed to, with the number of its products.
 */
public class CategoryFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("CategoryId")
    private String mCode;

    @SerializedName("CategoryName")
    private String mCategoryName;

    @SerializedName("NoOfItems")
    private int mNoOfItems;

    public String getCode() {
        return mCode;
    }

    public String getCategoryName() {
        return mCategoryName;
    }
}
