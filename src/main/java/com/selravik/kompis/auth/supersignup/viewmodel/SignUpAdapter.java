/*
 * Holds the ordered list of sign-up field view models for a RecyclerView and turns them into a
 * request body. Each field's UI type picks the layout its row is inflated with. Checkbox models
 * call back through the handler interface so that ticking the check-all box sets every plain box
 * and the reverse. Family-only fields are hidden and re-shown by index against a second,
 * unfiltered list kept from the last update. Input checks, server error messages and the JSON sent
 * to create the account or log in all read from the visible list.
 */
package com.selravik.kompis.auth.supersignup.viewmodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.auth.BR;
import com.selravik.kompis.auth.databinding.SuperSignUpButtonBinding;
import com.selravik.kompis.auth.databinding.SuperSignUpCaptchaBinding;
import com.selravik.kompis.auth.databinding.SuperSignUpCheckBoxBinding;
import com.selravik.kompis.auth.databinding.SuperSignUpPickerBinding;
import com.selravik.kompis.auth.databinding.SuperSignUpTextFieldBinding;
import com.selravik.kompis.auth.login.remote.LoginBody;
import com.selravik.kompis.auth.supersignup.remote.SuperSignUpError;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.databindings.DataBindingBaseAdapter;
import com.selravik.kompis.base.databindings.DataBindingViewHolder;
import com.selravik.kompis.base.model.stores.StoreRef;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

class SignUpAdapter extends DataBindingBaseAdapter<SignUpAdapter.SuperSignUpViewHolder> implements SuperSignUpViewModel.SignUpAdapterHandler {
    /**
     * Visible rows; family-only fields are taken out of and put back into this list.
     */
    private final ArrayList<SuperSignUpFieldViewModelBase> mSignUpViewModels = new ArrayList<>();
    /**
     * Every field from the last update, in its order, used to restore family fields to their slots
     * and to clean up fields that are hidden.
     */
    private final ArrayList<SuperSignUpFieldViewModelBase> mOriginalList = new ArrayList<>();

    @Override
    protected Object getObjForPosition(final int position) {
        return mSignUpViewModels.get(position);
    }

    @Override
    protected int getLayoutIdForPosition(final int position) {
        // The field's UI type code, the same codes onCreateViewHolder switches on.
        return mSignUpViewModels.get(position).getUiType();
    }

    @Override
    public SuperSignUpViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types 0 and 1 share the text layout, 2 and 5 the checkbox layout, 3 and 4 the picker
        // layout; any other code is logged and yields null.
        switch (viewType) {
            case 0:
            case 1:
                SuperSignUpTextFieldBinding textFieldBinding = SuperSignUpTextFieldBinding.inflate(inflater, parent, false);
                return new SuperSignUpViewHolder(textFieldBinding);
            case 2:
            case 5:
                SuperSignUpCheckBoxBinding checkBoxBinding = SuperSignUpCheckBoxBinding.inflate(inflater, parent, false);
                return new SuperSignUpViewHolder(checkBoxBinding);
            case 3:
            case 4:
                SuperSignUpPickerBinding pickerBinding = SuperSignUpPickerBinding.inflate(inflater, parent, false);
                return new SuperSignUpViewHolder(pickerBinding);
            case 6:
                SuperSignUpCaptchaBinding captchaBinding = SuperSignUpCaptchaBinding.inflate(inflater, parent, false);
                return new SuperSignUpViewHolder(captchaBinding);
            case 7:
                SuperSignUpButtonBinding buttonBinding = SuperSignUpButtonBinding.inflate(inflater, parent, false);
                return new SuperSignUpViewHolder(buttonBinding);
            default:
                Timber.e("View type is not supported.");
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return mSignUpViewModels.size();
    }

    public void update(final List<SuperSignUpFieldViewModelBase> signUpFieldViewModelBases) {
        mSignUpViewModels.clear();
        mOriginalList.clear();
        // Both lists get the same items in the same order, which addFamilyFields relies on when it
        // reuses original indexes.
        mOriginalList.addAll(signUpFieldViewModelBases);
        mSignUpViewModels.addAll(signUpFieldViewModelBases);
        notifyDataSetChanged();
    }

    boolean validateInputData() {
        // An empty form never counts as valid.
        if (mSignUpViewModels.isEmpty()) {
            return false;
        }

        boolean allValid = true;
        // No early exit: every field runs validate() so each one shows its own error.
        for (final SuperSignUpFieldViewModelBase viewModelBase : mSignUpViewModels) {
            if (!viewModelBase.validate()) {
                allValid = false;
            }
        }
        return allValid;
    }

