/*
 * Carries one article of a combination product as read by Gson, plus store data that setters fill
 * in afterwards. Fields with @SerializedName come from the JSON. The department name and stock
 * availability are set later, and aisle and location can be overwritten through the
 * RetailProductLocation methods. Unlike most classes here, the getters return stored values
 * unchanged, so absent strings and wrappers come back as null.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.model.stores.RetailItemCommChildAvailability;
import com.selravik.kompis.base.products.RetailProductLocation;

import java.io.Serializable;

/**
 * One article of a combination product, with how many of it the combination holds. Its stock,
 * department and place in the store are set from the store's availability.
 */
public class RetailItemCommChild implements RetailProductLocation, Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ItemNo")
    private String mItemNo;

    @SerializedName("ItemType")
    private String mItemType;

    @SerializedName("ProductName")
    private String mProductName;

    @SerializedName("ProductTypeName")
    private String mProductTypeName;

    /**
     * This is a primitive, so a missing Quantity key leaves it at 0.
     */
    @SerializedName("Quantity")
    private int mQuantity;

    @SerializedName("ItemNumberOfPackages")
    private String mItemNumberOfPackages;

    @SerializedName("RetailItemCommPackageMeasureList")
    private RetailItemCommPackageMeasureList mRetailItemCommPackageMeasureList;

    @SerializedName("RetailItemCommAttachmentList")
    private RetailItemCommAttachmentList mRetailItemCommAttachmentList;

    /**
     * Defaults to N/A when the JSON has no Aisle key, because Gson builds the object through the
     * implicit no-argument constructor and this initializer runs before the JSON is applied.
     * mLocation below works the same way.
     */
    @SerializedName("Aisle")
    private String mAisle = "N/A";

    @SerializedName("Location")
    private String mLocation = "N/A";

    /**
     * Filled through setDepartmentName; it stays null until that is called.
     */
    private String mDepartmentName;

    /**
     * Set through setStockAvailability and null until then, so readers must check it before use.
     */
    private RetailItemCommChildAvailability mStockAvailability;

    public String getItemNo() {
        return mItemNo;
    }

    public String getItemType() {
        return mItemType;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getProductTypeName() {
        return mProductTypeName;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public String getItemNumberOfPackages() {
        return mItemNumberOfPackages;
    }

    /**
     * Returns null when the key is absent; unlike the list wrappers, no empty default is created
     * here.
     */
    public RetailItemCommPackageMeasureList getRetailItemCommPackageMeasureList() {
        return mRetailItemCommPackageMeasureList;
    }

    public RetailItemCommAttachmentList getRetailItemCommAttachmentList() {
        return mRetailItemCommAttachmentList;
    }

    @Override
    public String getAisle() {
        return mAisle;
    }

    @Override
    public void setAisle(String aisle) {
        mAisle = aisle;
    }

    @Override
    public String getLocation() {
        return mLocation;
    }

    @Override
    public void setLocation(String location) {
        mLocation = location;
    }

    public String getDepartmentName() {
        return mDepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        mDepartmentName = departmentName;
    }

    public RetailItemCommChildAvailability getStockAvailability() {
        return mStockAvailability;
    }

    public void setStockAvailability(RetailItemCommChildAvailability stockAvailability) {
        mStockAvailability = stockAvailability;
    }
}
