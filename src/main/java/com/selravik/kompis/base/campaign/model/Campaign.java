/*
 * Gson-mapped campaign record whose fields are filled from the matching JSON keys, and
 * Serializable so it can be stored or passed as a whole. Most getters return the parsed values as
 * they are, and nested lists arrive as their own model objects; only the image URL is rewritten on
 * read.
 */
package com.selravik.kompis.base.campaign.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.model.LinkList;
import com.selravik.kompis.base.util.Util;

import java.io.Serializable;

public class Campaign implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("CampaignId")
    @Expose
    private String mCampaignId;
    @SerializedName("ShortBodyText")
    @Expose
    private String mShortBodyText;
    @SerializedName("BodyTextList")
    @Expose
    private BodyTextList mBodyTextList;
    @SerializedName("AttributeList")
    @Expose
    private AttributeList mAttributeList;
    @SerializedName("MainHeadline")
    @Expose
    private String mMainHeadline;
    @SerializedName("ImageUrl")
    @Expose
    private String mImageUrl;
    @SerializedName("LinkList")
    @Expose
    private LinkList mLinkList;
    @SerializedName("CampaignType")
    @Expose
    private String mCampaignType;

    public BodyTextList getBodyTextList() {
        return mBodyTextList;
    }

    public AttributeList getAttributeList() {
        return mAttributeList;
    }

    public String getMainHeadline() {
        return mMainHeadline;
    }

    public String getImageUrl() {
        if (mImageUrl != null) {
            return mImageUrl.matches("^(http|https)://.*$")
                    ? mImageUrl : "https://www.store.example" + Util.formatURL(mImageUrl);
        }
        // A missing URL yields an empty string, never null.
        return "";
    }

    public LinkList getLinkList() {
        return mLinkList;
    }

    @Override
    public String toString() {
        return "Campaign [mCampaignId=" + mCampaignId + ", mShortBodyText="
                + mShortBodyText + ", mBodyTextList=" + mBodyTextList
                + ", mAttributeList=" + mAttributeList + ", mMainHeadline="
                + mMainHeadline + ", mImageUrl=" + mImageUrl + ", mLinkList="
                + mLinkList + ", mCampaignType=" + mCampaignType + "]";
    }
}
