/*
 * Gson fills the three filter groups from the CategoryFilter, ColourFilter and PriceFilter keys. A
 * missing key leaves its field null, so callers must check each getter. The setters let code
 * replace a group after parsing.
 */
package com.selravik.kompis.base.filter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The filters a product listing offers: categories, colours and prices.
 */
public class AvailableFilters implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("CategoryFilter")
    private CategoryFilterList mCategoryFilter;

    @SerializedName("ColourFilter")
    private ColorFilterList mColorFilter;

    @SerializedName("PriceFilter")
    private PriceFilter mPriceFilter;

    public CategoryFilterList getCategoryFilter() {
        return mCategoryFilter;
    }

    public void setCategoryFilter(CategoryFilterList categoryFilter) {
        mCategoryFilter = categoryFilter;
    }

    public ColorFilterList getColorFilter() {
        return mColorFilter;
    }

    public void setColorFilter(ColorFilterList colorFilter) {
        mColorFilter = colorFilter;
    }

    public PriceFilter getPriceFilter() {
        return mPriceFilter;
    }

    public void setPriceFilter(PriceFilter priceFilter) {
        mPriceFilter = priceFilter;
    }
}
