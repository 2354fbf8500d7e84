package com.selravik.kompis.autologin;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.selravik.kompis.base.analytics.DeveloperAnalyticsUtil;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.googleplaycompability.GoogleApiUtil;
import com.selravik.kompis.base.user.model.AuthResponse;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.ServiceCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Service to handle auto login and smart lock.
 */
public class AutoLoginService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

    /**
     * Whether smart lock is disabled.
     */
    private static boolean sIsSmartLockDisabled;

    /**
     * Server response error code for wrong credentials.
     **/
    private static final String SERVER_ERROR_CODE_AUTH_FAILED = "3001";

    /**
     * Binder given to clients
     */
    private final IBinder mBinder = new LocalBinder();

    /**
     * Common Api Client for smart lock.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * A flag to indicate that there is a pending request.
     */
    private boolean mHasPendingRequest;

    /**
     * Marks if login request is pending.
     */
    private boolean mIsLoggingIn;

    /**
     * Current userId if available. This is used to match against the credentials retrieved.
     */
    private String mCurrentUserId;

    /**
     * Current shopping bag user id, passed on when handling the login.
     */
    private String mCurrentShoppingBagUserId;

    /**
     * Credentials that was used for last login request.
     */
    private Credential mCredentials;

    /**
     * A list of listeners that are registered when a person subscribes for auto login updates.
     */
    private final List<LoginListener> mLoginListeners = new ArrayList<>();

    /**
     * Service callback to listen to auth results.
     */
    private final ServiceCallback<AuthResponse> mServiceCallback = new ServiceCallback<AuthResponse>() {
        // Runs when the async login started by loginUser finishes, successfully or not.
        @Override
        public void done(@Nullable final AuthResponse result, @Nullable final Exception exception) {
            Timber.d("Login done, result: %s", result);

            // Cleared before listeners run, so a listener may start another login; loginUser
            // returns early while this flag is set.
            mIsLoggingIn = false;
            boolean authSuccess = result != null && result.isAuthSuccessful();
            if (authSuccess) {
                // mCredentials is set in loginUser just before loginAsync, so it holds the
                // credential this result belongs to.
                UserService.getInstance().handleUserLogin(result, mCredentials.getId(), true, mCurrentShoppingBagUserId);
                // Listeners must not register or unregister from inside a callback. Changing the
                // ArrayList during this loop throws ConcurrentModificationException.
                for (LoginListener listener : mLoginListeners) {
                    listener.onSuccess();
                }

                // Log the tracking of a valid login received from auto login mechanisms.
                UsageTracker.i().loginSuccess(result.getEncFamilyCardID(), ApiHelper.AccountActivityApi.OriginEnum.UNKNOWN, true);
            } else {
                // Stays empty when the server sent no reason, so the log, the tracker and the
                // analytics event always get a non-null string.
                String reasonCode = "";
                if (result != null && result.getAuthenticationResult() != null && result.getAuthenticationResult().getAuthReason() != null) {
                    reasonCode = result.getAuthenticationResult().getAuthReason().getReasonCode();
                    // Only the wrong-credentials code removes the stored credential, ignoring
                    // case. Other failures keep it, so smart lock can return it again next time.
                    if (SERVER_ERROR_CODE_AUTH_FAILED.equalsIgnoreCase(reasonCode)) {
                        // This is skipped quietly when the API client is not connected, and the
                        // credential then stays stored.
                        deleteCredential(mCredentials);
                    }
                }

                Timber.w("Login failed, reasonCode: %s", TextUtils.isEmpty(reasonCode) ? "No reason code available" : reasonCode);
                for (LoginListener listener : mLoginListeners) {
                    listener.onFailed();
                }

                // Log the tracking of an invalid login received from auto login mechanisms.
                UsageTracker.i().loginFailed(ApiHelper.AccountActivityApi.OriginEnum.UNKNOWN, true, reasonCode);
                DeveloperAnalyticsUtil.logEvent("AutoLogin failed, reason code: " + reasonCode);
            }
        }
    };

    /**
     * Marks smart lock as disabled.
     */
    public static void disableSmartLock() {
        sIsSmartLockDisabled = true;
    }

    /**
     * Check if smart lock is disabled.
     *
     * @return true if disabled, false otherwise.
     */
    public static boolean isSmartLockDisabled() {
        return sIsSmartLockDisabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Timber.d("onCreate");
        // Paired with markInvalid in onDestroy, which bounds the callback to this service's
        // lifetime.
        mServiceCallback.markValid();
        GoogleApiClient.Builder googleApiClient = GoogleApiUtil.getGoogleApiClient(this);
        // Without a builder mGoogleApiClient stays null. requestLogin then reports onNotAvailable,
        // and the log calls this Play Services disabled.
        if (googleApiClient == null) {
            return;
        }
        mGoogleApiClient = googleApiClient
                .addConnectionCallbacks(this)
                .addApi(Auth.CREDENTIALS_API)
                .build();
        // Connecting is asynchronous. Requests made before onConnected are held through
        // mHasPendingRequest.
        mGoogleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy");

        mServiceCallback.markInvalid();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
            mGoogleApiClient = null;
        }
        // Clears state tied to the client that was just disconnected.
        mHasPendingRequest = false;
        mIsLoggingIn = false;

        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        return mBinder;
    }

    /**
     * Start the service.
     */
    @Override
    public int onStartCommand(@Nullable final Intent intent, final int flags, final int startId) {
        // Want the service to continue running until explicitly stopped.
        return START_STICKY;
    }

    /**
     * Request auto login. Will try smart lock first before trying auto login.
     *
     * @param currentUserId   Current user id if available.
     * @param currentShoppingBagId Current shopping bag user id if available.
     *
     * @see #requestLogin(String, String, Credential);
     */
    public void requestLogin(@Nullable final String currentUserId, @Nullable final String currentShoppingBagId) {
        // Stored before branching because loginUser reads them later, from the credential
        // request's result callback.
        mCurrentUserId = currentUserId;
        mCurrentShoppingBagUserId = currentShoppingBagId;

        boolean isUserLoggedIn = UserService.getInstance().getUser().isLoggedIn();
        Timber.d(
                 "requestLogin, mIsLoggingIn: %b, is user logged in: %b, currentShoppingBagId: %s, IsPlayServicesDisabled: %b, ",
                 mIsLoggingIn,
                 isUserLoggedIn,
                 currentShoppingBagId,
                 (mGoogleApiClient == null));

        // The order matters: an existing login wins, then a connected client, then a client still
        // connecting, and only without a client is smart lock unavailable.
        if (isUserLoggedIn) {
            for (LoginListener listener : mLoginListeners) {
                listener.onSuccess();
            }
        } else if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            requestCredentials();
        } else if (mGoogleApiClient != null) {
            // Only one request is held. Repeated calls while connecting collapse into one that
            // uses the latest ids.
            mHasPendingRequest = true;
        } else {
            for (LoginListener listener : mLoginListeners) {
                listener.onNotAvailable();
            }
        }
    }

    /**
     * Request login with the supplied credential.
     *
     * @param currentUserId Current user id if available.
     * @param currentShoppingBagId Current shopping bag user id if available.
     * @param credential    Credential to try log in with.
     *
     * @see #requestLogin(String, String)
     */
    public void requestLogin(@Nullable final String currentUserId, @Nullable final String currentShoppingBagId, @NonNull final Credential credential) {
        // This path skips smart lock. The credential still has to pass the user id check and the
        // in-progress check in loginUser.
        if (!mIsLoggingIn) {
            mCredentials = credential;
        }
        mCurrentUserId = currentUserId;
        mCurrentShoppingBagUserId = currentShoppingBagId;
        loginUser(credential);
    }

    /**
     * Register listener to listen to auto login progress.
     *
     * @param loginListener The listener.
     */
    public void registerListener(@Nullable final LoginListener loginListener) {
        // There is no duplicate check. A listener added twice is called twice and needs two
        // unregister calls, since remove drops only the first match.
        mLoginListeners.add(loginListener);
    }

    /**
     * UnRegister listener.
     *
     * @param loginListener The listener to remove.
     */
    public void unregisterListener(@Nullable final LoginListener loginListener) {
        mLoginListeners.remove(loginListener);
    }

    /**
     * Listeners for the auto login.
     */
    public interface LoginListener {

        /**
         * Triggered when login was success.
         */
        void onSuccess();

        /**
         * Tiggered when it was not possible to login.
         */
        void onFailed();

        /**
         * Triggered when user needs to authenticate.
         *
         * @param aStatus   Status from smart lock request.
         **/
        void onSmartLockResolutionRequired(@Nullable Status aStatus);

        /**
         * Triggered when we was not possible to get stored credential. Maybe there was not saved credentials for user or smart lock was not supported on device.
         */
        void onNotAvailable();
    }

    @Override
    public void onConnected(@Nullable final Bundle bundle) {
        Timber.d("onConnected");

        // Cleared before requesting, so a later onConnected after a reconnect does not repeat the
        // request.
        if (mHasPendingRequest) {
            mHasPendingRequest = false;
            requestCredentials();
        }
    }

    @Override
    public void onConnectionSuspended(final int cause) {
        Timber.d("onConnectionSuspended, cause: %d", cause);
    }

    @Override
    public void onConnectionFailed(@NonNull final ConnectionResult connectionResult) {
        Timber.d("onConnectionFailed, cause: %s", connectionResult);
    }

    /**
     * Request to login user with supplied credentials.
     *
     * @param credential Credential with password and username.
     */
    private void loginUser(@NonNull final Credential credential) {
        Timber.d("loginUser, mIsLoggingIn: %b, current userId: %s, credential id: %s", mIsLoggingIn, mCurrentUserId, credential.getId());

        // Don't try to login if already login.
        if (mIsLoggingIn) {
            return;
        }

        String currentUserId = mCurrentUserId;
        if (currentUserId != null) {
            try {
                currentUserId = URLDecoder.decode(currentUserId, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Timber.w(e, "Decoding user id failed, mCurrentUserId: %s", mCurrentUserId);
            }
        }

        // Don't log in if userId does not match the one we have.
        if (currentUserId != null && !currentUserId.equalsIgnoreCase(credential.getId())) {
            Timber.i("Saved credentials id does not match current user id");

            for (LoginListener listener : mLoginListeners) {
                listener.onFailed();
            }

            DeveloperAnalyticsUtil.logEvent("AutoLogin failed, mismatch of user id");
            return;
        }

        // Set only after the checks pass and cleared in mServiceCallback. A second request cannot
        // start until the first answers.
        mIsLoggingIn = true;
        mCredentials = credential;

        UserService.getInstance().loginAsync(credential.getId(), credential.getPassword(), mServiceCallback);
    }

    /**
     * Delete the credentials.
     *
     * @param credential Credential to delete.
     */
    private void deleteCredential(@NonNull final Credential credential) {
        Timber.d("deleteCredential: %s", credential);

        // Deleting needs a connected client. Otherwise the credential stays stored.
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            Timber.i("Unable to delete credentials, Google API not connected");
            return;
        }

        Auth.CredentialsApi.delete(mGoogleApiClient, credential).setResultCallback(status -> {
            if (status.isSuccess()) {
                Timber.d("Credential successfully deleted.");
            } else {
                Timber.d("Credential not deleted successfully.");
            }
        });
    }

    /**
     * Request stored auto login credential.
     */
    private void requestCredentials() {
        // Checked again because the user may have logged in between requestLogin and onConnected.
        boolean isUserLoggedIn = UserService.getInstance().getUser().isLoggedIn();
        Timber.d("requestCredentials is user logged in: %b", isUserLoggedIn);

        if (isUserLoggedIn) {
            // If user is already logged in, return success without saving data.
            for (LoginListener listener : mLoginListeners) {
                listener.onSuccess();
            }

            return;
        } else if (mGoogleApiClient == null) {
            Timber.d("No GoogleApiClient available");
            return;
        }

        // Password credentials are requested because loginUser sends getPassword to the login
        // call.
        CredentialRequest mCredentialRequest = new CredentialRequest.Builder().setPasswordLoginSupported(true).build();
        Auth.CredentialsApi.request(mGoogleApiClient, mCredentialRequest).setResultCallback(result -> {

            Status status = result.getStatus();
            Timber.d("onResult, status: %s", result.getStatus());

            if (result.getStatus().isSuccess()) {
                // A retrieved credential still goes through the user id match in loginUser.
                loginUser(result.getCredential());
            } else {
                // The status is handed to listeners so they can resolve it with the user. A
                // credential chosen that way can come back through the three-argument
                // requestLogin.
                if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    // User needs to confirm.
                    for (LoginListener listener : mLoginListeners) {
                        listener.onSmartLockResolutionRequired(status);
                    }
                } else if (status.getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
                    Timber.i("User does not have any credentials stored");
                    for (LoginListener listener : mLoginListeners) {
                        listener.onNotAvailable();
                    }
                } else {
                    // Any other status is reported the same way as having no stored credentials.
                    Timber.w("Unrecognized status code: %d", status.getStatusCode());
                    for (LoginListener listener : mLoginListeners) {
                        listener.onNotAvailable();
                    }
                }
            }
        });
    }

    /**
     * Binder for clients in the same process; it returns the service instance itself.
     */
    public class LocalBinder extends Binder {

        public AutoLoginService getService() {
            // Return this instance so clients can call public methods
            return AutoLoginService.this;
        }
    }
}
