/*
 * Groups one availability result: the forecast list, the retail item availability, and the class
 * unit and item keys that identify it, each mapped by Gson from the JSON object of the same name.
 * The getters return the fields as they are, so any of them is null when its key was missing.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockAvailability implements Serializable {

    @Expose
    @SerializedName("AvailableStockForecastList")
    private AvailableStockForecastList availableStockForecastList;

    @Expose
    @SerializedName("RetailItemAvailability")
    private RetailItemAvailability retailItemAvailability;

    @Expose
    @SerializedName("ClassUnitKey")
    private ClassUnitKey classUnitKey;

    @Expose
    @SerializedName("ItemKey")
    private ItemKey itemKey;

    public AvailableStockForecastList getAvailableStockForecastList() {
        return availableStockForecastList;
    }

    public void setAvailableStockForecastList(AvailableStockForecastList availableStockForecastList) {
        this.availableStockForecastList = availableStockForecastList;
    }

    /**
     * Callers reaching into the availability must null-check this first; a missing
     * RetailItemAvailability key leaves it null, even though the nested object's own getter for
     * its child list never returns null.
     */
    public RetailItemAvailability getRetailItemAvailability() {
        return retailItemAvailability;
    }

    public void setRetailItemAvailability(RetailItemAvailability retailItemAvailability) {
        this.retailItemAvailability = retailItemAvailability;
    }

    public ClassUnitKey getClassUnitKey() {
        return classUnitKey;
    }

    public void setClassUnitKey(ClassUnitKey classUnitKey) {
        this.classUnitKey = classUnitKey;
    }

    public ItemKey getItemKey() {
        return itemKey;
    }

    public void setItemKey(ItemKey itemKey) {
        this.itemKey = itemKey;
    }
}
