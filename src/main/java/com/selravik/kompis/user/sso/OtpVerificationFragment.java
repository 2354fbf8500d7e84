/*
 * Runs the phone-login OTP screen: the user enters a code, typed or filled in from an SMS, and it
 * is sent with the phone number to SsoService for verification. The response leads to login
 * success, the create-account form or an error. A 60-second CountDownTimer keeps the resend link
 * disabled; a resend calls signInWithPhoneAsync and restarts the countdown on success. Request ids
 * and progress flags let onResume hand callbacks back to requests still pending. SMS user consent
 * starts in onCreate, and a receiver registered between onStart and onStop launches the consent
 * screen whose result fills the OTP field.
 */
package com.selravik.kompis.user.sso;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.selravik.alfuttaim.store.databinding.FragmentOtpVerificationBinding;
import com.selravik.kompis.UserCredentialsApi;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.CleverTapManager;
import com.selravik.kompis.base.analytics.DeveloperAnalyticsUtil;
import com.selravik.kompis.base.analytics.LoginAnalytics;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.fragments.ContentFragment;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.SsoService;
import com.selravik.kompis.base.user.ssomodel.OtpVerifyResponse;
import com.selravik.kompis.base.user.ssomodel.PhoneAuthResponse;
import com.selravik.kompis.base.user.ssomodel.UserData;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.base.view.CustomInformationPopUp;
import com.selravik.kompis.user.AccountInteractionListener;
import com.selravik.kompis.util.ErrorViewUtils;
import com.selravik.kompis.util.ValidateUtils;

import io.dorrevia.ui.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * The host activity must implement both UserCredentialsApi and AccountInteractionListener;
 * onAttach enforces this, and showProgress and the login outcomes go through those two references.
 */
public class OtpVerificationFragment extends ContentFragment {

    /**
     * The origin and phone keys go into the arguments bundle in newInstance and are read back in
     * onAttach; the remaining keys are used with the saved-state bundle.
     */
    private static final String FRAGMENT_ORIGIN = "FRAGMENT_ORIGIN";
    private static final String KEY_USER_PHONE = "KEY_USER_PHONE";
    private static final String KEY_OTP_CONTENT = "KEY_OTP_CONTENT";
    /**
     * Despite its name, this key stores the error text itself, not a boolean; an empty or missing
     * value means no error label is restored.
     */
    private static final String KEY_OTP_ERROR_VISIBLE = "KEY_OTP_ERROR_VISIBLE";
    private static final String OTP_HAS_FOCUS = "OTP_HAS_FOCUS";
    private static final String PASSWORD_HAS_FOCUS = "PASSWORD_HAS_FOCUS";
    private static final String KEY_PHONE_CONTENT = "KEY_PHONE_CONTENT";
    private static final String LOGIN_IN_PROCESS = "LOGIN_IN_PROCESS";
    private static final String LOGIN_REQUEST_ID = "LOGIN_REQUEST_ID";
    private static final String LOGIN_ERROR_POPUP = "LOGIN_ERROR_POPUP";
    private static final String LOGIN_ERROR_POPUP_MSG = "LOGIN_ERROR_POPUP_MSG";
    /**
     * Built in setUpTimer on each onViewCreated and started there; restarted after a 429
     * verification result and after a successful resend; cancelled in onDestroyView and onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Tag for the error dialog in the child fragment manager; showErrorPopUp looks it up so only
     * one error dialog is shown at a time.
     */
    private static final String OTP_ERROR_POPUP = "OTP_ERROR_POPUP";
    /**
     * Set from the arguments in onAttach, possibly replaced from saved state; sent with every
     * verify and resend request and used to build the signed-in User.
     */
    private String phoneText;
    private ApiHelper.AccountActivityApi.OriginEnum mFragmentOrigin;
    /**
     * Each flag is true from the start of a request until its callback runs; together with a
     * non-zero request id, it tells onResume to reattach. An id of 0 means no request was started.
     */
    private boolean mIsVerificationProgress = false;
    private boolean mIsResendProgress = false;
    private long mOtpVerificationRequestId = 0L;
    private long mOtpSendRequestId = 0L;

