/*
 * Keeps eight text inputs of the checkout form in step with a UserDetailsInputFieldsViewModel in
 * both directions. Model to view: executeBindings registers every value, error and length limit
 * plus two flags as observables, and any change marks the binding dirty so the next rebind copies
 * them into the views. View to model: one TextWatcher per input sends each edit through
 * onInputChanged, which writes the text back and asks the UserDetailsViewModel to check the form.
 * The shared flag mBinding stops text written during a rebind from being fed back as an edit. Both
 * models are optional, and nothing is written back until the input fields model is set.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.selravik.kompis.mcommerce.BR;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsInputFieldsViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel;

/**
 * One address form of the checkout. Each input is bound both ways to its field of the view model,
 * shows its error and keeps to its length limit; after each edit the user details step checks
 * whether the details are complete.
 */
public class CheckoutUserDetailsInputFieldsBindingImpl extends CheckoutUserDetailsInputFieldsBinding {

    /**
     * Maps each layout view id to its slot in the array returned by mapBindings; slot 0 is the
     * root, so eleven slots are needed.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_details_input_title, 1);
        sViewsWithIds.put(R.id.user_details_first_name, 2);
        sViewsWithIds.put(R.id.user_details_surname, 3);
        sViewsWithIds.put(R.id.user_details_email, 4);
        sViewsWithIds.put(R.id.user_details_phone, 5);
        sViewsWithIds.put(R.id.user_details_address, 6);
        sViewsWithIds.put(R.id.user_details_postal_code, 7);
        sViewsWithIds.put(R.id.user_details_city, 8);
        sViewsWithIds.put(R.id.user_details_business_name_toggle, 9);
        sViewsWithIds.put(R.id.user_details_business_name, 10);
    }

    /**
     * Number of text inputs. The order of mInputs, values, errors and maxLengths must match,
     * because index i means the same field in all four.
     */
    private static final int FIELD_COUNT = 8;
    private final EditText[] mInputs;
    /**
     * Starts true so hasPendingBindings reports work before the first executeBindings.
     */
    private boolean mDirty = true;
    /**
     * True only while executeBindings runs; onInputChanged ignores edits while it is set.
     */
    private boolean mBinding;

    public CheckoutUserDetailsInputFieldsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private CheckoutUserDetailsInputFieldsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local observable slots are laid out as 0–7 values, 8–15 errors, 16–23 length limits, 24
        // business name flag and 25 postal code flag, which gives 8 × 3 + 2 = 26.
        super(bindingComponent, root, FIELD_COUNT * 3 + 2
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[10]
            );
        ((View) bindings[0]).setTag(null);
        // Built once after super has filled the view fields, so the loop below and executeBindings
        // can address inputs by field index.
        mInputs = new EditText[] {userDetailsFirstName, userDetailsSurname, userDetailsEmail, userDetailsPhone,
                userDetailsAddress, userDetailsPostalCode, userDetailsCity, userDetailsBusinessName};
        for (int i = 0; i < FIELD_COUNT; i++) {
            // Copied into a final local so each anonymous watcher keeps its own index; watcher 5
            // always reports the postal code input.
            final int field = i;
            mInputs[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    onInputChanged(field, editable);
                }
            });
        }
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Builds the model's value fields in the same order as mInputs. A new array is made on each
     * call, so it always reflects the model passed in.
     */
    private ObservableField<String>[] values(UserDetailsInputFieldsViewModel model) {
        @SuppressWarnings("unchecked")
        ObservableField<String>[] values = new ObservableField[] {model.firstName, model.surname, model.email,
                model.phone, model.address, model.postalCode, model.city, model.businessName};
        return values;
    }

    private ObservableField<String>[] errors(UserDetailsInputFieldsViewModel model) {
        @SuppressWarnings("unchecked")
        ObservableField<String>[] errors = new ObservableField[] {model.firstNameError, model.surnameError,
                model.emailError, model.phoneError, model.addressError, model.postalCodeError, model.cityError,
                model.businessNameError};
        return errors;
    }

    /**
     * Length limits in input order; slot 3 uses the mobile limit for the phone input.
     */
    private ObservableInt[] maxLengths(UserDetailsInputFieldsViewModel model) {
        return new ObservableInt[] {model.getFirstNameMaxLength(), model.getSurnameMaxLength(), model.getEmailMaxLength(),
                model.getMobileMaxLength(), model.getAddressMaxLength(), model.getPostalCodeMaxLength(),
                model.getCityMaxLength(), model.getBusinessNameMaxLength()};
    }

    /**
     * Runs after every edit of any input. For example, typing in the email input (field 2) stores
     * the whole text in model.email before the details check runs.
     */
    private void onInputChanged(int field, Editable editable) {
        final UserDetailsInputFieldsViewModel model = mUserDetailsInputFields;
        // Skips edits caused by setText inside executeBindings and edits made before a model is
        // bound, so those never reach the model.
        if (mBinding || model == null) {
            return;
        }
        values(model)[field].set(editable.toString());
        final UserDetailsViewModel userDetails = mUserDetails;
        // The details check is optional and gets the edited text itself; without a
        // UserDetailsViewModel, values are stored but nothing is checked.
        if (userDetails != null) {
            userDetails.validateInputFields(editable);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirty;
        }
    }

    /**
     * Lets generic binding code set variables by id; any other id returns false so the caller
     * knows this layout lacks that variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.userDetailsInputFields == variableId) {
            setUserDetailsInputFields((UserDetailsInputFieldsViewModel) variable);
            return true;
        }
        if (BR.userDetails == variableId) {
            setUserDetails((UserDetailsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setUserDetailsInputFields(@Nullable UserDetailsInputFieldsViewModel userDetailsInputFields) {
        this.mUserDetailsInputFields = userDetailsInputFields;
        notifyPropertyChanged(BR.userDetailsInputFields);
        invalidateAll();
    }

    @Override
    public void setUserDetails(@Nullable UserDetailsViewModel userDetails) {
        this.mUserDetails = userDetails;
    }

    /**
     * Any registered observable changing, in any of the 26 slots, marks the binding dirty;
     * returning true asks the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            mDirty = true;
        }
        return true;
    }

    /**
     * Clears the dirty flag first, so a change made while binding marks the binding dirty again
     * and causes a later rebind. With a null model it returns before touching any view or
     * registration.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirty = false;
        }
        final UserDetailsInputFieldsViewModel model = mUserDetailsInputFields;
        if (model == null) {
            return;
        }
        mBinding = true;
        final ObservableField<String>[] values = values(model);
        final ObservableField<String>[] errors = errors(model);
        final ObservableInt[] maxLengths = maxLengths(model);
        // For field 3 (phone) this registers value slot 3, error slot 11 and length slot 19,
        // matching the layout set up in the constructor.
        for (int i = 0; i < FIELD_COUNT; i++) {
            updateRegistration(i, values[i]);
            updateRegistration(FIELD_COUNT + i, errors[i]);
            updateRegistration(FIELD_COUNT * 2 + i, maxLengths[i]);
            final String value = values[i].get();
            // Writes text only when it differs. Skipping equal text avoids firing the watcher and
            // resetting the cursor on every rebind caused by an error or limit change.
            if (!TextUtils.equals(mInputs[i].getText(), value)) {
                mInputs[i].setText(value);
            }
            mInputs[i].setError(errors[i].get());
            // Replaces the whole filter list each pass with the current limit; a limit of 0 would
            // let no characters be typed.
            mInputs[i].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLengths[i].get())});
        }
        // The two flags take the last two slots, 24 and 25, so a change to either also triggers a
        // rebind.
        updateRegistration(FIELD_COUNT * 3, model.isShowBusinessName());
        updateRegistration(FIELD_COUNT * 3 + 1, model.isPostalCodeEditable());
        this.userDetailsInputTitle.setText(model.getInputTitle());
        this.userDetailsAddress.setHint(model.getAddressHint());
        this.userDetailsPostalCode.setEnabled(model.isPostalCodeEditable().get());
        this.userDetailsBusinessName.setVisibility(model.isShowBusinessName().get() ? View.VISIBLE : View.GONE);
        // The listener is set again on every rebind and is bound to the current model, so a new
        // model takes over toggle clicks.
        this.userDetailsBusinessNameToggle.setOnClickListener(model::onToggleBusinessName);
        // Cleared last so user edits are written to the model again once the views are up to date.
        mBinding = false;
    }
}
