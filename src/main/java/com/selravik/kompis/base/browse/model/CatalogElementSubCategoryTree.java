/*
 * Gson model holding the element tree read from the "CatalogElementTree" key;
 * getCatalogElementTree returns null when that key was absent from the JSON.
 */
package com.selravik.kompis.base.browse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The subcategories below a catalog element.
 */
public class CatalogElementSubCategoryTree implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("CatalogElementTree")
    private CatalogElementSubTree mCatalogElementTree;

    public CatalogElementSubTree getCatalogElementTree() {
        return mCatalogElementTree;
    }
}
