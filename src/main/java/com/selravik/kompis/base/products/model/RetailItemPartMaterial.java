/*
 * Pairs a part's text with its material text as Gson reads them. Each getter returns an empty
 * string for a missing field, so callers can show or compare the values without null checks.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RetailItemPartMaterial implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("PartText")
    private String mPartText;

    @SerializedName("MaterialText")
    private String mMaterialText;

    public String getPartText() {
        return mPartText == null ? "" : mPartText;
    }

    public String getMaterialText() {
        return mMaterialText == null ? "" : mMaterialText;
    }
}
