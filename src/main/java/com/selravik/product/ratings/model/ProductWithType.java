package com.selravik.product.ratings.model;

/**
 * Product number with its item type, the key of a ratings summary request.
 */
public class ProductWithType {

    private final String mProductId;
    private final String mProductType;

    public ProductWithType(final String productId, final String productType) {
        mProductId = productId;
        mProductType = productType;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductType() {
        return mProductType;
    }
}