    /**
     * Server error text shown under the OTP field; kept so it can be saved and restored, and set
     * to null whenever the label is hidden by the focus listener.
     */
    private String mOtpErrorText;
    private String mOtpText;
    private AccountInteractionListener mInteractionListener;
    private UserCredentialsApi mUserCredentialsApi;

    /**
     * Null until onCreateView inflates the layout; every view access below depends on that having
     * happened.
     */
    private FragmentOtpVerificationBinding binding = null;

    /**
     * Clears the progress flag and spinner on every outcome, then branches on the status code. A
     * 200 result, or a 515 result that has response data, goes to handleUserLoginDirection. A 429
     * result restarts the countdown and locks the input. Any other result with a message shows
     * that message under the field. When there is neither, an exception popup appears. The first
     * three branches also require a live activity.
     */
    private final ServiceCallback<OtpVerifyResponse> otpVerificationServiceCallback = new ServiceCallback<OtpVerifyResponse>() {
        @Override
        public void done(final OtpVerifyResponse result, final Exception exception) {
            mIsVerificationProgress = false;
            showProgress(false);
            // Runs for failures as well as successes, so SsoService's bag id and guest session are
            // cleared whenever a verification answer arrives.
            reset();
            if (getActivity() != null && (result != null) && (result.getStatusCode() != null) && (result.getStatusCode() == 200)) {
                Timber.d("OTP Verified successfully");
                handleUserLoginDirection(result);
            } else if (getActivity() != null && (result != null) && (result.getStatusCode() != null) && (result.getStatusCode() == 515) && result.getResponseData() != null) {
                handleUserLoginDirection(result);
            } else if (getActivity() != null && (result != null) && (result.getStatusCode() != null) && (result.getStatusCode() == 429)) {
                // Cancel followed by start restarts the countdown at the full 60 seconds; because
                // input is disabled on the next lines, the user can only try again after onFinish
                // re-enables it.
                if(countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.start();
                }
                resetEdittextField();
                setEnableOtpInput(false);
                showErrorPopUp(getString(R.string.verification_failed), result.getMessage().toString());
            } else if (result != null && result.getMessage() != null) {
                String mErrorCode = "";
                resetEdittextField();
                mErrorCode = result.getErrorCode();
                setErrorMessage(result.getMessage());
                CleverTapManager.pushEvent("create_account_phone_failure ");
                UsageTracker.i().loginFailed(mFragmentOrigin, false, mErrorCode);
                DeveloperAnalyticsUtil.logEvent("OTP verification , reason code: " + mErrorCode);
                DeveloperAnalyticsUtil.logEvent("OTP verification failed, exception : " + exception);
                Timber.e(" mServiceCallback result: %s", "OTP verification failed," + new Gson().toJson(result));
            } else {
                String mErrorCode = "";
                resetEdittextField();
                Timber.e(" mServiceCallback result: %s", "OTP verification Exception ," + (exception != null ? exception.getMessage() : null));
                showErrorPopUp(getString(R.string.login_failed), exception != null ? exception.getMessage() : null);
                CleverTapManager.pushEvent("create_account_phone_failure ");
                UsageTracker.i().loginFailed(mFragmentOrigin, false, mErrorCode);
                DeveloperAnalyticsUtil.logEvent("OTP verification , reason code: " + mErrorCode);
                DeveloperAnalyticsUtil.logEvent("OTP verification failed, exception : " + exception);
                Timber.e(" mServiceCallback result: %s", "OTP verification failed," + new Gson().toJson(result));

            }

        }
    };

