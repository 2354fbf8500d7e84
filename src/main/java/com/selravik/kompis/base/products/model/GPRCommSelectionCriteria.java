/*
 * Holds one selection criterion that Gson reads from JSON: its code, name, sort number, current
 * value and the list of values it offers. The SerializedName annotations fix the JSON keys, so
 * renaming the Java fields does not change parsing. A separate local flag, which starts as false,
 * records whether the criterion is selected, and only the current value and that flag have
 * setters.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *
 * Class contains getter and setter of  "GPRCommSelectionCriteria"
 */
@SuppressWarnings("CanBeFinal")
public class GPRCommSelectionCriteria implements Serializable {

    @SerializedName("SelectionCriteriaCode")
    private String mSelectionCriteriaCode;
    @SerializedName("SelectionCriteriaName")
    private String mSelectionCriteriaName;
    @SerializedName("SortNo")
    private String mSortNo;
    @SerializedName("SelectionCriteriaValue")
    private String mSelectionCriteriaValue;
    @SerializedName("GPRCommSelectionCriteriaValueList")
    private GPRCommSelectionCriteriaValueList mGPRCommSelectionCriteriaValueList;

    /**
     * Boxed and settable to null, so code that unboxes the getter's result has to allow for null.
     */
    private Boolean isCategorySelected = false;

    public Boolean getCategorySelected() {
        return isCategorySelected;
    }

    public void setCategorySelected(Boolean categorySelected) {
        isCategorySelected = categorySelected;
    }

    /**
     * Leaves out the selection flag, so two objects that differ only in that flag print the same.
     */
    @Override
    public String toString() {
        return "GPRCommSelectionCriteria [mSelectionCriteriaCode=" + mSelectionCriteriaCode + ", mSelectionCriteriaName=" + mSelectionCriteriaName + ", mSortNo=" + mSortNo + ", mSelectionCriteriaValue="
                + mSelectionCriteriaValue + ", mGPRCommSelectionCriteriaValueList=" + mGPRCommSelectionCriteriaValueList + "]";
    }

    public String getSelectionCriteriaCode() {
        return mSelectionCriteriaCode;
    }

    public String getSelectionCriteriaName() {
        return mSelectionCriteriaName;
    }

    public String getmSelectionCriteriaValue() {
        return mSelectionCriteriaValue;
    }

    public void setmSelectionCriteriaValue(String mSelectionCriteriaValue) {
        this.mSelectionCriteriaValue = mSelectionCriteriaValue;
    }

    public String getSortNo() {
        return mSortNo;
    }

    public GPRCommSelectionCriteriaValueList getGPRCommSelectionCriteriaValueList() {
        return mGPRCommSelectionCriteriaValueList;
    }

}
