/*
 * Shows the sign-up form, collects name, email, password, mobile number and an optional captcha
 * answer, and submits them through UserService. Typed text is copied into a SignUpData object.
 * That object also carries the in-progress flag and the request ID, so onSaveInstanceState and
 * onResume can restore the form and reattach to a request still running after the fragment is
 * recreated. Captcha challenges arrive through one callback and are drawn either from base64 data
 * or from an image loaded by URL. A successful sign-up saves the user, finishes the host activity
 * with RESULT_OK and syncs the cart, while a failure turns server error codes into field errors or
 * popups. On first creation a Play services client is connected so an account hint can pre-fill
 * the email and name fields.
 */
package com.selravik.kompis.user;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.textfield.TextInputLayout;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.BaseActivity;
import com.selravik.kompis.UserCredentialsApi;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.CleverTapManager;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.aep.AdobeEventLogger;
import com.selravik.kompis.base.analytics.LoginAnalytics;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.config.model.UserInputFields;
import com.selravik.kompis.base.fragments.ContentFragment;
import com.selravik.kompis.base.googleplaycompability.GoogleApiUtil;
import com.selravik.kompis.base.user.model.CaptchaChallenge;
import com.selravik.kompis.base.user.model.CaptchaResponse;
import com.selravik.kompis.base.user.model.Error;
import com.selravik.kompis.base.user.model.SignUpResponse;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.model.UserDetails;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.BitmapUtil;
import com.selravik.kompis.base.util.ChromeCustomTabsHelper;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.IkeaDialogFragment;
import com.selravik.kompis.base.util.ImageLoader;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.providers.galdalio.GaldalioCallManager;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.providers.shoppinglist.network.service.ShoppingListSyncService;
import com.selravik.kompis.user.data.SignUpData;
import com.selravik.kompis.util.LinkTouchMovementMethod;
import com.selravik.kompis.util.NamePresentationUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import timber.log.Timber;

/**
 * Implements the Play services connection callbacks so that a successful connection of
 * mCredentialsApiClient opens the account hint picker; suspension and failure are only logged.
 */
