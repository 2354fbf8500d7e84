/*
 * Gson model wrapping the list of Attribute objects read from the "Attribute" key, with a toString
 * that includes the list.
 */
package com.selravik.kompis.base.campaign.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.browse.model.Attribute;

import java.io.Serializable;
import java.util.List;

public class AttributeList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Attribute")
    @Expose
    private List<Attribute> mAttribute;

    /**
     * Returns null, not an empty list, when the key was absent.
     */
    public List<Attribute> getAttribute() {
        return mAttribute;
    }

    @Override
    public String toString() {
        return "AttributeList [mAttribute=" + mAttribute + "]";
    }
}
