/*
 * Holds one stock-forecast entry that Gson maps from JSON keys such as ValidDateTime and
 * AvailableStock. Every value, including the stock amount and the time, stays a raw String, so
 * callers must parse and null-check it; a field whose key is missing from the JSON stays null.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AvailableStockForecast implements Serializable {

    @Expose
    @SerializedName("ValidDateTime")
    private String validDateTime;
    @Expose
    @SerializedName("AvailableStock")
    private String availableStock;
    @Expose
    @SerializedName("AvailableStockType")
    private String availableStockType;
    @Expose
    @SerializedName("InStockProbabilityCode")
    private String inStockProbabilityCode;
    @Expose
    @SerializedName("ValidDateTimeUnit")
    private String validDateTimeUnit;

    public String getValidDateTime() {
        return validDateTime;
    }

    public void setValidDateTime(String validDateTime) {
        this.validDateTime = validDateTime;
    }

    public String getAvailableStock() {
        return availableStock;
    }

    public void setAvailableStock(String availableStock) {
        this.availableStock = availableStock;
    }

    public String getAvailableStockType() {
        return availableStockType;
    }

    public void setAvailableStockType(String availableStockType) {
        this.availableStockType = availableStockType;
    }

    public String getInStockProbabilityCode() {
        return inStockProbabilityCode;
    }

    public void setInStockProbabilityCode(String inStockProbabilityCode) {
        this.inStockProbabilityCode = inStockProbabilityCode;
    }

    public String getValidDateTimeUnit() {
        return validDateTimeUnit;
    }

    public void setValidDateTimeUnit(String validDateTimeUnit) {
        this.validDateTimeUnit = validDateTimeUnit;
    }
}
