/*
 * Holds one customer benefit text with its CompleteId from the JSON. Both getters return an empty
 * string when their key is absent, so benefits can be listed without null checks.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RetailItemCustomerBenefit implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("CompleteId")
    private String mCompleteId;

    @SerializedName("CustomerBenefitText")
    private String mCustomerBenefitText;

    public String getCompleteId() {
        return mCompleteId == null ? "" : mCompleteId;
    }

    public String getCustomerBenefitText() {
        return mCustomerBenefitText == null ? "" : mCustomerBenefitText;
    }
}
