/*
 * Gson model of one top-level catalog: the catalog itself from "Catalog" and its element tree from
 * "CatalogElementList"; either getter returns null if its key is missing.
 */
package com.selravik.kompis.base.browse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One top-level catalog with its elements.
 */
public class CatalogTopElementListing implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("Catalog")
    private Catalog mCatalog;

    @Expose
    @SerializedName("CatalogElementList")
    private CatalogElementSubTree mCatalogElementList;

    public Catalog getCatalog() {
        return mCatalog;
    }

    /**
     * Despite the key name, this is a single CatalogElementSubTree, not a list.
     */
    public CatalogElementSubTree getCatalogElementList() {
        return mCatalogElementList;
    }
}
