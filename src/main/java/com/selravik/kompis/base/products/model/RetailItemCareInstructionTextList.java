/*
 * Wraps the RetailItemCareInstructionText array inside a care instruction.
 * RetailItemCareInstruction creates an empty instance of it on demand; in that instance
 * mRetailItemCareInstructionText stays null, so the getter returns an immutable empty list.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemCareInstructionTextList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemCareInstructionText")
    private List<RetailItemCareInstructionText> mRetailItemCareInstructionText;

    public List<RetailItemCareInstructionText> getRetailItemCareInstructionText() {
        return mRetailItemCareInstructionText == null ? Collections.<RetailItemCareInstructionText>emptyList() : mRetailItemCareInstructionText;
    }
}
