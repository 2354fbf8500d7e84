/*
 * Immutable description of one sign-up form field. It holds the field's key and hint, whether it
 * is mandatory, its error text, and whether it must be typed twice. It also holds how the field is
 * shown (UI type), what value it takes (input type), which account type it applies to, and
 * optional extra data. The int constants are grouped into UI-type, input-type and account-type
 * sets, which lint checks at call sites through the IntDef annotations on the constructor
 * parameters. Values are stored unchanged and read back through getters; only getData replaces
 * null.
 */
package com.selravik.kompis.auth.supersignup.entity;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.kompis.base.util.JavaUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SuperSignUpEntity {

    /**
     * The same number means different things in different sets. For example, 2 is CHECKBOX as a UI
     * type but DATE as an input type, so a code must be read together with the field (uiType or
     * inputType) that holds it.
     */
    public static final int TEXT_INPUT = 0;
    public static final int TEXT = 1;
    public static final int CHECKBOX = 2;
    public static final int DATE = 2;
    public static final int PHONE = 3;
    public static final int EMAIL = 4;
    public static final int DATA_PICKER = 4;
    public static final int DATE_PICKER = 3;
    public static final int CHECKBOX_ALL = 5;
    public static final int CAPTCHA = 6;
    public static final int SIGN_UP_BUTTON = 7;
    public static final int PASSWORD = 1;

    private final String mKey;
    private final String mHint;
    private final boolean mMandatory;
    private final String mErrorText;
    private final boolean mRequiresReenter;
    private final int mUiType;
    private final int mInputType;
    private final int mAccountType;
    private final String mData;

    /**
     * Allowed uiType values. SOURCE retention means the check exists only at lint time, not at
     * runtime.
     */
    @IntDef({TEXT_INPUT, CHECKBOX, DATE_PICKER, DATA_PICKER, CHECKBOX_ALL, CAPTCHA, SIGN_UP_BUTTON})
    @Retention(RetentionPolicy.SOURCE)
    private @interface UiType {
    }

    /**
     * Allowed inputType values, also checked only by lint.
     */
    @IntDef({TEXT, PASSWORD, DATE, PHONE, EMAIL})
    @Retention(RetentionPolicy.SOURCE)
    private @interface InputType {
    }

    @SuppressWarnings("WeakerAccess")
    public static class Account {
        /**
         * Account type codes: REGULAR is 0 and FAMILY is 1.
         */
        public static final int REGULAR = 0;
        public static final int FAMILY = REGULAR + 1;

        @IntDef({REGULAR, FAMILY})
        @Retention(RetentionPolicy.SOURCE)
        private @interface AccountType {
        }
    }

    /**
     * Constructor for signup entity
     *
     * @param key             key
     * @param hint            hint
     * @param mandatory       mandatory
     * @param errorText       error text
     * @param requiresReenter requires reenter
     * @param inputType       input type
     * @param uiType          Ui type
     * @param accountType     account type
     * @param data            data
     */
    public SuperSignUpEntity(@NonNull final String key,
                             @NonNull final String hint,
                             final boolean mandatory,
                             @NonNull final String errorText,
                             final boolean requiresReenter,
                             @InputType final int inputType,
                             @UiType final int uiType,
                             @Account.AccountType final int accountType,
                             @Nullable final String data) {
        // The constructor does no runtime validation, so an out-of-range code passed here is
        // stored as is.
        this.mKey = key;
        this.mHint = hint;
        this.mMandatory = mandatory;
        this.mErrorText = errorText;
        this.mRequiresReenter = requiresReenter;
        this.mInputType = inputType;
        this.mAccountType = accountType;
        this.mUiType = uiType;
        this.mData = data;
    }

    public String getHint() {
        return this.mHint;
    }

    public int getInputType() {
        return this.mInputType;
    }

    public boolean isMandatory() {
        return this.mMandatory;
    }

    @NonNull
    public String getData() {
        // mData is the only parameter marked nullable. A null value is returned as "", so callers
        // need no null check.
        return JavaUtil.safeValue(this.mData, "");
    }

    public String getErrorText() {
        return this.mErrorText;
    }

    /**
     * True when the form asks for this field a second time to confirm it.
     */
    public boolean isRequiresReenter() {
        return this.mRequiresReenter;
    }

    public int getAccountType() {
        return this.mAccountType;
    }

    public int getUiType() {
        return this.mUiType;
    }

    public String getKey() {
        return this.mKey;
    }
}
