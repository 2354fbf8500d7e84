package com.selravik.kompis.auth.supersignup.viewmodel;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.selravik.kompis.auth.BR;
import com.selravik.kompis.auth.supersignup.entity.SuperSignUpEntity;
import com.selravik.kompis.base.util.JavaUtil;

import java.util.List;

/**
 * Base class for the items.
 */
public abstract class SuperSignUpFieldViewModelBase extends BaseObservable {
    /**
     * Every getter below reads this entity, so it must be set before they are used.
     */
    final SuperSignUpEntity mSuperSignUpEntity;
    String mErrorText = "";

    /**
     * Constructor.
     *
     * @param superSignUpEntity element to parse.
     */
    SuperSignUpFieldViewModelBase(@Nullable final SuperSignUpEntity superSignUpEntity) {
        mSuperSignUpEntity = superSignUpEntity;
    }

    /**
     * Returns type of UI of this field.
     *
     * @return field type.
     */
    int getUiType() {
        return mSuperSignUpEntity.getUiType();
    }

    /**
     * Getter for error message text to show.
     *
     * @return string with error text if present.
     */
    @Bindable
    public String getError() {
        return mErrorText;
    }

    /**
     * States if this field is mandatory.
     *
     * @return true if value is mandatory.
     */
    protected boolean isMandatory() {
        return mSuperSignUpEntity.isMandatory();
    }

    /**
     * Returns type of account. Picks one of the family or regular account types.
     *
     * @return field account type.
     */
    int getAccountType() {
        return mSuperSignUpEntity.getAccountType();
    }

    /**
     * Getter for UI hint value.
     *
     * @return string with the hint to show.
     */
    public abstract String getHint();

    /**
     * Returns the data specific for this view model in the correct format.
     *
     * @return list of values in the correct format and with right keys.
     */
    public abstract List<Pair<String, Object>> getOutputData();

    /**
     * Getter for field key.
     *
     * @return field key used for latter input.
     */
    public String getKey() {
        return mSuperSignUpEntity.getKey();
    }

    /**
     * Sets the error message to show.
     *
     * @param errorMessage Error message received from response.
     */
    public void setErrorMessage(@Nullable final String errorMessage) {
        // A null message is stored as an empty string, so getError never returns null.
        mErrorText = JavaUtil.safeValue(errorMessage, "");
        notifyPropertyChanged(BR.error);
    }

    void clearErrorMessage() {
        mErrorText = "";
        notifyPropertyChanged(BR.error);
    }

    /**
     * Validates user input.
     * If needed, notifies about the error.
     *
     * @return true if current input is valid.
     */
    abstract boolean validate();

    @Bindable
    public int getInputType() {
        return mSuperSignUpEntity.getInputType();
    }

    /**
     * Does nothing by default. The captcha field overrides it to dispose its requests.
     */
    public void cleanUp() {
    }
}
