/*
 * Plain JSON model for one chosen selection criterion, with its code, name and value mapped by
 * Gson through the SerializedName keys. Each field has a getter and a setter, so the object can be
 * filled in code as well as by Gson.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GPRCommSelectionCriteriaSelection  implements Serializable {

    @SerializedName("SelectionCriteriaCode")
    private String selectionCriteriaCode;
    @SerializedName("SelectionCriteriaName")
    private String selectionCriteriaName;
    /**
     * A single value held as text, not a list of values.
     */
    @SerializedName("SelectionCriteriaValue")
    private String selectionCriteriaValue;

    public String getSelectionCriteriaCode() {
        return selectionCriteriaCode;
    }

    public void setSelectionCriteriaCode(String selectionCriteriaCode) {
        this.selectionCriteriaCode = selectionCriteriaCode;
    }

    public String getSelectionCriteriaName() {
        return selectionCriteriaName;
    }

    public void setSelectionCriteriaName(String selectionCriteriaName) {
        this.selectionCriteriaName = selectionCriteriaName;
    }

    public String getSelectionCriteriaValue() {
        return selectionCriteriaValue;
    }

    public void setSelectionCriteriaValue(String selectionCriteriaValue) {
        this.selectionCriteriaValue = selectionCriteriaValue;
    }
}
