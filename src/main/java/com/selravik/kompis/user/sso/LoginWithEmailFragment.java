/*
 * Signs a user in with an email address and password, checking both fields as the user types or
 * moves focus and again on submit. attemptLogin starts an asynchronous SsoService login and stores
 * its request id. The shared mServiceCallback then either signs the user in and runs the follow-up
 * work (cart sync, saved credentials, analytics), or shows the server's error inline or in a
 * popup. mIsLoginInProgress and mLoginRequestId are kept across recreation, so onResume can
 * reattach the callback to a pending request instead of starting a new one. The host context must
 * implement UserCredentialsApi and AccountInteractionListener, because onAttach casts it to both.
 */
package com.selravik.kompis.user.sso;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selravik.alfuttaim.store.R;
import com.selravik.alfuttaim.store.databinding.FragmentLoginWithEmailBinding;
import com.selravik.kompis.UserCredentialsApi;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.CleverTapManager;
import com.selravik.kompis.base.aep.AdobeEventLogger;
import com.selravik.kompis.base.analytics.DeveloperAnalyticsUtil;
import com.selravik.kompis.base.analytics.LoginAnalytics;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.fragments.ContentFragment;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.SsoService;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.user.ssomodel.AuthData;
import com.selravik.kompis.base.user.ssomodel.EmailAuthResponse;
import com.selravik.kompis.base.util.ChromeCustomTabsHelper;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.CustomPopUp;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.base.view.CustomInformationPopUp;
import com.selravik.kompis.providers.galdalio.GaldalioCallManager;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.user.AccountInteractionListener;
import com.selravik.kompis.util.AccountUtil;
import com.selravik.kompis.util.ValidateUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import timber.log.Timber;

public class LoginWithEmailFragment extends ContentFragment {

    /**
     * Error codes compared with the response's error code in showPopUp. Each selects its own
     * dialog, and the two reset codes share one dialog that picks its message by code.
     */
    private static final String PASSWORD_RULE_RESET_ERROR = "5005";
    private static final String PASSWORD_EXPIRE_ERROR = "5001";
    private static final String PASSWORD_RESET_ERROR = "7001";
    private static final String PAUSED_ACCOUNT_ERROR = "4010";

    /**
     * KEY_USER_EMAIL carries a prefilled email from newInstance into the arguments. The keys after
     * it are written in onSaveInstanceState and read back in onActivityCreated.
     */
    private static final String KEY_USER_EMAIL = "KEY_USER_EMAIL";
    private static final String KEY_EMAIL_CONTENT = "KEY_EMAIL_CONTENT";
    private static final String KEY_PASSWORD_ERROR_VISIBLE = "KEY_PASSWORD_ERROR_VISIBLE";
    private static final String LOGIN_ERROR_POPUP = "LOGIN_ERROR_POPUP";
    private static final String LOGIN_ERROR_POPUP_MSG = "LOGIN_ERROR_POPUP_MSG";
    /**
     * Tags under which the child fragment manager holds the error and reset popups. Looking a tag
     * up lets the code find a popup that survived recreation. PASSWORD_EXPIRE_POPUP is instead a
     * saved-state flag, because that popup is a CustomPopUp rather than a fragment.
     */
    private static final String PASSWORD_ERROR_POPUP = "PASSWORD_ERROR_POPUP";
    private static final String PASSWORD_EXPIRE_POPUP = "PASSWORD_EXPIRE_POPUP";
    private static final String PASSWORD_RESET_POPUP = "PASSWORD_RESET_POPUP";

    private static final String KEY_PASS_CONTENT = "KEY_PASS_CONTENT";
    private static final String KEY_EYES_OPEN = "KEY_EYES_OPEN0";
    private static final String FRAGMENT_ORIGIN = "FRAGMENT_ORIGIN";
    private static final String EMAIL_HAS_FOCUS = "EMAIL_HAS_FOCUS";
    private static final String PASSWORD_HAS_FOCUS = "PASSWORD_HAS_FOCUS";
    private static final String LOGIN_REQUEST_ID = "LOGIN_REQUEST_ID";
    private static final String LOGIN_IN_PROCESS = "LOGIN_IN_PROCESS";

    /**
     * Origin taken from the arguments in onAttach and passed on to the interaction listener and to
     * the usage tracker.
     */
    private ApiHelper.AccountActivityApi.OriginEnum mOriginEnum;
    private AccountInteractionListener mInteractionListener;
    private CustomPopUp mPwdExpirePopUp;

