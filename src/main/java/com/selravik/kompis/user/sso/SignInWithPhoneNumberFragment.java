/*
 * Runs the phone-number sign-in screen: it keeps a fixed "+971" prefix in the phone field, checks
 * the number, and asks SsoService to send a one-time code. A tap on the sign-in button or an
 * editor action leads to attemptOtpSend, which validates the field, checks the network and the
 * login flag, then starts the request with mServiceCallback. On a 200 status, done hands the
 * captured number to the host's OTP form; otherwise it shows an inline error or a popup and logs
 * analytics. The request id and the in-progress flag are saved in instance state, so a recreated
 * fragment reattaches to the same request in onResume. The callback is marked valid on resume and
 * invalid on pause, and onAttach must run first because every path uses the interaction listener.
 */
package com.selravik.kompis.user.sso;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.selravik.alfuttaim.store.R;
import com.selravik.alfuttaim.store.databinding.FragmentSigninWithPhoneNumberBinding;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.BackendRepository;
import com.selravik.kompis.base.CleverTapManager;
import com.selravik.kompis.base.analytics.DeveloperAnalyticsUtil;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.fragments.ContentFragment;
import com.selravik.kompis.base.user.service.SsoService;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.user.ssomodel.PhoneAuthResponse;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.base.view.CustomInformationPopUp;
import com.selravik.kompis.user.AccountInteractionListener;
import com.selravik.kompis.util.SsoUtil;
import com.selravik.kompis.util.ValidateUtils;

import java.util.HashMap;

import timber.log.Timber;

public class SignInWithPhoneNumberFragment extends ContentFragment {

    /**
     * Argument key for the origin enum, written by newInstance and read in onAttach.
     */
    private static final String FRAGMENT_ORIGIN = "FRAGMENT_ORIGIN";
    /**
     * Argument key read in onAttach to prefill the phone field.
     */
    private static final String KEY_USER_PHONE = "KEY_USER_PHONE";
    /**
     * Despite its name, this key saves and restores the phone field's current error text.
     */
    private static final String KEY_PASSWORD_ERROR_VISIBLE = "KEY_PASSWORD_ERROR_VISIBLE";
    private static final String LOGIN_IN_PROCESS = "LOGIN_IN_PROCESS";
    private static final String LOGIN_REQUEST_ID = "LOGIN_REQUEST_ID";
    private static final String KEY_PHONE_CONTENT = "KEY_PHONE_CONTENT";
    private static final String PHONE_HAS_FOCUS = "PHONE_HAS_FOCUS";
    /**
     * Serves both as the child fragment tag of the error popup and as a restore key checked in
     * onActivityCreated.
     */
    private static final String LOGIN_ERROR_POPUP = "LOGIN_ERROR_POPUP";
    private static final String LOGIN_ERROR_POPUP_MSG = "LOGIN_ERROR_POPUP_MSG";
    /**
     * Error code that gets the paused-account dialog instead of the inline server message.
     */
    private static final String PAUSED_ACCOUNT_ERROR = "4010";

    /**
     * Set in onCreateView, so it is null before the view exists.
     */
    private FragmentSigninWithPhoneNumberBinding binding = null;
    /**
     * Read from the arguments in onAttach and passed unchanged to the listener and the analytics
     * calls.
     */
    private ApiHelper.AccountActivityApi.OriginEnum originEnum;
    private AccountInteractionListener mInteractionListener;

    /**
     * Text to prefill, taken from the arguments or from saved state, and applied after the prefix
     * is set.
     */
    private String mPhoneNumberText;
    /**
     * Error text currently shown under the field, or null when hidden, kept so it survives
     * recreation.
     */
    private String mPhoneNumberErrorText;

    private boolean mIsLoginInProgress = false;
    /**
     * Number captured when the request is sent or reattached; later edits to the field do not
     * change what the OTP form receives.
     */
    private String mLoginPhoneNumber;
    /**
     * Id returned by SsoService; 0 means no request to reattach to.
     */
    private long mLoginRequestId = 0;


