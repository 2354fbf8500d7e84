/*
 * Holds an image address and a label address read by Gson. Both getters return an empty string
 * when the field is missing.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RetailItemTechnicalInformationSVG implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ImageUrl")
    private String mImageUrl;

    @SerializedName("LabelUrl")
    private String mLabelUrl;

    public String getImageUrl() {
        return mImageUrl == null ? "" : mImageUrl;
    }

    public String getLabelUrl() {
        return mLabelUrl == null ? "" : mLabelUrl;
    }
}