public class SignUpFormFragment extends ContentFragment
        implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Bundle key under which the whole CaptchaChallenge is saved and restored, so a recreated
     * fragment can redraw the same challenge instead of fetching a new one.
     */
    private static final String CAPTCHA_IMAGE_URL = "captcha_image_url";
    /**
     * Field names compared case-insensitively against the configured sign-up fields in
     * initInputFields; a configured name that matches none of them is skipped.
     */
    private static final String FIELD_EMAIL = "email";
    private static final String FIELD_FIRST_NAME = "firstName";
    private static final String FIELD_LAST_NAME = "lastName";
    private static final String FIELD_MOBILE_NUMBER = "mobileNumber";
    private static final String FIELD_PASSWORD = "password";
    private static final String FIELD_CAPTCHA = "captcha";
    /**
     * Saved-state keys: SIGN_UP_DATA holds the parcelled form data, while CHECKBOX_STATE_KEY and
     * SIGN_UP_ERROR_VIEW_SHOWN hold the checkbox values and whether the checkbox error was
     * visible.
     */
    private static final String SIGN_UP_DATA = "sign_up_data";
    private static final String FRAGMENT_ORIGIN_ARGUMENT_KEY = "ORIGIN";
    private static final String CHECKBOX_STATE_KEY = "CHECKBOX_STATE";
    /**
     * Request code passed with the hint picker intent and checked in onActivityResult to recognise
     * that picker's result.
     */
    private static final int REQUEST_CODE_USER_HINT = 2378;
    private static final String SIGN_UP_ERROR_VIEW_SHOWN = "sign_up_error_view";

    private TextInputLayout mEmailView;
    private TextInputLayout mPasswordView;
    private TextInputLayout mFirstNameView;
    private TextInputLayout mLastNameView;
    private TextInputLayout mCaptchaView;
    private TextInputLayout mMobileNumberView;
    private LinearLayout mCaptchaContainer;
    private UserCredentialsApi mUserCredentialsApi;
    /**
     * Holds the latest typed text plus the in-progress flag and request ID. It is replaced
     * wholesale by the parcelled copy when state is restored, and attemptSignUp reads from it
     * rather than from the views.
     */
    private SignUpData mSignUpData =  new SignUpData();
    /**
     * Read from the arguments in onCreate and passed to the usage tracker when a sign-up starts
     * and when it fails; stays null when no arguments were set.
     */
    private ApiHelper.AccountActivityApi.OriginEnum mFragmentOrigin;
    private ImageView mCaptchaImage;
    private TextView mTxtPasswordSuggestion;
    private TextView mTxtRefreshCaptcha;
    private TextView mTextViewPrivacyPolicy;
    private TextView mCheckBoxErrorView;
    private ProgressBar mCaptchaProgressBar;
    private SignUpCheckBoxContainerLayout mCheckBoxContainer;
    /**
     * Last challenge received: its ID is sent with the captcha answer, and its URL field drives
     * the captcha image.
     */
    private CaptchaChallenge mCaptchaChallenge;
    /**
     * Static, so once disableGoogleAccountHint sets it, every later instance in the same process
     * skips the hint picker; nothing in this class clears it.
     */
    private static boolean sIsGoogleAccountHintDisabled;
    /**
     * Built only on the first view creation and released in onDestroyView. It stays null after
     * recreation from saved state, so the hint picker is not offered again then.
     */
    private GoogleApiClient mCredentialsApiClient;

    /**
     * The origin is stored as a serializable argument so it survives the framework recreating the
     * fragment.
     */
    public static SignUpFormFragment newInstance(final ApiHelper.AccountActivityApi.OriginEnum referringFragmentArgument) {
        final SignUpFormFragment fragment = new SignUpFormFragment();
        final Bundle args = new Bundle();
        args.putSerializable(FRAGMENT_ORIGIN_ARGUMENT_KEY, referringFragmentArgument);
        fragment.setArguments(args);
        return fragment;
    }

    public static void disableGoogleAccountHint() {
        sIsGoogleAccountHintDisabled = true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent when the fragment is created without newInstance, which leaves the
        // origin null. The screen-view log below casts the host to BaseActivity, so any other host
        // throws ClassCastException.
        Bundle args = getArguments();
        if (null != args) {
            mFragmentOrigin = (ApiHelper.AccountActivityApi.OriginEnum) args.getSerializable(FRAGMENT_ORIGIN_ARGUMENT_KEY);
        }

        ((BaseActivity) requireActivity()).logScreenView("signup_visited", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View signupView = inflater.inflate(R.layout.signup_form, container, false);
        final FragmentActivity activity = getActivity();
        // Create Google API Client for CREDENTIALS API
        if (null == savedInstanceState && activity != null) {
            // GoogleApiUtil may return no builder, in which case no client is created and no hint
            // is offered. The null savedInstanceState check limits this to the first creation.
            final GoogleApiClient.Builder googleApiClientBuilder = GoogleApiUtil.getGoogleApiClient(getActivity());
            if (null != googleApiClientBuilder) {
                Timber.d("View created for the first time, connect to CREDENTIALS_API");
                mCredentialsApiClient = googleApiClientBuilder
                        .addConnectionCallbacks(this)
                        .addApi(Auth.CREDENTIALS_API)
                        .build();
                // Connecting is asynchronous; onConnected later calls showAccountHintDialog.
                mCredentialsApiClient.connect();
            }
        }
        return signupView;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        mFirstNameView = rootView.findViewById(R.id.til_fname);
        mLastNameView = rootView.findViewById(R.id.til_lname);
        mEmailView = rootView.findViewById(R.id.til_email);
        mPasswordView = rootView.findViewById(io.dorrevia.ui.R.id.til_password);
        mMobileNumberView = rootView.findViewById(R.id.til_mobilenumber);
        mCaptchaView = rootView.findViewById(R.id.til_captcha);
        mCaptchaContainer = rootView.findViewById(R.id.captcha_container);
        mCaptchaImage = rootView.findViewById(R.id.captchaimage);
        mTxtPasswordSuggestion = rootView.findViewById(R.id.txt_password_suggestion);
        mCaptchaProgressBar = rootView.findViewById(R.id.progressbar);
        mCheckBoxErrorView = rootView.findViewById(R.id.checkbox_error_msg);
        mCheckBoxContainer = rootView.findViewById(R.id.checkbox_container);

        rootView.findViewById(R.id.email_sign_up_button).setOnClickListener(mOnClickListener);
        mTxtRefreshCaptcha = rootView.findViewById(R.id.txt_refresh_captcha);
        mTextViewPrivacyPolicy = rootView.findViewById(R.id.txt_privacy_policy);

        // Restoring runs before initInputFields, so a restored captcha challenge is redrawn there
        // instead of a new one being fetched, and the restored text is in place before the focus
        // listeners are set.
        restoreFromSavedInstanceState(savedInstanceState);
        initInputFields();
        setFocusChangeListenerOnEditTextView(mFirstNameView);
        setFocusChangeListenerOnEditTextView(mLastNameView);
        setFocusChangeListenerOnEditTextView(mEmailView);
        setFocusChangeListenerOnEditTextView(mPasswordView);
        setFocusChangeListenerOnEditTextView(mMobileNumberView);

        // This runs after initInputFields, whose showPrivacyPolicy call makes the privacy text
        // visible; checking here afterwards lets the checkboxes replace it.
        if (AppConfigManager.getInstance().isSignUpCheckBoxSupported()) {
            // show the checkboxes instead of the privacy policy text
            mCheckBoxContainer.setVisibility(View.VISIBLE);
            mTextViewPrivacyPolicy.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing on first creation. The text fields are refilled only when a SignUpData parcel
     * was stored.
     */
    private void restoreFromSavedInstanceState(final Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            mSignUpData = savedInstanceState.getParcelable(SIGN_UP_DATA);
            if (null != mSignUpData) {
                setTextSafely(mEmailView, mSignUpData.getUserEmail());
                setTextSafely(mFirstNameView, mSignUpData.getFirstName());
                setTextSafely(mLastNameView, mSignUpData.getLastName());
                setTextSafely(mPasswordView, mSignUpData.getPassword());
                setTextSafely(mMobileNumberView, mSignUpData.getMobileNumber());
                setTextSafely(mCaptchaView, mSignUpData.getCaptcha());
            }
            // If the key is absent the challenge stays null, which makes initInputFields request a
            // fresh captcha.
            mCaptchaChallenge = (CaptchaChallenge) savedInstanceState.getSerializable(CAPTCHA_IMAGE_URL);
            if (AppConfigManager.getInstance().isSignUpCheckBoxSupported()) {
                // The checkbox values and the error-view flag are saved only when checkboxes are
                // supported, so they are read back under the same condition. Passing the negated
                // saved flag to hideCheckBoxErrorView restores the view's visibility: a saved true
                // passes false, which shows the error again.
                final boolean[] checkBoxStates = savedInstanceState.getBooleanArray(CHECKBOX_STATE_KEY);
                if (checkBoxStates != null) {
                    mCheckBoxContainer.setCheckBoxValues(checkBoxStates);
                }
                // dont show the error message if checkbox was never seen before
                hideCheckBoxErrorView(!savedInstanceState.getBoolean(SIGN_UP_ERROR_VIEW_SHOWN));
            }
        }
    }

    /**
     * Skips layouts that have no EditText instead of failing.
     */
    private void setTextSafely(TextInputLayout textInputLayout, String text) {
        final EditText editText = textInputLayout.getEditText();
        if (null != editText) {
            editText.setText(text);
        }
    }

    /**
     * When a field loses focus its error is cleared, but only while the layout is shown and the
     * EditText is attached, so focus changes during teardown leave the error alone.
     */
    private void setFocusChangeListenerOnEditTextView(final TextInputLayout inputLayoutView) {
        final EditText editTextView = inputLayoutView.getEditText();
        if (null != editTextView) {
            editTextView.setOnFocusChangeListener((view, hasFocus) -> {
                if (!hasFocus && inputLayoutView.isShown() && editTextView.isAttachedToWindow()) {
                    removeTextInputLayoutError(inputLayoutView);
                }
            });
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            mUserCredentialsApi = (UserCredentialsApi) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be a "
                    + UserCredentialsApi.class.getName());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // mServiceCallback is toggled valid here and invalid in onStop, following the fragment's
        // started state.
        mServiceCallback.markValid();
    }

    @Override
    public void onResume() {
        // Only a request that was still in progress and has a non-zero ID, the value returned by
        // signupAsync, is reattached. An in-progress flag with ID 0 is left unchanged.
        super.onResume();
        // reenable UI elements and subscribe to result if necessary
        if (mSignUpData.isSignUpInProgress()) {
            if(mSignUpData.getSignUpRequestID() != 0) {
                attachToExistingSignUpRequest();
            }
        }
    }

    @Override
    protected CharSequence getTitle() {
        return getString(io.dorrevia.ui.R.string.sign_up);
    }

    @Override
    public void onStop() {
        super.onStop();
        mServiceCallback.markInvalid();
        // Asks the image loader to cancel the captcha load tied to mCaptchaImage.
        ImageLoader.cancelRequest(getActivity(), mCaptchaImage);
    }

    private void getCaptcha() {
        // The spinner is hidden again by whichever path draws the image or the placeholder.
        mCaptchaProgressBar.setVisibility(View.VISIBLE);
        UserService.getInstance().getCaptcha(mServiceCallback);
    }

    /**
     * Both outcomes hide the spinner. Returning false in either case leaves Glide's normal
     * handling of the target in place, so a loaded drawable is still set on the view.
     */
    private final RequestListener<Drawable> mGlideCallbackListener = new RequestListener<Drawable>() {
        @Override
        public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target,
                                       final DataSource dataSource, final boolean isFirstResource) {
            mCaptchaProgressBar.setVisibility(View.INVISIBLE);
            return false; // we want to display image.
        }

        @Override
        public boolean onLoadFailed(@Nullable final GlideException e, final Object model, final Target<Drawable> target,
                                    final boolean isFirstResource) {
            mCaptchaProgressBar.setVisibility(View.INVISIBLE);
            mCaptchaImage.setImageResource(io.dorrevia.ui.R.drawable.no_image_med);
            // The logged URL falls back to an empty string when there is no challenge or no URL.
            Timber.w(e, "Glide failed to load uri %s", (null != mCaptchaChallenge) && (null != mCaptchaChallenge.getCaptchaURL())
                    ? mCaptchaChallenge.getCaptchaURL() : "");
            return false;
        }
    };

    private final ServiceCallback<CaptchaChallenge> mServiceCallback = new ServiceCallback<CaptchaChallenge>() {
        @Override
        public void done(CaptchaChallenge result, Exception exception) {
            // Results that arrive after detach are dropped without touching the UI. A null result
            // hides the progress bar and shows the placeholder image.
            if (getActivity() == null) {
                return;
            }
            if (result == null) {
                Timber.w(exception, "Captcha fetch failed");
                mCaptchaProgressBar.setVisibility(View.INVISIBLE);
                mCaptchaImage.setImageResource(io.dorrevia.ui.R.drawable.no_image_med);
                return;
            }

            // A new challenge makes any typed answer stale, so the captcha input is cleared before
            // the image is redrawn.
            mCaptchaChallenge = result;
            if ((null != mCaptchaView) && (null != mCaptchaView.getEditText())) {
                mCaptchaView.getEditText().setText("");
            }
            handleCaptchaChallenge();
        }
    };

    /**
     * Draws the stored challenge. When isNwpSupported is true, the URL field is decoded locally as
     * base64 image data; otherwise it is loaded asynchronously. Cancelling first stops an older
     * load from replacing the newer image.
     */
    private void handleCaptchaChallenge() {
        if (mCaptchaChallenge == null) {
            Timber.e("Captcha challenge was null");
            return;
        }
        if (AppConfigManager.getInstance().isNwpSupported()) {
            setBase64BitmapToImageView(mCaptchaChallenge.getCaptchaURL());
        } else {
            ImageLoader.cancelRequest(getActivity(), mCaptchaImage);
            ImageLoader.loadImageAsyncCallback(getActivity(), mCaptchaImage, mCaptchaChallenge.getCaptchaURL(), mGlideCallbackListener);
        }
    }

    /**
     * Precondition: mSignUpData already holds the current input, because the click listener reads
     * it first. Without a connection only a toast is shown and no state changes.
     */
    private void attemptSignUp() {
        if (!ConnectivityUtil.isConnectionAvailable(getActivity())) {
            ConnectionUIUtil.showNetworkToast(getActivity(), false);
            return;
        }
        final UserDetails userDetails = new UserDetails();
        CaptchaResponse captchaResponse = null;

        userDetails.setFirstName(mSignUpData.getFirstName());
        userDetails.setLastName(mSignUpData.getLastName());
        userDetails.setEmailid(mSignUpData.getUserEmail());
        userDetails.setPassword(mSignUpData.getPassword());
        userDetails.setMobileNumber(mSignUpData.getMobileNumber());
        // The privacy flag is always sent as true; when checkboxes are enabled, their check runs
        // before this method is reached.
        userDetails.setPrivacyPolicyChecked(true);

        showProgressBar(true);
        // Set before the request starts, so a recreation while it runs can reattach in onResume.
        mSignUpData.setSignUpInProgress(true);

        // A captcha answer is sent only when the container is visible. With no challenge the ID is
        // sent as an empty string, and a missing EditText sends an empty solution.
        if (mCaptchaContainer.getVisibility() == View.VISIBLE) {
            captchaResponse = new CaptchaResponse();
            captchaResponse.setCaptchaId(mCaptchaChallenge != null ? mCaptchaChallenge.getCaptchaId() : "");
            final EditText editText = mCaptchaView.getEditText();
            captchaResponse.setCaptchaSolution((null != editText) ? editText.getText().toString() : "");
        }

        // The returned request ID is kept in mSignUpData, which is parcelled on save, so onResume
        // can reattach to this same request.
        mSignUpData.setSignUpRequestID(UserService.getInstance().signupAsync(userDetails, captchaResponse, mSignUpServiceCallback,
                AppConfigManager.getInstance().getLanguageCode(), AppConfigManager.getInstance().getRetailCode()));
    }

    /**
     * Re-reads the restored text into mSignUpData so the success path saves the right email and
     * password. It then shows progress and registers mSignUpServiceCallback for the request that
     * is already running.
     */
    private void attachToExistingSignUpRequest() {
        getFieldDataAndResetErrors();

        showProgressBar(true);
        mSignUpData.setSignUpInProgress(true);

        mServiceCallback.markValid();
        UserService.getInstance().attachSignUpRequest(mSignUpData.getSignUpRequestID(), mSignUpServiceCallback);
    }

    /**
     * The host must be a BaseLocaleActivity, since the progress indicator belongs to the activity,
     * not the fragment.
     */
    private void showProgressBar(final boolean show) {
        if (show) {
            ((BaseLocaleActivity) requireActivity()).showProgressBar();
        } else {
            ((BaseLocaleActivity) requireActivity()).hideProgressBar();
        }
    }

    /**
     * On every completion, progress and the in-progress flag are cleared and reset() is called
     * before the outcome is checked. A detached fragment is handled as a failure, so no user is
     * saved and the finish and toast steps are skipped.
     */
    private final ServiceCallback<SignUpResponse> mSignUpServiceCallback = new ServiceCallback<SignUpResponse>() {
        @Override
        public void done(final SignUpResponse result, final Exception exception) {
            if (getActivity() != null) {
                showProgressBar(false);
            }
            mSignUpData.setSignUpInProgress(false);
            reset();

            if (getActivity() == null || result == null || exception != null) {
                // Signup has failed
                if (mCaptchaContainer.getVisibility() == View.VISIBLE) {
                    // After a failed attempt, a visible captcha is replaced by fetching a new one,
                    // which also clears the typed answer.
                    initCaptcha();
                }
                showSignUpResponseError(result, exception);
                // Only the first error's code is reported to tracking. It stays empty when there
                // is no result, no errors, or a null first entry or code.
                String errorCode = "";
                if (result != null && !result.getErrors().isEmpty() &&
                        result.getErrors().get(0) != null &&
                        result.getErrors().get(0).getErrorCode() != null) {
                    errorCode = result.getErrors().get(0).getErrorCode();
                }
                if (getActivity() != null) {
                    Timber.w("Native sign up failed with error code: %s", errorCode);
                    UsageTracker.i().nativeSignUpFailures(mFragmentOrigin, errorCode);
                    CleverTapManager.pushEvent("signup_failure");
                }
            } else {
                Timber.d("User Sign up:ed successfully");
                // saveUser finishes the host activity when saving succeeds; the credential save
                // and cart sync below still run afterwards in this callback.
                saveUser(result);
                LoginAnalytics.signupType("email address");

                mUserCredentialsApi.saveCredential(mSignUpData.getUserEmail(), mSignUpData.getPassword());

                // merge the online and the local cart
                if (ConnectivityUtil.isConnectionAvailable(getContext())) {
                    try {
                        ShoppingCartManager.getInstance().syncShoppingCart(new ServiceCallback<Boolean>() {
                            @Override
                            protected void done(Boolean result, Exception e) {
                                if (result != null && result) {
                                    Timber.e(" sync cart result after signup: %s", "success");
                                    // do galdalio update
                                    GaldalioCallManager mGaldalioManager = new GaldalioCallManager();
                                    mGaldalioManager.removeAllAndSyncAllProductToGaldalio();
                                } else {
                                    Timber.e(" sync cart result after signup: %s", "failed");
                                }
                            }
                        });
                    } catch (Exception e) {
                        Timber.e("Some Exception Occured while merging online and local cart!");
                    }
                }
            }
        }
    };

    /**
     * Walks every error and acts on each, so several field errors can show at once. Exact codes
     * are tested first; for example "10030" marks the email field. Code "10010" is then split by
     * its message, which must match a whole pattern such as "firstName.error.required" or
     * "ws_createNormalUser.email1.error.x". Because the specific codes come first, "100.*$" only
     * catches other codes starting with 100, such as "10050", which give a service-unavailable
     * popup. Without a result or with no errors, a generic popup is built from the exception.
     */
    private void showSignUpResponseError(final SignUpResponse result, final Exception exception) {
        if (getActivity() != null && (null != result) && (!result.getErrors().isEmpty())) {
            for (final Error responseError : result.getErrors()) {
                if (null != responseError) {
                    if (responseError.getErrorCode().equals("10020")) {
                        showSignUpErrorPopUp(getString(io.dorrevia.ui.R.string.signup_useralreadyloggedin_error));
                    } else if (responseError.getErrorCode().equals("10090")) {
                        showSignUpErrorPopUp(getString(io.dorrevia.ui.R.string.signup_all_mandatory_fields_error));

                        // User already exists
                    } else if (responseError.getErrorCode().equals("10030")) {
                        mEmailView.setError(getString(io.dorrevia.ui.R.string.signup_email_exist_error));

                        // Form validation errors
                    } else if (responseError.getErrorCode().equals("10010")) {
                        if (responseError.getErrorMessage()
                                .matches("ws_createNormalUser\\.firstName\\.error\\..*$") ||
                                responseError.getErrorMessage().matches("firstName\\.error\\..*$")) {
                            mFirstNameView.setError(getString(io.dorrevia.ui.R.string.signup_firstname_error));

                        } else if (responseError.getErrorMessage()
                                .matches("ws_createNormalUser\\.lastName\\.error\\..*$") ||
                                responseError.getErrorMessage().matches("lastName\\.error\\..*$")) {
                            mLastNameView.setError(getString(io.dorrevia.ui.R.string.signup_lastname_error));

                        } else if (responseError.getErrorMessage()
                                .matches("ws_createNormalUser\\.email1\\.error\\..*$") ||
                                responseError.getErrorMessage().matches("email\\.error\\..*$")) {
                            mEmailView.setError(getString(io.dorrevia.ui.R.string.signup_email_error));

                        } else if (responseError.getErrorMessage()
                                .matches("ws_createNormalUser\\.logonPassword\\.error\\..*$") ||
                                responseError.getErrorMessage().matches("password\\.error\\..*$")) {
                            mPasswordView.setError(getString(io.dorrevia.ui.R.string.signup_password_error));

                        } else if (responseError.getErrorMessage()
                                .matches("ws_createNormalUser\\.captcha\\.error\\..*$") ||
                                responseError.getErrorMessage().matches("captcha\\.error\\..*$")) {
                            mCaptchaView.setError(getString(io.dorrevia.ui.R.string.signup_captcha_error));

                        } else if (responseError.getErrorMessage()
                                .matches("ws_createNormalUser\\.phone2\\.error\\..*$") ||
                                responseError.getErrorMessage().matches("phone\\.error\\..*$")) {
                            mMobileNumberView.setError(getString(io.dorrevia.ui.R.string.signup_phone_error));

                        } else {
                            Timber.e("Unhandled error message: %s", responseError.getErrorMessage());
                        }

                        // Service not available
                    } else if (responseError.getErrorCode().matches("100.*$")) {
                        showSignUpErrorPopUp(getString(io.dorrevia.ui.R.string.service_unavailable));
                    } else if (responseError.getErrorCode().equals("3101")) {
                        mCaptchaView.setError(getString(io.dorrevia.ui.R.string.signup_captcha_error));
                    } else {
                        showError(exception);
                    }
                }
            }
        } else {
            showError(exception);
        }
    }

    /**
     * Shows a one-button dialog with the shared error title and the given message; the title also
     * serves as the fragment tag.
     */
    private void showSignUpErrorPopUp(final String message) {
        final IkeaDialogFragment dialog = IkeaDialogFragment.newInstance(getString(io.dorrevia.ui.R.string.ok), "",
                getString(io.dorrevia.ui.R.string.signup_error_title), message);
        dialog.showPopup(getFragmentManager(), getString(io.dorrevia.ui.R.string.signup_error_title));
    }

    /**
     * Skipped when detached. The message comes from UiUtil, using the fixed code string "500" and
     * the exception, which may be null.
     */
    private void showError(final Exception exception) {
        if (getActivity() != null) {
            showSignUpErrorPopUp(UiUtil.getErrorMsg("500", exception, getActivity()));
        }
    }

    /**
     * Copies the current text into mSignUpData, then clears the errors on all six layouts so only
     * errors from the next response remain.
     */
    private void getFieldDataAndResetErrors() {
        readInputData();
        removeTextInputLayoutError(mFirstNameView);
        removeTextInputLayoutError(mLastNameView);
        removeTextInputLayoutError(mEmailView);
        removeTextInputLayoutError(mPasswordView);
        removeTextInputLayoutError(mCaptchaView);
        removeTextInputLayoutError(mMobileNumberView);
    }

    private void readInputData() {
        mSignUpData.setFirstName(readDataSafely(mFirstNameView));
        mSignUpData.setLastName(readDataSafely(mLastNameView));
        mSignUpData.setUserEmail(readDataSafely(mEmailView));
        mSignUpData.setPassword(readDataSafely(mPasswordView));
        mSignUpData.setMobileNumber(readDataSafely(mMobileNumberView));
        mSignUpData.setCaptcha(readDataSafely(mCaptchaView));
    }

    /**
     * Returns null when the layout has no EditText, so SignUpData fields can be null.
     */
    private String readDataSafely(final TextInputLayout textInputLayout) {
        final EditText editText = textInputLayout.getEditText();
        if (null != editText) {
            return editText.getText().toString();
        }
        return null;
    }

    /**
     * Sets visibility from the app config: a listed field is shown when mandatory and hidden with
     * GONE otherwise, while unlisted fields keep their layout visibility. Captcha is handled only
     * when listed as mandatory: the container appears, and an existing challenge is redrawn or a
     * new one fetched. A null list returns early and skips the privacy text.
     */
    private void initInputFields() {
        final List<UserInputFields> userFields = AppConfigManager.getInstance().getSignUpFields();

        if (userFields == null) {
            return;
        }

        for (final UserInputFields field : userFields) {
            String fieldName = field.getFieldName();
            if (fieldName == null)
                continue;

            if (fieldName.equalsIgnoreCase(FIELD_FIRST_NAME)) {
                mFirstNameView.setVisibility(field.isMandatory() ? View.VISIBLE : View.GONE);
            } else if (fieldName.equalsIgnoreCase(FIELD_LAST_NAME)) {
                mLastNameView.setVisibility(field.isMandatory() ? View.VISIBLE : View.GONE);
            } else if (fieldName.equalsIgnoreCase(FIELD_EMAIL)) {
                mEmailView.setVisibility(field.isMandatory() ? View.VISIBLE : View.GONE);
            } else if (fieldName.equalsIgnoreCase(FIELD_MOBILE_NUMBER)) {
                mMobileNumberView.setVisibility(field.isMandatory() ? View.VISIBLE : View.GONE);
            } else if (fieldName.equalsIgnoreCase(FIELD_PASSWORD)) {
                mPasswordView.setVisibility(field.isMandatory() ? View.VISIBLE : View.GONE);
                mTxtPasswordSuggestion.setVisibility(field.isMandatory() ? View.VISIBLE : View.GONE);
                // The password hint comes from the field's info and is set even when the hint is
                // hidden.
                mTxtPasswordSuggestion.setText(field.getFieldInfo());
            } else if (fieldName.equalsIgnoreCase(FIELD_CAPTCHA) && field.isMandatory()) {
                mCaptchaContainer.setVisibility(View.VISIBLE);
                if (null == mCaptchaChallenge) {
                    initCaptcha();
                } else {
                    mCaptchaProgressBar.setVisibility(View.VISIBLE);
                    handleCaptchaChallenge();
                }
                initRefreshCaptchaUI();
            }
        }// for  ends here
        showPrivacyPolicy();
    }

    /**
     * Fetches only when connected; otherwise it shows the network toast and keeps the current
     * image.
     */
    private void initCaptcha() {
        if (ConnectivityUtil.isConnectionAvailable(getActivity())) {
            getCaptcha();
        } else {
            ConnectionUIUtil.showNetworkToast(getActivity(), false);
        }
    }

    /**
     * Combines the two strings with a click action that calls initCaptcha; LinkTouchMovementMethod
     * lets the clickable part receive touches.
     */
    private void initRefreshCaptchaUI() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        final SpannableString spannableString = UiUtil.makeSpannableString(activity, getString(io.dorrevia.ui.R.string.captcha_cannot_read), getString(io.dorrevia.ui.R.string.try_another), (view) -> {
            initCaptcha();
        });
        mTxtRefreshCaptcha.setText(spannableString);
        mTxtRefreshCaptcha.setMovementMethod(new LinkTouchMovementMethod());
    }

    /**
     * Makes the privacy text visible, but onViewCreated may hide it again when checkboxes are
     * supported. Its click action opens the configured privacy URL.
     */
    private void showPrivacyPolicy() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final SpannableString spannableString = UiUtil.makeSpannableString(activity, getString(io.dorrevia.ui.R.string.agree_to_privacy_policy), getString(io.dorrevia.ui.R.string.ikea_privacy_policy), (view) -> {
            openPrivacyPolicy();
        });
        mTextViewPrivacyPolicy.setVisibility(View.VISIBLE);
        mTextViewPrivacyPolicy.setText(spannableString);
        mTextViewPrivacyPolicy.setMovementMethod(new LinkTouchMovementMethod());
    }

    /**
     * Does nothing when no PrivacyPolicy URL is configured.
     */
    private void openPrivacyPolicy() {
        final String privacyUrl = AppConfigManager.getInstance().getInformationUrl("PrivacyPolicy");
        if (!TextUtils.isEmpty(privacyUrl)) {
            ChromeCustomTabsHelper.openUrl(getActivity(), privacyUrl);
        }
    }

    /**
     * Throws if the email or the session context is null. The activity is finished with RESULT_OK
     * only when saving does not throw IOException. On IOException it stays open and an error
     * popup is shown.
     */
    private void saveUser(final SignUpResponse signUpResponse) {
        final User user = new User();
        user.setEmail(Objects.requireNonNull(mSignUpData.getUserEmail()));
        user.setFirstName(mSignUpData.getFirstName());
        user.setLastName(mSignUpData.getLastName());
        user.setMobileNumber(mSignUpData.getMobileNumber());

        // The session data saved with the user is taken from the sign-up response headers and its
        // session context.
        user.setSessionKey(signUpResponse.getResponseHeaders().getCookies());
        user.setSessionContext(signUpResponse.getSessionContext());
        user.setSessionKeyForCheckout(signUpResponse.getResponseHeaders().getCookiesForCheckout());

        HashMap<String, Object> sharedUserDetailsMap = new HashMap<>();
        sharedUserDetailsMap.put("email", mSignUpData.getUserEmail());
        sharedUserDetailsMap.put("firstName", mSignUpData.getFirstName());
        sharedUserDetailsMap.put("lastName", mSignUpData.getLastName());
        // The names are joined with a space: "Ann" and "Lee" give "Ann Lee".
        sharedUserDetailsMap.put("Name", mSignUpData.getFirstName() + " " + mSignUpData.getLastName());
        sharedUserDetailsMap.put("Identity", Objects.requireNonNull(signUpResponse.getSessionContext()).getUserId());
        // Analytics receive the user's details before the save is attempted, so they are sent even
        // when saving then fails with IOException.
        CleverTapManager.sendOnloginProperties(sharedUserDetailsMap);
        AdobeEventLogger.pushLoginEvent(user, "1.7.1", "sign_up");

        try {
            UserService.getInstance().saveUser(user);
            GaldalioCallManager mGaldalioManager = new GaldalioCallManager();
            mGaldalioManager.updateCustomerPersonalData();
            // The result is set before finish so the caller sees RESULT_OK. finish only schedules
            // the close, so the sync and toast after it still run with the activity present.
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
            ShoppingListSyncService.getInstance().startLoginSyncService(false);
            // The thank-you format string is filled with the first name, so "Ann" appears in the
            // toast text.
            UiUtil.showCustomToast(String.format(getString(io.dorrevia.ui.R.string.generic_thank_you_for_signing_up_message), mSignUpData.getFirstName()), getActivity());
        } catch (IOException e) {
            Timber.e(e, "Save user data failed");
            showError(e);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Text is read first so the parcel holds what is typed now, together with the in-progress
        // flag and request ID that onResume uses.
        readInputData();
        outState.putParcelable(SIGN_UP_DATA, mSignUpData);

        // The challenge is saved only when present, so a restore without it triggers a fresh
        // fetch.
        if (mCaptchaChallenge != null) {
            outState.putSerializable(CAPTCHA_IMAGE_URL, mCaptchaChallenge);
        }
        if (AppConfigManager.getInstance().isSignUpCheckBoxSupported()) {
            outState.putBooleanArray(CHECKBOX_STATE_KEY, mCheckBoxContainer.getCheckBoxValues());
            outState.putBoolean(SIGN_UP_ERROR_VIEW_SHOWN, mCheckBoxErrorView.isShown());
        }
    }

    /**
     * Setting the error to null and disabling it also removes the space the error line took below
     * the field.
     */
    private void removeTextInputLayoutError(final TextInputLayout textInputLayout) {
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disconnects and drops the client. Because saved state is present on later view
        // creations, onCreateView will not build a new one.
        if (mCredentialsApiClient != null) {
            mCredentialsApiClient.disconnect();
            mCredentialsApiClient = null;
        }
    }

    /**
     * Opens a picker limited to Google accounts, with a cancel button. Its result returns to
     * onActivityResult under REQUEST_CODE_USER_HINT, and a failed intent send is only logged.
     */
    private void showAccountHintDialog() {
        if (sIsGoogleAccountHintDisabled) {
            return;
        }
        Timber.d("showAccountHintDialog");
        final HintRequest hintRequest = new HintRequest.Builder()
                .setHintPickerConfig(new CredentialPickerConfig.Builder()
                        .setShowCancelButton(true)
                        .build())
                .setAccountTypes(IdentityProviders.GOOGLE)
                .build();
        final PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                mCredentialsApiClient, hintRequest);
        try {
            startIntentSenderForResult(intent.getIntentSender(),
                    REQUEST_CODE_USER_HINT, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
            Timber.w(e, "Could not start hint picker Intent");
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult, requestCode: %d, resultCode: %d", requestCode, resultCode);
        // Only the hint picker's OK result is used: the credential ID fills the email field, and
        // NamePresentationUtil splits the name into first and last parts at indexes 0 and 1, which
        // fill the name fields.
        if (requestCode == REQUEST_CODE_USER_HINT) {
            if (resultCode == Activity.RESULT_OK) {
                final Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                final String id = credential.getId();
                final String name = credential.getName();

                Timber.d("Result, id: %s, name: %s", id, name);
                if (null != mEmailView) {
                    final EditText editText = mEmailView.getEditText();
                    if (editText != null) {
                        editText.setText(id);
                    }
                }
                if (null != mFirstNameView) {
                    final String[] firstAndLastName = NamePresentationUtil.getFirstAndLastNames(name);
                    final String firstName = firstAndLastName[0];
                    final String lastName = firstAndLastName[1];
                    if (null != mLastNameView) {
                        final EditText editText = mLastNameView.getEditText();
                        if (editText != null) {
                            editText.setText(lastName);
                        }
                    }
                    final EditText editText = mFirstNameView.getEditText();
                    if (editText != null) {
                        editText.setText(firstName);
                    }
                }
            } else {
                Timber.d("Hint Read: NOT OK, resultCode: %d", resultCode);
            }
        }
    }

    @Override
    public void onConnected(final Bundle connectionHint) {
        Timber.d("onConnected");
        showAccountHintDialog();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Timber.w("onConnectionSuspended, reason: %d", cause);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        Timber.w("onConnectionFailed: %s", result);
    }

    /**
     * Only the sign-up button uses this listener. The keyboard is hidden, input read and old
     * errors cleared before validation. When checkboxes are supported and any is unchecked, the
     * error view is shown and no request is made; otherwise the start is tracked and attemptSignUp
     * sends the request.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View clickedView) {
            if (clickedView.getId() == R.id.email_sign_up_button) {
                if (getActivity().getCurrentFocus() != null) {
                    UiUtil.hideKeyBoard(getActivity(), getActivity().getCurrentFocus());
                }
                getFieldDataAndResetErrors();

                if ((AppConfigManager.getInstance().isSignUpCheckBoxSupported())
                        && !mCheckBoxContainer.isAllCheckBoxChecked()) {
                    // one or more checkbox is / are not checked
                    hideCheckBoxErrorView(false);
                } else {
                    // all checkBox are checked so remove error view if shown
                    hideCheckBoxErrorView(true);
                    UsageTracker.i().nativeSignUpInitiate(mFragmentOrigin);
                    attemptSignUp();
                }
            } else {
                Timber.e("The click listener was used in an incorrect way.");
            }
        }
    };

    /**
     * The parameter works opposite to the method name: true hides the view and makes it
     * unfocusable, false shows it. Focus is requested in both cases, so it lands on the error text
     * only when the text is focusable.
     */
    private void hideCheckBoxErrorView(boolean isAllCheckBoxChecked) {
        mCheckBoxErrorView.setText(getErrorMessage());
        mCheckBoxErrorView.setVisibility((isAllCheckBoxChecked) ? View.GONE : View.VISIBLE);
        mCheckBoxErrorView.setFocusable(!isAllCheckBoxChecked);
        mCheckBoxErrorView.setFocusableInTouchMode(!isAllCheckBoxChecked);
        mCheckBoxErrorView.requestFocus(View.FOCUS_DOWN);
    }

    /**
     * Chooses the message by whether the container's select-all checkbox is enabled.
     */
    private String getErrorMessage() {
        // Select all checkbox is enabled or not
        if (mCheckBoxContainer.isSelectAllCheckBoxEnabled()) {
            return getString(io.dorrevia.ui.R.string.terms_and_condition_validation_error);
        } else {
            return getString(io.dorrevia.ui.R.string.privacy_error_message);
        }
    }

    /**
     * The spinner is hidden first because this path has no asynchronous load. Empty data, or data
     * BitmapUtil cannot turn into a bitmap, shows the placeholder.
     */
    private void setBase64BitmapToImageView(String base64Data) {
        mCaptchaProgressBar.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(base64Data)) {
            final Bitmap bitmap = BitmapUtil.getBitmapFromBase64(base64Data);
            if (bitmap != null) {
                mCaptchaImage.setImageBitmap(bitmap);
            } else {
                mCaptchaImage.setImageResource(io.dorrevia.ui.R.drawable.no_image_med);
            }
        } else {
            mCaptchaImage.setImageResource(io.dorrevia.ui.R.drawable.no_image_med);
        }
    }

    /**
     * Called from mSignUpServiceCallback on every sign-up completion, success or failure.
     */
    private void reset() {
        // drop the local bag id and the guest session
        UserService.getInstance().resetBagId();
        UserService.getInstance().resetGuestSession();
    }
}