    /**
     * On status 200, the resend callback re-enables the field, shows the server message as a toast
     * and starts a new countdown. Any other result shows a sending-failed popup and logs the
     * failure with its error code, empty when none was returned.
     */
    private final ServiceCallback<PhoneAuthResponse> mOtpResendCallback = new ServiceCallback<PhoneAuthResponse>() {

        @Override
        public void done(final PhoneAuthResponse result, final Exception exception) {
            mIsResendProgress = false;
            showProgress(false);
            if ((result != null) && (result.getStatusCode() != null) && (result.getStatusCode() == 200)) {
                setEnableOtpInput(true);
                UiUtil.showCustomToast(result.getMessage(), getActivity());
                // The resend link is only enabled in onFinish, so the timer has normally finished
                // here and start() begins a fresh 60-second run.
                countDownTimer.start();
            } else {
                String mErrorCode = "";
                if (result != null && result.getErrorCode() != null) {
                    mErrorCode = result.getErrorCode();
                    // The popup text is derived by UiUtil.getErrorMsg from the status code and
                    // exception, not taken from the server message.
                    final String errorMsg = UiUtil.getErrorMsg(result.getStatusCode().toString(), exception, getActivity());
                    showErrorPopUp(getString(R.string.sending_failed), errorMsg);
                } else {
                    showErrorPopUp(getString(R.string.sending_failed), exception != null ? exception.getMessage() : null);
                }
                CleverTapManager.pushEvent("login_failure");
                UsageTracker.i().loginFailed(mFragmentOrigin, false, mErrorCode);
                DeveloperAnalyticsUtil.logEvent("Otp re-sending failed, reason code: " + mErrorCode);
                DeveloperAnalyticsUtil.logEvent("Otp re-sending failed, exception : " + exception);
                Timber.e(" mServiceCallback result: %s", "Otp re-sending in failed," + new Gson().toJson(result));
            }
        }

    };

