/*
 * Shows a progress screen while logging the user in in the background through a bound
 * AutoLoginService. onStart exits early if the login kill switch is active or the user is already
 * logged in; otherwise it binds. Once connected, the activity registers mLoginListener and
 * requests a login. The listener callbacks finish with a result, show a retry dialog, or start a
 * credential resolution flow; that flow's result comes back in onActivityResult and repeats the
 * request with the chosen Credential. onStop unbinds, so each onStart binds and requests again,
 * and the resolving flag survives recreation through the saved state.
 */
package com.selravik.kompis.autologin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.AccountActivity;
import com.selravik.kompis.IkeaBaseActivity;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.CustomPopUp;
import com.selravik.kompis.base.util.UiUtil;

import timber.log.Timber;

public class AutoLoginActivity extends IkeaBaseActivity {
    private static final int REQUEST_READ_CREDENTIALS = 3563;

    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    public static final String EXTRA_CURRENT_SHOPPING_BAG_ID = "EXTRA_CURRENT_SHOPPING_BAG_ID";
    /**
     * Both codes are offset from RESULT_FIRST_USER so they cannot clash with RESULT_OK or
     * RESULT_CANCELED. The caller can then tell a disabled login apart from a failure dialog
     * already shown.
     */
    public static final int RESULT_KILL_SWITCH = RESULT_FIRST_USER;
    public static final int RESULT_FAILED_RESOLUTION_SHOWN = RESULT_FIRST_USER + 1;
    public static final int REQUEST_CODE = 3838;
    private static final String KEY_RESOLVING_CREDENTIALS = "KEY_RESOLVING_CREDENTIALS";
    /**
     * Set by doBindService, so doUnbindService only unbinds a connection that was requested.
     */
    private boolean mIsBound;
    /**
     * True while the resolution screen is pending; it blocks a second launch and is saved in
     * onSaveInstanceState.
     */
    private boolean mIsResolving;
    /**
     * Decides whether a back press leaves the screen or interrupts the login.
     */
    private boolean mIsLoggingIn;
    private AutoLoginService mBoundService;
    private String mUserId;

    private String mShoppingBagId;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Timber.d("onServiceConnected");
            // Works only because the binder is the service's in-process LocalBinder.
            mBoundService = ((AutoLoginService.LocalBinder) service).getService();

