/*
 * Holds one relation from the product to another catalog element, read by Gson from the keys
 * RelationSemantics, CatalogElementId and CatalogElementType. Each getter turns an absent key into
 * an empty string, so callers can compare the values without null checks.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CatalogElementRelation implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RelationSemantics")
    private String mRelationSemantics;

    @SerializedName("CatalogElementId")
    private String mCatalogElementId;

    @SerializedName("CatalogElementType")
    private String mCatalogElementType;

    public String getRelationSemantics() {
        return mRelationSemantics == null ? "" : mRelationSemantics;
    }

    public String getCatalogElementId() {
        return mCatalogElementId == null ? "" : mCatalogElementId;
    }

    public String getCatalogElementType() {
        return mCatalogElementType == null ? "" : mCatalogElementType;
    }
}
