/*
 * Wraps the RetailItemCommAttachment array of a combination article. The getter replaces a missing
 * array with Collections.emptyList(), so it never returns null, but RetailItemCommChild may still
 * hold no wrapper at all.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemCommAttachmentList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemCommAttachment")
    private List<RetailItemCommAttachment> mRetailItemCommAttachment;

    public List<RetailItemCommAttachment> getRetailItemCommAttachment() {
        return mRetailItemCommAttachment == null ? Collections.<RetailItemCommAttachment>emptyList() : mRetailItemCommAttachment;
    }
}
