/*
 * Wraps the JSON array under the CatalogElementRelation key. When the key is absent, the getter
 * returns the shared immutable empty list, so callers may iterate the result but must not add to
 * it.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class CatalogElementRelationList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("CatalogElementRelation")
    private List<CatalogElementRelation> mCatalogElementRelation;

    public List<CatalogElementRelation> getCatalogElementRelationList() {
        return mCatalogElementRelation == null ? Collections.<CatalogElementRelation>emptyList() : mCatalogElementRelation;
    }
}
