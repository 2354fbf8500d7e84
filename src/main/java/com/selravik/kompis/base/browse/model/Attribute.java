package com.selravik.kompis.base.browse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A Name/Value pair from JSON. Only the three names above are recognised, and they are matched
 * ignoring case.
 */
public class Attribute implements Serializable {

	private static final long serialVersionUID = -7718862107466555530L;

    /**Attribute name marking a hidden attribute.*/
    static final String HIDDEN = "mhHidden";
    /**Attribute name marking a text color attribute.*/
    static final String TEXT_COLOR = "mhTextColour";
    /**Attribute name marking a background color attribute.*/
    static final String BACKGROUND_COLOR = "mhBgColour";

    /**JSON property key name*/
    @SerializedName("Name")
    @Expose
    private String mName;
    /**JSON property key value*/
    @SerializedName("Value")
    @Expose
    private String mValue;

    /**
     * This method returns true if the attribute type is hidden, else returns false
     * @return a <code>boolean</code> for specific attribute value.
     */
    public boolean isAttributeHide() {
        // Calling equalsIgnoreCase on the constant makes a null mName give false instead of
        // throwing.
        return HIDDEN.equalsIgnoreCase(mName);
    }

    /**
     * This method returns true if the attribute type is text color, else returns false
     * @return a <code>boolean</code> for specific attribute color.
     */
    public boolean isAttributeTextColor() {
        return TEXT_COLOR.equalsIgnoreCase(mName);
    }

    /**
     * This method returns true if the attribute type is background color, else returns false
     * @return a <code>boolean</code> for specific attribute background color.
     */
    public boolean isAttributeBackgroundColor() {
        return BACKGROUND_COLOR.equalsIgnoreCase(mName);
    }

    public String getValue() {
        // Any name other than the three known ones yields null, even when the JSON carried a
        // value.
        if (isValid()) {
            return mValue;
        } else {
            return null;
        }
    }

    /**
     * This method returns true if the name is valid
     * @return a <code>boolean</code> for name present or not.
     */
    private boolean isValid() {
        // This is the full list of names whose value getValue will return.
        return isAttributeBackgroundColor() || isAttributeHide() || isAttributeTextColor();
    }
}
