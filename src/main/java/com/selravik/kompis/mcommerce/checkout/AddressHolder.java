/*
 * A Gson-mapped address of a sales order that is read through getters only. The fields get their
 * values from the JSON keys named in @SerializedName.
 */
package com.selravik.kompis.mcommerce.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A delivery or billing address of a sales order.
 */
public class AddressHolder implements Serializable {

    /**
     * Fixed serial version, so serialized instances stay readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Any key absent from the JSON leaves its field, and the getter's result, null.
     */
    @SerializedName("firstName")
    private String mFirstName;
    @SerializedName("lastName")
    private String mLastName;
    @SerializedName("addressLine1")
    private String mAddressLine1;
    @SerializedName("postalCode")
    private String mPostalCode;
    @SerializedName("city")
    private String mCity;
    /**
     * The JSON key "email" fills mEmailAddress.
     */
    @SerializedName("email")
    private String mEmailAddress;
    @SerializedName("mobileNumber")
    private String mMobileNumber;

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getAddressLine1() {
        return mAddressLine1;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public String getCity() {
        return mCity;
    }

    public String getEmailAddress() {
        return mEmailAddress;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }
}
