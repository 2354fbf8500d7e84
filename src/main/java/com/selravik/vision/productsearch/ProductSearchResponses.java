package com.selravik.vision.productsearch;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A picture search's answer: its response id and the matched products (none when empty). */
public class ProductSearchResponses {

    @SerializedName("responseId")
    private String responseId;

    @SerializedName("products")
    private List<ProductSearchProduct> products;

    public String getResponseId() {
        return responseId;
    }

    public List<ProductSearchProduct> getProductSearchProducts() {
        return products == null ? new ArrayList<>() : products;
    }
}
