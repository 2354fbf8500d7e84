/*
 * Holds an item's type and number and joins them into a combined "type,number" id. Equality and
 * hashing look only at type and number, so two ids that differ only in the combined string set
 * through setDefinedProductId still compare equal.
 */
package com.selravik.kompis.providers.db.itemdatabase;

import java.util.Objects;

/**
 * "PHYSICAL,11203568" is the definedProductId and PHYSICAL is the type
 */
public class ProductId {

    private final String mType;
    private final String mProductId;
    private String mDefinedProductId;

    public ProductId(String type, String productId) {
        this.mType = type;
        this.mProductId = productId;
        // String concatenation turns a null part into the text "null", so ProductId(null, "5")
        // gets "null,5".
        this.mDefinedProductId = type + "," + productId;
    }

    public String getType() {
        return mType;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getDefinedProductId() {
        return mDefinedProductId;
    }

    public void setDefinedProductId(String mDefinedProductId) {
        this.mDefinedProductId = mDefinedProductId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ProductId))
            return false;
        ProductId productId = (ProductId) o;
        return Objects.equals(mType, productId.mType) &&
                Objects.equals(mProductId, productId.mProductId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mType, mProductId);
    }
}
