/*
 * Lets the user replace the temporary password they received by email with a new one, for the
 * email passed in the arguments. Text watchers and focus listeners keep three error labels in step
 * with the emailed-password, new-password and repeat fields as the user types. One click listener
 * sends the toggle button to the visibility switch and the reset button to validation and an
 * asynchronous reset request. The shared callback ends the busy state and, on a confirmed success,
 * asks the host activity to open the email login form with the stored origin. The host must
 * implement AccountInteractionListener and be a BaseLocaleActivity.
 */
package com.selravik.kompis.user.sso;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.selravik.alfuttaim.store.R;
import com.selravik.alfuttaim.store.databinding.FragmentResetPasswordBinding;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.CleverTapManager;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.analytics.DeveloperAnalyticsUtil;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.fragments.ContentFragment;
import com.selravik.kompis.base.user.service.SsoService;
import com.selravik.kompis.base.user.ssomodel.ResetPasswordRequestBody;
import com.selravik.kompis.base.user.ssomodel.ResetPasswordResponse;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.base.view.CustomInformationPopUp;
import com.selravik.kompis.user.AccountInteractionListener;
import com.selravik.kompis.util.ErrorViewUtils;

import timber.log.Timber;

/**
 * Fragment that lets the user replace the password sent by mail with a new one using the SSO api.
 */
