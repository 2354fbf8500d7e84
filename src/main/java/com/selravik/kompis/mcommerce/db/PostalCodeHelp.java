package com.selravik.kompis.mcommerce.db;

/**
 * Help text shown under the postal code input, with the page that explains it.
 */
public class PostalCodeHelp {

    private final String mPostalCodeHelpText;
    private final String mPostalCodeHelpUrl;

    public PostalCodeHelp(String postalCodeHelpText, String postalCodeHelpUrl) {
        mPostalCodeHelpText = postalCodeHelpText;
        mPostalCodeHelpUrl = postalCodeHelpUrl;
    }

    public String getPostalCodeHelpText() {
        return mPostalCodeHelpText;
    }

    public String getPostalCodeHelpUrl() {
        return mPostalCodeHelpUrl;
    }
}
