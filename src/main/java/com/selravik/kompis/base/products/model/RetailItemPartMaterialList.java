/*
 * Gson wrapper around the RetailItemPartMaterial array. The getter gives an empty list instead of
 * null when the key was absent, so loops over the materials need no guard.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemPartMaterialList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemPartMaterial")
    private List<RetailItemPartMaterial> mRetailItemPartMaterial;

    public List<RetailItemPartMaterial> getRetailItemPartMaterial() {
        return mRetailItemPartMaterial == null ? Collections.<RetailItemPartMaterial>emptyList() : mRetailItemPartMaterial;
    }
}