            if (mBoundService != null) {
                // Set before the request, so a back press during it shows the interrupted dialog.
                mIsLoggingIn = true;
                mBoundService.registerListener(mLoginListener);
                mBoundService.requestLogin(mUserId, mShoppingBagId);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Timber.d("onServiceDisconnected");
            mBoundService = null;
        }
    };

    private final AutoLoginService.LoginListener mLoginListener = new AutoLoginService.LoginListener() {
        @Override
        public void onSuccess() {
            Timber.d("onSuccess");
            mIsLoggingIn = false;
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailed() {
            Timber.d("onFailed");
            mIsLoggingIn = false;
            showLoginFailedDialog();
        }

        @Override
        public void onNotAvailable() {
            Timber.d("onNotAvailable");
            // No result is set, so the caller receives the default RESULT_CANCELED.
            finish();
        }

        @Override
        public void onSmartLockResolutionRequired(Status status) {
            Timber.d("onSmartLockResolutionRequired, status: %s", status);
            resolveResult(status);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_progressbar);
        applyWindowInsets();
        findViewById(R.id.progress_bar_container).setVisibility(View.VISIBLE);

        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        mShoppingBagId = getIntent().getStringExtra(EXTRA_CURRENT_SHOPPING_BAG_ID);

        if (savedInstanceState != null) {
            // Restored so that a recreated activity ignores a repeat resolution request while the
            // first one is still showing.
            mIsResolving = savedInstanceState.getBoolean(KEY_RESOLVING_CREDENTIALS);
        }
    }

    private void applyWindowInsets() {
        UiUtil.applyInsets(findViewById(R.id.progress_bar_container), true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult: %d, %d", requestCode, resultCode);
        // Other request codes pass through without handling, but they still clear mIsResolving
        // below.
        if (requestCode == REQUEST_READ_CREDENTIALS) {
            if (resultCode == Activity.RESULT_OK) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                // The credential can only be used while a service reference is held; otherwise the
                // activity ends with no result set.
                if (mBoundService != null) {
                    mIsLoggingIn = true;
                    mBoundService.requestLogin(mUserId, mShoppingBagId, credential);
                } else {
                    Timber.w("Unable to handle result, service unavailable");
                    finish();
                }
            } else {
                Timber.i("Credential Read: NOT OK");
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
        // Cleared after every result, so a later resolution can start again.
        mIsResolving = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.d("onStop doUnbindService");
        // The listener is removed before unbinding, so callbacks stop once the activity is no
        // longer visible.
        doUnbindService();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The kill switch is checked on every start, before any binding.
        if (!AppConfigManager.getInstance().isLoginEnabled()) {
            setResult(RESULT_KILL_SWITCH);
            finish();
            return;
        }

        // A logged-in user finishes at once with RESULT_OK and nothing is bound.
        if (!UserService.getInstance().getUser().isLoggedIn()) {
            Timber.d("onStart, bind to AutoLoginService");
            doBindService();
        } else {
            Timber.d("User is already logged in, finish activity");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_RESOLVING_CREDENTIALS, mIsResolving);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        Timber.d("onBackPressed, mIsLoggingIn: %b", mIsLoggingIn);
        // During a login, back does not leave the screen. The listener is removed so late
        // callbacks are ignored, and a dialog offers a retry or a cancel.
        if (mIsLoggingIn) {
            mIsLoggingIn = false;
            if (mBoundService != null) {
                mBoundService.unregisterListener(mLoginListener);
            }

            showLoginInterruptedDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showStatusBarBG(final boolean show) {
    }

    private void doBindService() {
        bindService(new Intent(AutoLoginActivity.this, AutoLoginService.class),
            mConnection, BIND_AUTO_CREATE);
        mIsBound = true;
    }

    private void doUnbindService() {
        if (mIsBound) {
            if (mBoundService != null) {
                mBoundService.unregisterListener(mLoginListener);
            }
            unbindService(mConnection);
            mIsBound = false;
        }
    }

    private void resolveResult(final Status status) {
        // Guards against the service asking for resolution again while the first one is pending.
        if (mIsResolving) {
            Timber.d("resolveResult: already resolving.");
            return;
        }
        Timber.d("Resolving: %s", status);
        if (status.hasResolution()) {
            try {
                // Set before starting, reset if the intent can't be sent; the outcome arrives in
                // onActivityResult with REQUEST_READ_CREDENTIALS.
                mIsResolving = true;
                status.startResolutionForResult(this, REQUEST_READ_CREDENTIALS);
            } catch (IntentSender.SendIntentException e) {
                Timber.w(e, "STATUS: Failed to send resolution.");
                mIsResolving = false;
                finish();
            }
        } else {
            // Without a resolution the activity finishes with the default cancelled result.
            Timber.w("Failed to resolve result");
            finish();
        }
    }

    /**
     * The dialog can't be cancelled, so the user must pick a button. Both buttons finish with
     * RESULT_FAILED_RESOLUTION_SHOWN, and the primary one also opens the account screen in its
     * login state.
     */
    private void showLoginFailedDialog() {
        Timber.d("showLoginFailedDialog");
        CustomPopUp.CustomPopUpBuilder builder =
            new CustomPopUp.CustomPopUpBuilder(this, getString(io.dorrevia.ui.R.string.log_in),
                getString(io.dorrevia.ui.R.string.autologin_login_again_title));

        builder.setBodyText(getString(io.dorrevia.ui.R.string.autologin_login_again_body));
        builder.setSecondaryButtonText(getString(io.dorrevia.ui.R.string.autologin_not_now));
        builder.setCancelable(false);
        builder.setListener(new CustomPopUp.CustomPopupClickListenerAdapter() {
            @Override
            public void onPrimaryBtnClick() {
                startActivity(AccountActivity.getAccountIntent(AutoLoginActivity.this,
                    ApiHelper.AccountActivityApi.OriginEnum.FROM_ACCOUNT,
                    ApiHelper.AccountActivityApi.AccountStartState.LOGIN));
                setResult(RESULT_FAILED_RESOLUTION_SHOWN);
                finish();
            }

            @Override
            public void onSecondaryBtnClick() {
                setResult(RESULT_FAILED_RESOLUTION_SHOWN);
                finish();
            }
        });
        builder.build().show();
    }

    private void showLoginInterruptedDialog() {
        Timber.d("showLoginInterruptedDialog");
        CustomPopUp.CustomPopUpBuilder builder =
            new CustomPopUp.CustomPopUpBuilder(this, getString(io.dorrevia.ui.R.string.autologin_try_again),
                getString(io.dorrevia.ui.R.string.autologin_login_interrupted_title));

        builder.setBodyText(getString(io.dorrevia.ui.R.string.autologin_login_interrupted_body));
        builder.setSecondaryButtonText(getString(io.dorrevia.ui.R.string.screen_3_cta_2));
        builder.setCancelable(false);
        builder.setListener(new CustomPopUp.CustomPopupClickListenerAdapter() {
            @Override
            public void onPrimaryBtnClick() {
                Timber.d("Try again, mBoundService: %s", mBoundService);
                // Retrying re-registers the listener removed in onBackPressed. Without a service
                // it falls back to the failed-login dialog.
                if (mBoundService != null) {
                    mIsLoggingIn = true;
                    mBoundService.registerListener(mLoginListener);
                    mBoundService.requestLogin(mUserId, mShoppingBagId);
                } else {
                    Timber.w("Unable to try again");
                    showLoginFailedDialog();
                }
            }

            @Override
            public void onSecondaryBtnClick() {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        builder.build().show();
    }
}
