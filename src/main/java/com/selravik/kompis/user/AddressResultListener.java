package com.selravik.kompis.user;

import com.selravik.kompis.base.user.ssomodel.AddressSearchItem;

import java.util.List;

/**
 * Receives the results of an address search shown in the address dialog.
 */
public interface AddressResultListener {
    void onAddressListUpdated(List<AddressSearchItem> addressList);

    void onLoading(boolean isLoading);
}
