/*
 * One contact method of a store, as Gson reads it: a type and text plus phone, fax and email
 * fields; each getter turns a missing value into an empty string.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class StoreContactMethod implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("StoreContactMethodType")
    private String mStoreContactMethodType;

    @SerializedName("StoreContactMethodText")
    private String mStoreContactMethodText;

    @SerializedName("PhoneNo")
    private String mPhoneNo;

    @SerializedName("Fax")
    private String mFax;

    @SerializedName("Email")
    private String mEmail;

    /**
     * The type comes back as received; nothing here links it to which of phone, fax or email is
     * filled, so callers test each for emptiness.
     */
    public String getStoreContactMethodType() {
        return mStoreContactMethodType == null ? "" : mStoreContactMethodType;
    }

    public String getStoreContactMethodText() {
        return mStoreContactMethodText == null ? "" : mStoreContactMethodText;
    }

    public String getPhoneNo() {
        return mPhoneNo == null ? "" : mPhoneNo;
    }

    public String getFax() {
        return mFax == null ? "" : mFax;
    }

    public String getEmail() {
        return mEmail == null ? "" : mEmail;
    }
}
