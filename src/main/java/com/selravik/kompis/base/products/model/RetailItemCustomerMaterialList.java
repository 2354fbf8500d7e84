/*
 * Wraps the RetailItemCustomerMaterial array. A missing key yields an immutable empty list instead
 * of null, so callers can loop over the materials directly but must copy the list before changing
 * it.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemCustomerMaterialList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemCustomerMaterial")
    private List<RetailItemCustomerMaterial> mRetailItemCustomerMaterial;

    public List<RetailItemCustomerMaterial> getRetailItemCustomerMaterial() {
        return mRetailItemCustomerMaterial == null ? Collections.<RetailItemCustomerMaterial>emptyList() : mRetailItemCustomerMaterial;
    }
}
