/*
 * Gson fills each sign-up field entry from "fieldName", "fieldInfo" and "mandatory", and the
 * getters return the values unchanged.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A field of the sign-up form, as the configuration lists it.
 */
public class UserInputFields implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("fieldName")
    private String mFieldName;

    @SerializedName("fieldInfo")
    private String mFieldInfo;

    /**
     * Primitive, so an entry that lacks "mandatory" reads as an optional field.
     */
    @SerializedName("mandatory")
    private boolean mMandatory;

    public String getFieldName() {
        return mFieldName;
    }

    public String getFieldInfo() {
        return mFieldInfo;
    }

    public boolean isMandatory() {
        return mMandatory;
    }
}