    /**
     * One listener is shared by the submit button, the change-number link and the resend link, and
     * dispatches by view id.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final int id = view.getId();
            if (id == com.selravik.alfuttaim.store.R.id.button_submit) {
                attemptOtpVerify();
            } else if (id == com.selravik.alfuttaim.store.R.id.textView_changeNumber) {
                // Changing the number uses the activity's back handling instead of navigating to a
                // specific screen.
                requireActivity().onBackPressed();
            } else if (id == com.selravik.alfuttaim.store.R.id.textView_resendOTP) {
                attemptOtpResend();
            }
        }
    };


    /**
     * When the field gains focus, the error label is always hidden and its text forgotten. When
     * the field loses focus, this happens only if the field is empty or whitespace, so an error
     * next to a typed code stays visible.
     */
    private void setOtpEditTextOnFocusChangeListener() {
        binding.edittextOtp.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                if (isOtpEmpty()) {
                    removeTextInputLayoutError(binding.textViewOtpError);
                    mOtpErrorText = null;
                }
            } else {
                removeTextInputLayoutError(binding.textViewOtpError);
                mOtpErrorText = null;
            }
        });
    }

    /**
     * The phone is stored only when non-empty; otherwise onAttach reads null and phoneText stays
     * null unless saved state supplies one.
     */
    public static OtpVerificationFragment newInstance(final ApiHelper.AccountActivityApi.OriginEnum originEnum, final String phone) {
        OtpVerificationFragment fragment = new OtpVerificationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FRAGMENT_ORIGIN, originEnum);
        if (!TextUtils.isEmpty(phone)) {
            bundle.putString(KEY_USER_PHONE, phone);}
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The layout and view ids come from the store module's R, while strings and colours used
        // elsewhere come from io.dorrevia.ui.R.
        binding = DataBindingUtil.inflate(inflater, com.selravik.alfuttaim.store.R.layout.fragment_otp_verification, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Besides enabling the field and submit button, this clears any text and hides the error
        // label on every newly created view.
        setEnableOtpInput(true);
        return binding.getRoot();
    }

    private void removeTextInputLayoutError(@NonNull final TextView errorTextView) {
        errorTextView.setVisibility(View.GONE);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Consent is requested once per fragment instance, before any view exists; the broadcast
        // it leads to is handled by smsReceiver, which onStart registers.
        startSmsUserConsent();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onAttach runs before onViewCreated, so the phone from the arguments is already available
        // here.
        if (!TextUtils.isEmpty(phoneText)) {
            binding.textViewPhoneNumber.setText(phoneText);
        }
        binding.textViewResendOTP.setOnClickListener(mOnClickListener);
        binding.textViewChangeNumber.setOnClickListener(mOnClickListener);
        binding.buttonSubmit.setOnClickListener(mOnClickListener);
        binding.edittextOtp.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL covers the Enter key of a hardware keyboard, and IME_ACTION_DONE covers the
            // soft keyboard's done key; returning true consumes the event.
            if ((actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                attemptOtpVerify();
                return true;
            }
            return false;
        });
        setOtpEditTextOnFocusChangeListener();
        setTextWatcherOnOTP();
        // setUpTimer cancels any earlier timer before creating a new one, so a recreated view
        // never has two timers writing to it; starting it immediately keeps resend disabled for
        // the first 60 seconds.
        setUpTimer();
        countDownTimer.start();
    }

    /**
     * Every change to the OTP text runs validateOTP, so the error label updates as the user types;
     * the boolean result is ignored here.
     */
    private void setTextWatcherOnOTP() {
        binding.edittextOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateOTP();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void setUpTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Counts down 60000 ms with a tick every 1000 ms; each tick greys out and disables the
        // resend link and shows the remaining time as mm:ss.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    binding.textViewResendOTP.setTextColor(getResources().getColor(R.color.color_6C6C6C));
                    binding.textViewResendOTP.setEnabled(false);
                    binding.textViewTimer.setVisibility(View.VISIBLE);
                    NumberFormat formatter = new DecimalFormat("00");
                    // The hour part is subtracted so only the minutes remain; for 45500 ms,
                    // toMinutes gives 0 and toHours gives 0, so minutes is 0.
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
                    // For 45500 ms, toSeconds gives 45 and toMinutes gives 0, so seconds is 45 and
                    // the label reads 00:45; for 60000 ms, minutes is 1 and seconds is 0, giving
                    // 01:00.
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                    binding.textViewTimer.setText(formatter.format(minutes) + ":" + formatter.format((seconds)));
                } catch (Exception e) {
                    Timber.d("setUpTimer Exception  " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFinish() {
                try {
                    binding.textViewResendOTP.setTextColor(getResources().getColor(R.color.blue_button_pressed));
                    binding.textViewTimer.setVisibility(View.GONE);
                    binding.textViewResendOTP.setEnabled(true);
                    setEnableOtpInput(true);
                } catch (Exception e) {
                    Timber.d("setUpTimer Exception  " + e.getLocalizedMessage());
                }
            }
        };
    }

    /**
     * Puts saved OTP text back into the field when it is not empty; when the focus flag is set, it
     * requests focus as written and moves the cursor in the OTP field to the end of the text.
     */
    private void restorePasswordEditBoxState(
        final boolean editBoxHasFocus,
        @Nullable final String content
    ) {
        if (!TextUtils.isEmpty(content)) {
            binding.edittextOtp.setText(content);
        }
        if (editBoxHasFocus) {
            binding.textViewOtpError.requestFocus();
            binding.edittextOtp.setSelection(binding.edittextOtp.getText().length());
        }
    }

    @Nullable
    @Override
    protected CharSequence getTitle() {
        // The title is empty.
        return "";
    }

    /**
     * Runs after onViewCreated, so the binding exists, and before onResume, so the restored
     * request id is in place for reattaching. Only the verification flag and id are restored, not
     * the resend ones.
     */
    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            mOtpErrorText = savedInstanceState.getString(KEY_OTP_ERROR_VISIBLE, null);
            if (!TextUtils.isEmpty(mOtpErrorText)) {
                binding.textViewOtpError.setText(mOtpErrorText);
                binding.textViewOtpError.setVisibility(View.VISIBLE);
            }
            mIsVerificationProgress = savedInstanceState.getBoolean(LOGIN_IN_PROCESS, false);
            mOtpVerificationRequestId = savedInstanceState.getLong(LOGIN_REQUEST_ID, 0L);
            Timber.i("mIsLoginInProgress :: %s", mIsVerificationProgress);
            final String loginErrorPopupMsg = savedInstanceState.getString(LOGIN_ERROR_POPUP_MSG, "");
            final boolean isErrorPopupVisible = savedInstanceState.getBoolean(LOGIN_ERROR_POPUP, false);
            // showErrorPopUp returns early when a dialog with the same tag is already present, so
            // a popup the framework restored with the child fragments is not shown twice.
            if (isErrorPopupVisible) {
                showErrorPopUp(getString(R.string.login_failed), loginErrorPopupMsg);
            }
            if (savedInstanceState.containsKey(KEY_PHONE_CONTENT)) {
                phoneText = savedInstanceState.getString(KEY_PHONE_CONTENT);
                binding.textViewPhoneNumber.setText(phoneText);
            }
            final boolean OtpEditTextHasFocus = savedInstanceState.getBoolean(OTP_HAS_FOCUS, false);
            if (OtpEditTextHasFocus) {
                binding.edittextOtp.requestFocus();
                binding.edittextOtp.setSelection(binding.edittextOtp.getText().length());
            }
            final boolean passwordEditTextHasFocus = savedInstanceState.getBoolean(PASSWORD_HAS_FOCUS, false);
            restorePasswordEditBoxState(passwordEditTextHasFocus, savedInstanceState.getString(KEY_OTP_CONTENT));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause marks this callback invalid, so it is marked valid again on every resume, before
        // any reattach.
        otpVerificationServiceCallback.markValid();
        // A flag without a request id has nothing to reattach to, so both must be set.
        if (mIsVerificationProgress && (0L != mOtpVerificationRequestId)) {
            attachOtpVerificationRequest();
        }
        // mIsResendProgress is not written to saved state, so a resend is reattached only when
        // this same instance pauses and resumes, not after it is recreated.
        if (mIsResendProgress && (0L != mOtpSendRequestId)) {
            attachOtpSendRequest();
        }
        UsageTracker.i().viewLogin();

    }

    /**
     * Restores the progress state and hands the callback back to SsoService through the request
     * id, so a result that came while the fragment was paused or recreated is delivered to it.
     */
    private void attachOtpVerificationRequest() {
        removeTextInputLayoutError(binding.textViewOtpError);
        // The field's current text is kept in mOtpText, as attemptOtpVerify does before sending.
        mOtpText = binding.edittextOtp.getText().toString();
        showProgress(true);
        mIsVerificationProgress = true;
        otpVerificationServiceCallback.markValid();
        SsoService.getInstance().attachOtpVerificationRequest(mOtpVerificationRequestId, otpVerificationServiceCallback);
    }

    /**
     * As with verification, the pending resend is handed back to SsoService through its request id.
     */
    private void attachOtpSendRequest() {
        removeTextInputLayoutError(binding.textViewOtpError);
        showProgress(true);
        mIsResendProgress = true;
        mOtpResendCallback.markValid();
        SsoService.getInstance().attachPhoneSignInRequest(mOtpSendRequestId, mOtpResendCallback);
    }

    /**
     * Checks run in this order: the code must pass validation (which also updates the error
     * label), a connection must be available, and login must be enabled in AppConfigManager. Only
     * then is the request sent.
     */
    private void attemptOtpVerify() {
        if (!validateOTP()) {
            return;
        }
        if (ConnectivityUtil.isConnectionAvailable(getActivity())) {
            UiUtil.hideKeyBoard(binding.edittextOtp.getContext(), binding.edittextOtp);
            mOtpText = binding.edittextOtp.getText().toString();
            if (AppConfigManager.getInstance().isLoginEnabled()) {
                showProgress(true);
                // The callback is marked valid before the request starts, so a quick answer is not
                // met by a callback left invalid by an earlier pause.
                otpVerificationServiceCallback.markValid();
                // The returned id is the handle that attachOtpVerificationRequest passes back to
                // SsoService after a pause or recreation.
                mOtpVerificationRequestId = SsoService.getInstance().otpVerificationAsync(phoneText, mOtpText, otpVerificationServiceCallback);
                mIsVerificationProgress = true;
            } else {
                UiUtil.showCustomToast(R.string.login_disabled_message, getActivity());
            }
        } else {
            ConnectionUIUtil.showNetworkToast(getActivity(), false);
        }
    }

    /**
     * Resending needs no validation of the field; it re-sends phoneText, subject to the same
     * connectivity and login-enabled checks as verifying.
     */
    private void attemptOtpResend() {
        if (ConnectivityUtil.isConnectionAvailable(getActivity())) {
            UiUtil.hideKeyBoard(binding.edittextOtp.getContext(), binding.edittextOtp);
            if (AppConfigManager.getInstance().isLoginEnabled()) {
                showProgress(true);
                mOtpResendCallback.markValid();
                // Resending reuses the phone sign-in call, and its id is what attachOtpSendRequest
                // reattaches to.
                mOtpSendRequestId = SsoService.getInstance().signInWithPhoneAsync(phoneText, mOtpResendCallback);
                mIsResendProgress = true;
            } else {
                UiUtil.showCustomToast(R.string.login_disabled_message, getActivity());
            }
        } else {
            ConnectionUIUtil.showNetworkToast(getActivity(), false);
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The OTP text is saved only when non-empty; focus, verification progress, the request id
        // and the error text, which may be null, are always written.
        if (!TextUtils.isEmpty(binding.edittextOtp.getText())) {
            outState.putString(KEY_OTP_CONTENT, binding.edittextOtp.getText().toString());
        }
        outState.putBoolean(OTP_HAS_FOCUS, binding.edittextOtp.hasFocus());
        outState.putBoolean(LOGIN_IN_PROCESS, mIsVerificationProgress);
        outState.putLong(LOGIN_REQUEST_ID, mOtpVerificationRequestId);
        outState.putString(KEY_OTP_ERROR_VISIBLE, mOtpErrorText);
    }

    @Override
    public void onPause() {
        // The callback is marked invalid before super.onPause, and onResume marks it valid again;
        // mOtpResendCallback is not marked invalid here.
        otpVerificationServiceCallback.markInvalid();
        super.onPause();
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            UiUtil.hideKeyBoard(activity, binding.edittextOtp);
        }

    }

    private void showProgress(final boolean show) {
        // Depends on mInteractionListener, which onAttach assigns, so it is only usable while the
        // fragment is attached.
        mInteractionListener.showProgressBar(show);

    }

    private void resetEdittextField() {
        // Clears the text and hides the label, but leaves mOtpErrorText as it is.
        binding.edittextOtp.getText().clear();
        binding.textViewOtpError.setVisibility(View.GONE);
    }

    /**
     * Show PopUp with Apis error message.
     *
     * @param popupTitle popup title.
     * @param errorMsg   apis error message.
     */
    private void showErrorPopUp(final String popupTitle, final String errorMsg) {
        // While one error dialog is open, later errors are not shown, so the first message stays
        // on screen.
        final Fragment existed = getChildFragmentManager().findFragmentByTag(OTP_ERROR_POPUP);
        if (existed != null) {
            return;
        }
        final CustomInformationPopUp errorPopup = CustomInformationPopUp.newInstance(
            getString(R.string.ok), "", popupTitle, null, "", errorMsg, "");
        errorPopup.showPopup(getChildFragmentManager(), OTP_ERROR_POPUP, null);
        // Not cancelable, so the dialog closes only through its OK button.
        errorPopup.setCancelable(false);
    }


    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        try {
            // A host implementing only one of the two interfaces fails at the cast, and the
            // ClassCastException is rethrown with a message naming both.
            this.mUserCredentialsApi = (UserCredentialsApi) context;
            this.mInteractionListener = (AccountInteractionListener) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.toString() + " must be a UserCredentialsApi and AccountInteractionListener");
        }
        final Bundle args = getArguments();
        // The origin is used in analytics and in the create-account form, and the phone goes into
        // phoneText; both stay null when no arguments were set.
        if (args != null) {
            mFragmentOrigin = (ApiHelper.AccountActivityApi.OriginEnum) args.getSerializable(FRAGMENT_ORIGIN);
            phoneText = args.getString(KEY_USER_PHONE, null);
        }
    }


    private boolean validateOTP() {
        // Returns ErrorViewUtils' verdict and, as a side effect, updates the error label next to
        // the field.
        return ErrorViewUtils.setValidateOtpErrorView(binding.edittextOtp, binding.textViewOtpError);
    }

    private boolean isOtpEmpty() {
        // Trims first, so a field containing only spaces counts as empty.
        return TextUtils.isEmpty(binding.edittextOtp.getText().toString().trim());
    }


    /**
     * Stores the text so it can be saved with the state, shows it under the field and moves focus
     * to the field.
     */
    private void setErrorMessage(String message) {
        mOtpErrorText = message;
        binding.textViewOtpError.setText(mOtpErrorText);
        binding.textViewOtpError.setVisibility(View.VISIBLE);
        binding.edittextOtp.requestFocus();
    }


    private void setEnableOtpInput(Boolean isEnable) {
        // Always clears the text and hides the error label first, whether it is enabling or
        // disabling; the field and the submit button are then set together.
        resetEdittextField();
        binding.edittextOtp.setEnabled(isEnable);
        binding.buttonSubmit.setEnabled(isEnable);

    }

    private void reset() {
        // Clears SsoService's bag id and guest session; the verification callback calls this on
        // every answer.
        SsoService.getInstance().resetBagId();
        SsoService.getInstance().resetGuestSession();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A timer may still be running when the fragment is destroyed, so it is cancelled here as
        // well as in onDestroyView.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view can be destroyed while the fragment stays on the back stack, so the timer is
        // cancelled here to stop ticks writing to a view that is gone.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Shows the server message as a toast; when native sign-up is supported, it also stores
     * phoneText as a credential through the host and records the phone-number login type.
     */
    private void handleOtpVerified(String message) {
        UiUtil.showCustomToast(message, getActivity());
        if (AppConfigManager.getInstance().isNativeSignUpSupported()) {
            mUserCredentialsApi.savePhoneNumberCredential(phoneText);
            LoginAnalytics.loginType("phone number");
        }
    }

    /**
     * For status 200, a non-empty user id and token are required. The message is shown, a User is
     * built, SsoService handles the sign-in and the host is told of success; otherwise an
     * authorisation-failed popup appears. Status 515 with user data opens the create-account form
     * with the origin, phone and partial user data. Anything else shows the response message, and
     * any exception along the way becomes a login-failed popup.
     */
    public void handleUserLoginDirection(OtpVerifyResponse userLoginResponse) {
        try {
            if ((userLoginResponse.getStatusCode() != null) && (userLoginResponse.getStatusCode() == 200) &&
                (userLoginResponse.getResponseData() != null) && (userLoginResponse.getResponseData().getUserData() != null)) {
                final UserData userData = userLoginResponse.getResponseData().getUserData();
                if ((userData.getUserIrwId() != null) && (!userData.getUserIrwId().isEmpty()) && (userData.getToken() != null) && (!userData.getToken().isEmpty())) {
                    handleOtpVerified(userLoginResponse.getMessage());
                    // The User is built from the token, phoneText, user id, user token, email and
                    // names; the false and null arguments are passed to handleSignInUserData as
                    // written.
                    final User user = SsoService.getInstance().signInDataToUserItem(userData.getToken(),
                        phoneText, userData.getUserIrwId(), userData.getUserToken(), userData.getEmail(), userData.getFirstName(), userData.getLastName());
                    SsoService.getInstance().handleSignInUserData(user, false, null);
                    mInteractionListener.onLoginSuccess();
                } else {
                    showErrorPopUp(getString(R.string.login_failed), getString(R.string.authorisation_failed));
                }
            } else if ((userLoginResponse.getStatusCode() != null) && (userLoginResponse.getStatusCode() == 515) && userLoginResponse.getResponseData() != null && userLoginResponse.getResponseData().getUserData() != null) {
                final UserData userData = userLoginResponse.getResponseData().getUserData();
                if (userData != null) {
                    mInteractionListener.showCreateAccountForm(mFragmentOrigin, phoneText, userData);
                } else {
                    showErrorPopUp(getString(R.string.login_failed), userLoginResponse.getMessage().toString());
                }
            } else {
                showErrorPopUp(getString(R.string.login_failed), userLoginResponse.getMessage().toString());
            }


        } catch (Exception e) {
            Timber.e("handleUserLogin Exception is  " + e.getLocalizedMessage());
            showErrorPopUp(getString(R.string.login_failed), e.getLocalizedMessage());
        }
    }

    /**
     * Registered as a field initializer, which meets the rule that result launchers be registered
     * before the fragment is created. RESULT_OK means the user allowed the app to read the SMS,
     * and ValidateUtils extracts the code from its text.
     */
    ActivityResultLauncher<Intent> otpReceivedActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                // Get SMS message content
                String message = result.getData().getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                Timber.d("message  otpReceivedActivityResultLauncher received");
                if (message != null) {
                    // Setting the text fires the text watcher, so the filled-in code is validated
                    // the same way as typed input; it is not submitted automatically.
                    binding.edittextOtp.setText(ValidateUtils.getOtpFromMessage(message));
                }
            }
        }
    });
    /**
     * Handles only SMS_RETRIEVED_ACTION broadcasts. On SUCCESS, it launches the consent intent
     * from the extras; on TIMEOUT, it only logs, and other status codes are ignored.
     */
    BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("smsReceiver action is--  " + intent.getAction());
            if (Objects.equals(intent.getAction(), SmsRetriever.SMS_RETRIEVED_ACTION)) {
                Bundle extras = intent.getExtras();
                Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                switch (smsRetrieverStatus.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // Get consent intent
                        Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                        try {
                            Timber.d("registerBroadcastReceiver smsConsentIntent  - " + consentIntent);
                            // Launching shows the system consent screen; its answer arrives in
                            // otpReceivedActivityResultLauncher, and any launch failure is only
                            // logged.
                            otpReceivedActivityResultLauncher.launch(consentIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Timber.e("registerBroadcastReceiver Exception  - " + e.getLocalizedMessage());
                        }
                        break;
                    // A timeout is not followed by a new consent request; one is made only in
                    // onCreate.
                    case CommonStatusCodes.TIMEOUT:
                        // Waiting for SMS timed out
                        Timber.d("smsReceiver TIMEOUT ");
                        break;
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registered on the activity each time the fragment starts, and paired with the unregister
        // call in onStop.
        registerBroadcastReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        requireActivity().unregisterReceiver(smsReceiver);
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The registerReceiver overload that takes export flags exists from API 33; the receiver
        // is exported so broadcasts sent by other apps can reach it, and SEND_PERMISSION limits
        // senders to apps holding that permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            requireActivity().registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }

    }

    private void startSmsUserConsent() {
        // Passing null as the sender means a matching message from any number can trigger consent;
        // both listeners only log, so a failure to start leaves manual entry as the only path.
        SmsRetrieverClient client = SmsRetriever.getClient(requireActivity());
        //We can add sender phone number or leave it blank
        client.startSmsUserConsent(null)
            .addOnSuccessListener(unused -> Timber.d("smsReceiver startSmsUserConsent is-- receive  "))
            .addOnFailureListener(e -> Timber.d("smsReceiver startSmsUserConsent   " + e.getLocalizedMessage()));
    }



}
