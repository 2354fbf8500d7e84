package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemCustomerMaterial implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ProductTypeText")
    private String mProductTypeText;

    @SerializedName("RetailItemPartMaterialList")
    private List<RetailItemPartMaterial> mRetailItemPartMaterialList;

    public String getProductTypeText() {
        return mProductTypeText == null ? "" : mProductTypeText;
    }

    public List<RetailItemPartMaterial> getRetailItemPartMaterialList() {
        return mRetailItemPartMaterialList == null ? Collections.<RetailItemPartMaterial>emptyList() : mRetailItemPartMaterialList;
    }
}
