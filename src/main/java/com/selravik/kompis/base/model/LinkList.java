/*
 * Wraps the Link array of an answer; getLink returns null, not an empty list, when the array is
 * absent.
 */
package com.selravik.kompis.base.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LinkList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Link")
    private List<Link> mLink;

    public List<Link> getLink() {
        return mLink;
    }
}
