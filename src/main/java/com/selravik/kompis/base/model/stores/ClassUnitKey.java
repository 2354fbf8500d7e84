/*
 * Holds the three string parts of a class unit key (ClassType, ClassUnitCode, ClassUnitType) as
 * Gson reads them from JSON. No equals or hashCode is defined, so two keys with the same values
 * are still distinct entries in sets and maps.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClassUnitKey implements Serializable {

    @Expose
    @SerializedName("ClassType")
    private String classType;
    @Expose
    @SerializedName("ClassUnitCode")
    private String classUnitCode;
    @Expose
    @SerializedName("ClassUnitType")
    private String classUnitType;

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getClassUnitCode() {
        return classUnitCode;
    }

    public void setClassUnitCode(String classUnitCode) {
        this.classUnitCode = classUnitCode;
    }

    public String getClassUnitType() {
        return classUnitType;
    }

    public void setClassUnitType(String classUnitType) {
        this.classUnitType = classUnitType;
    }
}
