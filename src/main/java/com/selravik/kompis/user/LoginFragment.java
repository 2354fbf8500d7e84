/*
 * Runs the email-and-password sign-in screen: it checks that a password was typed, starts an
 * asynchronous login through UserService and handles the reply in one shared ServiceCallback. On
 * success it ends the guest session, records the user, syncs the shopping cart and saves the
 * credentials through the host; on failure it clears the password and picks a dialog from the
 * server's reason code. The host activity must implement UserCredentialsApi and
 * AccountInteractionListener, which onAttach casts before any other step uses them. Field text,
 * focus, errors, an open password-expired popup and the in-flight request id are saved across
 * recreation, and onResume reattaches the callback to a login that is still running.
 */
package com.selravik.kompis.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.AccountActivity;
import com.selravik.kompis.BaseActivity;
import com.selravik.kompis.UserCredentialsApi;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.BackendRepository;
import com.selravik.kompis.base.CleverTapManager;
import com.selravik.kompis.base.aep.AdobeEventLogger;
import com.selravik.kompis.base.analytics.DeveloperAnalyticsUtil;
import com.selravik.kompis.base.analytics.LoginAnalytics;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper.AccountActivityApi.OriginEnum;
import com.selravik.kompis.base.fragments.ContentFragment;
import com.selravik.kompis.base.network.IkeaNetworkRequestThrowable;
import com.selravik.kompis.base.user.model.AuthResponse;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.ChromeCustomTabsHelper;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.CustomPopUp;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.base.view.CustomInformationPopUp;
import com.selravik.kompis.fragments.InformationFragment;
import com.selravik.kompis.providers.galdalio.GaldalioCallManager;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.setting.CountrySettingFragment;
import com.selravik.kompis.util.AccountUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import timber.log.Timber;

