/*
 * Holds the shop configuration for one retail code and language code pair, as stored in the Config
 * table and read back by the DAO. Almost every value is fixed at construction; reassurances are
 * attached later through a setter, and the postal code pattern is compiled on first request and
 * cached. Postal code validation and hint come from the entry in the user detail field list whose
 * name equals postalCode, ignoring case, with a match-anything fallback when that entry or its
 * regex is missing.
 */
package com.selravik.kompis.mcommerce.db;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.mcommerce.config.ReassuranceHolder;
import com.selravik.kompis.mcommerce.config.network.UserDetailsFieldModel;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class MComConfigHolder {

    /**
     * Fallback regex used when no postal code rule is configured; with a full match it accepts any
     * input, including an empty string.
     */
    private static final String MATCH_ANYTHING_REGEX = ".*";
    /**
     * Field names are compared against UserDetailsFieldModel.getFieldName; only the postal code
     * name is used inside this class.
     */
    public static final String POSTAL_CODE_FIELD_NAME = "postalCode";
    public static final String FIRST_NAME_FIELD_NAME = "firstName";
    public static final String SURNAME_FIELD_NAME = "lastName";
    public static final String EMAIL_FIELD_NAME = "email";
    public static final String COMPANY_FIELD_NAME = "company";
    public static final String ADDRESS_FIELD_NAME = "addressLine1";
    public static final String CITY_FIELD_NAME = "city";
    public static final String MOBILE_FIELD_NAME = "mobileNumber";

    @NonNull
    private final String mRetailCode;
    @NonNull
    private final String mLanguageCode;
    private final String mCustomerSupportNumber;
    private final ArrayList<String> mPaymentMethods;
    private final String mGoogleGeocodeCityKey;
    private final ArrayList<UserDetailsFieldModel> mUserDetailFields;
    private final String mTermsAndConditionsUrl;
    private final boolean mIsLocationServiceEnabled;
    private final long mCheckoutTimeoutInMillis;
    private final long mDeliveryPriceTimeoutInMillis;
    private final boolean mDiscountCodeEnabled;
    private final boolean mDiscountFamilyEnabled;
    private final boolean mShowVat;
    private final PostalCodeHelp mPostalCodeHelp;
    /**
     * Not final because it is set after construction; it stays null until setReassurances is
     * called.
     */
    private ArrayList<ReassuranceHolder> mReassurances;
    /**
     * Cache for getPostalCodePattern; null until the pattern is first requested.
     */
    private Pattern mPostalCodePattern;

    public MComConfigHolder(@NonNull String retailCode,
                            @NonNull String languageCode,
                            String customerSupportNumber,
                            ArrayList<String> paymentMethods,
                            String googleGeocodeCityKey,
                            ArrayList<UserDetailsFieldModel> userDetailFields,
                            String termsAndConditionsUrl,
                            boolean isLocationServiceEnabled,
                            long checkoutTimeoutInMillis,
                            long deliveryPriceTimeoutInMillis,
                            boolean discountCodeEnabled,
                            boolean discountFamilyEnabled,
                            boolean showVat,
                            PostalCodeHelp postalCodeHelp) {
        mRetailCode = retailCode;
        mLanguageCode = languageCode;
        mCustomerSupportNumber = customerSupportNumber;
        mPaymentMethods = paymentMethods;
        mGoogleGeocodeCityKey = googleGeocodeCityKey;
        mUserDetailFields = userDetailFields;
        mTermsAndConditionsUrl = termsAndConditionsUrl;
        mIsLocationServiceEnabled = isLocationServiceEnabled;
        mCheckoutTimeoutInMillis = checkoutTimeoutInMillis;
        mDeliveryPriceTimeoutInMillis = deliveryPriceTimeoutInMillis;
        mDiscountCodeEnabled = discountCodeEnabled;
        mDiscountFamilyEnabled = discountFamilyEnabled;
        mShowVat = showVat;
        mPostalCodeHelp = postalCodeHelp;
    }

    @NonNull
    public String getRetailCode() {
        return mRetailCode;
    }

    @NonNull
    public String getLanguageCode() {
        return mLanguageCode;
    }

    /**
     * TextUtils.isEmpty catches both a null and an empty regex, so either case falls back to the
     * match-anything pattern; for example, a postal code field with regex "" yields ".*".
     */
    private String getPostalCodeRegex() {
        UserDetailsFieldModel postalCodeField = getPostalCodeInputField();
        if (postalCodeField == null ||
                TextUtils.isEmpty(postalCodeField.getValidationRegex())) {
            return MATCH_ANYTHING_REGEX;
        } else {
            return postalCodeField.getValidationRegex();
        }
    }

    @Nullable
    public String getPostalCodeHint() {
        final UserDetailsFieldModel pcObj = getPostalCodeInputField();
        if (pcObj != null) {
            return pcObj.getHint();
        }
        return "";
    }

    @Nullable
    public String getCustomerSupportNumber() {
        return mCustomerSupportNumber;
    }

    @Nullable
    public ArrayList<String> getPaymentMethods() {
        return mPaymentMethods;
    }

    @NonNull
    public ArrayList<ReassuranceHolder> getReassurances() {
        // Passes the stored list, which may be null, to JavaUtil.safeValue together with a new
        // empty list created on each call.
        return JavaUtil.safeValue(mReassurances, new ArrayList<>());
    }

    public void setReassurances(ArrayList<ReassuranceHolder> reassurances) {
        mReassurances = reassurances;
    }


    @Nullable
    public String getGoogleGeocodeCityKey() {
        return mGoogleGeocodeCityKey;
    }

    @Nullable
    public ArrayList<UserDetailsFieldModel> getUserDetailFields() {
        return mUserDetailFields;
    }

    /**
     * Synchronized so that concurrent first calls compile and store the pattern only once. The
     * cached pattern is never reset, so it reflects the field list as it was on the first call. A
     * configured regex that is not valid syntax makes Pattern.compile throw
     * PatternSyntaxException.
     */
    @Nullable
    public synchronized Pattern getPostalCodePattern() {
        if (mPostalCodePattern == null) {
            mPostalCodePattern = Pattern.compile(getPostalCodeRegex());

        }
        return mPostalCodePattern;
    }

    @Nullable
    private UserDetailsFieldModel getPostalCodeInputField() {
        // The list is iterated directly, so it must be non-null here. The first field named
        // postalCode in any letter case wins; for example, "PostalCode" matches.
        for (UserDetailsFieldModel field : mUserDetailFields) {
            String fieldName = field.getFieldName();
            if (POSTAL_CODE_FIELD_NAME.equalsIgnoreCase(fieldName)) {
                return field;
            }
        }
        return null;
    }

    public boolean isLocationServiceEnabled() {
        return mIsLocationServiceEnabled;
    }

    public long getCheckoutTimeoutInMillis() {
        return mCheckoutTimeoutInMillis;
    }

    public long getDeliveryPriceTimeoutInMillis() {
        return mDeliveryPriceTimeoutInMillis;
    }

    public String getTermsAndConditionsUrl() {
        return mTermsAndConditionsUrl;
    }

    public boolean isDiscountCodeEnabled() {
        return mDiscountCodeEnabled;
    }

    public boolean isDiscountFamilyEnabled() {
        return mDiscountFamilyEnabled;
    }

    public boolean isShowVat() {
        return mShowVat;
    }

    public PostalCodeHelp getPostalCodeHelp() {
        return mPostalCodeHelp;
    }

    @Override
    public String toString() {
        // mPostalCodePattern shows null until getPostalCodePattern has been called once.
        return "MComConfigHolder{" +
                "mRetailCode='" + mRetailCode + '\'' +
                ", mLanguageCode='" + mLanguageCode + '\'' +
                ", mCustomerSupportNumber='" + mCustomerSupportNumber + '\'' +
                ", mPaymentMethods=" + mPaymentMethods +
                ", mReassurances=" + mReassurances +
                ", mGoogleGeocodeCityKey='" + mGoogleGeocodeCityKey + '\'' +
                ", mUserDetailFields=" + mUserDetailFields +
                ", mIsLocationServiceEnabled=" + mIsLocationServiceEnabled +
                ", mCheckoutTimeoutInMillis=" + mCheckoutTimeoutInMillis +
                ", mDeliveryPriceTimeoutInMillis=" + mDeliveryPriceTimeoutInMillis +
                ", mTermsAndConditionsUrl='" + mTermsAndConditionsUrl + '\'' +
                ", mDiscountCodeEnabled=" + mDiscountCodeEnabled +
                ", mDiscountFamilyEnabled=" + mDiscountFamilyEnabled +
                ", mShowVat=" + mShowVat +
                ", mPostalCodeHelp='" + mPostalCodeHelp + '\'' +
                ", mPostalCodePattern=" + mPostalCodePattern +
                '}';
    }
}
