/*
 * Wraps the JSON array of selection criteria that Gson fills under the key
 * GPRCommSelectionCriteria.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.util.JavaUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 *
 * Class contains getter and setter of  "GPRCommSelectionCriteriaList"
 */
@SuppressWarnings("CanBeFinal")
public class GPRCommSelectionCriteriaList implements Serializable {
	
	@SerializedName("GPRCommSelectionCriteria")
	private List<GPRCommSelectionCriteria> mGPRCommSelectionCriteria;

	@Override
	public String toString() {
		return "GPRCommSelectionCriteriaList [mGPRCommSelectionCriteria=" + mGPRCommSelectionCriteria + "]";
	}

	/**
	 * Returns the raw field, which is null when the key was absent.
	 */
	public List<GPRCommSelectionCriteria> getmGPRCommSelectionCriteria() {
		return mGPRCommSelectionCriteria;
	}

	public void setmGPRCommSelectionCriteria(
			List<GPRCommSelectionCriteria> mGPRCommSelectionCriteria) {
		this.mGPRCommSelectionCriteria = mGPRCommSelectionCriteria;
	}

	/**
	 * Passes the field to JavaUtil.safeValue with an empty list as the fallback, unlike the getter
	 * above, which returns the raw field.
	 */
	public List<GPRCommSelectionCriteria> getGPRCommSelectionCriteria() {

		return JavaUtil.safeValue(mGPRCommSelectionCriteria, Collections.emptyList());
	}

}