    /**
     * Set when a request starts and cleared when the callback runs. Both are saved across
     * recreation, and onResume reattaches only when the flag is true and the id is not 0, so 0
     * means no request to rejoin.
     */
    private boolean mIsLoginInProgress = false;
    private long mLoginRequestId = 0L;
    /**
     * Prefilled email from the arguments or saved state, written into the email field in
     * onViewCreated.
     */
    private String mEmailText;
    /**
     * Last password error text shown. It is saved in onSaveInstanceState so onActivityCreated can
     * show it again.
     */
    private String mPasswordErrorText;
    /**
     * Credentials captured when a request is started or rejoined. The success path passes mMailId
     * to handleUserLoginDirection and saves both through mUserCredentialsApi, so they must be set
     * before the callback runs.
     */
    private String mMailId;
    private String mPassword;

    private FragmentLoginWithEmailBinding binding = null;
    private CustomInformationPopUp mAlertPopup;

    /**
     * One callback instance serves both fresh and reattached requests. It is marked valid in
     * onResume and before each request, and marked invalid in onPause.
     */
    private final ServiceCallback<EmailAuthResponse> mServiceCallback = new ServiceCallback<EmailAuthResponse>() {
        @Override
        public void done(final EmailAuthResponse responseData, final Exception exception) throws IOException {
            // The flag and the progress bar are cleared before branching, so both success and
            // failure leave nothing for onResume to reattach.
            mIsLoginInProgress = false;
            showProgress(false);
            // Success needs a non-null response, a non-null status code equal to 200, and a
            // non-null payload. A null response with an exception, or any other status, takes the
            // failure branch.
            if (responseData != null && responseData.getStatusCode() != null && responseData.getStatusCode() == 200 && responseData.getResponse() != null) {
                // The bag id and guest session are cleared before the sign-in is handled.
                reset();
                handleUserLoginDirection(mMailId, responseData);
                // The cart is synced only when a connection is available. Without one, a network
                // toast is shown and the rest of the success path still runs.
                if (ConnectivityUtil.isConnectionAvailable(getContext())) {
                    try {
                        // Only exceptions thrown while starting the sync are caught here. The
                        // result arrives in the nested callback, and a successful sync also pushes
                        // all products to Galdalio again.
                        ShoppingCartManager.getInstance().syncShoppingCart(new ServiceCallback<Boolean>() {
                            @Override
                            protected void done(Boolean result, Exception exception) {
                                if (result != null && result) {
                                    Timber.e(" sync cart result: %s", "success");
                                    new GaldalioCallManager().removeAllAndSyncAllProductToGaldalio();
                                } else {
                                    Timber.e(" sync cart result: %s", "failed");
                                }
                            }
                        });
                    } catch (Exception e) {
                        Timber.e("Some Exception Occured while merging online and local cart!");
                    }
                } else {
                    ConnectionUIUtil.showNetworkToast(getContext(), false);
                }

                // The steps from here run only when handleUserLoginDirection signed a user in.
                // They read the user back from SsoService rather than from the response.
                User user =SsoService.getInstance().getUser();
                if (!user.isLoggedIn()) {
                    return;
                }
                // remember credential
                mUserCredentialsApi.saveCredential(mMailId, mPassword);
                LoginAnalytics.loginType("email address");
                // Profile properties read from the signed-in user are sent through
                // CleverTapManager under the keys email, firstName, lastName, Name and Identity.
                final HashMap<String, Object> CTProperties = new HashMap<>();
                CTProperties.put("email", user.getEmail());
                CTProperties.put("firstName", user.getFirstName());
                CTProperties.put("lastName", user.getLastName());
                CTProperties.put("Name", user.getUserName());
                CTProperties.put("Identity", user.getUserId());
                CleverTapManager.sendOnloginProperties(CTProperties);
                SsoService.getInstance().saveUser(user);
                AdobeEventLogger.pushLoginEvent(user, "1.7.1", "login");
                GaldalioCallManager customerManager = new GaldalioCallManager();
                customerManager.updateCustomerPersonalData();
                Timber.d("mServiceCallback success");
            } else {
                // The failure branch shows the error first, then records the failure in three
                // analytics channels.
                Timber.d("mServiceCallback   failure is   " + new Gson().toJson((responseData)));
                // The code falls back to an empty string when the response or its error code is
                // null, so the tracker and log always get a non-null reason.
                final String errorMsg = responseData != null && responseData.getErrorCode() != null ? responseData.getErrorCode() : "";
                showSignInResponseError(responseData, exception);
                CleverTapManager.pushEvent("login_failure");
                UsageTracker.i().loginFailed(mOriginEnum, false, errorMsg);
                DeveloperAnalyticsUtil.logEvent("Login failed, reason code: " + errorMsg);
            }
        }
    };
    private UserCredentialsApi mUserCredentialsApi;

