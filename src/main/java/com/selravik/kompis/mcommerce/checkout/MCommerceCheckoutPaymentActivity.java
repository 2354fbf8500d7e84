package com.selravik.kompis.mcommerce.checkout;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.mcommerce.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Payment part of the checkout: hands the payment session of the sales order to the payment
 * provider with the payment methods of the config, and places the order once it is paid. A
 * declined payment leaves the order open so the customer can try again.
 */
public abstract class MCommerceCheckoutPaymentActivity extends BaseLocaleActivity {

    protected boolean mPaymentSuccess;
    protected final List<String> mPaymentBrands = new ArrayList<>();

    protected void handleStartPayment(final String paymentSessionToken) {
        if (TextUtils.isEmpty(paymentSessionToken)) {
            Timber.e("No payment session token");
            showGenericFatalCheckoutError();
            return;
        }
        showPaymentProgress(true);
        CheckoutPaymentProvider.pay(paymentSessionToken, mPaymentBrands, result -> runOnUiThread(() -> {
            Timber.d("Payment result: %s", result);
            showPaymentProgress(false);
            if (result == CheckoutPaymentProvider.Result.PAID) {
                mPaymentSuccess = true;
                finalizeSalesOrder();
            } else {
                showPaymentDeclined();
            }
        }));
    }

    private void showPaymentDeclined() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.checkout_error_header)
                .setMessage(R.string.checkout_payment_declined)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    protected abstract void finalizeSalesOrder();

    protected abstract void showPaymentProgress(boolean show);

    protected abstract void showGenericFatalCheckoutError();
}
