/*
 * Plain Gson holder of the four name parts. Each getter returns the raw field, so any may be null.
 * User falls back to the first and last names here when its own are null, and takes the middle
 * name and prefix only from here.
 */
package com.selravik.kompis.base.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The customer's names as the profile lists them beside the contact methods.
 */
public class ContactMethodList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("namePrefix")
    private String mNamePrefix;

    @Expose
    @SerializedName("firstName")
    private String mFirstName;

    @Expose
    @SerializedName("middleName")
    private String mMiddleName;

    @Expose
    @SerializedName("lastName")
    private String mLastName;

    public String getNamePrefix() {
        return mNamePrefix;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getMiddleName() {
        return mMiddleName;
    }

    public String getLastName() {
        return mLastName;
    }
}
