/*
 * Despite its name, it holds a single RetailItemCustomerEnvironment object rather than an array,
 * and its getter returns null when the key is absent.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RetailItemCustomerEnvironmentList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemCustomerEnvironment")
    private RetailItemCustomerEnvironment mRetailItemCustomerEnvironment;

    public RetailItemCustomerEnvironment getRetailItemCustomerEnvironment() {
        return mRetailItemCustomerEnvironment;
    }
}