    /**
     * Clears the in-progress flag before anything else, so a state saved after the result arrives
     * does not trigger a reattach.
     */
    private final ServiceCallback<PhoneAuthResponse> mServiceCallback = new ServiceCallback<PhoneAuthResponse>() {
        @Override
        public void done(final PhoneAuthResponse result, final Exception exception) {
            mIsLoginInProgress = false;
            showProgress(false);

            // The null checks guard the unboxing in the == 200 comparison; a null result or status
            // falls through to the failure branch.
            if (result != null && result.getStatusCode() != null && result.getStatusCode() == 200) {
                // Clears the bag id and guest session only after the code has been sent.
                reset();
                UiUtil.showCustomToast(result.getMessage(), getActivity());
                mInteractionListener.showPhoneOtpForm(originEnum, mLoginPhoneNumber);
            } else {
                // Stays empty when the server gave no error code, so the analytics then record an
                // empty reason.
                String reasonCode = "";
                if (result != null && result.getErrorCode() != null) {
                    reasonCode = result.getErrorCode();
                    // The paused code gets a dialog; any other server code shows the server's
                    // message inline under the field.
                    if (PAUSED_ACCOUNT_ERROR.equals(reasonCode)) {
                        showPopUp(reasonCode, exception);
                    } else {
                        setErrorMessage(result.getMessage());
                    }
                } else {
                    // With no result or no error code, the popup text comes from
                    // UiUtil.getErrorMsg with an empty code and the exception.
                    showPopUp("", exception);
                }
                // Failure analytics run for every non-200 outcome, whichever error UI was shown.
                CleverTapManager.pushEvent("login_failure");
                UsageTracker.i().loginFailed(originEnum, false, reasonCode);
                DeveloperAnalyticsUtil.logEvent("Otp sending failed, reason code: " + reasonCode);
                DeveloperAnalyticsUtil.logEvent("Otp sending failed, exception : " + exception);
                Timber.e(" mServiceCallback result: %s", "Otp sending in failed," + new Gson().toJson(result));
            }
        }
    };

    /**
     * Builds a map whose two keys both hold the SSO services base URL.
     */
    private static HashMap<String, Object> getServerDebugData() {
        HashMap<String, Object> debugData = new HashMap<>();
        BackendRepository backendRepository = BackendRepository.getInstance();
        debugData.put("serverUri", backendRepository.getSSOServicesBaseUrl());
        debugData.put("restServerUri", backendRepository.getSSOServicesBaseUrl());
        return debugData;
    }

