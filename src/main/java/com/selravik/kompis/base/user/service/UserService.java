/*
 * Keeps the signed-in user and an anonymous guest session in memory and on disk, and pairs
 * asynchronous login and sign-up results with the callbacks waiting for them. getInstance builds
 * one UserAwsService once init has stored the application context, and the constructor blocks
 * while both persisters load. Results handed to saveResponse or saveSignUpResponse and callbacks
 * handed to attachRequest or attachSignUpRequest meet by request id. Whichever side arrives first
 * waits in a small list until the other appears. Login and logout rewrite the stored user, clear
 * guest and bag data, and notify listeners on the main thread.
 */
package com.selravik.kompis.base.user.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.SignUpStickyRequest;
import com.selravik.kompis.base.SignUpStickyResponse;
import com.selravik.kompis.base.StickyRequest;
import com.selravik.kompis.base.StickyResponse;
import com.selravik.kompis.base.aep.AdobeEventLogger;
import com.selravik.kompis.base.user.model.AuthResponse;
import com.selravik.kompis.base.user.model.CaptchaChallenge;
import com.selravik.kompis.base.user.model.CaptchaResponse;
import com.selravik.kompis.base.user.model.FamilyCard;
import com.selravik.kompis.base.user.model.GuestUserModel;
import com.selravik.kompis.base.user.model.Profile;
import com.selravik.kompis.base.user.model.ResponseHeaders;
import com.selravik.kompis.base.user.model.SignUpResponse;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.model.UserDetails;
import com.selravik.kompis.base.util.DataPersister;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.Persistable;
import com.selravik.kompis.base.util.ServiceCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Abstract so that a subclass supplies the network calls (captcha, sign-up, guest session, login,
 * profile deletion), while storage, result caching and listener handling live here.
 */
@SuppressWarnings("WeakerAccess")
public abstract class UserService {

    /**
     * Cached responses are evicted oldest-first only once the list holds more than this many: at
     * size 6 one entry is removed before the add, so the list tops out at 6 entries.
     */
    private static final int STICKY_RESPONSE_CACHE_SIZE = 5;
    /**
     * Same bound for waiting callbacks, applied in saveRequest and saveSignUpRequest.
     */
    private static final int STICKY_REQUEST_CACHE_SIZE = 5;
    /**
     * Folder for the signed-in User, separate from USERDATA, so wiping one store leaves the other
     * intact.
     */
    private static final String FOLDER_NAME = "userdata";

    /**
     * Persists the guest-session UserData, and the constructor reads back only entry 0 of what it
     * loads.
     */
    private DataPersister<UserData> mUserDataPersister;
    /**
     * Created lazily by getInstance, and both init and getInstance synchronize on the class.
     */
    private static UserService sInstance;
    /**
     * Persists the signed-in User; every save through it here is preceded by reset, so the store
     * keeps a single user, which the constructor reads back as entry 0.
     */
    private final DataPersister<User> mDataPersister;
    /**
     * Static, so every instance shares these login listeners; add and remove run on the caller's
     * thread, unlike the family card listeners.
     */
    private static final HashSet<UserLoginStateListener> LOGIN_STATE_LISTENERS = new HashSet<>();
    /**
     * Stays null until a stored user is loaded, getUser or the local family number setter creates
     * one, or saveUser assigns one.
     */
    private User mUser;
    /**
     * Guest session state; the constructor makes sure it is non-null, so the getters and
     * resetGuestSession dereference it directly.
     */
    private UserData sUserData;
    // Listener for local family card creation
    private final HashSet<User.LocalFamilyCardChanged> mLocalFamilyCardChangedListeners = new HashSet<>();
    /**
     * Every listener notification and every change to the family card listener set is posted here,
     * so they run on the main thread in posting order.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Results that arrived before anyone attached for their id; each single call on the list is
     * synchronized by the wrapper.
     */
    private final List<StickyResponse> mResponseList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Login callbacks attached before their result arrived.
     */
    private final List<StickyRequest> mRequestList = Collections.synchronizedList(new ArrayList<>());
    // sign up
    private final List<SignUpStickyResponse> mSignUpResponseList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Sign-up counterpart of mRequestList, paired with mSignUpResponseList.
     */
    private final List<SignUpStickyRequest> mSignUpRequestList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Source of request ids, recreated by getNextRequestID if null.
     */
    private Random mRandomNo = new Random();
    /**
     * Serves both as the persister folder for guest data and as the persistable id every UserData
     * reports.
     */
    public static final String USERDATA = "sessiondata";

