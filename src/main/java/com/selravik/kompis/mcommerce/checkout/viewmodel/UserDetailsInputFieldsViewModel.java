/*
 * Holds the bindable state of one checkout address form: the text of eight input fields, an error
 * message per field, a maximum length per field, and flags for business name visibility, postal
 * code editing and a collapsed header. Config from the server arrives through
 * updateFieldConfigRules, which sets each field's limit and cuts any text already entered down to
 * it. Server validation errors come in through setErrors and are wiped by clearErrors.
 * hasValidInputFields checks the current text with DeliveryAddress.hasValidInput, and
 * UserDetailsViewModel reads the field values to build the address it submits.
 * BillingAddressInputFieldsViewModel extends this class and differs here only in how the postal
 * code limit is applied.
 */
package com.selravik.kompis.mcommerce.checkout.viewmodel;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.DeliveryAddressError;
import com.selravik.kompis.mcommerce.checkout.network.MCommCheckoutNetworkService.DeliveryAddress;
import com.selravik.kompis.mcommerce.config.network.UserDetailsFieldModel;

import java.util.List;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public class UserDetailsInputFieldsViewModel {

    /**
     * Starting limit for every field, kept until config supplies a max length of at least 1 for
     * that field.
     */
    public static final int DEFAULT_INPUT_MAX_LENGTH = 100;

    public final ObservableField<String> firstName = new ObservableField<>();
    public final ObservableField<String> surname = new ObservableField<>();
    public final ObservableField<String> email = new ObservableField<>();
    public final ObservableField<String> postalCode = new ObservableField<>();
    public final ObservableField<String> address = new ObservableField<>();
    public final ObservableField<String> phone = new ObservableField<>();
    public final ObservableField<String> city = new ObservableField<>();
    public final ObservableField<String> businessName = new ObservableField<>();

    public final ObservableField<String> firstNameError = new ObservableField<>();
    public final ObservableField<String> surnameError = new ObservableField<>();
    public final ObservableField<String> emailError = new ObservableField<>();
    public final ObservableField<String> postalCodeError = new ObservableField<>();
    public final ObservableField<String> addressError = new ObservableField<>();
    public final ObservableField<String> phoneError = new ObservableField<>();
    public final ObservableField<String> cityError = new ObservableField<>();
    public final ObservableField<String> businessNameError = new ObservableField<>();

    /**
     * Package-private, unlike the other flags. Both start false and are exposed through
     * isPostalCodeEditable and isShowCollapsedHeader.
     */
    final ObservableBoolean mPostalCodeEditable = new ObservableBoolean(false);
    final ObservableBoolean mShowCollapsedHeader = new ObservableBoolean(false);

    /**
     * Each limit is an ObservableInt, so a bound view picks up a new value when config arrives
     * after the form is already shown.
     */
    private final ObservableInt mFirstNameMaxLength = new ObservableInt(DEFAULT_INPUT_MAX_LENGTH);
    private final ObservableInt mSurnameMaxLength = new ObservableInt(DEFAULT_INPUT_MAX_LENGTH);
    private final ObservableInt mMobileMaxLength = new ObservableInt(DEFAULT_INPUT_MAX_LENGTH);
    private final ObservableInt mEmailMaxLength = new ObservableInt(DEFAULT_INPUT_MAX_LENGTH);
    private final ObservableInt mAddressMaxLength = new ObservableInt(DEFAULT_INPUT_MAX_LENGTH);
    private final ObservableInt mPostalCodeMaxLength = new ObservableInt(DEFAULT_INPUT_MAX_LENGTH);
    private final ObservableInt mCityMaxLength = new ObservableInt(DEFAULT_INPUT_MAX_LENGTH);
    private final ObservableInt mBusinessNameMaxLength = new ObservableInt(DEFAULT_INPUT_MAX_LENGTH);
    private final ObservableBoolean mShowBusinessName = new ObservableBoolean(false);

    public int getInputTitle() {
        return R.string.user_details_delivery_address;
    }

    public int getAddressHint() {
        return R.string.user_details_delivery_address;
    }

    /**
     * Entries with an empty name or a max length below 1 are skipped, so that field keeps its
     * previous limit, which starts at 100. The config keys do not match the field names:
     * "lastName" drives surname, "mobileNumber" drives phone, "addressLine1" drives address and
     * "company" drives businessName. For example, an entry lastName with max 5, while surname
     * holds "Andersson", sets the limit to 5 and surname to "Ander". If a name appears twice, the
     * later entry wins.
     */
    @UiThread
    void updateFieldConfigRules(final @NonNull List<UserDetailsFieldModel> userDetailFields) {
        for (UserDetailsFieldModel fieldModel : userDetailFields) {
            final String fieldName = fieldModel.getFieldName();
            final int maxLength = fieldModel.getMaxLength();
            if (TextUtils.isEmpty(fieldName) || maxLength < 1) {
                continue;
            }
            switch (fieldName) {
                case "firstName" -> {
                    mFirstNameMaxLength.set(maxLength);
                    firstName.set(getTextTruncatedToMaxLength(firstName.get(), maxLength));
                }
                case "lastName" -> {
                    mSurnameMaxLength.set(maxLength);
                    surname.set(getTextTruncatedToMaxLength(surname.get(), maxLength));
                }
                case "mobileNumber" -> {
                    mMobileMaxLength.set(maxLength);
                    phone.set(getTextTruncatedToMaxLength(phone.get(), maxLength));
                }
                case "addressLine1" -> {
                    mAddressMaxLength.set(maxLength);
                    address.set(getTextTruncatedToMaxLength(address.get(), maxLength));
                }
                // On the plain delivery form the postal code keeps the default limit of 100, and
                // its text is never truncated here.
                case "postalCode" -> {
                    /* The configured postal code length only applies to the billing address */
                    if (this instanceof BillingAddressInputFieldsViewModel) {
                        mPostalCodeMaxLength.set(maxLength);
                        postalCode.set(getTextTruncatedToMaxLength(postalCode.get(), maxLength));
                    }
                }
                case "city" -> {
                    mCityMaxLength.set(maxLength);
                    city.set(getTextTruncatedToMaxLength(city.get(), maxLength));
                }
                case "email" -> {
                    mEmailMaxLength.set(maxLength);
                    email.set(getTextTruncatedToMaxLength(email.get(), maxLength));
                }
                case "company" -> {
                    mBusinessNameMaxLength.set(maxLength);
                    businessName.set(getTextTruncatedToMaxLength(businessName.get(), maxLength));
                }
                // Unknown names are only logged, and the loop goes on with the next entry.
                default -> Timber.e("Unknown field name: %s", fieldName);
            }
        }
    }

    /**
     * Null or empty input comes back as "", so a field that was null becomes "" once any rule for
     * it is applied. Text within the limit is returned as is; longer text keeps its first length
     * characters. For example, "Göteborg" with length 4 becomes "Göte". The caller only passes a
     * length of 1 or more.
     */
    private @NonNull String getTextTruncatedToMaxLength(final @Nullable String text, final int length) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (text.length() <= length) {
            return text;
        }

        return text.substring(0, length);
    }

    /**
     * Each call flips visibility. Hidden text stays in businessName, but the delivery address only
     * includes it while it is shown.
     */
    public void onToggleBusinessName(final View view) {
        mShowBusinessName.set(!mShowBusinessName.get());
    }

    /**
     * businessName is not checked, so an empty business name never blocks the register button.
     */
    boolean hasValidInputFields() {
        return DeliveryAddress.hasValidInput(firstName.get(), surname.get(), address.get(), city.get(),
                email.get(), phone.get(), postalCode.get());
    }

    public ObservableBoolean isShowBusinessName() {
        return mShowBusinessName;
    }

    public ObservableInt getFirstNameMaxLength() {
        return mFirstNameMaxLength;
    }

    public ObservableInt getSurnameMaxLength() {
        return mSurnameMaxLength;
    }

    public ObservableInt getEmailMaxLength() {
        return mEmailMaxLength;
    }

    public ObservableInt getMobileMaxLength() {
        return mMobileMaxLength;
    }

    public ObservableInt getAddressMaxLength() {
        return mAddressMaxLength;
    }

    public ObservableInt getCityMaxLength() {
        return mCityMaxLength;
    }

    public ObservableInt getBusinessNameMaxLength() {
        return mBusinessNameMaxLength;
    }

    public ObservableInt getPostalCodeMaxLength() {
        return mPostalCodeMaxLength;
    }

    public ObservableBoolean isPostalCodeEditable() {
        return mPostalCodeEditable;
    }

    public ObservableBoolean isShowCollapsedHeader() {
        return mShowCollapsedHeader;
    }

    /**
     * Each error sets the message on its matching field. Fields absent from the list keep any
     * earlier message, which is why the submit path calls clearErrors first. If one field appears
     * twice, the last message wins.
     */
    public void setErrors(final @NonNull List<DeliveryAddressError.InputFieldError> fieldErrors) {
        for (DeliveryAddressError.InputFieldError error : fieldErrors) {
            switch (error.getField()) {
                case FIRST_NAME -> firstNameError.set(error.getMessage());
                case LAST_NAME -> surnameError.set(error.getMessage());
                case ADDRESS -> addressError.set(error.getMessage());
                case POSTAL_CODE -> postalCodeError.set(error.getMessage());
                case CITY -> cityError.set(error.getMessage());
                case EMAIL -> emailError.set(error.getMessage());
                case MOBILE_NUMBER -> phoneError.set(error.getMessage());
                case COMPANY -> businessNameError.set(error.getMessage());
                default -> Timber.e("Unknown type: %s", error.getField());
            }
        }
    }

    /**
     * Resets all eight error messages to null.
     */
    public void clearErrors() {
        firstNameError.set(null);
        surnameError.set(null);
        emailError.set(null);
        postalCodeError.set(null);
        addressError.set(null);
        phoneError.set(null);
        cityError.set(null);
        businessNameError.set(null);
    }
}