    /**
     * One listener is shared by both clickable views and dispatches on the view id.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            int viewId = view.getId();
            if (viewId == R.id.button_signIn) {
                attemptOtpSend();
            } else if (viewId == R.id.textView_loginWithEmail) {
                mInteractionListener.onLoginWithEmailForm(originEnum);
            }
        }
    };

    /**
     * Stores the origin as a serializable argument so it survives recreation; onAttach reads it
     * back.
     */
    public static SignInWithPhoneNumberFragment newInstance(final ApiHelper.AccountActivityApi.OriginEnum origin) {
        SignInWithPhoneNumberFragment fragment = new SignInWithPhoneNumberFragment();
        Bundle args = new Bundle();
        args.putSerializable(FRAGMENT_ORIGIN, origin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Passes false for attaching because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_signin_with_phone_number, container, false);
        // Ties data-binding observers to the view's lifecycle rather than the fragment's.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    /**
     * Only hides the view; its text stays until setErrorMessage replaces it.
     */
    private void removeTextInputLayoutError(final TextView emailLayoutView) {
        emailLayoutView.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Seeds the field with the prefix, since afterTextChanged expects the text to start with
        // "+971".
        binding.edittextPhone.setText(SsoUtil.getBoldPhoneCode());
        binding.edittextPhone.append("");
        // A prefilled number replaces the bare prefix.
        if (!TextUtils.isEmpty(mPhoneNumberText)) {
            binding.edittextPhone.setText(mPhoneNumberText);
        }
        binding.buttonSignIn.setOnClickListener(mOnClickListener);
        binding.textViewLoginWithEmail.setOnClickListener(mOnClickListener);

        // IME_ACTION_UNSPECIFIED also covers the Enter key; returning true consumes the action so
        // the keyboard does nothing more.
        binding.edittextPhone.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_UNSPECIFIED || id == EditorInfo.IME_ACTION_DONE) {
                attemptOtpSend();
                return true;
            }
            return false;
        });

        setPhoneNumberEditTextOnFocusChangeListener();
        setPhoneEditTextChangeListener();


    }

    /**
     * Gaining focus always clears the error; losing focus clears it only when the field is empty.
     */
    private void setPhoneNumberEditTextOnFocusChangeListener() {
        binding.edittextPhone.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                if (isPhoneNumberEmpty()) {
                    removeTextInputLayoutError(binding.textViewPhoneError);
                    mPhoneNumberErrorText = null;
                }
            } else {
                removeTextInputLayoutError(binding.textViewPhoneError);
                mPhoneNumberErrorText = null;
            }
        });
    }

    private void setPhoneEditTextChangeListener() {
        binding.edittextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The hint shows only while the field holds nothing but the prefix after trimming.
                if (s.toString().trim().equals("+971")) {
                    binding.tvPhoneNumberHint.setVisibility(View.VISIBLE);
                } else {
                    binding.tvPhoneNumberHint.setVisibility(View.GONE);
                }
                // Validates on every change, so the error text updates as the user types.
                validatePhone();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keep the country code prefix in place
                if (!s.toString().startsWith("+971")) {
                    // Resets the text to the bare prefix, dropping any digits typed; the setText
                    // call re-enters this watcher, which stops once the text starts with "+971".
                    binding.edittextPhone.setText(SsoUtil.getBoldPhoneCode());
                    // Moves the cursor after the prefix so that typing continues at the end.
                    Selection.setSelection(binding.edittextPhone.getText(), binding.edittextPhone.getText().length());

                }

            }
        });
    }

    @Override
    protected CharSequence getTitle() {
        return "";
    }

    /**
     * Runs after onViewCreated, so the restored values here override the prefix and prefill set
     * there.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            mPhoneNumberErrorText = savedInstanceState.getString(KEY_PASSWORD_ERROR_VISIBLE, null);
            if (!TextUtils.isEmpty(mPhoneNumberErrorText)) {
                // Setting the phone text further down fires the text watcher, whose validatePhone
                // may replace this restored error.
                binding.textViewPhoneError.setText(mPhoneNumberErrorText);
                binding.textViewPhoneError.setVisibility(View.VISIBLE);
            }

            // These two values decide in onResume whether to reattach to a pending request.
            mIsLoginInProgress = savedInstanceState.getBoolean(LOGIN_IN_PROCESS, false);
            mLoginRequestId = savedInstanceState.getLong(LOGIN_REQUEST_ID, 0);

            Timber.i("mIsLoginInProgress :: %s", mIsLoginInProgress);
            final String errorMsg = savedInstanceState.getString(LOGIN_ERROR_POPUP_MSG, "");
            // showErrorPopUp skips this when a popup with the same tag was already restored by the
            // child fragment manager.
            if (savedInstanceState.getBoolean(LOGIN_ERROR_POPUP, false)) {
                showErrorPopUp(errorMsg);
            }

            if (savedInstanceState.containsKey(KEY_PHONE_CONTENT)) {
                mPhoneNumberText = savedInstanceState.getString(KEY_PHONE_CONTENT);
                binding.edittextPhone.setText(mPhoneNumberText);
            }

            if (savedInstanceState.getBoolean(PHONE_HAS_FOCUS, false)) {
                binding.edittextPhone.requestFocus();
                // Places the cursor at the end of the restored number.
                binding.edittextPhone.setSelection(binding.edittextPhone.getText().length());
            }


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with markInvalid in onPause; it runs before any reattach so the callback is valid
        // again first.
        mServiceCallback.markValid();
        // Reattaches only when a request was in flight and has a real id.
        if (mIsLoginInProgress && 0 != mLoginRequestId) {
            attachToExistingLoginRequest();
        }

        UsageTracker.i().viewLogin();
    }

    /**
     * Reuses the saved id so the same server request continues and no second code is sent, and
     * takes the field text as the number for the OTP form.
     */
    private void attachToExistingLoginRequest() {
        removeTextInputLayoutError(binding.textViewPhoneError);
        mLoginPhoneNumber = binding.edittextPhone.getText().toString();
        if (AppConfigManager.getInstance().isLoginEnabled()) {
            showProgress(true);
            mIsLoginInProgress = true;
            mServiceCallback.markValid();
            SsoService.getInstance().attachPhoneSignInRequest(mLoginRequestId, mServiceCallback);
        } else {
            // With login disabled, no reattach happens; a toast shows and the field is cleared,
            // and the watcher then puts the prefix back.
            UiUtil.showCustomToast(io.dorrevia.ui.R.string.login_disabled_message, getActivity());
            resetPasswordField();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // An empty field saves no text, so after recreation the field shows only the prefix set in
        // onViewCreated.
        if (!TextUtils.isEmpty(binding.edittextPhone.getText())) {
            outState.putString(KEY_PHONE_CONTENT, binding.edittextPhone.getText().toString());
        }

        outState.putBoolean(PHONE_HAS_FOCUS, binding.edittextPhone.hasFocus());

        // Saves the in-flight state so the next instance can reattach in onResume.
        outState.putBoolean(LOGIN_IN_PROCESS, mIsLoginInProgress);
        outState.putLong(LOGIN_REQUEST_ID, mLoginRequestId);
        outState.putString(KEY_PASSWORD_ERROR_VISIBLE, mPhoneNumberErrorText);
    }

    /**
     * Checks run in order: field validity, network, then the login-enabled flag; only then is a
     * request sent.
     */
    private void attemptOtpSend() {
        if (!validateCredentials()) {
            return;
        }
        if (ConnectivityUtil.isConnectionAvailable(getActivity())) {
            UiUtil.hideKeyBoard(binding.edittextPhone.getContext(), binding.edittextPhone);
            mLoginPhoneNumber = binding.edittextPhone.getText().toString();
            if (AppConfigManager.getInstance().isLoginEnabled()) {
                showProgress(true);
                mServiceCallback.markValid();
                // Keeps the returned id for a later reattach; the in-progress flag is set only
                // after the call returns.
                mLoginRequestId = SsoService.getInstance().signInWithPhoneAsync(mLoginPhoneNumber, mServiceCallback);
                mIsLoginInProgress = true;
            } else {
                UiUtil.showCustomToast(io.dorrevia.ui.R.string.login_disabled_message, getActivity());
                // Setting an empty string makes the watcher put the bare prefix back.
                binding.edittextPhone.setText("");
            }

        } else {
            ConnectionUIUtil.showNetworkToast(getActivity(), false);
        }
    }

    @Override
    public void onPause() {
        // Invalidated before super and left so until onResume marks the callback valid again.
        mServiceCallback.markInvalid();
        super.onPause();
        final FragmentActivity activity = getActivity();
        // Hiding the keyboard needs the activity, which may already be gone here.
        if (activity != null) {
            UiUtil.hideKeyBoard(activity, binding.edittextPhone);
        }
    }

    /**
     * Delegates to the host, which owns the progress bar.
     */
    private void showProgress(final boolean on) {
        mInteractionListener.showProgressBar(on);
    }

    private void resetPasswordField() {
        binding.edittextPhone.setText("");
    }

    private void showErrorPopUp(final String msg) {
        showErrorPopUp(getString(io.dorrevia.ui.R.string.login_failed), msg);
    }

    /**
     * The tag check keeps a second popup from appearing; the popup cannot be cancelled, so it must
     * be closed with OK.
     */
    private void showErrorPopUp(final String title, final String message) {
        FragmentManager manager = getChildFragmentManager();
        if (manager.findFragmentByTag(LOGIN_ERROR_POPUP) != null) {
            return;
        }
        final CustomInformationPopUp errorPopup = CustomInformationPopUp.newInstance(getString(io.dorrevia.ui.R.string.ok), "", title, null, "", message, "");
        errorPopup.showPopup(getChildFragmentManager(), LOGIN_ERROR_POPUP, null);
        errorPopup.setCancelable(false);
    }

    private void showPopUp(final String errorCode, final Exception exception) {
        // Returns early when detached, because the message lookup needs the activity.
        if (getActivity() == null) {
            return;
        }
        Timber.i("Login error Code : %s", errorCode);

        if (PAUSED_ACCOUNT_ERROR.equals(errorCode)) {
            showPausedAccountDialog();
        } else {
            showErrorPopUp(UiUtil.getErrorMsg(errorCode, exception, getActivity()));
        }
    }

    /**
     * The host activity must implement AccountInteractionListener; otherwise a ClassCastException
     * naming the context is thrown.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            mInteractionListener = (AccountInteractionListener) context;
        } catch (ClassCastException cce) {
            throw new ClassCastException(context.toString() + " must be a UserCredentialsApi and AccountInteractionListener");
        }

        // Arguments are read here, before the view exists, so onViewCreated can apply the prefill.
        final Bundle args = getArguments();
        if (args != null) {
            originEnum = (ApiHelper.AccountActivityApi.OriginEnum) args.getSerializable(FRAGMENT_ORIGIN);
            mPhoneNumberText = args.getString(KEY_USER_PHONE, null);
        }
    }


    private void showPausedAccountDialog() {
        showErrorPopUp(getString(io.dorrevia.ui.R.string.account_paused_title), getString(io.dorrevia.ui.R.string.account_paused_msg));
    }

    /**
     * Clearing focus fires the focus listener before validatePhone decides which error to show.
     */
    private boolean validateCredentials() {

        removeTextInputLayoutError(binding.textViewPhoneError);
        binding.edittextPhone.clearFocus();

        boolean validPhone = validatePhone();


        return validPhone;
    }

    private boolean isPhoneNumberEmpty() {
        return TextUtils.isEmpty(binding.edittextPhone.getText().toString());
    }

    /**
     * The empty check uses the trimmed text while the validity check uses the raw text; it returns
     * true only when the number is non-empty and valid, and hides the error first so a valid
     * number leaves none shown.
     */
    private boolean validatePhone() {
        boolean is_mobile_empty = ValidateUtils.isEmptyMobile(binding.edittextPhone.getText().toString().trim());
        boolean is_valid_mobile = ValidateUtils.isValidMobile(binding.edittextPhone.getText().toString());
        binding.textViewPhoneError.setVisibility(View.GONE);
        if (is_mobile_empty) {
            setErrorMessage(getString(io.dorrevia.ui.R.string.mobile_is_required));
        } else if (!is_valid_mobile) {
            setErrorMessage(getString(io.dorrevia.ui.R.string.enter_valid_mobile_number));
        }

        return !is_mobile_empty && is_valid_mobile;
    }

    /**
     * Keeps the text in mPhoneNumberErrorText so onSaveInstanceState can save it.
     */
    private void setErrorMessage(String error) {
        mPhoneNumberErrorText = error;
        binding.textViewPhoneError.setText(mPhoneNumberErrorText);
        binding.textViewPhoneError.setVisibility(View.VISIBLE);
    }

    private void reset() {
        UserService.getInstance().resetBagId();
        UserService.getInstance().resetGuestSession();
    }
}
