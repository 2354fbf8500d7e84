package com.selravik.kompis.mcommerce.checkout;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Checkout helpers: postal codes compared the way customers type them, prices with their currency.
 */
public final class CheckoutUtil {

    private CheckoutUtil() {
    }

    /**
     * Postal codes are equal when they differ only in spaces and letter case.
     */
    public static boolean isPostalCodeEqual(String first, String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return false;
        }
        return first.replace(" ", "").equalsIgnoreCase(second.replace(" ", ""));
    }

    public static String getPriceWithCurrency(float price, String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        try {
            format.setCurrency(Currency.getInstance(currencyCode));
        } catch (IllegalArgumentException | NullPointerException e) {
            return String.format(Locale.getDefault(), "%.2f %s", price, currencyCode == null ? "" : currencyCode);
        }
        return format.format(price);
    }
}
