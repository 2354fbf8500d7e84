/*
 * Contact data of a store as Gson maps it: a list of contact methods, a list of text paragraphs
 * and a LinkList.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.model.LinkList;

import java.io.Serializable;

public class StoreContactInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("StoreContactMethodList")
    private StoreContactMethodList mStoreContactMethodList;

    @SerializedName("ParagraphList")
    private ParagraphList mParagraphList;

    @SerializedName("LinkList")
    private LinkList mLinkList;

    /**
     * Returns null when the JSON lacks the key; the list classes inside turn a missing array into
     * an empty one, but this level does not.
     */
    public StoreContactMethodList getStoreContactMethodList() {
        return mStoreContactMethodList;
    }

    public ParagraphList getParagraphList() {
        return mParagraphList;
    }

    public LinkList getLinkList() {
        return mLinkList;
    }
}