    /**
     * Show error message or display empty new number screen
     */
    public void handleUserLoginDirection(String emailId, final EmailAuthResponse responseData) {
        try {
            if (responseData.getResponse() != null && responseData.getResponse().getUserdata() != null) {
                if ((responseData.getResponse().getUserdata().getUserEmpty() != null && !responseData.getResponse().getUserdata().getUserEmpty())) {
                    handleAuthorisation(emailId, responseData);
                } else if ((responseData.getResponse().getUserdata().getUserEmpty() != null && responseData.getResponse().getUserdata().getUserEmpty())) {
                    mInteractionListener.showNewNumberForm(mOriginEnum,emailId, responseData.getResponse().getUserdata());
                } else {
                    showErrorPopUp(getString(io.dorrevia.ui.R.string.login_failed), getString(io.dorrevia.ui.R.string.authorisation_failed));
                }
            } else {
                showErrorPopUp(getString(io.dorrevia.ui.R.string.login_failed), getString(io.dorrevia.ui.R.string.authorisation_failed));
            }
        } catch (Exception e) {
            Timber.e("handleUserLogin Exception is  " + e.getLocalizedMessage());
            showErrorPopUp(getString(io.dorrevia.ui.R.string.login_failed), getString(io.dorrevia.ui.R.string.authorisation_failed));
        }
    }


    /**
     * Signs in only when the email is non-null and the user token, token and user id from the
     * payload are all non-empty. For example, a payload with both tokens but an empty user id gets
     * the failure popup. On success it builds a User through SsoService, hands it to
     * handleSignInUserData, shows the server message as a toast and tells the host.
     */
    private void handleAuthorisation(String emailId, final EmailAuthResponse responseData) {
        try {
            if (responseData.getResponse() != null && responseData.getResponse().getUserdata() != null) {
                AuthData authData = responseData.getResponse().getUserdata();
                if (emailId != null && authData.getUserToken() != null && !authData.getUserToken().isEmpty() &&
                        authData.getToken() != null && !authData.getToken().isEmpty() && authData.getUserIrwId() != null && !authData.getUserIrwId().isEmpty()) {
                    User signInUserData = SsoService.getInstance().signInDataToUserItem(authData.getToken(), "", authData.getUserIrwId(), authData.getUserToken(), emailId, authData.getFirstName(), authData.getLastName());
                    SsoService.getInstance().handleSignInUserData(signInUserData, false,null);
                    UiUtil.showCustomToast(responseData.getMessage(), getActivity());
                    mInteractionListener.onLoginSuccess();
                } else {
                    showErrorPopUp(getString(io.dorrevia.ui.R.string.login_failed), getString(io.dorrevia.ui.R.string.authorisation_failed));
                }
            } else {
                showErrorPopUp(getString(io.dorrevia.ui.R.string.login_failed), getString(io.dorrevia.ui.R.string.authorisation_failed));
            }
        } catch (Exception e) {
            showErrorPopUp(getString(io.dorrevia.ui.R.string.login_failed), getString(io.dorrevia.ui.R.string.authorisation_failed));
            Timber.e("updateAndSaveUser Exception is  " + e.getLocalizedMessage());
        }
    }




