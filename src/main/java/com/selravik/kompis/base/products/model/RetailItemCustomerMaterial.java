/*
 * Holds the materials of one product type: a type text, which is empty when absent, and a nested
 * part material list.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RetailItemCustomerMaterial implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ProductTypeText")
    private String mProductTypeText;

    @SerializedName("RetailItemPartMaterialList")
    private RetailItemPartMaterialList mRetailItemPartMaterialList;

    public String getProductTypeText() {
        return mProductTypeText == null ? "" : mProductTypeText;
    }

    /**
     * Creates and stores an empty wrapper on the first call, so this getter never returns null and
     * later calls return the same object.
     */
    public RetailItemPartMaterialList getRetailItemPartMaterialList() {
        if (mRetailItemPartMaterialList == null) {
            mRetailItemPartMaterialList = new RetailItemPartMaterialList();
        }
        return mRetailItemPartMaterialList;
    }
}
