package com.selravik.vision.productsearch;

import com.google.gson.annotations.SerializedName;

/** One matched product of a picture search, stamped with the search's response id. */
public class ProductSearchProduct {

    @SerializedName("itemNo")
    private String itemNo;

    @SerializedName("itemType")
    private String itemType;

    @SerializedName("responseId")
    private String responseId;

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }
}
