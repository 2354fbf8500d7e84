package com.selravik.kompis.mcommerce.deliveryprice.providers;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selravik.kompis.mcommerce.checkout.SalesOrderHolder;

/**
 * The delivery price last asked for: the postal code, the sales order it was priced in and whether
 * it is still valid. Any change of the shopping list makes it invalid.
 */
public class DeliveryPriceRepository {

    private final MutableLiveData<Boolean> mDeliveryPriceValid = new MutableLiveData<>(false);
    private volatile SalesOrderHolder mSalesOrderHolder;
    private volatile String mPostalCode;
    private volatile boolean mIsDeliveryPriceValid;

    private DeliveryPriceRepository() {
    }

    public static DeliveryPriceRepository getInstance() {
        return LazyHolder.INSTANCE;
    }

    public boolean isDeliveryPriceValid() {
        return mIsDeliveryPriceValid;
    }

    public void setDeliveryPriceValid(boolean valid) {
        mIsDeliveryPriceValid = valid;
        mDeliveryPriceValid.postValue(valid);
    }

    public LiveData<Boolean> getDeliveryPriceValidLiveData() {
        return mDeliveryPriceValid;
    }

    @Nullable
    public SalesOrderHolder getSalesOrderHolder() {
        return mSalesOrderHolder;
    }

    public void setSalesOrderHolder(@Nullable SalesOrderHolder salesOrderHolder) {
        mSalesOrderHolder = salesOrderHolder;
    }

    @Nullable
    public String getPostalCode() {
        return mPostalCode;
    }

    public void setPostalCode(@Nullable String postalCode) {
        mPostalCode = postalCode;
    }

    /**
     * Forgets the delivery price, as when the user logs out.
     */
    public void clear() {
        mSalesOrderHolder = null;
        mPostalCode = null;
        setDeliveryPriceValid(false);
    }

    private static class LazyHolder {
        private static final DeliveryPriceRepository INSTANCE = new DeliveryPriceRepository();
    }
}
