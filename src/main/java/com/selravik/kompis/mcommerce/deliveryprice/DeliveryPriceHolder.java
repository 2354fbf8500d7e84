package com.selravik.kompis.mcommerce.deliveryprice;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.mcommerce.checkout.ActiveCheckout;
import com.selravik.kompis.mcommerce.checkout.SalesOrderHolder;

/**
 * The sales order priced for a postal code, with the checkout session it was opened in.
 */
public class DeliveryPriceHolder extends SalesOrderHolder {

    private static final long serialVersionUID = 1L;

    @SerializedName("sessionUser")
    private ActiveCheckout.SessionUserHolder mSessionUser;

    public ActiveCheckout.SessionUserHolder getSessionUser() {
        return mSessionUser;
    }
}
