/*
 * Holds one in-stock subscription row as an immutable value: the constructor sets all nine final
 * fields, and the getters only read them. Room annotations map each field to a named column of
 * InStockSubscriptions. ProductNumber, ProductType and StoreId together form the primary key that
 * the DAO's replace-on-insert, lookup and delete rely on. equals compares every field, while
 * hashCode uses only the three key fields, so entities with the same key but different details
 * still share a hash.
 */
package com.selravik.kompis.instocksubscription.repository.db.entity;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * The composite key allows one subscription per product number, product type and store; a second
 * entity with those three values replaces the first on insert. Keep stops minification from
 * removing this class.
 */
@Entity(tableName = "InStockSubscriptions", primaryKeys = {"ProductNumber","ProductType","StoreId"})
@Keep
public class InStockSubscriptionEntity {

    @Nullable
    @ColumnInfo(name = "ProductNumber")
    private final String mProductNumber;

    @Nullable
    @ColumnInfo(name = "ProductType")
    private final String mProductType;

    @Nullable
    @ColumnInfo(name = "StoreId")
    private final String mStoreId;

    @Nullable
    @ColumnInfo(name = "StoreName")
    private final String mStoreName;

    @Nullable
    @ColumnInfo(name = "ProductName")
    private final String mProductName;

    @Nullable
    @ColumnInfo(name = "ProductDesc")
    private final String mProductDesc;

    @Nullable
    @ColumnInfo(name = "ProductImageUri")
    private final String mProductImageUri;

    // This is the only primitive column, so unlike the others it can never hold null.
    @ColumnInfo(name = "TimeAdded")
    private final long mTimeAdded;

    @Nullable
    @ColumnInfo(name = "RetailCode")
    private final String mRetailCode;

    // Fields are final and there are no setters, so rows read by the DAO are built through this
    // constructor. The DAO passes column values by position in exactly this parameter order.
    public InStockSubscriptionEntity(@Nullable String productNumber, @Nullable String productType,
                                     @Nullable String storeId, @Nullable String storeName, @Nullable String productName,
                                     @Nullable String productDesc, @Nullable String productImageUri, long timeAdded,
                                     @Nullable String retailCode) {
        mProductNumber = productNumber;
        mProductType = productType;
        mStoreId = storeId;
        mStoreName = storeName;
        mProductName = productName;
        mProductDesc = productDesc;
        mProductImageUri = productImageUri;
        mTimeAdded = timeAdded;
        mRetailCode = retailCode;
    }

    @Nullable
    public String getProductNumber() {
        return mProductNumber;
    }

    @Nullable
    public String getProductType() {
        return mProductType;
    }

    @Nullable
    public String getStoreId() {
        return mStoreId;
    }

    @Nullable
    public String getProductName() {
        return mProductName;
    }

    @Nullable
    public String getProductImageUri() {
        return mProductImageUri;
    }

    @Nullable
    public String getStoreName() {
        return mStoreName;
    }

    @Nullable
    public String getProductDesc() {
        return mProductDesc;
    }

    public long getTimeAdded() {
        return mTimeAdded;
    }

    @Nullable
    public String getRetailCode() {
        return mRetailCode;
    }

    @Override
    public String toString() {
        return "InStockSubscriptionEntity{" +
                "mProductNumber='" + mProductNumber + '\'' +
                ", mProductType='" + mProductType + '\'' +
                ", mStoreId='" + mStoreId + '\'' +
                ", mStoreName='" + mStoreName + '\'' +
                ", mProductName='" + mProductName + '\'' +
                ", mProductDesc='" + mProductDesc + '\'' +
                ", mTimeAdded=" + mTimeAdded +
                ", mRetailCode='" + mRetailCode + '\'' +
                '}';
    }

    // Two entities are equal only when all nine fields match, TimeAdded included, with null equal
    // only to null.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InStockSubscriptionEntity that = (InStockSubscriptionEntity) o;

        // The primitive comparison runs first, before any string comparison.
        if (mTimeAdded != that.mTimeAdded) return false;
        if (mProductNumber != null ? !mProductNumber.equals(that.mProductNumber) : that.mProductNumber != null)
            return false;
        if (mProductType != null ? !mProductType.equals(that.mProductType) : that.mProductType != null)
            return false;
        if (mStoreId != null ? !mStoreId.equals(that.mStoreId) : that.mStoreId != null)
            return false;
        if (mRetailCode != null ? !mRetailCode.equals(that.mRetailCode) : that.mRetailCode != null)
            return false;

        if (mStoreName != null ? !mStoreName.equals(that.mStoreName) : that.mStoreName != null)
            return false;
        if (mProductName != null ? !mProductName.equals(that.mProductName) : that.mProductName != null)
            return false;
        if (mProductImageUri != null ? !mProductImageUri.equals(that.mProductImageUri) : that.mProductImageUri != null)
            return false;
        return mProductDesc != null ? mProductDesc.equals(that.mProductDesc) : that.mProductDesc == null;

    }

    // Combines only the three key fields, with each null counting as 0. For ProductNumber "A" and
    // the other two null: 65, then 31*65 = 2015, then 31*2015 = 62465. This stays consistent with
    // equals, which also requires those three fields to match.
    @Override
    public int hashCode() {
        int result = mProductNumber != null ? mProductNumber.hashCode() : 0;
        result = 31 * result + (mProductType != null ? mProductType.hashCode() : 0);
        result = 31 * result + (mStoreId != null ? mStoreId.hashCode() : 0);
        return result;
    }
}