    /**
     * Set by init; the constructor and resetBagId need it, so init must run before the first
     * getInstance call.
     */
    private static Context sApplicationContext;

    /**
     * Keeps the application context rather than the one passed in, so an Activity handed here is
     * not what gets stored.
     */
    public static synchronized void init(Context applicationContext) {
        sApplicationContext = applicationContext.getApplicationContext();

    }

    /**
     * Creates UserAwsService on first call; if init has not run, the constructor's
     * IllegalStateException propagates from here.
     */
    public static synchronized UserService getInstance() {
        if (sInstance == null) {
            sInstance = new UserAwsService();
        }
        return sInstance;
    }

    protected UserService() {
        // Both persisters need a context, so construction fails fast without init.
        if (sApplicationContext == null) {
            throw new IllegalStateException("UserService is not initialised, this should be done in your Application class");
        }
        mDataPersister = new DataPersister<>(sApplicationContext, FOLDER_NAME, User.class);
        mUserDataPersister = new DataPersister<>(sApplicationContext, USERDATA, UserData.class);

        // Load both on a worker thread and wait for it, so the fields are set before first use
        Future<?> loadTask = Executors.newSingleThreadExecutor().submit(() -> {
            // An empty store leaves mUser null, which getUser later covers.
            List<User> load = mDataPersister.load();
            if (!load.isEmpty()) {
                mUser = load.get(0);
            }

            // With nothing stored, a fresh UserData with empty fields is used.
            List<UserService.UserData> userDataList = mUserDataPersister.load();
            if (!userDataList.isEmpty()) {
                sUserData = userDataList.get(0);
            } else {
                sUserData = new UserData();
            }
        });
        // Blocks the constructing thread until loading ends; an interruption or a load failure is
        // only logged and construction carries on.
        try {
            loadTask.get();
        } catch (InterruptedException | ExecutionException e) {
            Timber.e(e, "Unable to load user data");
        }
        // Covers the failure path above, where the task may not have assigned sUserData, so later
        // code never sees null.
        if (sUserData == null) {
            sUserData = new UserData();
        }
    }

    /**
     * Sets the in-memory guest fields to empty strings and wipes the stored guest data; saveData
     * calls this first so old values never mix with a new session.
     */
    public void resetGuestSession() {
        Timber.d("reset");
        sUserData.reset();
        mUserDataPersister.reset();
    }

    /**
     * Replaces the guest session with the id and both cookies from the model; because the store is
     * wiped first, a save that throws IOException leaves the new values only in memory and none on
     * disk.
     */
    public void saveData(GuestUserModel guestUserModel) throws IOException {
        resetGuestSession();
        String userId = guestUserModel.getSessionContext().getUserId();
        sUserData.mUserId = userId;
        String sessionCookie = guestUserModel.getSetCookie();
        String sessionCookieForCheckout = guestUserModel.getSetCookieForCheckout();
        sUserData.mSessionCookie = sessionCookie;
        sUserData.mSessionCookieForCheckout = sessionCookieForCheckout;
        mUserDataPersister.save(sUserData);
    }

    /**
     * Each of the three getters passes the stored field and an empty-string fallback to
     * JavaUtil.safeValue.
     */
    public String getGuestSessionId() {
        return JavaUtil.safeValue(sUserData.mUserId, "");
    }

    public String getGuestSessionKey() {
        return JavaUtil.safeValue(sUserData.mSessionCookie, "");
    }
    
    public String getGuestSessionKeyForCheckout() {
        return JavaUtil.safeValue(sUserData.mSessionCookieForCheckout, "");
    }