    String getValuesAsJsonString(final boolean isFamilyAccount) {
        OutputBuilder outputBuilder = new OutputBuilder();

        // JSONObject.put replaces an existing key, so when two fields give the same key the later
        // field wins.
        for (SuperSignUpFieldViewModelBase viewModelBase : mSignUpViewModels) {
            outputBuilder.add(viewModelBase.getOutputData());
        }
        // Written after the fields, so it replaces any field value under the account type key:
        // "FAMILY" or "MINIMUM".
        outputBuilder.setAccountType(isFamilyAccount);

        return outputBuilder.build();
    }

    Observable<LoginBody> getCredentials() {
        OutputBuilder outputBuilder = new OutputBuilder();

        for (SuperSignUpFieldViewModelBase viewModelBase : mSignUpViewModels) {
            outputBuilder.add(viewModelBase.getOutputData());
        }
        // The username is resolved as in build, through the username selector or the email.
        String username = outputBuilder.getUsername();
        String password = outputBuilder.getPassword();
        // Fails the stream with an error when either value is missing or empty, before any login
        // body is made.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return Observable.error(new Throwable("Missing credentials."));
        }
        return Observable.just(new LoginBody(username, password));
    }

    @Override
    public void toggleFamilyFields(final boolean isFamilyAccount) {
        if (isFamilyAccount) {
            addFamilyFields();
        } else {
            removeFamilyFields();
        }
    }

    @Override
    public void setCheckBoxes(final boolean isCheckedAll) {
        for (SuperSignUpFieldViewModelBase viewModel : mSignUpViewModels) {
            // The check-all box is skipped; each plain box's setChecked then calls toggleCheckAll
            // back through its handler.
            if (viewModel instanceof SuperSignUpCheckBoxViewModel && !(viewModel instanceof SuperSignUpCheckAll)) {
                ((SuperSignUpCheckBoxViewModel) viewModel).setChecked(isCheckedAll);
            }
        }
    }

    @Override
    public void toggleCheckAll() {
        // Stays true when there are no plain checkboxes at all.
        boolean isCheckedAll = true;
        ArrayList<SuperSignUpCheckAll> checkAllList = new ArrayList<>();
        for (SuperSignUpFieldViewModelBase viewModel : mSignUpViewModels) {
            if (viewModel instanceof SuperSignUpCheckAll) {
                checkAllList.add((SuperSignUpCheckAll) viewModel);
            } else if (viewModel instanceof SuperSignUpCheckBoxViewModel) {
                if (!((SuperSignUpCheckBoxViewModel) viewModel).isChecked()) {
                    isCheckedAll = false;
                }
            }
        }

        for (SuperSignUpCheckAll viewModel : checkAllList) {
            // updateChecked, not setChecked, so the check-all box changes without pushing its
            // state back to the plain boxes.
            viewModel.updateChecked(isCheckedAll);
        }
    }

    private void addFamilyFields() {
        // Precondition: the family fields are absent. Example: original [A, F, B] with visible [A,
        // B]; at i = 1 F goes in at index 1, giving [A, F, B].
        for (int i = 0; i < mOriginalList.size(); i++) {
            SuperSignUpFieldViewModelBase viewModel = mOriginalList.get(i);
            // Account type 1 marks family-only fields
            if (viewModel.getAccountType() == 1) {
                mSignUpViewModels.add(i, viewModel);
                notifyItemInserted(i);
            }
        }
    }

    private void removeFamilyFields() {
        Iterator<SuperSignUpFieldViewModelBase> iterator = mSignUpViewModels.iterator();
        // Counts only kept rows, so it is the position of the current item in the list as it
        // stands after earlier removals. Example: [A, F1, F2, B] removes F1 at 1, then F2 also at
        // 1.
        int i = 0;
        while (iterator.hasNext()) {
            SuperSignUpFieldViewModelBase viewModel = iterator.next();
            if (viewModel.getAccountType() == 1) {
                iterator.remove();
                notifyItemRemoved(i);
            } else {
                i++;
            }
        }
    }

    void updateErrors(final List<SuperSignUpError> superSignUpErrors) {
        // A later error with the same key replaces an earlier one.
        Map<String, SuperSignUpError> errorsMap = new HashMap<>();
        for (SuperSignUpError error : superSignUpErrors) {
            errorsMap.put(error.getKey(), error);
        }

        for (SuperSignUpFieldViewModelBase superSignUpFieldViewModelBase : mSignUpViewModels) {
            SuperSignUpError superSignUpError = errorsMap.get(superSignUpFieldViewModelBase.getKey());
            // Fields with no matching error have any old message cleared, so an empty error list
            // clears every visible field.
            if (superSignUpError == null) {
                superSignUpFieldViewModelBase.clearErrorMessage();
            } else {
                superSignUpFieldViewModelBase.setErrorMessage(superSignUpError.getErrorMessage());
            }
        }
    }

    void cleanUpViewModels() {
        // Goes through the full list so that hidden family fields are cleaned up too.
        for (SuperSignUpFieldViewModelBase field : mOriginalList) {
            field.cleanUp();
        }
    }

    /**
     * View holder pattern.
     */
    static class SuperSignUpViewHolder extends DataBindingViewHolder<SuperSignUpFieldViewModelBase> {
        private final ViewDataBinding mViewDataBinding;

        SuperSignUpViewHolder(@NonNull final ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            mViewDataBinding = viewDataBinding;
        }

        @Override
        public void bind(final SuperSignUpFieldViewModelBase model) {
            mViewDataBinding.setVariable(BR.model, model);
            // Applies the new model to the views at once rather than on the next frame, so a
            // recycled row does not briefly show the previous model.
            mViewDataBinding.executePendingBindings();
        }
    }

    /**
     * Helper class to generate JSON output used for account creation.
     */
    private static class OutputBuilder {
        private static final String ROOT_OBJECT_NAME = "userDetails";
        private static final String USERNAME_KEY = "username";
        private static final String PASSWORD_KEY = "password";
        private static final String EMAIL_KEY = "email";
        private static final String ACCOUNT_KEY = "accountType";
        private static final String FAMILY_ACCOUNT = "FAMILY";
        private static final String REGULAR_ACCOUNT = "MINIMUM";
        private static final String FAVORITE_STORE_KEY = "preferredStoreId";
        private static final String USERNAME_SELECTOR_KEY = "usernameSelector";

        /**
         * Flat key/value pairs from the fields, later wrapped under "userDetails".
         */
        private JSONObject mValues;

        OutputBuilder() {
            mValues = new JSONObject();
        }

        public OutputBuilder add(final List<Pair<String, Object>> values) {
            for (Pair<String, Object> value : values) {
                add(value);
            }
            return this;
        }

        public OutputBuilder add(final Pair<String, Object> values) {
            return add(values.first, values.second);
        }

        /**
         * Errors from put are logged and the pair is dropped, so one bad value does not stop the
         * rest.
         */
        private OutputBuilder add(final String key, final Object value) {
            try {
                mValues.put(key, value);
            } catch (JSONException exception) {
                Timber.e(exception, "Failed to add value pair.");
            }
            return this;
        }

        public OutputBuilder setAccountType(final boolean isFamilyAccount) {
            String accountType = isFamilyAccount ? FAMILY_ACCOUNT : REGULAR_ACCOUNT;
            return add(ACCOUNT_KEY, accountType);
        }

        /**
         * Username and store are added here, after all fields, so the selector can point at any
         * field's value.
         */
        public String build() {
            JSONObject wrapper = new JSONObject();
            try {
                addUsername();
                addFavoriteStore();
                // Example result:
                // {"userDetails":{"email":"x","accountType":"MINIMUM","username":"x"}}; if a step
                // throws, the wrapper has no "userDetails" and the result is "{}".
                wrapper.put(ROOT_OBJECT_NAME, mValues);
            } catch (JSONException exception) {
                Timber.e(exception, "Failed to add value pairs to final output.");
            }
            return wrapper.toString();
        }

        private void addUsername() throws JSONException {
            // optString returns "" for a missing key, so with no selector the email is used as the
            // username.
            String usernameKey = mValues.optString(USERNAME_SELECTOR_KEY);
            String email = mValues.optString(EMAIL_KEY);

            // With a selector such as "phone" and {"phone":"123"}, the username becomes "123".
            String username = TextUtils.isEmpty(usernameKey) && email != null ? email : mValues.optString(usernameKey);
            if (username == null) {
                return;
            }
            mValues.put(USERNAME_KEY, username);
        }

        private void addFavoriteStore() throws JSONException {
            // The stored number is only added when a favourite store exists and has a non-empty
            // number.
            StoreRef favStore = AppConfigManager.getInstance().getFavStore();
            if (favStore == null) {
                return;
            }
            String storeNo = favStore.getStoreNo();
            if (TextUtils.isEmpty(storeNo)) {
                return;
            }
            mValues.put(FAVORITE_STORE_KEY, storeNo);
        }

        /**
         * Writes the username into the values as a side effect, then reads it back; "" when that
         * write throws.
         */
        String getUsername() {
            try {
                addUsername();
            } catch (JSONException exception) {
                return "";
            }
            return mValues.optString(USERNAME_KEY);
        }

        String getPassword() {
            // "" when no field gave a password.
            return mValues.optString(PASSWORD_KEY);
        }
    }
}
