/*
 * Gson model for an item attachment with its type, URL and sort number. getAttachmentUrl makes the
 * URL absolute, while getmAttachmentUrl returns it as received. equals and hashCode both use all
 * three fields.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *
 * Class contains getter and setter of  "RetailItemCommAttachment"
 */
@SuppressWarnings("CanBeFinal")
public class RetailItemCommAttachment implements Serializable{

    @SerializedName("AttachmentType")
    private String mAttachmentType;
    @SerializedName("AttachmentUrl")
    private String mAttachmentUrl;
    @SerializedName("SortNo")
    private String mSortNo;

    public String getAttachmentType() {
        return mAttachmentType;
    }

    public String getmAttachmentUrl() {
        return mAttachmentUrl;
    }

    public String getAttachmentUrl() {
        if (mAttachmentUrl.matches("^(http|https)://.*$")) {
            return mAttachmentUrl;
        } else {
            return "http://www.store.example" + mAttachmentUrl;
        }
    }

    public String getSortNo() {
        return mSortNo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance can compare equal to this one.
        if (!(o instanceof RetailItemCommAttachment)) return false;

        RetailItemCommAttachment that = (RetailItemCommAttachment) o;

        if (mAttachmentType != null ? !mAttachmentType.equals(that.mAttachmentType) : that.mAttachmentType != null)
            return false;
        if (mAttachmentUrl != null ? !mAttachmentUrl.equals(that.mAttachmentUrl) : that.mAttachmentUrl != null)
            return false;
        return mSortNo != null ? mSortNo.equals(that.mSortNo) : that.mSortNo == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, using multiplier 31 and counting
        // null as 0.
        int result = mAttachmentType != null ? mAttachmentType.hashCode() : 0;
        result = 31 * result + (mAttachmentUrl != null ? mAttachmentUrl.hashCode() : 0);
        result = 31 * result + (mSortNo != null ? mSortNo.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RetailItemCommAttachment [mAttachmentType=" + mAttachmentType + ", mAttachmentUrl=" + mAttachmentUrl + ", mSortNo=" + mSortNo + "]";
    }
}
