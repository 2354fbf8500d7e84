/*
 * Wraps the RetailItemCareInstruction array. When the array is absent, the getter returns an
 * immutable empty list rather than null, so callers can loop over it but cannot add to it.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemCareInstructionList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemCareInstruction")
    private List<RetailItemCareInstruction> mRetailItemCareInstruction;

    public List<RetailItemCareInstruction> getRetailItemCareInstruction() {
        return mRetailItemCareInstruction == null ? Collections.<RetailItemCareInstruction>emptyList() : mRetailItemCareInstruction;
    }
}
