/*
 * Represents one child entry under a RicItem. It is tied to the top-level item by the grandparent
 * scan code and to its direct parent by that parent's product id. The ProductId is built from the
 * child's item type and number, and the collected flag starts false. Equality and hashing cover
 * every field, including collected, so changing the flag makes the entity unequal to an earlier
 * copy and changes its place in hash-based collections.
 */
package com.selravik.kompis.providers.db.itemdatabase;

import com.selravik.kompis.base.products.model.RetailItemCommChild;

import java.util.Objects;

public class RicItemChildEntity {

    private final String mGrandParentScanCode;
    private ProductId mProductId;
    private boolean mCollected;
    private final RetailItemCommChild mRetailItemCommChild;
    private final String mParentProductId;

    RicItemChildEntity(String mParentScanCode, String parentProductId, RetailItemCommChild retailItemCommChild) {
        this.mGrandParentScanCode = mParentScanCode;
        // Reads type and number from the child communication, so a null retailItemCommChild throws
        // NullPointerException here.
        this.mProductId = new ProductId(retailItemCommChild.getItemType(), retailItemCommChild.getItemNo());
        this.mCollected = false;
        this.mRetailItemCommChild = retailItemCommChild;
        this.mParentProductId = parentProductId;
    }

    String getGrandParentScanCode() {
        return mGrandParentScanCode;
    }

    public boolean isCollected() {
        return mCollected;
    }

    void setCollected(boolean mCollected) {
        this.mCollected = mCollected;
    }

    RetailItemCommChild getRetailItemCommChild() {
        return mRetailItemCommChild;
    }

    String getParentProductId() {
        return mParentProductId;
    }

    public ProductId getProductId() {
        return mProductId;
    }

    void setProductId(ProductId mProductId) {
        this.mProductId = mProductId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof RicItemChildEntity))
            return false;
        RicItemChildEntity that = (RicItemChildEntity) o;
        return mCollected == that.mCollected &&
                Objects.equals(mGrandParentScanCode, that.mGrandParentScanCode) &&
                Objects.equals(mParentProductId, that.mParentProductId) &&
                Objects.equals(mProductId, that.mProductId) &&
                Objects.equals(mRetailItemCommChild, that.mRetailItemCommChild);
    }

    @Override
    public int hashCode() {
        // Includes mutable fields, so calling setCollected or setProductId while the entity sits
        // in a HashSet or HashMap key leaves it in the wrong bucket.
        return Objects.hash(mGrandParentScanCode, mParentProductId,
                mProductId, mCollected, mRetailItemCommChild);
    }
}
