/*
 * Represents a store reference from JSON (number, name, information, location, stock) plus two
 * client-side values, a selection flag and a CIA stock availability, which have no SerializedName
 * and are mapped only from keys spelled exactly like the field names. Identity rests on the store
 * number alone: getPersistableId, equals and hashCode all use it, so two refs for the same store
 * count as equal in sets and maps however their other fields differ.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.model.StockCIAAvailability;
import com.selravik.kompis.base.util.Persistable;

import java.io.Serializable;

public class StoreRef implements Serializable, Persistable {

    private static final long serialVersionUID = -2157688303255835994L;

    @SerializedName("StoreInformation")
    private StoreInformation mStoreInformation;

    @SerializedName("StoreNo")
    private String mStoreNo;

    @SerializedName("StoreName")
    private String mStoreName;

    @SerializedName("StoreLocation")
    private StoreLocation mStoreLocation;

    @SerializedName("StockAvailable")
    private StockAvailable mStockAvailable;
    /**
     * Client-side selection state; it is not part of equals or hashCode, so toggling it does not
     * move the object in a hash set.
     */
    private boolean isStoreSelected;

    private StockCIAAvailability stockCIAAvailability;


    public boolean isStoreSelected() {
        return isStoreSelected;
    }

    public void setStoreSelected(boolean storeSelected) {
        isStoreSelected = storeSelected;
    }


    /**
     * The store number serves as the persistence key, matching the identity that equals uses; a
     * null number gives a null id.
     */
    @Override
    public String getPersistableId() {
        return mStoreNo;
    }

    public StoreInformation getStoreInformation() {
        return mStoreInformation;
    }

    public StoreLocation getStoreLocation() {
        return mStoreLocation;
    }

    public StockAvailable getStockAvailable() {
        return mStockAvailable;
    }

    public String getStoreName() {
        return mStoreName;
    }

    public String getStoreNo() {
        return mStoreNo;
    }

    /**
     * Only the name has a setter, and changing it leaves equality and the hash unaffected.
     */
    public void setStoreName(String storeName) {
        this.mStoreName = storeName;
    }


    /**
     * Leaves out the selection flag and the CIA availability.
     */
    @Override
    public String toString() {
        return "StoreRef [mStoreInformation=" + mStoreInformation
                + ", mStoreNo=" + mStoreNo + ", mStoreName="
                + mStoreName + ", mStoreLocation=" + mStoreLocation
                + ", mStockAvailable=" + mStockAvailable + "]";
    }

    public StockCIAAvailability getStockCIAAvailability() {
        return stockCIAAvailability;
    }

    public void setStockCIAAvailability(StockCIAAvailability stockCIAAvailability) {
        this.stockCIAAvailability = stockCIAAvailability;
    }

    @Override
    public int hashCode() {
        // Based on the store number only, matching equals; a null store number gives 0.
        return (mStoreNo != null ? mStoreNo.hashCode() : 0);
    }

    /**
     * Compares exact classes with getClass, so a subclass instance never equals a plain StoreRef;
     * two refs whose store numbers are both null count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StoreRef storeRef = (StoreRef) o;
        if (mStoreNo != null) {
            return mStoreNo.equals(storeRef.mStoreNo);
        } else {
            return storeRef.mStoreNo == null;
        }
    }
}