    /**
     * Save response for later processing
     *
     * @param stickyResponse request id and response
     */
    protected void saveResponse(StickyResponse stickyResponse) {
        // Find pending request
        StickyRequest stickyRequest = getPendingRequest(stickyResponse.getRequestID());
        // With a valid callback the result is delivered at once and not cached; the request entry
        // stays in mRequestList until it is evicted or replaced by the same id.
        if (stickyRequest != null && stickyRequest.getCallback().isValid()) {
            // We have a callback to invoke
            stickyRequest.getCallback().callbackDone(
                    stickyResponse.getResult(),
                    stickyResponse.getException()
            );
            return;
        } else if (stickyRequest != null) {
            // A request whose callback is no longer valid is dropped, and the response is cached
            // so a later attachRequest with this id can still collect it.
            mRequestList.remove(stickyRequest);
        }

        // No one is looking for us, yet
        if (mResponseList != null && mResponseList.size() > STICKY_RESPONSE_CACHE_SIZE) {
            // Index 0 is the oldest, since entries are only ever appended.
            mResponseList.remove(0);
        }
        mResponseList.add(stickyResponse);
    }

    protected void saveSignUpResponse(SignUpStickyResponse signUpStickyResponse) {
        // Find pending request
        SignUpStickyRequest stickyRequest = getSignUpPendingRequest(signUpStickyResponse.getRequestID());
        // Same matching as saveResponse, applied to sign-up results and lists.
        if (stickyRequest != null && stickyRequest.getCallback().isValid()) {
            // We have a callback to invoke
            stickyRequest.getCallback().callbackDone(
                    signUpStickyResponse.getResult(),
                    signUpStickyResponse.getException()
            );
            return;
        } else if (stickyRequest != null) {
            mSignUpRequestList.remove(stickyRequest);
        }

        // No one is looking for us, yet
        if (mSignUpResponseList.size() > STICKY_RESPONSE_CACHE_SIZE) {
            // Drops the oldest cached sign-up response.
            mSignUpResponseList.remove(0);
        }
        mSignUpResponseList.add(signUpStickyResponse);
    }

    /**
     * Delegate service callback with response if it already arrived or
     * save the callback for later.
     *
     * @param id       the request id of the request for which we have a callback
     * @param callback the callback to delegate the response/exception to
     */
    public void attachRequest(long id, ServiceCallback<AuthResponse> callback) {
        // A cached response is delivered and then removed, so a second attach with that id waits
        // as a new request instead of getting it again.
        StickyResponse response = getResponse(id);
        if (response != null) {
            // Found we have one response in cache
            callback.callbackDone(response.getResult(), response.getException());
            mResponseList.remove(response);
        } else {
            // No result yet, so the callback waits in mRequestList until saveResponse sees this
            // id.
            saveRequest(id, callback);
        }
    }

    /**
     * Sign-up twin of attachRequest, using the sign-up lists.
     */
    public void attachSignUpRequest(long id, ServiceCallback<SignUpResponse> callback) {
        SignUpStickyResponse response = getSignUpResponse(id);
        if (response != null) {
            // Found we have one response in cache
            callback.callbackDone(response.getResult(), response.getException());
            mSignUpResponseList.remove(response);
        } else {
            saveSignUpRequest(id, callback);
        }
    }

    public void registerLocalFamilyCardListener(User.LocalFamilyCardChanged listener) {
        // The change is posted rather than applied here, so it runs on the main thread after any
        // notification already queued and never during its loop.
        mHandler.post(() -> {
            // add returns false for a listener already present, which is only logged.
            if (!mLocalFamilyCardChangedListeners.add(listener)) {
                Timber.w("You have already added this listener");
            }
        });
    }

    public void unregisterLocalFamilyCardListener(User.LocalFamilyCardChanged listener) {
        mHandler.post(() -> {
            // remove returns false when the listener is absent; this is logged as a warning, not
            // thrown.
            if (!mLocalFamilyCardChangedListeners.remove(listener)) {
                Timber.w(new IllegalStateException("You have already tried deleting this"));
            }
        });
    }

    public void notifyLocalFamilyCardChanged() {
        mHandler.post(() -> {
            // Calls localCardAdded on each listener registered by the time this runnable runs.
            for (User.LocalFamilyCardChanged listener : mLocalFamilyCardChangedListeners) {
                listener.localCardAdded();
            }
        });
    }

