package com.selravik.kompis.mcommerce.db;

import androidx.lifecycle.LiveData;

/**
 * The stored m-commerce config, one row per retail and language code.
 */
public interface ConfigDao {

    void save(MComConfigHolder config);

    void delete(MComConfigHolder config);

    LiveData<MComConfigHolder> get(String retailCode, String languageCode);

    void updateCheckoutTimerValue(String retailCode, String languageCode, long checkoutTimeoutInMillis);
}