/**
 * A {@link Fragment} subclass.
 * Use the {@link LoginFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LoginFragment extends ContentFragment {

    private static final String FRAGMENT_ORIGIN = "FRAGMENT_ORIGIN";
    private static final String KEY_EMAIL_CONTENT = "KEY_EMAIL_CONTENT";
    private static final String KEY_PASS_CONTENT = "KEY_PASS_CONTENT";
    private static final String KEY_USER_EMAIL = "KEY_USER_EMAIL";
    private static final String KEY_EYES_OPEN = "KEY_EYES_OPEN0";
    private static final String EMAIL_HAS_FOCUS = "EMAIL_HAS_FOCUS";
    private static final String PASSWORD_HAS_FOCUS = "PASSWORD_HAS_FOCUS";
    private static final String KEY_PASSWORD_ERROR_VISIBLE = "KEY_PASSWORD_ERROR_VISIBLE";
    /**
     * Reason codes that showPopUp compares against the server's auth reason: this one opens the
     * password-expired popup, the next two open the password reset dialog and the paused-account
     * code opens its own error dialog.
     */
    private static final String PASSWORD_EXPIRE_ERROR = "5001";
    private static final String PASSWORD_RESET_ERROR = "7001";
    private static final String PASSWORD_RULE_RESET_ERROR = "5005";
    private static final String PAUSED_ACCOUNT_ERROR = "4010";
    private static final String PASSWORD_RESET_POPUP = "PASSWORD_RESET_POPUP";
    private static final String PASSWORD_EXPIRE_POPUP = "PASSWORD_EXPIRE_POPUP";
    private static final String PASSWORD_ERROR_POPUP = "PASSWORD_ERROR_POPUP";
    private static final String LOGIN_ERROR_POPUP_MSG = "LOGIN_ERROR_POPUP_MSG";
    private static final String LOGIN_ERROR_POPUP = "LOGIN_ERROR_POPUP";
    /**
     * Saved with LOGIN_REQUEST_ID so that a recreated fragment can find and reattach to a login
     * request that was started before recreation.
     */
    private static final String LOGIN_IN_PROCESS = "LOGIN_IN_PROCESS";
    private static final String LOGIN_REQUEST_ID = "LOGIN_REQUEST_ID";

    private OriginEnum mOriginEnum;

    /**
     * mLoginId and mPassword hold the values at the time of the request, not the live field text,
     * so the success handler saves exactly what was sent; mPasswordErrorText mirrors the error
     * shown under the password field so it can be restored.
     */
    private String mLoginId, mPassword, mEmailText, mPasswordErrorText;

    private EditText mUsernameEditText, mPasswordEditText;

    private TextInputLayout mUsernameInputLayout, mPasswordInputLayout;

    private UserCredentialsApi mUserCredentialsApi;

    private AccountInteractionListener mInteractionListener;

    private CustomPopUp mPwdExpirePopUp;

    private View mRootView, mSettingView, mInformationView;

    /**
     * True from the moment a request is started or reattached until the callback's done runs.
     */
    private boolean mIsLoginInProgress = false;

    /**
     * Id returned by UserService.loginAsync; 0 means no request has been started, and onResume
     * reattaches only when this is non-zero.
     */
    private long mLoginRequestId = 0L;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CustomInformationPopUp mAlertPopup;

    /**
     * Single callback for both new and reattached logins; it is marked invalid in onPause and
     * marked valid again in onResume and right before each request is started or attached.
     */
    private final ServiceCallback<AuthResponse> mServiceCallback = new ServiceCallback<AuthResponse>() {
        @Override
        public void done(final AuthResponse result, final Exception exception) throws IOException,
                IkeaNetworkRequestThrowable {
            // Cleared before branching so that both outcomes end the in-progress state saved in
            // onSaveInstanceState.
            mIsLoginInProgress = false;
            showProgress(false);
            if (result != null && result.isAuthSuccessful()) {
                // Bag id and guest session are reset before handleUserLogin records the
                // authenticated user.
                reset();
                UserService.getInstance().handleUserLogin(result, mLoginId, false, null);
                String mCustomerNumber = result.getEncFamilyCardID();
                UsageTracker.i().loginSuccess(mCustomerNumber, mOriginEnum, false);
                mInteractionListener.onLoginSuccess();
                // The cart sync runs only when a connection is available; otherwise a network
                // toast is shown and the remaining success steps still run.
                if (ConnectivityUtil.isConnectionAvailable(getContext())) {
                    try {
                        // Exceptions thrown synchronously by syncShoppingCart are caught and
                        // logged, so the credential save and analytics below still run.
                        ShoppingCartManager.getInstance().syncShoppingCart(new ServiceCallback<Boolean>() {
                            @Override
                            protected void done(Boolean result, Exception exception) {
                                // A null result counts as a failed sync; Galdalio products are
                                // resynced only after a successful cart sync.
                                if (result != null && result) {
                                    Timber.e( " sync cart result: %s", "success" );
                                    new GaldalioCallManager().removeAllAndSyncAllProductToGaldalio();
                                }
                                else {
                                    Timber.e( " sync cart result: %s", "failed" );
                                }

                            }
                        });
                    } catch (Exception ex) {
                        Timber.e("Some Exception Occured while merging online and local cart!");
                    }
                } else {
                    ConnectionUIUtil.showNetworkToast(getContext(), false);
                }

                // The host stores the id and password captured when the request started.
                mUserCredentialsApi.saveCredential(mLoginId, mPassword);

                LoginAnalytics.loginType("email address");
                // The user is read back from UserService after handleUserLogin, and its fields
                // feed the CleverTapManager login properties and the AdobeEventLogger login event.
                User mLoggedInUser = UserService.getInstance().getUser();
                HashMap<String, Object> cleverTapProperties = new HashMap<>();
                cleverTapProperties.put("email", mLoggedInUser.getEmail());
                cleverTapProperties.put("firstName", mLoggedInUser.getFirstName());
                cleverTapProperties.put("lastName", mLoggedInUser.getLastName());
                cleverTapProperties.put("Name", mLoggedInUser.getUserName());
                cleverTapProperties.put("Identity", mLoggedInUser.getUserId());
                CleverTapManager.sendOnloginProperties(cleverTapProperties);
                AdobeEventLogger.pushLoginEvent(mLoggedInUser, "1.7.1", "login");
                new GaldalioCallManager().updateCustomerPersonalData();
            } else {
                // Clear password field
                resetPasswordField();
                // Stays empty when the result, its authentication result or its auth reason is
                // null; showPopUp then shows the generic error built by UiUtil.getErrorMsg from
                // the exception.
                String reasonCode = "";
                if(result != null && result.getAuthenticationResult() != null &&
                        result.getAuthenticationResult().getAuthReason() != null) {
                    reasonCode = result.getAuthenticationResult().getAuthReason().getReasonCode();
                    // Example: an auth reason of "5001" makes showPopUp open the password-expired
                    // popup; a result with no auth reason passes "" and gets the generic error
                    // message.
                    showPopUp(reasonCode, exception);
                } else {
                    showPopUp(reasonCode, exception);
                }
                // Failure events are sent with the same reasonCode, which is "" when the server
                // gave none.
                CleverTapManager.pushEvent("login_failure");
                UsageTracker.i().loginFailed(mOriginEnum, false, reasonCode);
                DeveloperAnalyticsUtil.logEvent("Login failed, reason code: " + reasonCode);
            }
        }
    };

    /**
     * Shared by the sign-in, sign-up and forgot-password buttons and the settings and information
     * rows; each case is chosen by the clicked view's id.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            switch (view.getId()) {
                case R.id.email_sign_in_button:
                    attemptLogin();
                    break;
                case R.id.sign_up_button:
                    mInteractionListener.showSignUpOptions(mOriginEnum);
                    break;
                case R.id.forgot_password:
                    if(null != getActivity()) {
                        UsageTracker.i().forgotPassword();
                        AccountUtil.handlePasswordRecovery(getActivity(), false);
                    } else {
                        Timber.e("Activity was null, this should not be possible!");
                    }
                    break;
                // The settings and information rows only navigate when the host is an
                // AccountActivity, which swaps in the matching content fragment.
                case R.id.setting_layout:
                    try {
                        if (getActivity() instanceof AccountActivity) {
                            ((AccountActivity) getActivity()).
                                    updateContentFragment(new CountrySettingFragment());
                        }
                    } catch (Exception exception) {

                    }
                    break;
                case R.id.information_layout:
                    try {
                        if (getActivity() instanceof AccountActivity) {
                            ((AccountActivity) getActivity()).
                                    updateContentFragment(new InformationFragment());
                        }
                    } catch (Exception exception) {

                    }
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Both map entries get the same value, the services base URL from BackendRepository.
     */
    private static HashMap<String, Object> getServerDebugData() {
        final HashMap<String, Object> result = new HashMap<>();
        final BackendRepository repository = BackendRepository.getInstance();
        result.put("serverUri", repository.getServicesBaseUrl());
        result.put("restServerUri", repository.getServicesBaseUrl());
        return result;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment LoginFragment.
     */
    public static LoginFragment newInstance(final OriginEnum origin, final String accountEmail) {
        // Origin is always stored; the email is stored only when non-empty, so onAttach reads null
        // for a missing or empty email.
        final LoginFragment fragment = new LoginFragment();
        final Bundle arg = new Bundle();
        arg.putSerializable(FRAGMENT_ORIGIN, origin);
        if (!TextUtils.isEmpty(accountEmail)) {
            arg.putString(KEY_USER_EMAIL, accountEmail);
        }
        fragment.setArguments(arg);
        return fragment;
    }

    private void setPasswordEditTextOnFocusChangeListener() {
        // Gaining focus always clears the password error, while losing focus clears it only when
        // the field is empty, so a typed password keeps any error that is already shown.
        mPasswordEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                if (isPasswordEmpty()) {
                    removeTextInputLayoutError(mPasswordInputLayout);
                    mPasswordErrorText = null;
                }
            } else {
                removeTextInputLayoutError(mPasswordInputLayout);
                mPasswordErrorText = null;
            }
        });
    }

    /**
     * Only the settings and information rows are wired here; the login form itself is set up in
     * onViewCreated.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_login, container, false);

        // Both rows come from a layout with a shared title view whose text is set after each
        // lookup.
        mSettingView = mRootView.findViewById(R.id.setting_layout);
        mSettingView.setOnClickListener(mOnClickListener);

        TextView titleText = mSettingView.findViewById(R.id.title);
        titleText.setText(R.string.settings);

        mInformationView  = mRootView.findViewById(R.id.information_layout);
        mInformationView.setOnClickListener(mOnClickListener);

        titleText = mInformationView.findViewById(R.id.title);
        titleText.setText(R.string.information);

        return mRootView;
    }

    private void removeTextInputLayoutError(final TextInputLayout inputLayout) {
        inputLayout.setError(null);
        inputLayout.setErrorEnabled(false);
    }

    /**
     * Casts the host to BaseActivity to log the screen view, so this fragment must be hosted by a
     * BaseActivity.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity)requireActivity())
                .logScreenView("login_visited", null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The edit texts are taken from their TextInputLayouts, so error text and hints go through
        // the layouts.
        mUsernameInputLayout = mRootView.findViewById(R.id.til_email);
        mPasswordInputLayout = mRootView.findViewById(R.id.til_password);
        mUsernameEditText = mUsernameInputLayout.getEditText();
        mPasswordEditText = mPasswordInputLayout.getEditText();

        // The email hint depends on whether the app config reports full membership.
        if(isFamilyFull()) {
            mUsernameInputLayout.setHint(getString(R.string.prompt_email_new));
        } else {
            mUsernameInputLayout.setHint(getString(R.string.prompt_non_family_email_new));
        }
        // mEmailText comes from the arguments in onAttach; saved state read later in
        // onActivityCreated can replace it.
        if (!TextUtils.isEmpty(mEmailText)) {
            mUsernameEditText.setText(mEmailText);
        }


        mRootView.findViewById(R.id.email_sign_in_button).setOnClickListener(mOnClickListener);
        mRootView.findViewById(R.id.sign_up_button).setOnClickListener(mOnClickListener);
        mRootView.findViewById(R.id.forgot_password).setOnClickListener(mOnClickListener);

        // An action id of 0 (IME_NULL, which is also passed when Enter is pressed) or Done submits
        // the form; returning true consumes the event.
        mPasswordEditText.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == 0 || id == EditorInfo.IME_NULL || id == EditorInfo.IME_ACTION_DONE) {
                attemptLogin();
                return true;
            } else {
                return false;
            }
        });

        // A FROM_FAMILY origin shows the benefits blocks and header, with the light-member text
        // when the config reports light membership; any other origin gets sign-up text that
        // depends on full membership.
        if (OriginEnum.FROM_FAMILY.equals(mOriginEnum)) {
            // Show the benefits
            final TextView textView = mRootView.findViewById(R.id.ikea_card_info);
            mRootView.findViewById(R.id.benefits).setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            if (AppConfigManager.getInstance().isMemberLight()) {
                textView.setText(getString(R.string.ikea_account_benefits_light_family));
            }

            mRootView.findViewById(R.id.family_login_header_info).setVisibility(View.VISIBLE);
        } else {
            final TextView signUpInfo = mRootView.findViewById(R.id.sign_up_info);
            if (isFamilyFull()) {
                signUpInfo.setText(getString(R.string.dont_have_ikea_account));
            }
            else {
                signUpInfo.setText(getString(R.string.dont_have_ikea_account_for_non_family));
            }
        }
        setPasswordEditTextOnFocusChangeListener();
    }


    /**
     * Text is restored only when non-empty; with focus, the cursor is moved to the end of the
     * restored text.
     */
    private void restorePasswordEditBoxState(final boolean passwordHasFocus,
            final String passwordData) {

        if (!TextUtils.isEmpty(passwordData)) {
            mPasswordEditText.setText(passwordData);
        }
        if (passwordHasFocus) {
            mPasswordInputLayout.requestFocus();
            mPasswordEditText.setSelection(mPasswordEditText.getText().length());
        }
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.login);
    }

    /**
     * Runs after onViewCreated, so all views are already found and state can be written straight
     * into them.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Every restored value has a default, so keys that onSaveInstanceState skipped (empty
        // email or password) restore to nothing.
        if (savedInstanceState != null) {
            mPasswordErrorText = savedInstanceState.getString(KEY_PASSWORD_ERROR_VISIBLE, null);
            if (!TextUtils.isEmpty(mPasswordErrorText)) {
                mPasswordInputLayout.setError(mPasswordErrorText);
            }

            // These two values decide whether onResume reattaches to the running request.
            mIsLoginInProgress = savedInstanceState.getBoolean(LOGIN_IN_PROCESS, false);
            mLoginRequestId = savedInstanceState.getLong(LOGIN_REQUEST_ID, 0L);
            Timber.i( "mIsLoginInProgress :: %s", mIsLoginInProgress);
            String errorMsg = savedInstanceState.getString(LOGIN_ERROR_POPUP_MSG, "");
            if (savedInstanceState.getBoolean(LOGIN_ERROR_POPUP, false)) {
                showErrorPopUp(errorMsg);
            }

            // A saved email overrides the email passed in the arguments, because onViewCreated
            // already wrote that earlier value.
            if (savedInstanceState.containsKey(KEY_EMAIL_CONTENT)) {
                mEmailText = savedInstanceState.getString(KEY_EMAIL_CONTENT);
                mUsernameEditText.setText(mEmailText);
            }
            if (savedInstanceState.getBoolean(EMAIL_HAS_FOCUS, false)) {
                mUsernameInputLayout.requestFocus();
                mUsernameEditText.setSelection(mUsernameEditText.getText().length());
            }


            final boolean passwordHasFocus = savedInstanceState.
                    getBoolean(PASSWORD_HAS_FOCUS, false);
            final String passwordData = savedInstanceState.getString(KEY_PASS_CONTENT);
            restorePasswordEditBoxState(passwordHasFocus, passwordData);

            // The flag is saved only while the popup is showing, so it is rebuilt here only if it
            // was open.
            if (savedInstanceState.getBoolean(PASSWORD_EXPIRE_POPUP, false)) {
                showPasswordExpiredPopUp();
            }
        }
    }

    /**
     * The page is the full-site login URL when the config supports it, otherwise the mobile login
     * URL; an empty URL opens nothing and tracks nothing.
     */
    private void handlePasswordExpire() {
        String mUri;
        if (AppConfigManager.getInstance().isNwpSupported()) {
            mUri = AppConfigManager.getInstance().getFullsiteLoginUrl();
        } else {
            mUri = AppConfigManager.getInstance().getMobileLoginUrl();
        }
        Timber.i( "Password expire Uri :: %s", mUri);
        if (!TextUtils.isEmpty(mUri)) {
            ChromeCustomTabsHelper.openUrl(getActivity(), mUri);
            UsageTracker.i().trackExitApp("password_temporary", mUri,
                    UsageTracker.ScreenType.LOGIN);
        }
    }

    /**
     * The callback is revalidated before reattaching, so a login that finished while paused can
     * still reach this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        mServiceCallback.markValid();
        if (mIsLoginInProgress && 0L != mLoginRequestId) {
            attachToExistingLoginRequest();
        }
        UsageTracker.i().viewLogin();
    }

    /**
     * Called from onResume for a request id restored from saved state; UserService.attachRequest
     * connects mServiceCallback to that request instead of starting a new one.
     */
    private void attachToExistingLoginRequest() {
        removeTextInputLayoutError(mUsernameInputLayout);
        // The captured credentials are not saved in the bundle, so they are rebuilt from the
        // restored field text for use on success.
        mLoginId = mUsernameEditText.getText().toString();
        mPassword = mPasswordEditText.getText().toString();

        // If login has been disabled in the config since the request started, the user gets a
        // toast and the password is cleared instead of reattaching.
        if (AppConfigManager.getInstance().isLoginEnabled()) {
            showProgress(true);
            mIsLoginInProgress = true;
            mServiceCallback.markValid();
            UserService.getInstance().attachRequest(mLoginRequestId, mServiceCallback);
        } else {
            UiUtil.showCustomToast(R.string.login_disabled_message, getActivity());
            resetPasswordField();
        }
    }

    /**
     * Pairs with onActivityCreated, which reads back each key written here.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Email and password are written only when non-empty; the focus flags are always written.
        if (!TextUtils.isEmpty(mUsernameEditText.getText())) {
            outState.putString(KEY_EMAIL_CONTENT, mUsernameEditText.getText().toString());
        }

        outState.putBoolean(EMAIL_HAS_FOCUS, mUsernameEditText.hasFocus());

        if (!TextUtils.isEmpty(mPasswordEditText.getText())) {
            outState.putString(KEY_PASS_CONTENT, mPasswordEditText.getText().toString());
        }

        outState.putBoolean(PASSWORD_HAS_FOCUS, mPasswordEditText.hasFocus());
        outState.putBoolean(KEY_EYES_OPEN, mPasswordEditText.isSelected());
        outState.putBoolean(LOGIN_IN_PROCESS, mIsLoginInProgress);
        outState.putLong(LOGIN_REQUEST_ID , mLoginRequestId);

        // The popup flag is written only while the popup shows, since the restore side treats a
        // missing key as false.
        if(null != mPwdExpirePopUp && mPwdExpirePopUp.isShowing()) {
            outState.putBoolean(PASSWORD_EXPIRE_POPUP, mPwdExpirePopUp.isShowing());
        }
        // May store null, which the restore side treats as no error to show.
        outState.putString(KEY_PASSWORD_ERROR_VISIBLE, mPasswordErrorText);

    }

    /**
     * Attempts to sign in with the credentials entered in the login form. If the password is
     * missing, the error is presented and no actual login attempt is made.
     */
    private void attemptLogin() {

        // Only the password is checked; the email is sent to the server as typed.
        if (!validateCredentials()) {
            return;
        }

        // With no connection a network toast is shown and no credentials are captured.
        if (ConnectivityUtil.isConnectionAvailable(getActivity())) {
            UiUtil.hideKeyBoard(mPasswordEditText.getContext(), mPasswordEditText);
            // Store values at the time of the login attempt.
            mLoginId = mUsernameEditText.getText().toString();
            mPassword = mPasswordEditText.getText().toString();
            // With login disabled in the config, a toast is shown and the password is cleared, but
            // no request starts.
            if (AppConfigManager.getInstance().isLoginEnabled()) {

                showProgress(true);
                // The callback is made valid before loginAsync, since the request may report back
                // through it at any time after it starts.
                mServiceCallback.markValid();
                // This starts the request
                mLoginRequestId = UserService.getInstance().loginAsync(mLoginId, mPassword,
                        mServiceCallback);
                // Set after the id is stored, so that onSaveInstanceState saves both the flag and
                // a usable id.
                mIsLoginInProgress = true;
            } else {
                UiUtil.showCustomToast(R.string.login_disabled_message, getActivity());
                mPasswordEditText.setText("");
            }
        } else {
            ConnectionUIUtil.showNetworkToast(getActivity(), false);
        }
    }

    @Override
    public void onPause() {
        // Invalidated before the rest of pausing; onResume marks it valid again.
        mServiceCallback.markInvalid();
        super.onPause();
        final FragmentActivity activity = getActivity();
        if (null != activity) {
            UiUtil.hideKeyBoard(activity, mUsernameInputLayout);
            UiUtil.hideKeyBoard(activity, mPasswordInputLayout);
        }
    }

    /**
     * Shows or hides the progress UI.
     */
    private void showProgress(final boolean show) {
        // Delegates to the host, so mInteractionListener must already have been set in onAttach.
        mInteractionListener.showProgressBar(show);
    }

    /**
     * The popup cannot be cancelled; its primary button opens the login page through
     * handlePasswordExpire, and the secondary button is labelled Cancel.
     */
    private void showPasswordExpiredPopUp() {
        mPwdExpirePopUp = new CustomPopUp.CustomPopUpBuilder(getActivity(),
                getString(R.string.ikea_com), getString(R.string.password_expired_error_msg))
                .setSecondaryButtonText(getString(R.string.cancel))
                .setCancelable(false)
                .setListener(new CustomPopUp.CustomPopupClickListenerAdapter() {
                    @Override
                    public void onPrimaryBtnClick() {
                        handlePasswordExpire();
                    }
                }).build();
        mPwdExpirePopUp.show();
    }

    /**
     * Used after a failed login and when login is disabled during a reattach, so a rejected
     * password never stays in the field.
     */
    private void resetPasswordField() {
        mPasswordEditText.setText("");
    }

    /**
     * The title is the login-failed string upper-cased in the default locale.
     */
    private void showErrorPopUp(final String message) {
        final String title = getString(R.string.login_failed).toUpperCase(Locale.getDefault());
        showErrorPopUp(title, message);
    }

    private void showErrorPopUp(final String title, final String message) {

        final Fragment fragmentByTag = getChildFragmentManager().
                findFragmentByTag(PASSWORD_ERROR_POPUP);
        // When a popup with this tag already exists in the child fragment manager, no second one
        // is added.
        if (fragmentByTag != null) {
            return;
        }

        // Only an OK button label, a title and a message are passed; the other arguments are left
        // empty or null.
        final CustomInformationPopUp alertPopup = CustomInformationPopUp.newInstance(getString(R.string.ok), "",
                title, null, "", message, "");
        alertPopup.showPopup(getChildFragmentManager(), PASSWORD_ERROR_POPUP, null);
        alertPopup.setCancelable(false);
    }

    /**
     * Returns early when the fragment is detached, because every branch needs the activity for
     * strings or dialogs.
     */
    private void showPopUp(final String errorCode, final Exception exception) {
        if (getActivity() == null) {
            return;
        }
        Timber.i( "Login error Code : %s", errorCode);

        if (PASSWORD_EXPIRE_ERROR.equals(errorCode)) {
            showPasswordExpiredPopUp();
        } else if (PASSWORD_RESET_ERROR.equals(errorCode) || PASSWORD_RULE_RESET_ERROR.equals(errorCode)) {
            showPasswordResetDialog(errorCode);
        } else if (PAUSED_ACCOUNT_ERROR.equals(errorCode)) {
            showPausedAccountDialog();
        } else {
            // Any code not matched above, including "", gets a message built from the code and the
            // exception.
            final String errorMessage = UiUtil.getErrorMsg(errorCode, exception, getActivity());
            showErrorPopUp(errorMessage);
        }
    }

    /**
     * The host must implement both interfaces; otherwise a ClassCastException naming the context
     * is thrown.
     */
    @Override
    public void onAttach(final Context context) {

        super.onAttach(context);
        try {
            mUserCredentialsApi = (UserCredentialsApi) context;
            mInteractionListener = (AccountInteractionListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must be a UserCredentialsApi and AccountInteractionListener");
        }

        // Origin and the optional prefilled email come from the bundle written by newInstance.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            mOriginEnum = (OriginEnum) arguments.getSerializable(FRAGMENT_ORIGIN);
            mEmailText = arguments.getString(KEY_USER_EMAIL, null);
        }
    }

    /**
     * Progress is hidden first, and a reset dialog that is already showing is left as it is.
     */
    private void showPasswordResetDialog(final String errorCode) {
        showProgress(false);
        if(null != mAlertPopup && mAlertPopup.isShowing()) {
            return;
        }
        final CustomInformationPopUp.CustomPopUpClickListener listener = new CustomInformationPopUp.CustomPopUpClickListener() {

            @Override
            public void onPrimaryBtnClick() {
                AccountUtil.handlePasswordRecovery(getActivity(), true);
            }

            @Override
            public void onSecondaryBtnClick() {

            }
        };

        // A popup restored by the child fragment manager after recreation has lost its listener,
        // so the listener is set on it again instead of adding a second popup.
        final Fragment fragmentByTag = getChildFragmentManager().
                findFragmentByTag(PASSWORD_RESET_POPUP);
        if (fragmentByTag != null) {
            mAlertPopup = (CustomInformationPopUp) getChildFragmentManager().findFragmentByTag(PASSWORD_RESET_POPUP);
            mAlertPopup.setListener(listener);
            return;
        }

        // Example: code "7001" shows the new-password description and "5005" shows the
        // password-rule message; any other code leaves the message null.
        String message = null;
        if (PASSWORD_RESET_ERROR.equals(errorCode)) {
            message = getString(R.string.new_password_description);
        } else if (PASSWORD_RULE_RESET_ERROR.equals(errorCode)) {
            message = getString(R.string.password_rule_error_message);
        }

        // The primary button starts password recovery with true; the secondary button's handler
        // does nothing.
        mAlertPopup = CustomInformationPopUp.newInstance(getString(R.string.create_new_password), getString(R.string.cancel), getString(R.string.new_password_required),
                null, "", message, "");
        mAlertPopup.setCancelable(false);
        mAlertPopup.showPopup(getChildFragmentManager(), PASSWORD_RESET_POPUP, listener);
    }

    /**
     * Reuses the generic error popup with the paused-account title and message, so it shares its
     * duplicate check.
     */
    private void showPausedAccountDialog() {
        final String title = getString(R.string.account_paused_title);
        final String message = getString(R.string.account_paused_msg);
        showErrorPopUp(title, message);

    }

    /**
     * Clearing focus fires the password focus listener, which removes the error when the field is
     * empty; validatePassword runs afterwards so that its error is the one left shown.
     */
    private boolean validateCredentials() {
        //Need to force the focus to clear (lose) before validation
        mUsernameInputLayout.clearFocus();
        mPasswordInputLayout.clearFocus();

        return validatePassword();
    }

    /**
     * Reads the live field text, not the captured mPassword.
     */
    private boolean isPasswordEmpty() {
        return TextUtils.isEmpty(mPasswordEditText.getText().toString());
    }

    /**
     * Sets both the visible error and mPasswordErrorText so the error survives recreation; a
     * non-empty password leaves any current error in place.
     */
    private boolean validatePassword() {
        final boolean passwordIsEmpty = isPasswordEmpty();
        final boolean isValid = !passwordIsEmpty;

        if (passwordIsEmpty) {
            mPasswordErrorText = getString(R.string.invalid_password_msg);
            mPasswordInputLayout.setError(mPasswordErrorText);
        }

        return isValid;
    }

    /**
     * Reads the full-membership flag from AppConfigManager, which picks the hints and sign-up
     * texts.
     */
    private boolean isFamilyFull() {
       return AppConfigManager.getInstance().isMemberFull();
    }


    /**
     * Runs on successful login before the user is recorded, clearing the bag id and the guest
     * session in UserService.
     */
    private void reset() {
        UserService.getInstance().resetBagId();
        UserService.getInstance().resetGuestSession();
    }
}
