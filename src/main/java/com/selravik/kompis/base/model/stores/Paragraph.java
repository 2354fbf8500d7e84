/*
 * One "ParagraphText" value filled by Gson; a missing text reads back as an empty string, so
 * callers need no null check.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Paragraph implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ParagraphText")
    private String mParagraphText;

    public String getParagraphText() {
        return mParagraphText == null ? "" : mParagraphText;
    }
}