public class ResetPasswordFragment extends ContentFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String KEY_USER_EMAIL = "KEY_USER_EMAIL";
    private static final String FRAGMENT_ORIGIN_ARGUMENT_KEY = "ORIGIN";
    /**
     * Tag of the error popup, used to detect a popup that is already showing.
     */
    private static final String ERROR_POPUP ="ERROR_POPUP";

    //indicates whether the input field change mode the visibility of the password
    private boolean isInputModeChange = false;
    /**
     * Written only by passwordValidate and read by validateFields; it stays false until the
     * new-password field is edited or a submit re-validates it.
     */
    private boolean passwordCorrectFormat = false;
    /**
     * Id returned by resetPasswordAsync; 0 means no request has been sent, and onResume restores
     * the busy state only when this is non-zero.
     */
    private long mResetPasswordRequestId = 0L;
    /**
     * True from the moment a reset request is sent until the callback's done runs.
     */
    private boolean mIsVerificationProgress = false;
    private ApiHelper.AccountActivityApi.OriginEnum mOriginEnum;
    private FragmentResetPasswordBinding binding = null;
    private String confirmPassword;
    private String email;
    private String oldPassword;
    private String password;
    private AccountInteractionListener mInteractionListener;

    /**
     * The email is stored only when non-empty, so null or "" leaves the key absent and
     * validateFields later sends the user back. The origin is always stored, even when null.
     */
    public static ResetPasswordFragment newInstance(final  ApiHelper.AccountActivityApi.OriginEnum originEnum,final String email) {
        ResetPasswordFragment  fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        if(!TextUtils.isEmpty(email)){
            args.putString(KEY_USER_EMAIL, email);
        }
        args.putSerializable(FRAGMENT_ORIGIN_ARGUMENT_KEY, originEnum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            final Bundle args = getArguments();
            if (args != null) {

                mOriginEnum = (ApiHelper.AccountActivityApi.OriginEnum) args.getSerializable(FRAGMENT_ORIGIN_ARGUMENT_KEY);
                // Absent key yields null, which validateFields treats as a reason to leave the
                // screen.
                email = args.getString(KEY_USER_EMAIL, null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reset_password, container, false);
        // Binds data-binding updates to the view's lifecycle rather than the fragment's.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View rootView, final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        setTextWatcherOnPassword();
        setTextWatcherOnReEnterPassword();
        // The new-password field gets its own focus listener, which shows the rule label while
        // focused instead of clearing it.
        setFocusChangeListenerOnPassword(binding.edittextNewPassword);
        setFocusChangeListener(binding.edittextGeneratedPassword,binding.textViewGeneratedPasswordError);
        setFocusChangeListener(binding.edittextReEnterPassword,binding.textViewReEnterPasswordError);

        binding.buttonReset.setOnClickListener(mOnClickListener);
        binding.imageButtonToggle.setOnClickListener(mOnClickListener);
    }

    /**
     * Shows the password rule label whenever the field gains focus and hides it on focus loss,
     * whatever the field holds.
     */
    private void setFocusChangeListenerOnPassword(final EditText textInputEditText) {
        textInputEditText.setOnFocusChangeListener((view, b) -> {
            if (b) {
                binding.textViewErrorPassword.setVisibility(View.VISIBLE);
            } else {
                binding.textViewErrorPassword.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Clears the given error label on both focus gain and focus loss.
     */
    private void setFocusChangeListener(final EditText textInputEditText,TextView errorText) {
            textInputEditText.setOnFocusChangeListener((view, b) -> removeTextInputLayoutError(errorText));
    }

    private void removeTextInputLayoutError(final TextView textView) {
        textView.setText("");
        textView.setVisibility(View.GONE);
    }

    /**
     * The listener for views with click behaviour.
     */
    private final View.OnClickListener mOnClickListener = view -> {

        // Dispatches on view id; any other view that uses this listener only gets an error log.
        switch (view.getId()) {
            case R.id.imageButton_toggle:
                changePasswordVisibility();
                break;

            case R.id.button_reset:
                attemptResetPassword();
                break;

            default:
                Timber.e("The click listener was used in an incorrect way.");
        }
    };

    /**
     * Validates the new password while it is typed.
     */
    private void setTextWatcherOnPassword() {
        binding.edittextNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // changePasswordVisibility raises isInputModeChange around its input-type changes,
                // so no validation runs while it does so.
                if (!isInputModeChange) {
                    passwordValidate();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setTextWatcherOnReEnterPassword() {
        final EditText newPassword = binding.edittextNewPassword;
        binding.edittextReEnterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares the full untrimmed texts, so "abc" against "abc " counts as a mismatch.
                // The error is refreshed on each keystroke and hidden once both match or while the
                // visibility mode is being switched.
                if (!isInputModeChange && !newPassword.getText().toString().equals(s.toString())) {
                    binding.textViewReEnterPasswordError.setText(getString(io.dorrevia.ui.R.string.mismatch_password_error));
                    binding.textViewReEnterPasswordError.setVisibility(View.VISIBLE);
                }else {
                    binding.textViewReEnterPasswordError.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Invoke password validation logic for  input fields
     */
    private void passwordValidate() {
        // The helper updates the label and returns whether the format is valid; the result is
        // cached for validateFields.
        passwordCorrectFormat = ErrorViewUtils.setValidatePasswordErrorView(binding.edittextNewPassword, binding.textViewErrorPassword);
    }

    /**
     * Reset values and attempt resetting the password using async sso api.
     */
    private void attemptResetPassword() {
        // Earlier errors are cleared first, so only the labels set by this validation pass remain.
        resetErrors();
        if (validateFields()) {
            if(ConnectivityUtil.isConnectionAvailable(getActivity())) {
                // The untrimmed texts are what is sent, while validateFields judges emptiness on
                // the trimmed texts.
                oldPassword =  binding.edittextGeneratedPassword.getText().toString();
                password =  binding.edittextNewPassword.getText().toString();
                confirmPassword = binding.edittextReEnterPassword.getText().toString();
                UiUtil.hideKeyBoard(getActivity(), getActivity().getCurrentFocus());
                if (ConnectivityUtil.isConnectionAvailable(getActivity())) {
                    final ResetPasswordRequestBody resetPasswordRequestBody = new ResetPasswordRequestBody(email, oldPassword, password,confirmPassword);
                    // When login is disabled by app config, only a toast is shown and no request
                    // is sent.
                    if (AppConfigManager.getInstance().isLoginEnabled()) {
                        showProgressBar(true);
                        resetPasswordServiceCallback.markValid();
                        mResetPasswordRequestId = SsoService.getInstance().resetPasswordAsync(resetPasswordRequestBody, resetPasswordServiceCallback);
                        // Set after the call returns its id; together with that id it lets
                        // onResume restore the busy state.
                        mIsVerificationProgress = true;
                    } else {
                        UiUtil.showCustomToast(io.dorrevia.ui.R.string.login_disabled_message, getActivity());
                    }
                } else {
                    ConnectionUIUtil.showNetworkToast(getActivity(),false);
                }
            }else{
                ConnectionUIUtil.showNetworkToast(getActivity(),false);
            }
        }
    }

    /**
     * Defines the logic to perform before the network api call for  verifying data.
     *
     * @return True if the reset request can be sent.
     */
    private boolean validateFields() {
        // This local holds the emailed password and hides the field of the same name.
        final String password =  binding.edittextGeneratedPassword.getText().toString().trim();
        final boolean isNewPasswordTrimmedFieldTextEmpty =  TextUtils.isEmpty(binding.edittextNewPassword.getText().toString().trim());
        final boolean isRepeatTrimmedFieldTextEmpty =  TextUtils.isEmpty(binding.edittextReEnterPassword.getText().toString().trim());
        final boolean passwordMatch =  binding.edittextNewPassword.getText().toString().equals(binding.edittextReEnterPassword.getText().toString());
        // With no email, the fragment leaves via back navigation and returns false before any
        // field error is shown.
        if(email == null){
            requireActivity().onBackPressed();
            return false;
        }
        // Each field is checked on its own, so all problems show at once; with all three fields
        // empty, three "required" messages appear and false is returned.
        if (TextUtils.isEmpty(password)) {
            binding.textViewGeneratedPasswordError.setText(getString(io.dorrevia.ui.R.string.enter_psw_sent_to_mail));
            binding.textViewGeneratedPasswordError.setVisibility(View.VISIBLE);
        } if (isNewPasswordTrimmedFieldTextEmpty) {
            binding.textViewErrorPassword.setText(getString(io.dorrevia.ui.R.string.password_is_required));
            binding.textViewErrorPassword.setVisibility(View.VISIBLE);
        } else if (!passwordCorrectFormat) {
            binding.textViewErrorPassword.setVisibility(View.VISIBLE);
            passwordValidate();
        }
        if (isRepeatTrimmedFieldTextEmpty) {
            binding.textViewReEnterPasswordError.setText(getString(io.dorrevia.ui.R.string.password_is_required));
            binding.textViewReEnterPasswordError.setVisibility(View.VISIBLE);
        } else if(!passwordMatch){
            binding.textViewReEnterPasswordError.setText(getString(io.dorrevia.ui.R.string.mismatch_password_error));
            binding.textViewReEnterPasswordError.setVisibility(View.VISIBLE);
        }
        // A request may go out only when all five conditions hold.
        return !TextUtils.isEmpty(password) && !isNewPasswordTrimmedFieldTextEmpty && passwordCorrectFormat
                && !isRepeatTrimmedFieldTextEmpty && passwordMatch;
    }

    /**
     * Casts the host to BaseLocaleActivity; any other host makes this throw ClassCastException.
     */
    private void showProgressBar(final boolean show) {
        if(show) {
            ((BaseLocaleActivity) requireActivity()).showProgressBar();
        } else {
            ((BaseLocaleActivity) requireActivity()).hideProgressBar();
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach with a message naming the
        // required type.
        try {
            mInteractionListener = (AccountInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    context.toString() + " must be a UserCredentialsApi and AccountInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback is marked valid on every resume, whether or not a request is pending.
        resetPasswordServiceCallback.markValid();
        // Only when a request was sent (non-zero id) and its response has not yet arrived.
        if (mIsVerificationProgress && 0 != mResetPasswordRequestId) {
            attemptResetPasswordRequest();
        }
        // track login page view
        UsageTracker.i().viewLogin();
    }

    /**
     * Restores the in-progress state when the fragment is resumed while a reset request is pending.
     */
    private void attemptResetPasswordRequest() {
        // Sends nothing again; it re-reads the fields and shows the progress bar so the screen
        // matches the pending request.
        resetErrors();
        oldPassword =  binding.edittextGeneratedPassword.getText().toString();
        password =  binding.edittextNewPassword.getText().toString();
        confirmPassword = binding.edittextReEnterPassword.getText().toString();
        showProgressBar(true);
        mIsVerificationProgress = true;
        // Mark the callback valid so that it is triggered when a server response is returned following a request.
        resetPasswordServiceCallback.markValid();
    }
    /**
     * Reset the values and empty error view associated with the fields
     */
    private void resetErrors() {
        removeTextError(binding.textViewGeneratedPasswordError);
        removeTextError(binding.textViewErrorPassword);
        removeTextError(binding.textViewReEnterPasswordError);
    }

    /**
     * Same effect as removeTextInputLayoutError: empties the label and removes it from layout.
     */
    private void removeTextError(final TextView errorView) {
        errorView.setText("");
        errorView.setVisibility(View.GONE);
    }

    /**
     * Server-side error messages are shown under the emailed-password field.
     */
    private void setErrorMessage(String msg) {
        binding.textViewGeneratedPasswordError.setText(msg);
        binding.textViewGeneratedPasswordError.setVisibility(View.VISIBLE);
    }


    /**
     * Returns early when a popup with this tag exists, so repeated failures do not stack dialogs.
     * The popup offers only an OK button and cannot be dismissed by back or an outside tap.
     */
    private void showErrorPopUp(final String errorTitle, final String errorMessage) {
        if(getChildFragmentManager().findFragmentByTag(ERROR_POPUP)!=null){
            return;
        }
        final CustomInformationPopUp customInformationPopUp = CustomInformationPopUp.newInstance(
                getString(io.dorrevia.ui.R.string.ok),
                "", errorTitle, null, "",
                errorMessage, "");
        customInformationPopUp.showPopup(getChildFragmentManager(), ERROR_POPUP, null);
        customInformationPopUp.setCancelable(false);
    }

    /**
     * Callback of Reset Password API Calls.
     */
    private final ServiceCallback<ResetPasswordResponse> resetPasswordServiceCallback = new ServiceCallback<ResetPasswordResponse>() {

        @Override
        public void done(final ResetPasswordResponse result, final Exception e) {
            // Cleared before branching, so the busy state ends on success and failure alike.
            mIsVerificationProgress = false;
            showProgressBar(false);
            // Success needs an attached activity, a result with status code 200, response data,
            // and a status of exactly Boolean.TRUE; for example, 200 with status false goes to the
            // failure branch.
            if (getActivity() != null && result!=null && result.getStatusCode() != null && result.getStatusCode() == 200 && result.getResponseData() != null && Boolean.TRUE.equals(result.getResponseData().getStatus())) {
                Timber.d("Reset successfully");
                handleReset(result.getMessage());
            } else {
                // A result carrying an error code shows its message inline; anything else,
                // including a null result, shows a popup with the exception message or an empty
                // text.
                if (result != null && result.getErrorCode() != null) {
                    setErrorMessage(result.getMessage());
                } else {
                    showErrorPopUp(getString(io.dorrevia.ui.R.string.reset_failed),
                            e != null && e.getMessage() != null ? e.getMessage() : "");
                }
                // Failure events go to analytics, and the log line serializes the result with
                // Gson, which prints "null" when there is no result.
                CleverTapManager.pushEvent("create_account_phone_failure ");
                DeveloperAnalyticsUtil.logEvent("Reset Password , reason code: " );
                DeveloperAnalyticsUtil.logEvent("Reset Password  failed, exception : " + e);
                Timber.e(" resetPasswordServiceCallback result: %s", "Reset Password failed,"+ new Gson().toJson(result));
            }
        }
    };
    /**
     * Method to handle end result when the password reset is successful.
     *
     */
    private void handleReset(String msg) {
        // A server message is preferred; null or empty falls back to the reset_success string.
        if (msg == null || msg.isEmpty()) {
            UiUtil.showCustomToast(getText(io.dorrevia.ui.R.string.reset_success), getActivity());
        } else {
            UiUtil.showCustomToast(msg, getActivity());
        }
        // Hands control back to the host with the origin read from the arguments.
        mInteractionListener.onLoginWithEmailForm(mOriginEnum);
    }

    private void changePasswordVisibility() {
        isInputModeChange = true;
        // The repeat field's input type decides the mode: exactly TYPE_CLASS_TEXT means passwords
        // are visible, so all three fields are masked again; any other type makes all three plain
        // text.
        if (binding.edittextReEnterPassword.getInputType() == InputType.TYPE_CLASS_TEXT) {
            binding.imageButtonToggle.setActivated(false);
            binding.edittextGeneratedPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.edittextNewPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.edittextReEnterPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            binding.imageButtonToggle.setActivated(true);
            binding.edittextGeneratedPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            binding.edittextNewPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            binding.edittextReEnterPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // set cursor at the end to avoid confusing it for having been changed
        binding.edittextGeneratedPassword.setSelection(binding.edittextGeneratedPassword.getText().length());
        binding.edittextNewPassword.setSelection(binding.edittextNewPassword.getText().length());
        binding.edittextReEnterPassword.setSelection(binding.edittextReEnterPassword.getText().length());
        // Lowered again so the text watchers resume validating.
        isInputModeChange = false;
    }
}
