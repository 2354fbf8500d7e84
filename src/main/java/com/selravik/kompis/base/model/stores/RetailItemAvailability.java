/*
 * Describes an item's availability at a store, extending RetailItemAvailabilityBase, whose sales
 * method code and recommended sales location appear in toString. Gson fills two groups of fields:
 * PascalCase keys with @Expose such as InStockProbabilityCode and RestockDateTime, and the
 * camel-case keys updateDateTime, quantity and restocks without it. All scalar values stay
 * Strings; only the child availability list gets a non-null default from its getter.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RetailItemAvailability extends RetailItemAvailabilityBase implements Serializable {


    @Expose
    @SerializedName("InStockProbabilityCode")
    private String inStockProbabilityCode;

    @Expose
    @SerializedName("AvailableStock")
    private String availableStock;

    @Expose
    @SerializedName("InStockRangeCode")
    private String inStockRangeCode;

    @Expose
    @SerializedName("InCustomerOrderRangeCode")
    private String inCustomerOrderRangeCode;

    @Expose
    @SerializedName("RestockDateTime")
    private String restockDateTime;

    @Expose
    @SerializedName("RestockDateTimeType")
    private String restockDateTimeType;

    @Expose
    @SerializedName("AvailableType")
    private String availableType;


    @Expose
    @SerializedName("RetailItemCommChildAvailabilityList")
    private RetailItemCommChildAvailabilityList retailItemCommChildAvailabilityList;

    @SerializedName("updateDateTime")
    private String updateDateTime;

    @SerializedName("quantity")
    private String quantity;

    @SerializedName("restocks")
    private List<ReStockModel> restocks;

    public String getInStockProbabilityCode() {
        return inStockProbabilityCode;
    }


    public String getInStockRangeCode() {
        return inStockRangeCode;
    }

    public String getAvailableStock() {
        return availableStock;
    }

    /**
     * Returns null when the JSON had no restocks key; unlike the child availability list there is
     * no empty default.
     */
    public List<ReStockModel> getRestocks() {
        return restocks;
    }

    public void setRestocks(List<ReStockModel> restocks) {
        this.restocks = restocks;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getRestockDateTime() {
        return restockDateTime;
    }

    public String getInCustomerOrderRangeCode() {
        return inCustomerOrderRangeCode;
    }

    public String getRestockDateTimeType() {
        return restockDateTimeType;
    }

    public String getAvailableType() {
        return availableType;
    }

    /**
     * While the field is null, builds a new empty list object on each call without storing it, so
     * changes to that returned object are lost and two calls give different instances.
     */
    public RetailItemCommChildAvailabilityList getRetailItemCommChildAvailabilityList() {
        RetailItemCommChildAvailabilityList items;
        if (retailItemCommChildAvailabilityList == null) {
            items = new RetailItemCommChildAvailabilityList();
        } else {
            items = retailItemCommChildAvailabilityList;
        }
        return items;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }


    /**
     * Prints availableType under the label mAvailableStockType and leaves out updateDateTime,
     * quantity and restocks.
     */
    @Override
    public String toString() {
        return "RetailItemAvailability [mSalesMethodCode=" + getSalesMethodCode() + ", mInStockProbabilityCode=" + inStockProbabilityCode
                + ", mRecommendedSalesLocation=" + getRecommendedSalesLocation() + ", mAvailableStock=" + availableStock + ", mInStockRangeCode=" + inStockRangeCode
                + ", mAvailableStockType=" + availableType + ", mInCustomerOrderRangeCode=" + inCustomerOrderRangeCode + ", mRestockDateTime=" + restockDateTime
                + ", mRetailItemCommChildAvailabilityList=" + retailItemCommChildAvailabilityList + "]";
    }


}
