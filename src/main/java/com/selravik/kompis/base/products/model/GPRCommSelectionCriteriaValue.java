/*
 * One value of a selection criterion, read by Gson together with its ItemRefList, plus a local
 * flag that records whether the value is selected.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *
 * Class contains getter and setter of  "GPRCommSelectionCriteriaValue"
 */
@SuppressWarnings("CanBeFinal")
public class GPRCommSelectionCriteriaValue implements Serializable {
	
	@SerializedName("SelectionCriteriaValue")
	private String mSelectionCriteriaValue;
	@SerializedName("ItemRefList")
	private ItemRefList mItemRefList;
	
	/**
	 * Starts as false, has no SerializedName and is left out of toString.
	 */
	private Boolean isValueSelected = false;
	
	@Override
	public String toString() {
		return "GPRCommSelectionCriteriaValue [mSelectionCriteriaValue=" + mSelectionCriteriaValue + ", mItemRefList=" + mItemRefList + "]";
	}
	
	public String getSelectionCriteriaValue() {
		return mSelectionCriteriaValue;
	}
	
	public ItemRefList getItemRefList() {
		return mItemRefList;
	}
	
	public Boolean getValueSelected() {
		return isValueSelected;
	}
	
	public void setValueSelected(Boolean valueSelected) {
		isValueSelected = valueSelected;
	}
	
}
