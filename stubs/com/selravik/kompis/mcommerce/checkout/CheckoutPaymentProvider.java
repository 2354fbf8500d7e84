package com.selravik.kompis.mcommerce.checkout;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.List;

/**
 * Stand-in for the card payment provider of the native checkout (not the real service, which is
 * not part of this app and is not rebuilt). It takes the payment session of a sales order and
 * answers DECLINED: nothing is ever paid through it. Only a test's own call to setResult makes it
 * answer otherwise.
 */
public final class CheckoutPaymentProvider {

    public enum Result {
        PAID,
        DECLINED
    }

    public interface Callback {
        void onResult(@NonNull Result result);
    }

    private static volatile Result sResult = Result.DECLINED;

    private CheckoutPaymentProvider() {
    }

    @VisibleForTesting
    public static void setResult(@NonNull Result result) {
        sResult = result;
    }

    static void pay(@NonNull String paymentSessionToken, @NonNull List<String> paymentBrands,
                    @NonNull Callback callback) {
        callback.onResult(sResult);
    }
}
