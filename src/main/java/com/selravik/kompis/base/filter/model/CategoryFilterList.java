package com.selravik.kompis.base.filter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * serialVersionUID pins the serialized form; changing it makes previously serialized instances
 * unreadable.
 */
public class CategoryFilterList implements Serializable {

    private final static long serialVersionUID = -7765919389470845242L;
    /**
     * Gson reads this from the JSON key "CategoryFilter"; the field stays null when the key is
     * absent.
     */
    @SerializedName ("CategoryFilter")
    private List<CategoryFilter> mCategoryFilters;

    /**
     * Method to return the list of category filters
     *
     * @return list of categories
     */
    public List<CategoryFilter> getCategoryFiltersList() {
        // Never returns null. A missing list yields an immutable empty list, so callers must not
        // add to the result.
        return mCategoryFilters != null ? mCategoryFilters : Collections.emptyList();
    }

    /**
     * Method to set the list of category filters
     *
     * @param categoryFilters list of category filters to be assigned
     */
    public void setCategoryFiltersList(List<CategoryFilter> categoryFilters) {
        // Stores the given reference as is; null is accepted and reads back as empty.
        this.mCategoryFilters = categoryFilters;
    }
}
