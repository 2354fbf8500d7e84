/*
 * Holds one good-to-know block that uses the same JSON keys as RetailItemCareInstruction. Each
 * string getter returns an empty string for an absent key.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemGoodToKnow implements Serializable {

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
     * Here the RetailItemCareInstructionTextList key is read directly as a JSON array of texts,
     * whereas RetailItemCareInstruction reads the same key as an object wrapping the array. If a
     * response sends the object shape, Gson fails with a syntax error on this field.
     */
    @SerializedName("RetailItemCareInstructionTextList")
    private List<RetailItemCareInstructionText> mRetailItemCareInstructionTextList;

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
     * Returns an immutable empty list when the key is absent, whereas the care instruction getter
     * stores a new wrapper instead.
     */
    public List<RetailItemCareInstructionText> getRetailItemCareInstructionTextList() {
        return mRetailItemCareInstructionTextList == null ? Collections.<RetailItemCareInstructionText>emptyList() : mRetailItemCareInstructionTextList;
    }
}
