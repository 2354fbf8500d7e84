/*
 * Keeps the postal code sheet in step with a PostalCodeViewModel. executeBindings registers eight
 * observables of the model, so a change to any of them marks the binding dirty and leads to a
 * rebind that redraws the text, end icon, error and help texts, progress bar and button. Typed
 * text goes back the other way through a single TextWatcher, added on the first rebind with a
 * model, which forwards each change to the model and writes the new text into postalCodeText.
 * Clicks on the help text and the button are routed to the current model on each rebind.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.kompis.mcommerce.BR;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.deliveryprice.viewmodel.PostalCodeViewModel;

/**
 * Binds PostalCodeViewModel to the layout postal_code_sheet, following its observable fields.
 */
public class PostalCodeSheetBindingImpl extends PostalCodeSheetBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.postal_code_input_layout, 1);
        sViewsWithIds.put(R.id.postal_code_edit_text, 2);
        sViewsWithIds.put(R.id.postal_code_error_text_view, 3);
        sViewsWithIds.put(R.id.postal_code_help_text_view, 4);
        sViewsWithIds.put(R.id.postal_code_progress_bar, 5);
        sViewsWithIds.put(R.id.postal_code_button, 6);
    }

    private boolean mDirty = true;

    public PostalCodeSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Mapped slot 0 is the root, so the six ids need seven slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private PostalCodeSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight local observable slots, 0–7, one per model observable registered in
        // executeBindings.
        super(bindingComponent, root, 8
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.Button) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.postalCode == variableId) {
            setPostalCode((com.selravik.kompis.mcommerce.deliveryprice.viewmodel.PostalCodeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPostalCode(@Nullable com.selravik.kompis.mcommerce.deliveryprice.viewmodel.PostalCodeViewModel postalCode) {
        this.mPostalCode = postalCode;
        notifyPropertyChanged(BR.postalCode);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared before binding, so changes made during the pass set it again and cause another
        // rebind.
        synchronized(this) {
            mDirty = false;
        }
        final com.selravik.kompis.mcommerce.deliveryprice.viewmodel.PostalCodeViewModel v = mPostalCode;
        // Without a model, registrations and views are left as they were.
        if (v == null) {
            return;
        }
        updateRegistration(0, v.postalCodeText);
        updateRegistration(1, v.postalCodeHelpText);
        updateRegistration(2, v.getErrorText());
        updateRegistration(3, v.getDrawableEnd());
        updateRegistration(4, v.isShowProgress());
        updateRegistration(5, v.isButtonEnabled());
        updateRegistration(6, v.isShowIcon());
        updateRegistration(7, v.isShowPostalCodeHelp());
        // Text is written only when it differs. Skipping equal text stops the cursor from jumping
        // and avoids calling the watcher's onTextChanged, and through it the model, on every
        // rebind.
        if (!android.text.TextUtils.equals(this.postalCodeEditText.getText(), v.postalCodeText.get())) {
            this.postalCodeEditText.setText(v.postalCodeText.get());
        }
        // The tag on the edit text marks that the watcher is already attached, so later rebinds do
        // not add a second one. The watcher reads mPostalCode each time, so it follows model
        // swaps.
        if (this.postalCodeEditText.getTag(R.id.postal_code_edit_text) == null) {
            this.postalCodeEditText.setTag(R.id.postal_code_edit_text, Boolean.TRUE);
            this.postalCodeEditText.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
        
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    final PostalCodeViewModel model = mPostalCode;
                    if (model != null) {
                        model.onTextChanged(s, start, before, count);
                    }
                }
        
                @Override
                public void afterTextChanged(android.text.Editable editable) {
                    final PostalCodeViewModel model = mPostalCode;
                    // Writes back only when the text differs from the model. After a rebind's
                    // setText the values match, so the write is skipped and no change loop starts.
                    if (model != null && !android.text.TextUtils.equals(editable, model.postalCodeText.get())) {
                        model.postalCodeText.set(editable.toString());
                    }
                }
            });
        }
        // The end drawable is the model's resource id when the icon is shown and 0 otherwise; 0
        // removes any drawable, so hiding the icon clears it.
        this.postalCodeEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, v.isShowIcon().get() ? v.getDrawableEnd().get() : 0, 0);
        this.postalCodeErrorTextView.setText(v.getErrorText().get());
        // TextUtils.isEmpty treats null and "" alike, so the error view is gone unless there is
        // error text; for example, "" hides it.
        this.postalCodeErrorTextView.setVisibility(android.text.TextUtils.isEmpty(v.getErrorText().get()) ? View.GONE : View.VISIBLE);
        this.postalCodeHelpTextView.setText(v.postalCodeHelpText.get());
        this.postalCodeHelpTextView.setVisibility(v.isShowPostalCodeHelp().get() ? View.VISIBLE : View.GONE);
        // Help clicks go to the model bound at this rebind.
        this.postalCodeHelpTextView.setOnClickListener(v::openPostalCodeHelpUrl);
        this.postalCodeProgressBar.setVisibility(v.isShowProgress().get() ? View.VISIBLE : View.GONE);
        // Enabled only when the model allows it and no progress is shown. For example,
        // isButtonEnabled true with a running calculation still disables the button, which blocks
        // repeated calculate clicks.
        this.postalCodeButton.setEnabled(v.isButtonEnabled().get() && !v.isShowProgress().get());
        this.postalCodeButton.setOnClickListener(v::calculateDeliveryPrice);
    }
}