    private void saveSignUpRequest(long id, ServiceCallback<SignUpResponse> callback) {
        // Evicts the oldest entry once more than five are held; at 6 entries one is removed and
        // the new one appended, leaving 6.
        if (mSignUpRequestList.size() > STICKY_REQUEST_CACHE_SIZE) {
            mSignUpRequestList.remove(0);
        }

        // remove re-registered request if any
        int index = -1;
        for (SignUpStickyRequest requestInternal : mSignUpRequestList) {
            if (requestInternal.getRequestID() == id) {
                index = mSignUpRequestList.indexOf(requestInternal);
                break;
            }
        }

        // Removal happens after the loop, so the list is not changed while it is being iterated.
        if (index != -1) {
            mSignUpRequestList.remove(index);
        }

        // Appended at the end, which keeps index 0 the oldest entry for eviction.
        mSignUpRequestList.add(new SignUpStickyRequest(id, callback));
    }

    private void saveRequest(long id, ServiceCallback<AuthResponse> callback) {
        // Same eviction, duplicate-id removal and append as saveSignUpRequest, applied to login
        // callbacks.
        if (mRequestList != null && mRequestList.size() > STICKY_REQUEST_CACHE_SIZE) {
            mRequestList.remove(0);
        }

        // remove re-registered request if any
        int index = -1;
        for (StickyRequest stickyRequest : mRequestList) {
            if (stickyRequest.getRequestID() == id) {
                index = mRequestList.indexOf(stickyRequest);
                break;
            }
        }

        if (index != -1) {
            mRequestList.remove(index);
        }

        mRequestList.add(new StickyRequest(id, callback));
    }

    /**
     * Linear search returning the first entry with this id, or null when none matches or the list
     * is empty.
     */
    private StickyRequest getPendingRequest(long id) {
        if (mRequestList != null && !mRequestList.isEmpty()) {
            for (StickyRequest stickyRequest : mRequestList) {
                if (stickyRequest.getRequestID() == id) {
                    return stickyRequest;
                }
            }
        }
        return null;
    }

