/*
 * Hosts the account screens as swappable fragments under a toolbar with an up button. On first
 * creation only, onCreate reads the origin and start-state extras from the launch intent, and
 * setupViews shows the fragment that validateStartState picks. validateStartState sends a view
 * intent whose data ends in the family segment to the family screen, and falls back to settings
 * when login is disabled or no state is given. Fragments then call the callback methods to push
 * the next form through updateContentFragment, and the login and sign-up success callbacks return
 * RESULT_OK to the caller and finish. Each back press first resets a boolean in shared
 * preferences, the same one isFromFlutter reads.
 */
package com.selravik.kompis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selravik.kompis.auth.supersignup.SuperSignUpFragment;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.user.ssomodel.AuthData;
import com.selravik.kompis.base.user.ssomodel.UserData;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.fragments.InformationFragment;
import com.selravik.kompis.setting.CountrySettingFragment;
import com.selravik.kompis.user.AccountInteractionListener;
import com.selravik.kompis.user.FamilyBaseFragment;
import com.selravik.kompis.user.LoginFragment;
import com.selravik.kompis.user.SignUpFormFragment;
import com.selravik.kompis.user.sso.AddNewNumberFragment;
import com.selravik.kompis.user.sso.AddPhoneNumberFormFragment;
import com.selravik.kompis.user.sso.ForgotPasswordFragment;
import com.selravik.kompis.user.sso.OtpVerificationFragment;
import com.selravik.kompis.user.sso.ResetPasswordFragment;
import com.selravik.kompis.user.sso.SignInWithPhoneNumberFragment;
import com.selravik.kompis.util.AccountUtil;
import com.selravik.kompis.welcomescreen.WelcomeActivity;

import java.util.HashMap;

import timber.log.Timber;

/**
 * User account screen, contains account forms for different user actions.
 */
