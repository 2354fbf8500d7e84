/*
 * Holds one line of care instruction text from the CareInstructionText key, returned as an empty
 * string when the key is absent.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RetailItemCareInstructionText implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("CareInstructionText")
    private String mCareInstructionText;

    public String getCareInstructionText() {
        return mCareInstructionText == null ? "" : mCareInstructionText;
    }
}
