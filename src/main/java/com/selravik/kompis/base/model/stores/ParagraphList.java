/*
 * Gson wrapper for the "Paragraph" array in a contact section; getParagraph returns an immutable
 * empty list when the array is absent, so callers can loop without a null check.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ParagraphList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Paragraph")
    private List<Paragraph> mParagraph;

    public List<Paragraph> getParagraph() {
        return mParagraph == null ? Collections.<Paragraph>emptyList() : mParagraph;
    }
}
