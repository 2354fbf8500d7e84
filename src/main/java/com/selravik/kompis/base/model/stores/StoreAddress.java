package com.selravik.kompis.base.model.stores;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreAddress implements Serializable {

    private static final long serialVersionUID = 1683333596717268239L;
    /**
     * The joined address uses HTML breaks, so showing it as plain text would print the tag
     * literally.
     */
    private static final String HTML_BR = "<br>";

    @SerializedName("Address1")
    private String mAdd1 = "";

    @SerializedName("Address2")
    private String mAdd2 = "";

    @SerializedName("Address3")
    private String mAdd3 = "";

    @SerializedName("CityName")
    private String mCityName = "";

    @SerializedName("ProvinceName")
    private String mProvinceName = "";

    @SerializedName("ZipCode")
    private String mZipCode = "";


    /**
     * Maps a null city, as Gson sets for a JSON null, to an empty string; the field default
     * already covers a missing key.
     */
    public String getCityName() {
        String temp = mCityName;
        if (temp == null) {
            temp = "";
        }
        return temp;
    }

    /**
     * Example: Address1 "Main St 1", Address2 "", Address3 null, zip "12345", city "Town",
     * province "" gives "Main St 1<br>12345 Town". The result starts from mAdd1 as it is, so a
     * null mAdd1 with every other part empty returns null.
     */
    public String getCompleteAddress() {
        String address = mAdd1;
        if (!TextUtils.isEmpty(mAdd2)) {
            if (!TextUtils.isEmpty(address)) {
                address = address + HTML_BR + mAdd2;
            } else {
                address = mAdd2;
            }
        }

        if (!TextUtils.isEmpty(mAdd3)) {
            if (!TextUtils.isEmpty(address)) {
                address = address + HTML_BR + mAdd3;
            } else {
                address = mAdd3;
            }
        }
        // trim drops the joining space when only one of zip or city is set. A null field counts
        // as "" in this concatenation.
        String area = ((mZipCode == null ? "" : mZipCode) + " " + getCityName()).trim();
        if (!area.isEmpty()) {
            if (!TextUtils.isEmpty(address)) {
                address = address + HTML_BR + area;
            } else {
                address = area;
            }
        }
        if (!TextUtils.isEmpty(mProvinceName)) {
            if (!TextUtils.isEmpty(address)) {
                address = address + HTML_BR + mProvinceName;
            } else {
                address = mProvinceName;
            }
        }
        return address;
    }

    public String getmAdd1() {
        return mAdd1;
    }

    public String getmAdd2() {
        return mAdd2;
    }

    public String getmAdd3() {
        return mAdd3;
    }

    @Override
    public String toString() {
        return "StoreAddress [mAdd1=" + mAdd1 + ", mAdd2=" + mAdd2
                + ", mAdd3=" + mAdd3 + ", mCityName=" + mCityName
                + ", mProvinceName=" + mProvinceName + ", mZipCode="
                + mZipCode + "]";
    }


}
