/*
 * Carries one long benefit text for a product: a subject, a body and an image URL, all read from
 * JSON. Equality and hashing cover all three fields, while the getters hide nulls by returning
 * empty strings.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RetailItemLongBenefit implements Serializable {

    @SerializedName("LongBenefitSubject")
    private String mLongBenefitSubject;
    @SerializedName("LongBenefitText")
    private String mLongBenefitText;
    @SerializedName("LongBenefitImageUrl")
    private String mLongBenefitImageUrl;

    /**
     * A null field only matches a null field, so an object with a null subject does not equal one
     * with an empty subject, even though both getters return "".
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RetailItemLongBenefit benefit = (RetailItemLongBenefit) o;

        if (mLongBenefitSubject != null ? !mLongBenefitSubject.equals(benefit.mLongBenefitSubject) : benefit.mLongBenefitSubject != null)
            return false;
        if (mLongBenefitText != null ? !mLongBenefitText.equals(benefit.mLongBenefitText) : benefit.mLongBenefitText != null)
            return false;
        return mLongBenefitImageUrl != null ? mLongBenefitImageUrl.equals(benefit.mLongBenefitImageUrl) : benefit.mLongBenefitImageUrl == null;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 combination, where a null field adds 0, so objects that
        // are equal under equals get the same hash.
        int result = mLongBenefitSubject != null ? mLongBenefitSubject.hashCode() : 0;
        result = 31 * result + (mLongBenefitText != null ? mLongBenefitText.hashCode() : 0);
        result = 31 * result + (mLongBenefitImageUrl != null ? mLongBenefitImageUrl.hashCode() : 0);
        return result;
    }

    public String getLongBenefitSubject() {
        return mLongBenefitSubject == null ? "" : mLongBenefitSubject;
    }

    public String getLongBenefitText() {
        return mLongBenefitText == null ? "" : mLongBenefitText;
    }

    public String getLongBenefitImageUrl() {
        return mLongBenefitImageUrl == null ? "" : mLongBenefitImageUrl;
    }

    /**
     * The image URL is left out of this text.
     */
    @Override
    public String toString() {
        return
                "RetailItemLongBenefit [LongBenefitSubject=" + mLongBenefitSubject +
                ", " +
                ", LongBenefitText=" + mLongBenefitText + "]";
    }
}
