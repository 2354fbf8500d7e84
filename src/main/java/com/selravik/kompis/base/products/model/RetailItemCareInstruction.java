/*
 * Holds one block of care instructions read by Gson: a header, good-to-know texts, a product type
 * text and a nested list of instruction texts. None of its getters returns null.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RetailItemCareInstruction implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("CareInstructionHeader")
    private String mCareInstructionHeader;

    @SerializedName("GoodToKnowText")
    private String mGoodToKnowText;

    @SerializedName("GoodToKnowTypeNameEn")
    private String mGoodToKnowTypeNameEn;

    @SerializedName("ProductTypeText")
    private String mProductTypeText;

    /**
     * This key holds a JSON object that wraps the RetailItemCareInstructionText array, not the
     * array itself.
     */
    @SerializedName("RetailItemCareInstructionTextList")
    private RetailItemCareInstructionTextList mRetailItemCareInstructionTextList;

    public String getCareInstructionHeader() {
        return mCareInstructionHeader == null ? "" : mCareInstructionHeader;
    }

    public String getGoodToKnowText() {
        return mGoodToKnowText == null ? "" : mGoodToKnowText;
    }

    public String getGoodToKnowTypeNameEn() {
        return mGoodToKnowTypeNameEn == null ? "" : mGoodToKnowTypeNameEn;
    }

    public String getProductTypeText() {
        return mProductTypeText == null ? "" : mProductTypeText;
    }

    /**
     * On the first call this stores a new empty wrapper, so every later call returns that same
     * object, and the wrapper's own getter then gives an empty list.
     */
    public RetailItemCareInstructionTextList getRetailItemCareInstructionTextList() {
        if (mRetailItemCareInstructionTextList == null) {
            mRetailItemCareInstructionTextList = new RetailItemCareInstructionTextList();
        }
        return mRetailItemCareInstructionTextList;
    }
}