    /**
     * Shared click handler that dispatches on the view id. Ids not listed are ignored.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            switch (view.getId()) {
                case R.id.button_login:
                    attemptLogin();
                    break;
                case R.id.button_signUp:
                    mInteractionListener.showSignUpOptions(mOriginEnum);
                    break;
                case R.id.tv_forgot:
                    UsageTracker.i().forgotPassword();
                    AccountUtil.handlePasswordRecovery(requireContext(), false);
                    break;
                case R.id.tv_loginWithPhone:
                    mInteractionListener.showSignInWithPhoneForm(mOriginEnum);
                    break;
            }
        }
    };

    /**
     * The origin is always stored. The email is stored only when it is non-empty, so in that case
     * onAttach reads null for mEmailText.
     */
    public static LoginWithEmailFragment newInstance(final ApiHelper.AccountActivityApi.OriginEnum originEnum, final String userName) {
        final LoginWithEmailFragment fragment = new LoginWithEmailFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable(FRAGMENT_ORIGIN, originEnum);
        if (!TextUtils.isEmpty(userName)) {
            bundle.putString(KEY_USER_EMAIL, userName);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Revalidates on every focus change, both when the field gains focus and when it loses it.
     */
    private void setPasswordEditTextOnFocusChangeListener() {
        binding.edittextPassword.setOnFocusChangeListener((view, hasFocus) -> {
            validatePassword();
        });
    }

    private void setEmailEditTextOnFocusChangeListener() {
        binding.edittextEmail.setOnFocusChangeListener((view, hasFocus) -> {
            validateEmail();
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The binding is created here. Every other method that touches the fields assumes
        // onCreateView has already run.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_with_email, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    private void removeTextInputLayoutError(final TextView textViewError) {
        textViewError.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The email hint depends on the isMemberFull config flag.
        if (isFamilyFull()) {
            binding.edittextEmail.setHint(getString(io.dorrevia.ui.R.string.prompt_email_new));
        } else {
            binding.edittextEmail.setHint(getString(io.dorrevia.ui.R.string.prompt_non_family_email_new));
        }
        if (!TextUtils.isEmpty(mEmailText)) {
            binding.edittextEmail.setText(mEmailText);
        }
        binding.buttonLogin.setOnClickListener(mOnClickListener);
        binding.buttonSignUp.setOnClickListener(mOnClickListener);
        binding.tvForgot.setOnClickListener(mOnClickListener);
        binding.tvLoginWithPhone.setOnClickListener(mOnClickListener);
        // The keyboard's done action, or an action with no id, submits the form. Returning true
        // consumes the event. Other actions go to the default handling.
        binding.edittextPassword.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == EditorInfo.IME_NULL || id == EditorInfo.IME_ACTION_DONE) {
                attemptLogin();
                return true;
            }
            return false;
        });
        // Focus listeners and text watchers both call the validators, so the error labels update
        // on each keystroke and each focus change.
        setEmailEditTextOnFocusChangeListener();
        setPasswordEditTextOnFocusChangeListener();
        setTextWatcherOnEmail();
        setTextWatcherOnPassword();
    }

    private void setTextWatcherOnEmail() {
        binding.edittextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateEmail();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setTextWatcherOnPassword() {
        binding.edittextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validatePassword();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Restores the saved password text when there is any. If the field had focus, it refocuses it
     * and puts the cursor at the end.
     */
    private void restorePasswordEditBoxState(final boolean isPasswordHasFocus, final String text) {
        if (!TextUtils.isEmpty(text)) {
            binding.edittextPassword.setText(text);
        }
        if (isPasswordHasFocus) {
            binding.edittextPassword.requestFocus();
            binding.edittextPassword.setSelection(binding.edittextPassword.getText().length());
        }
    }

    @Override
    protected CharSequence getTitle() {
        return "";
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setting text back into the fields fires the watchers added in onViewCreated, so the
        // validators run again during this restore.
        if (savedInstanceState != null) {
            // A saved password error is shown again as visible text.
            mPasswordErrorText = savedInstanceState.getString(KEY_PASSWORD_ERROR_VISIBLE, null);
            if (!TextUtils.isEmpty(mPasswordErrorText)) {
                binding.textViewPasswordError.setText(mPasswordErrorText);
                binding.textViewPasswordError.setVisibility(View.VISIBLE);
            }

            // These restored values let onResume decide whether to rejoin a request that was still
            // running when the fragment was recreated.
            mIsLoginInProgress = savedInstanceState.getBoolean(LOGIN_IN_PROCESS, false);
            mLoginRequestId = savedInstanceState.getLong(LOGIN_REQUEST_ID, 0L);
            Timber.i("mIsLoginInProgress :: %s", mIsLoginInProgress);
            final String errorMsg = savedInstanceState.getString(LOGIN_ERROR_POPUP_MSG, "");
            if (savedInstanceState.getBoolean(LOGIN_ERROR_POPUP, false)) {
                showErrorPopUp(errorMsg);
            }

            if (savedInstanceState.containsKey(KEY_EMAIL_CONTENT)) {
                mEmailText = savedInstanceState.getString(KEY_EMAIL_CONTENT);
                binding.edittextEmail.setText(mEmailText);
            }
            if (savedInstanceState.getBoolean(EMAIL_HAS_FOCUS, false)) {
                binding.edittextEmail.requestFocus();
                binding.edittextEmail.setSelection(binding.edittextEmail.getText().length());
            }
            restorePasswordEditBoxState(savedInstanceState.getBoolean(PASSWORD_HAS_FOCUS, false), savedInstanceState.getString(KEY_PASS_CONTENT));
            if (savedInstanceState.getBoolean(PASSWORD_EXPIRE_POPUP, false)) {
                showPasswordExpiredPopUp();
            }
        }
    }

    /**
     * Chooses the full-site or mobile login URL by the isNwpSupported config flag and opens it in
     * a custom tab. An empty URL does nothing and records no exit event.
     */
    private void handlePasswordExpire() {
        String uri;
        if (AppConfigManager.getInstance().isNwpSupported()) {
            uri = AppConfigManager.getInstance().getFullsiteLoginUrl();
        } else {
            uri = AppConfigManager.getInstance().getMobileLoginUrl();
        }
        Timber.i("Password expire Uri :: %s", uri);
        if (!TextUtils.isEmpty(uri)) {
            ChromeCustomTabsHelper.openUrl(getActivity(), uri);
            UsageTracker.i().trackExitApp("password_temporary", uri, UsageTracker.ScreenType.LOGIN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both error labels are hidden on every resume, before any pending request is rejoined.
        resetError();
        mServiceCallback.markValid();
        if (mIsLoginInProgress && 0L != mLoginRequestId) {
            // login is in progress
            attachToExistingLoginRequest();
        }
        UsageTracker.i().viewLogin();
    }

    /**
     * Reads the credentials back from the restored fields so the success path has mMailId and
     * mPassword. It then attaches mServiceCallback to the stored request id through SsoService
     * rather than sending a new login. If login is disabled in config, it shows a toast and clears
     * the password field instead.
     */
    private void attachToExistingLoginRequest() {
        resetError();
        mMailId = binding.edittextEmail.getText().toString();
        mPassword = binding.edittextPassword.getText().toString();
        if (AppConfigManager.getInstance().isLoginEnabled()) {
            showProgress(true);
            mIsLoginInProgress = true;
            mServiceCallback.markValid();
            SsoService.getInstance().attachRequest(mLoginRequestId, mServiceCallback);
        } else {
            UiUtil.showCustomToast(io.dorrevia.ui.R.string.login_disabled_message, getActivity());
            resetPasswordField();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Email text is saved only when non-empty, so the restore step in onActivityCreated skips
        // an empty field. The focus state is always saved.
        if (null != binding && null != binding.edittextEmail) {
            if (!(null == binding.edittextEmail.getText() || TextUtils.isEmpty(binding.edittextEmail.getText()))) {
                outState.putString(KEY_EMAIL_CONTENT, binding.edittextEmail.getText().toString());
            }
            outState.putBoolean(EMAIL_HAS_FOCUS, binding.edittextEmail.hasFocus());
        }
        if (null != binding && null != binding.edittextEmail) {
            if (!(null == binding.edittextPassword.getText() || TextUtils.isEmpty(binding.edittextPassword.getText()))) {
                outState.putString(KEY_PASS_CONTENT, binding.edittextPassword.getText().toString());
            }
            outState.putBoolean(PASSWORD_HAS_FOCUS, binding.edittextPassword.hasFocus());
            outState.putBoolean(KEY_EYES_OPEN, binding.edittextPassword.isSelected());
        }
        // Request state is always saved, even when idle (false and 0), so a restore never sees
        // stale values.
        outState.putBoolean(LOGIN_IN_PROCESS, mIsLoginInProgress);
        outState.putLong(LOGIN_REQUEST_ID, mLoginRequestId);
        // The expired-password flag is written only while that popup is showing, so
        // onActivityCreated shows it again only in that case.
        if (mPwdExpirePopUp != null && mPwdExpirePopUp.isShowing()) {
            outState.putBoolean(PASSWORD_EXPIRE_POPUP, mPwdExpirePopUp.isShowing());
        }
        outState.putString(KEY_PASSWORD_ERROR_VISIBLE, mPasswordErrorText);
    }

    /**
     * Runs in order: validation, connectivity, capturing the credentials, the config switch, then
     * the request. For example, an invalid email returns before any network check. With no
     * connection, only a network toast is shown. The callback is marked valid before the call, and
     * the returned id is kept so a recreated fragment can rejoin.
     */
    private void attemptLogin() {
        if (!validateCredentials()) {
            return;
        }
        if (ConnectivityUtil.isConnectionAvailable(getActivity())) {
            UiUtil.hideKeyBoard(binding.edittextPassword.getContext(), binding.edittextPassword);
            mMailId = binding.edittextEmail.getText().toString();
            mPassword = binding.edittextPassword.getText().toString();
            if (AppConfigManager.getInstance().isLoginEnabled()) {
                showProgress(true);
                mServiceCallback.markValid();
                mLoginRequestId = SsoService.getInstance().loginWithEmailAsync(mMailId, mPassword, mServiceCallback);
                mIsLoginInProgress = true;
            } else {
                UiUtil.showCustomToast(io.dorrevia.ui.R.string.login_disabled_message, getActivity());
                binding.edittextPassword.setText("");
            }
        } else {
            ConnectionUIUtil.showNetworkToast(getActivity(), false);
        }
    }

    @Override
    public void onPause() {
        // Paired with markValid in onResume, so the callback is invalid while the fragment is
        // paused.
        mServiceCallback.markInvalid();
        super.onPause();
        final FragmentActivity activity = getActivity();
        if (null != activity) {
            UiUtil.hideKeyBoard(activity, binding.edittextEmail);
            UiUtil.hideKeyBoard(activity, binding.edittextPassword);
        }
    }

    /**
     * The progress bar belongs to the host, reached through the interaction listener.
     */
    private void showProgress(final boolean isVisible) {
        mInteractionListener.showProgressBar(isVisible);
    }

    /**
     * Builds a popup that cannot be cancelled and whose primary button opens the login page
     * through handlePasswordExpire. The instance is kept in mPwdExpirePopUp so onSaveInstanceState
     * can record whether it is showing.
     */
    private void showPasswordExpiredPopUp() {
        mPwdExpirePopUp = new CustomPopUp.CustomPopUpBuilder(getActivity(), getString(io.dorrevia.ui.R.string.ikea_com), getString(io.dorrevia.ui.R.string.password_expired_error_msg))
                .setSecondaryButtonText(getString(io.dorrevia.ui.R.string.cancel))
                .setCancelable(false)
                .setListener(new CustomPopUp.CustomPopupClickListenerAdapter() {
                    @Override
                    public void onPrimaryBtnClick() {
                        handlePasswordExpire();
                    }
                }).build();
        mPwdExpirePopUp.show();
    }

    private void resetPasswordField() {
        binding.edittextPassword.getText().clear();
    }

    private void showErrorPopUp(final String errorMsg) {
        showErrorPopUp(getString(io.dorrevia.ui.R.string.login_failed), errorMsg);
    }

    /**
     * If a popup with the PASSWORD_ERROR_POPUP tag is already in the child fragment manager, the
     * new message is dropped instead of stacking a second dialog.
     */
    private void showErrorPopUp(final String title, final String message) {
        if (getChildFragmentManager().findFragmentByTag(PASSWORD_ERROR_POPUP) != null) {
            return;
        }
        final CustomInformationPopUp alertDialog = CustomInformationPopUp.newInstance(getString(io.dorrevia.ui.R.string.ok), "", title, null, "", message, "");
        alertDialog.showPopup(getChildFragmentManager(), PASSWORD_ERROR_POPUP, null);
        alertDialog.setCancelable(false);
    }

    /**
     * Maps a server error code to a dialog. Codes that match none of the constants get a message
     * from UiUtil.getErrorMsg, which also receives the exception. Nothing is shown when the
     * fragment has no activity.
     */
    private void showPopUp(final String errorMsg, final Exception exception) {
        if (getActivity() == null) {
            return;
        }
        Timber.i("Login error Code : %s", errorMsg);
        if (PASSWORD_EXPIRE_ERROR.equals(errorMsg)) {
            showPasswordExpiredPopUp();
        } else if (PASSWORD_RESET_ERROR.equals(errorMsg) || PASSWORD_RULE_RESET_ERROR.equals(errorMsg)) {
            showPasswordResetDialog(errorMsg);
        } else if (PAUSED_ACCOUNT_ERROR.equals(errorMsg)) {
            showPausedAccountDialog();
        } else {
            showErrorPopUp(UiUtil.getErrorMsg(errorMsg, exception, getActivity()));
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            mUserCredentialsApi = (UserCredentialsApi) context;
            mInteractionListener = (AccountInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be a UserCredentialsApi and AccountInteractionListener");
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOriginEnum = (ApiHelper.AccountActivityApi.OriginEnum) bundle.getSerializable(FRAGMENT_ORIGIN);
            mEmailText = bundle.getString(KEY_USER_EMAIL, null);
        }
    }

    /**
     * Hides the progress bar and returns if this fragment's reset popup is already showing. After
     * recreation the popup fragment is found by tag and only gets the listener again, because the
     * listener is not kept with it. If the code matches neither reset constant, the message stays
     * null.
     */
    private void showPasswordResetDialog(final String errorCode) {
        showProgress(false);
        if (mAlertPopup != null && mAlertPopup.isShowing()) {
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
        if (getChildFragmentManager().findFragmentByTag(PASSWORD_RESET_POPUP) != null) {
            mAlertPopup = (CustomInformationPopUp) getChildFragmentManager().findFragmentByTag(PASSWORD_RESET_POPUP);
            mAlertPopup.setListener(listener);
            return;
        }
        String message = null;
        if (PASSWORD_RESET_ERROR.equals(errorCode)) {
            message = getString(io.dorrevia.ui.R.string.new_password_description);
        } else if (PASSWORD_RULE_RESET_ERROR.equals(errorCode)) {
            message = getString(io.dorrevia.ui.R.string.password_rule_error_message);
        }
        mAlertPopup = CustomInformationPopUp.newInstance(getString(io.dorrevia.ui.R.string.create_new_password), getString(io.dorrevia.ui.R.string.cancel),
                getString(io.dorrevia.ui.R.string.new_password_required), null, "", message, "");
        mAlertPopup.setCancelable(false);
        mAlertPopup.showPopup(getChildFragmentManager(), PASSWORD_RESET_POPUP, listener);

    }

    private void showPausedAccountDialog() {
        showErrorPopUp(getString(io.dorrevia.ui.R.string.account_paused_title), getString(io.dorrevia.ui.R.string.account_paused_msg));
    }

    /**
     * Clearing focus fires the focus listeners, which run the validators. Because the return
     * expression stops at an invalid email, the separate validatePassword call above is what makes
     * the password error show in that case too.
     */
    private boolean validateCredentials() {
        binding.edittextEmail.clearFocus();
        binding.edittextPassword.clearFocus();
        binding.textViewEmailError.setVisibility(View.GONE);
        final boolean isEmailEmpty = TextUtils.isEmpty(binding.edittextEmail.getText().toString().trim());
        final boolean isValidEmail = ValidateUtils.isValidEmail(binding.edittextEmail.getText().toString().trim());

        if (isEmailEmpty) {
            binding.textViewEmailError.setText(getString(io.dorrevia.ui.R.string.email_required));
            binding.textViewEmailError.setVisibility(View.VISIBLE);

        } else if (!isValidEmail) {
            binding.textViewEmailError.setText(getString(io.dorrevia.ui.R.string.enter_valid_email));
            binding.textViewEmailError.setVisibility(View.VISIBLE);
        }
        validatePassword();

        return (validateEmail() && validatePassword());
    }

    /**
     * Hides the label first, then shows at most one message for the trimmed text. For example, "
     * " trims to empty and shows email_required, and "abc" shows enter_valid_email if
     * ValidateUtils rejects it. Returns true only for non-empty, valid input.
     */
    private boolean validateEmail() {
        binding.textViewEmailError.setVisibility(View.GONE);
        final boolean isEmailEmpty = TextUtils.isEmpty(binding.edittextEmail.getText().toString().trim());
        final boolean isValidEmail = ValidateUtils.isValidEmail(binding.edittextEmail.getText().toString().trim());

        if (isEmailEmpty) {
            binding.textViewEmailError.setText(getString(io.dorrevia.ui.R.string.email_required));
            binding.textViewEmailError.setVisibility(View.VISIBLE);
        } else if (!isValidEmail) {
            binding.textViewEmailError.setText(getString(io.dorrevia.ui.R.string.enter_valid_email));
            binding.textViewEmailError.setVisibility(View.VISIBLE);
        }
        return !(isEmailEmpty) && isValidEmail;
    }

    /**
     * Emptiness is checked on the raw text, but validity is checked on the trimmed text.
     * mPasswordErrorText is updated only when an error is shown.
     */
    private boolean validatePassword() {
        binding.textViewPasswordError.setVisibility(View.GONE);
        final boolean isPasswordEmpty = TextUtils.isEmpty(binding.edittextPassword.getText().toString());
        final boolean isValidPassword = ValidateUtils.isValidPassword(binding.edittextPassword.getText().toString().trim());
        if (isPasswordEmpty) {
            mPasswordErrorText = getString(io.dorrevia.ui.R.string.password_is_required);
            binding.textViewPasswordError.setText(mPasswordErrorText);
            binding.textViewPasswordError.setVisibility(View.VISIBLE);
        } else if (!isValidPassword) {
            mPasswordErrorText = getString(io.dorrevia.ui.R.string.password_must_eight_char);
            binding.textViewPasswordError.setText(mPasswordErrorText);
            binding.textViewPasswordError.setVisibility(View.VISIBLE);
        }
        return !(isPasswordEmpty) && isValidPassword;
    }

    private boolean isFamilyFull() {
        return AppConfigManager.getInstance().isMemberFull();
    }

    /**
     * Puts a server-side or fallback message in the password error label and records it in
     * mPasswordErrorText, so it is saved on recreation.
     */
    private void setErrorMessage(final String errorMessage) {
        mPasswordErrorText = errorMessage;
        binding.textViewPasswordError.setText(mPasswordErrorText);
        binding.textViewPasswordError.setVisibility(View.VISIBLE);
    }

    /**
     * Called when Response was not Valid.
     *
     * @param exception - Exception if there is any network errors!
     */
    private void showSignInResponseError(final EmailAuthResponse responseData, final Exception exception) {
        try {
            if (getActivity() != null && responseData != null && responseData.getResponse() != null && responseData.getResponse().getAlreadyRequested() != null
                    && responseData.getResponse().getAlreadyRequested() == 1) {
                setErrorMessage(getString(io.dorrevia.ui.R.string.already_requested_password_change));
            } else if (getActivity() != null && responseData != null && responseData.getErrors() != null && !responseData.getErrors().isJsonNull()
                    && responseData.getErrors().isJsonObject()) {
                boolean isGeneralErrorAvailable = false;
                JsonObject errorObj = responseData.getErrors().getAsJsonObject();
                Set<String> keySet = errorObj.keySet();
                // Only the email key is acted on. For example, {"email":["taken"]} shows "taken"
                // under the email field, and other keys are skipped.
                for (final String errorKey : keySet) {
                    final JsonArray errorArray = errorObj.getAsJsonArray(errorKey);
                    if (errorArray.isJsonArray() && errorKey.equals("email")) {
                        setErrorField(errorKey, errorArray.getAsJsonArray().get(0).getAsString());
                        isGeneralErrorAvailable = true;
                    }
                }
                if (!isGeneralErrorAvailable) {
                    setErrorMessage(responseData.getMessage());
                }
            } else if (getActivity() != null && responseData != null && responseData.getMessage() != null) {
                setErrorMessage(responseData.getMessage());
            } else {
                showPopUp(responseData != null && responseData.getErrorCode() != null ? responseData.getErrorCode() : "", exception);
            }
        } catch (Exception e) {
            Timber.d("showSignInResponseError " + " Exception   -  " + e.getLocalizedMessage());
            setErrorMessage(getString(io.dorrevia.ui.R.string.authorisation_failed));
        }
    }

    /**
     * @param errorKey   - Key of the error
     * @param firstError - Error message
     */
    private void setErrorField(final String errorKey, final String firstError) {
        // The key is compared case-insensitively. Any other key would put its message in the
        // password label.
        if (errorKey.equalsIgnoreCase("email")) {
            binding.textViewEmailError.setText(firstError);
            binding.textViewEmailError.setVisibility(View.VISIBLE);
        } else {
            setErrorMessage(firstError);
        }
    }

    // Reset bag id and guest session after a successful login.
    private void reset() {
        UserService.getInstance().resetBagId();
        UserService.getInstance().resetGuestSession();
    }

    /**
     * Hides both error labels without clearing mPasswordErrorText.
     */
    private void resetError() {
        removeTextInputLayoutError(binding.textViewEmailError);
        removeTextInputLayoutError(binding.textViewPasswordError);
    }
}
