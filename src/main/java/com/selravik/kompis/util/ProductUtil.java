/*
 * Decides whether a product's globalisation context matches the retail code and language code
 * configured in AppConfigManager.
 */
package com.selravik.kompis.util;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.browse.model.GlobalisationContext;
import com.selravik.kompis.base.products.model.RetailItemCommunication;

/**
 * Product helper util class
 */

public class ProductUtil {

    private ProductUtil() {
    }

    public static boolean isFromCurrentCountryAndLanguage(RetailItemCommunication product) {
        boolean countryCodeCheck = false;
        boolean languageCheck = false;
        GlobalisationContext globalisationContext = product.getGlobalisationContext();

        // A product without a context never matches. Otherwise both the retail code and the
        // language code must be equal, ignoring case.
        if (globalisationContext != null) {
            countryCodeCheck = globalisationContext.getRetailCode().equalsIgnoreCase(AppConfigManager.getInstance().getRetailCode());
            languageCheck = globalisationContext.getLanguageCode().equalsIgnoreCase(AppConfigManager.getInstance().getLanguageCode());
        }

        return countryCodeCheck && languageCheck;
    }

}