public final class AccountActivity extends AccountAndLoginActivityBase
        implements AccountActivityCallback, AccountInteractionListener {

    /**
     * When a result comes back with this request code and RESULT_OK, onActivityResult finishes
     * this activity too.
     */
    public static final int FINISH_WHEN_SUCCESS_REQUEST_CODE = 1001;
    public static final int LOGIN_RESULT = 3;
    /**
     * Compared with the last path segment of an ACTION_VIEW intent's data URI; for example, a URI
     * ending in "/family" makes validateStartState return FAMILY.
     */
    private static final String DEEP_LINK_LAST_SEGMENT_KEY = "family";
    /**
     * With this request code, RESULT_CANCELED finishes the activity, RESULT_OK calls
     * passTokenToSFM, and any other result code goes to the superclass.
     */
    private static final int FIRST_TIME_EXPERIENCE_REQUEST_CODE = 2134;

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // When the activity was opened by a view intent, the up button starts the welcome screen
        // instead of doing normal back navigation.
        if (item.getItemId() == android.R.id.home) {
            if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                backToWelcomeScreen();
            } else {
                // The keyboard is hidden before going back so it does not stay open over the
                // previous screen; this branch also runs onBackPressed, which resets the shared
                // preference flag.
                final View v = getCurrentFocus();
                if (v != null) {
                    UiUtil.hideKeyBoard(getApplicationContext(), v);
                }
                onBackPressed();
            }
            // Returning true consumes the home event so the superclass does not handle it a second
            // time.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void backToWelcomeScreen() {
        // Finishing after the start takes this activity off the task, so back from the welcome
        // screen does not return here.
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    private void applyWindowInsets() {
        UiUtil.applyInsets(findViewById(io.dorrevia.ui.R.id.root_layout), true, true);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.selravik.alfuttaim.store.R.layout.activity_account);
        setDarkStatusBarIcons(true);
        applyWindowInsets();

        // The toolbar must be set as the support action bar before getSupportActionBar, or that
        // call returns null and the up button is never enabled.
        setSupportActionBar(findViewById(io.dorrevia.ui.R.id.toolbar));
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);


        }
        // The up indicator is set once now and again by the listener below after every back stack
        // change.
        updateToolbarHomeIcon();

        getSupportFragmentManager().addOnBackStackChangedListener(this::updateToolbarHomeIcon);

        // On recreation the origin stays UNKNOWN, because the intent extras are read only on first
        // creation.
        ApiHelper.AccountActivityApi.OriginEnum originEnum = ApiHelper.AccountActivityApi.OriginEnum.UNKNOWN;
        if (savedInstanceState == null) {
            originEnum = ((ApiHelper.AccountActivityApi.OriginEnum) getIntent().getSerializableExtra("EXTRA_ORIGIN_ENUM_VALUE"));
        }

        // The fragment manager restores fragments on recreation, so calling setupViews again would
        // add a second copy of the start screen.
        if (savedInstanceState == null) {
            setupViews(getIntent(), originEnum);
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets later getIntent calls in validateStartState and
        // onOptionsItemSelected see the newest intent; the shown screen does not change here.
        setIntent(intent);
    }

    void setupViews(final Intent intent,
                    final ApiHelper.AccountActivityApi.OriginEnum originEnum) {
        // A missing start-state extra arrives as null, which validateStartState maps to SETTINGS.
        final ApiHelper.AccountActivityApi.AccountStartState state
                = (ApiHelper.AccountActivityApi.AccountStartState) intent
                .getSerializableExtra("EXTRA_ACCOUNT_START_STATE");
        // The email extra is used only when the validated state is LOGIN, where it prefills the
        // login form.
        final String userEmail = intent.getStringExtra("EXTRA_USER_EMAIL");
        Timber.d("setupViews, state: %s", state);

        switch (validateStartState(state)) {

            case INFORMATION:
                UsageTracker.i().viewInformation();
                updateContentFragment(new InformationFragment(), true);
                break;
            case FAMILY:
                updateContentFragment(FamilyBaseFragment.newInstance(true), true);
                break;
            case SIGN_UP:
                // Sign-up always passes FROM_ACCOUNT as the origin, whatever origin came with the
                // intent.
                updateContentFragment(
                        AppConfigManager.getInstance().isSuperSignUpSupported()
                                ? new SuperSignUpFragment()
                                : AccountUtil.getSignUpFragment(ApiHelper.AccountActivityApi.OriginEnum.FROM_ACCOUNT)
                        , true);

                break;
            case LOGIN:
                updateContentFragment(LoginFragment.newInstance(originEnum, userEmail), true);
                break;
            case LOGIN_WITH_PHONE:
                updateContentFragment(SignInWithPhoneNumberFragment.newInstance(originEnum), true);
                break;
            case SSO_FORGOT:
                // Forgot-password uses the pop-back-stack variant and the fixed FROM_ACCOUNT
                // origin.
                updateContentFragmentPopUpBackStack(ForgotPasswordFragment.newInstance(
                        ApiHelper.AccountActivityApi.OriginEnum.FROM_ACCOUNT
                ), true);
                break;
            // SETTINGS and any unlisted state both show country settings and are tracked as a
            // settings view.
            case SETTINGS:
            default:
                UsageTracker.i().viewSettings();
                updateContentFragment(new CountrySettingFragment(), true);
                break;
        }
    }

    /**
     * The family deep link takes priority over the extra; for example, state LOGIN with data
     * ending in "/family" gives FAMILY. Otherwise null gives SETTINGS, and the three login-type
     * states give SETTINGS when AppConfigManager reports login disabled.
     */
    private ApiHelper.AccountActivityApi.AccountStartState
    validateStartState(final ApiHelper.AccountActivityApi.AccountStartState state) {
        Intent intent = getIntent();
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            final Uri intentData = getIntent().getData();
            if (intentData != null && DEEP_LINK_LAST_SEGMENT_KEY.equals(intentData.getLastPathSegment())) {
                UsageTracker.i().trackFamilyDeepLink(intentData);
                return ApiHelper.AccountActivityApi.AccountStartState.FAMILY;
            }
        }
        if (state == null) {
            return ApiHelper.AccountActivityApi.AccountStartState.SETTINGS;
        }
        switch (state) {
            // These three states break out of the switch and are returned as they came in.
            case INFORMATION:
            case FAMILY:
            case SIGN_UP:
                break;
            case LOGIN:
                if (AppConfigManager.getInstance().isLoginEnabled()) {
                    return ApiHelper.AccountActivityApi.AccountStartState.LOGIN;
                } else {
                    return ApiHelper.AccountActivityApi.AccountStartState.SETTINGS;
                }
            case LOGIN_WITH_PHONE:
                if (AppConfigManager.getInstance().isLoginEnabled()) {
                    return ApiHelper.AccountActivityApi.AccountStartState.LOGIN_WITH_PHONE;
                } else {
                    return ApiHelper.AccountActivityApi.AccountStartState.SETTINGS;
                }
            case SSO_FORGOT:
                if (AppConfigManager.getInstance().isLoginEnabled()) {
                    return ApiHelper.AccountActivityApi.AccountStartState.SSO_FORGOT;
                } else {
                    return ApiHelper.AccountActivityApi.AccountStartState.SETTINGS;
                }
            case SETTINGS:
            default:
                return ApiHelper.AccountActivityApi.AccountStartState.SETTINGS;
        }
        return state;
    }

    /**
     * Runs from onCreate and on each back stack change, and picks the up indicator from the back
     * stack entry count.
     */
    private void updateToolbarHomeIcon() {
        final FragmentManager fragManager = getSupportFragmentManager();
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (fragManager.getBackStackEntryCount() > 0) {
                actionBar.setHomeAsUpIndicator(com.selravik.alfuttaim.store.R.drawable.ic_back_new);
            } else {
                actionBar.setHomeAsUpIndicator(com.selravik.alfuttaim.store.R.drawable.ic_back_new);
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Timber.d("Result from request %d with resultCode %d", requestCode, resultCode);
        if (requestCode == FIRST_TIME_EXPERIENCE_REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_CANCELED:
                    finish();
                    return;
                case Activity.RESULT_OK:
                    passTokenToSFM();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == FINISH_WHEN_SUCCESS_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void passTokenToSFM() {

    }

    @Override
    public void showStatusBarBG(boolean shoBG) {

    }

    @Override
    public void showProgressBar(final boolean showProgressBar) {
        if (showProgressBar) {
            showProgressBar();
        } else {
            hideProgressBar();
        }
    }

    @Override
    public void onLoginSuccess() {
        // RESULT_OK is set before finish so that a caller waiting for a result receives it.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCreateAccountSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onLoginWithEmailForm(ApiHelper.AccountActivityApi.OriginEnum originEnum) {
        Timber.e("onLoginWithEmailForm   " + originEnum.toString());
        updateContentFragment(LoginFragment.newInstance(originEnum, null), true);
    }

    @Override
    public void showSignUpOptions(ApiHelper.AccountActivityApi.OriginEnum originEnum) {
        updateContentFragment(AccountUtil.getSignUpFragment(originEnum));
    }

    @Override
    public void showSignUpForm(ApiHelper.AccountActivityApi.OriginEnum originEnum) {
        updateContentFragment(SignUpFormFragment.newInstance(originEnum));
    }

    @Override
    public void showSignInWithPhoneForm(ApiHelper.AccountActivityApi.OriginEnum originEnum) {
        updateContentFragment(SignInWithPhoneNumberFragment.newInstance(originEnum));
    }

    @Override
    public void showForgotPasswordForm(ApiHelper.AccountActivityApi.OriginEnum originEnum) {
        UsageTracker.i().forgotPassword();
        AccountUtil.handlePasswordRecovery(this, false);
    }

    @Override
    public void showResetPasswordForm(ApiHelper.AccountActivityApi.OriginEnum originEnum, String email) {
        updateContentFragmentPopUpBackStack(ResetPasswordFragment.newInstance(originEnum, email));
    }

    @Override
    public void showPhoneOtpForm(ApiHelper.AccountActivityApi.OriginEnum originEnum, String phoneNumber) {
        updateContentFragment(OtpVerificationFragment.newInstance(originEnum, phoneNumber));
    }

    @Override
    public void showCreateAccountForm(ApiHelper.AccountActivityApi.OriginEnum originEnum, String phoneNumber, UserData userData) {
        updateContentFragment(SignUpFormFragment.newInstance(originEnum));
    }

    @Override
    public void showAddPhoneNumberForm(ApiHelper.AccountActivityApi.OriginEnum originEnum, String password, AuthData authData, String validationId) {
        updateContentFragment(AddPhoneNumberFormFragment.newInstance(originEnum, password, authData, validationId));
    }

    @Override
    public void showNewNumberForm(ApiHelper.AccountActivityApi.OriginEnum originEnum, final String validationId, final AuthData authData) {
        updateContentFragment(AddNewNumberFragment.newInstance(originEnum, validationId, authData));
    }

    /**
     * Writes false to the same key that isFromFlutter reads; apply stores it asynchronously.
     */
    private void clearSFMLoginPrefValue(){
        getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putBoolean("flutter.isFromFlutter", false).apply();
    }

    private boolean isFromFlutter(){
        return getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getBoolean("flutter.isFromFlutter",false);
    }

    /**
     * The flag is reset before each back press, including the ones that come from the up button.
     */
    @Override
    public void onBackPressed() {
        clearSFMLoginPrefValue();
        super.onBackPressed();

    }

    @Override
    public void onInAppButtonClick(HashMap<String, String> payload) {
        //do nothing
    }

    @Override
    public void updateContentFragment(Fragment fragment) {
            super.updateContentFragment(fragment);
    }

    /**
     * Callers build the launch intent through this method, which delegates to
     * ApiHelper.AccountActivityApi with the given origin and start state.
     */
    public static Intent getAccountIntent(final Context context,
                                          final ApiHelper.AccountActivityApi.OriginEnum origin,
                                          final ApiHelper.AccountActivityApi.AccountStartState state) {
        return ApiHelper.AccountActivityApi.getAccountActivityIntent(context, origin, state);
    }
}
