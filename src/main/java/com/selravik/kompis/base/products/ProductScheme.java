/*
 * Splits the product part of a deep link into a type and a number. The first character maps "A" to
 * "ART" and "S" to "SPR", ignoring case, and the rest is the product number. For "s123" the type
 * is "SPR" and the number "123"; "A" alone is invalid because it has no number.
 */
package com.selravik.kompis.base.products;

import android.text.TextUtils;

/**
 * Product part of a deep link: a type prefix ("A" or "S") followed by the product number
 */
public class ProductScheme {
    public static final String SCHEME = "ikeastoreapp";
    private static final String DEEP_LINK_PREFIX_ART = "A";
    private static final String DEEP_LINK_PREFIX_SPR = "S";

    private final String mProductScheme;

    public ProductScheme(final String mProductScheme) {
        this.mProductScheme = mProductScheme;
    }

    public String getProductType() {
        String type = null;

        // An empty string has no prefix to read, so its type is null.
        if (mProductScheme.isEmpty()) {
            return null;
        }
        String prefix = mProductScheme.substring(0, 1);

        if (DEEP_LINK_PREFIX_ART.equalsIgnoreCase(prefix)) {
            type = "ART";
        } else if (DEEP_LINK_PREFIX_SPR.equalsIgnoreCase(prefix)) {
            type = "SPR";
        }

        return type;
    }

    public String getProductNo() {
        if (mProductScheme.length() <= 1) {
            return null;
        }
        return mProductScheme.substring(1);
    }

    public boolean isValid() {
        return getProductType() != null && !TextUtils.isEmpty(getProductNo());
    }

    @Override
    public String toString() {
        return "ProductScheme{" +
                "mProductScheme='" + mProductScheme + '\'' +
                '}';
    }
}