    /**
     * Sign-up version of getPendingRequest.
     */
    private SignUpStickyRequest getSignUpPendingRequest(long id) {
        if (mSignUpRequestList != null && !mSignUpRequestList.isEmpty()) {
            for (SignUpStickyRequest stickyRequest : mSignUpRequestList) {
                if (stickyRequest.getRequestID() == id) {
                    return stickyRequest;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first cached sign-up result for the id, or null.
     */
    private SignUpStickyResponse getSignUpResponse(long id) {
        if (mSignUpResponseList != null && !mSignUpResponseList.isEmpty()) {
            for (SignUpStickyResponse stickyResponse : mSignUpResponseList) {
                if (stickyResponse.getRequestID() == id) {
                    return stickyResponse;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first cached login result for the id, or null.
     */
    private StickyResponse getResponse(long id) {
        if (mResponseList != null && !mResponseList.isEmpty()) {
            for (StickyResponse stickyResponse : mResponseList) {
                if (stickyResponse.getRequestID() == id) {
                    return stickyResponse;
                }
            }
        }
        return null;
    }

    /**
     * Ids are random 64-bit values and may be negative; results and callbacks are matched only by
     * this value.
     */
    protected long getNextRequestID() {
        if (mRandomNo == null) {
            mRandomNo = new Random();
        }
        return mRandomNo.nextLong();
    }

    @Deprecated
    public abstract void getCaptcha(ServiceCallback<CaptchaChallenge> callback);

    public abstract long signupAsync(UserDetails userDetails, CaptchaResponse captcha, ServiceCallback<SignUpResponse> signUpCallback, String attributionId, String securityToken);

    public abstract void getGuestSession(ServiceCallback<Boolean> sessionResultCallback);

    public abstract long loginAsync(String email, String password, ServiceCallback<AuthResponse> loginResultCallback);

    /**
     * Full logout: drops the event logger's identity mapping for the user, clears the guest
     * session, strips auth data from the stored user, wipes bag preferences, then posts onLogout
     * to the login listeners.
     */
    public void logout() {
        // Runs first, while mUser still holds its auth data, before resetUser clears it.
        AdobeEventLogger.removeIdentityMap(mUser);

        resetGuestSession();

        resetUser();
        resetBagId();

        // Notify in UI thread
        mHandler.post(() -> {
            for (UserLoginStateListener loginStateListener : LOGIN_STATE_LISTENERS) {
                loginStateListener.onLogout();
            }
        });
    }

    /**
     * Wipes the store, clears auth data on the in-memory user (creating one if none exists), then
     * saves it back, so whatever resetAuthData leaves set stays on disk; a failed save is only
     * logged.
     */
    public void resetUser() {
        mDataPersister.reset();

        getUser().resetAuthData();

        try {
            mDataPersister.save(mUser);
        } catch (IOException e) {
            Timber.e(e, "Unable to save user during logout");
        }
    }

    public void resetBagId() {
        // Clears the whole bagpref preferences file; apply writes to disk in the background.
        SharedPreferences.Editor edit = sApplicationContext.getSharedPreferences("bagpref", Context.MODE_PRIVATE).edit();
        edit.clear();
        edit.apply();
    }

    public abstract void deleteUserProfile(String customerId, String EMail, String password, ServiceCallback<Response> deleteUserProfileCallback);

    /**
     * Same steps as logout() inlined, but without touching the event logger, and listeners receive
     * isLoginSync.
     */
    public void logout(boolean isLoginSync) {
        resetGuestSession();
        resetBagId();
        Timber.d("logout, isLoginSync: %b", isLoginSync);
        // Remove the auth data of the stored user
        mDataPersister.reset();
        getUser().resetAuthData();

        try {
            mDataPersister.save(mUser);
        } catch (IOException e) {
            Timber.e(e, "Unable to save user during logout, isLoginSync: %b", isLoginSync);
        }

        // Notify in UI thread
        mHandler.post(() -> {
            // Only the one-argument onLogout is called here.
            for (UserLoginStateListener loginStateListener : LOGIN_STATE_LISTENERS) {
                loginStateListener.onLogout(isLoginSync);
            }
        });
    }

    /**
     * Creates a user if none is loaded, so the number can be kept before any login; an IOException
     * is logged and the number then lives only in memory.
     */
    public void saveLocalIkeaFamilyNumber(String localIkeaFamilyNumber) {
        try {
            if (mUser == null) {
                mUser = new User();
            }

            mUser.setLocalIkeaFamilyNumber(localIkeaFamilyNumber);
            mDataPersister.reset();
            mDataPersister.save(mUser);
        } catch (IOException e) {
            Timber.w(e, "Exception saving family number");
        }
    }

    /**
     * Never returns null: creates an empty User on first access, which stays unsaved until a later
     * save call.
     */
    public User getUser() {
        if (mUser == null) {
            mUser = new User();
        }
        return mUser;
    }

    /**
     * Saves user to Disk
     *
     * @param user user model to be persisted
     */

    public void saveUser(User user) throws IOException {
        // Memory is updated before disk, so mUser holds the new user even if save throws.
        mUser = user;
        mDataPersister.reset(); // Just in case
        mDataPersister.save(mUser);
    }

    /**
     * Saves the user and notifies in UI thread about logged in user.
     *
     * @param user user model to be persisted
     */
    public void saveUserAndNotify(User user, boolean isAutoLogin, String previousBagId) {
        // A failed save is logged and listeners are still notified.
        try {
            saveUser(user);
        } catch (IOException e) {
            Timber.e(e, "Saving user data during login failed, auto login %s", isAutoLogin);
        }

        // Notify UI about logged in user in UI thread
        mHandler.post(() -> {
            // Create new set to avoid issues with concurrent modification
            for (UserLoginStateListener loginStateListener : new HashSet<>(LOGIN_STATE_LISTENERS)) {
                loginStateListener.onLoginStarted(isAutoLogin, previousBagId);
            }
        });
    }

    /**
     * Reported to listeners as not an auto login, with no previous bag id.
     */
    public void saveUserAndNotify(User user) {
        saveUserAndNotify(user, false, null);

    }

    /**
     * Save user after successful auth and notify listeners.
     *
     * @param authResponse the auth response from auth server
     * @param username     the email of the user just after successful auth
     */

    public void handleUserLogin(AuthResponse authResponse, String username, boolean isAutoLogin, String previousBagId) {
        Timber.d("handleUserLogin, isAuthSuccessful: %b, isAutoLogin: %b, previous bagId: %s",
                authResponse.isAuthSuccessful(),
                isAutoLogin,
                previousBagId);
        // When auth is unsuccessful nothing happens: no save and no listener call.
        if (authResponse.isAuthSuccessful()) {
            // A fresh User, so nothing from the current one carries over except the local family
            // number copied below.
            User user = new User();

            // User profile
            Profile profile = authResponse.getProfile();
            if (profile != null) {
                user.setSessionContext(profile.getSessionContext());
                if (profile.getCustomer() != null) {
                    user.setCustomer(profile.getCustomer());
                }
            } else {
                Timber.e("No user profile");
            }

            // Email
            user.setEmail(username);

            // Session key and session key for checkout
            ResponseHeaders responseHeaders = authResponse.getResponseHeaders();
            if (responseHeaders != null) {
                user.setSessionKey(responseHeaders.getCookies());
                user.setSessionKeyForCheckout(responseHeaders.getCookiesForCheckout());
            } else {
                Timber.e("No response headers");
            }

            // Family card, only for full members
            if (AppConfigManager.getInstance().hasConfig() && AppConfigManager.getInstance().isMemberFull()) {
                // The card is stored only when app config is loaded and reports full membership.
                user.setFamilyCard(authResponse.getFamilyCard());
            }

            FamilyCard familyCard = authResponse.getFamilyCard();
            // The family account flag depends only on the response's card, whatever the config,
            // and needs a non-empty first card id.
            if (FamilyCard.hasFamilyCard(familyCard) &&
                    !TextUtils.isEmpty(FamilyCard.getFirstFamilyCardId(familyCard))) {
                user.setFamilyAccount(true);
            }

            // Reads the current user (created empty if none) before saveUserAndNotify replaces it.
            if (!TextUtils.isEmpty(getUser().getLocalIkeaFamilyNumber())) {
                // Copy locally stored family number to the user object
                user.setLocalIkeaFamilyNumber(getUser().getLocalIkeaFamilyNumber());
            }

            // Save user and notify listeners
            saveUserAndNotify(user, isAutoLogin, previousBagId);
        }
    }

    /**
     * Runs on the caller's thread; adding the same listener twice keeps one entry.
     */
    public void addLoginListener(UserLoginStateListener loginListener) {
        LOGIN_STATE_LISTENERS.add(loginListener);
    }

    public void removeLoginListener(UserLoginStateListener loginListener) {
        LOGIN_STATE_LISTENERS.remove(loginListener);
    }

    /**
     * logout() calls onLogout() and logout(boolean) calls onLogout(boolean); onLoginStarted
     * receives the previousBagId given at login.
     */
    public interface UserLoginStateListener {

        void onLoginStarted(boolean isAutoLogin, String oldBagId);

        void onLogout();

        void onLogout(boolean isLoginSync);
    }

    /**
     * Guest session record saved by mUserDataPersister, with every field starting as an empty
     * string.
     */
    public static class UserData implements Persistable {
        @SerializedName("UserId")
        public String mUserId = "";
        @SerializedName("Set-Cookie")
        public String mSessionCookie = "";
        /**
         * Has no SerializedName, so Gson stores it under its field name.
         */
        public String mSessionCookieForCheckout="";

        /**
         * Every UserData reports this same id, matching the single entry the constructor reads
         * back.
         */
        @Override
        public String getPersistableId() {
            return USERDATA;
        }

        /**
         * Called by resetGuestSession, which also wipes the stored copy.
         */
        void reset() {
            mUserId = "";
            mSessionCookie = "";
            mSessionCookieForCheckout  = "";
        }
    }
}
