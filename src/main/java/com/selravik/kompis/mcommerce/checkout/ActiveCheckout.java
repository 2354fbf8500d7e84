/*
 * Keeps one process-wide checkout state: the current sales order and the last fatal error as
 * LiveData for observers, plus the session user as a plain field. Setting a delivery price holder
 * updates the session user and the order together, and clear resets all three.
 */
package com.selravik.kompis.mcommerce.checkout;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selravik.kompis.mcommerce.deliveryprice.CheckoutError;
import com.selravik.kompis.mcommerce.deliveryprice.DeliveryPriceHolder;

import java.io.Serializable;

public class ActiveCheckout {
    /**
     * Written with postValue, so writes from any thread reach observers later on the main thread,
     * and getValue may still return the previous order right after a set.
     */
    private MutableLiveData<SalesOrderHolder> mSalesOrderHolderLiveData;
    private final MutableLiveData<CheckoutError> mFatalError;
    private SessionUserHolder mSessionUser;

    private ActiveCheckout() {
        mSalesOrderHolderLiveData = new MutableLiveData<>();
        mFatalError = new MutableLiveData<>();
    }

    /**
     * Null when no order is set yet or the order has no payment tokens.
     */
    @Nullable
    public String getPaymentGroupId() {
        SalesOrderHolder holder = mSalesOrderHolderLiveData.getValue();
        if (holder == null) {
            return null;
        }
        PaymentTokensHolder paymentTokensHolder = holder.getPaymentTokensHolder();
        if (paymentTokensHolder == null) {
            return null;
        }
        return paymentTokensHolder.getPaymentGroupId();
    }

    public void setSessionUser(final SessionUserHolder sessionUser) {
        mSessionUser = sessionUser;
    }

    public SessionUserHolder getSessionUser() {
        return mSessionUser;
    }

    public void setDeliveryPriceHolder(final DeliveryPriceHolder deliveryPriceHolder) {
        // A null holder leaves the session user unchanged but still posts null as the order.
        if (deliveryPriceHolder != null) {
            setSessionUser(deliveryPriceHolder.getSessionUser());
        }
        mSalesOrderHolderLiveData.postValue(deliveryPriceHolder);
    }

    public LiveData<SalesOrderHolder> getSalesOrderHolderLiveData() {
        return mSalesOrderHolderLiveData;
    }

    public void setSalesOrderHolder(final SalesOrderHolder salesOrderHolder) {
        mSalesOrderHolderLiveData.postValue(salesOrderHolder);
    }

    public void setFatalError(final Throwable throwable) {
        // Any other throwable, including null, becomes a CheckoutError built with null, so
        // observers receive only CheckoutError values from here.
        if (throwable instanceof CheckoutError) {
            mFatalError.postValue((CheckoutError) throwable);
        } else {
            mFatalError.postValue(new CheckoutError(null));
        }
    }

    public LiveData<CheckoutError> getFatalError() {
        return mFatalError;
    }

    public static ActiveCheckout getInstance() {
        return LazyHolder.INSTANCE;
    }

    public static class SessionUserHolder implements Serializable {
        public final String sessionId;
        public final String sessionCookie;

        public SessionUserHolder(final String sessionId, final String sessionCookie) {
            this.sessionId = sessionId;
            this.sessionCookie = sessionCookie;
        }
    }

    /**
     * setValue makes the reset visible at once, and LiveData requires this call on the main
     * thread.
     */
    public void clear() {
        setSessionUser(null);
        mSalesOrderHolderLiveData.setValue(null);
        mFatalError.setValue(null);
    }

    /**
     * Created on the first getInstance call; JVM class initialisation makes that happen once even
     * with concurrent callers.
     */
    private static class LazyHolder {
        private static final ActiveCheckout INSTANCE = new ActiveCheckout();
    }

}
