package com.selravik.kompis.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * A top category of the home and browse screens. Its id and name are those of the catalog model
 * of browse (the top-categories answer names them categoryId and categoryName); the picture is
 * its own.
 */
public class Catalog extends com.selravik.kompis.base.browse.model.Catalog {

    @SerializedName("categoryImageUrl")
    private String mCategoryImageUrl;

    public String getCategoryId() {
        return getCatalogId();
    }

    public String getCategoryName() {
        return getmCatalogName();
    }

    public String getCategoryImageUrl() {
        return mCategoryImageUrl;
    }
}
