/*
 * Holds on to the sign-on results of four flows (e-mail login, phone sign-in, OTP check and
 * account creation) so that a callback attached after the result arrives still gets it, and hands
 * the signed-in user over to UserService. Each flow pairs a response list with a request list. A
 * save method gives the response straight to a live callback registered under the same id, or else
 * caches it. The matching attach method works the other way round: it consumes a cached response
 * with that id, or registers the callback. evictAndAdd bounds every list.
 */
package com.selravik.kompis.base.user.service;

import com.selravik.kompis.base.sticky.CreateAccountStickyRequest;
import com.selravik.kompis.base.sticky.CreateAccountStickyResponse;
import com.selravik.kompis.base.sticky.OtpVerificationStickyRequest;
import com.selravik.kompis.base.sticky.OtpVerificationStickyResponse;
import com.selravik.kompis.base.sticky.SignInWithPhoneStickyRequest;
import com.selravik.kompis.base.sticky.SignInWithPhoneStickyResponse;
import com.selravik.kompis.base.sticky.SsoLoginWithMailStickyRequest;
import com.selravik.kompis.base.sticky.SsoLoginWithMailStickyResponse;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.ssomodel.AddNewNumberRequestBody;
import com.selravik.kompis.base.user.ssomodel.AddNewNumberResponse;
import com.selravik.kompis.base.user.ssomodel.AddPhoneNumberRequestBody;
import com.selravik.kompis.base.user.ssomodel.AddPhoneNumberResponse;
import com.selravik.kompis.base.user.ssomodel.AddressResponseItem;
import com.selravik.kompis.base.user.ssomodel.CreateAccountBody;
import com.selravik.kompis.base.user.ssomodel.CreateAccountResponse;
import com.selravik.kompis.base.user.ssomodel.DeleteSsoUserResponse;
import com.selravik.kompis.base.user.ssomodel.EmailAuthResponse;
import com.selravik.kompis.base.user.ssomodel.FamilyCheckResponse;
import com.selravik.kompis.base.user.ssomodel.ForgotPasswordRequestBody;
import com.selravik.kompis.base.user.ssomodel.ForgotPasswordResponse;
import com.selravik.kompis.base.user.ssomodel.OtpVerifyResponse;
import com.selravik.kompis.base.user.ssomodel.PhoneAuthResponse;
import com.selravik.kompis.base.user.ssomodel.RegisterSfmBody;
import com.selravik.kompis.base.user.ssomodel.ResetPasswordRequestBody;
import com.selravik.kompis.base.user.ssomodel.ResetPasswordResponse;
import com.selravik.kompis.base.util.ServiceCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Single sign-on: the calls of the sign-on service (UserSsoService), with the sticky results of
 * the e-mail login, the phone sign-in, the OTP verification and the account creation kept by
 * request id, as UserService
 * keeps those of its login. The signed-in user itself is the one UserService holds.
 */
public abstract class SsoService {

    /**
     * As in UserService, eviction runs before the add and only above this size.
     */
    private static final int STICKY_CACHE_SIZE = 5;

    /**
     * Set only by getInstance and never replaced after that.
     */
    private static SsoService sInstance;

    /**
     * Shared by every caller. java.util.Random is safe across threads, so getNextRequestID takes
     * no lock.
     */
    private final Random mRandomNo = new Random();

    /**
     * Each flow has two lists: responses waiting for a callback and callbacks waiting for a
     * response. A single add or remove locks by itself, but a synchronized list must be locked by
     * hand while it is iterated, which is why the loops below hold the list's lock.
     */
    private final List<SsoLoginWithMailStickyResponse> mEmailResponses = Collections.synchronizedList(new ArrayList<>());
    private final List<SsoLoginWithMailStickyRequest> mEmailRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<SignInWithPhoneStickyResponse> mPhoneResponses = Collections.synchronizedList(new ArrayList<>());
    private final List<SignInWithPhoneStickyRequest> mPhoneRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<CreateAccountStickyResponse> mCreateResponses = Collections.synchronizedList(new ArrayList<>());
    private final List<CreateAccountStickyRequest> mCreateRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<OtpVerificationStickyResponse> mOtpResponses = Collections.synchronizedList(new ArrayList<>());
    private final List<OtpVerificationStickyRequest> mOtpRequests = Collections.synchronizedList(new ArrayList<>());

    /**
     * Synchronized so that two threads making the first call at the same time still build one
     * instance.
     */
    public static synchronized SsoService getInstance() {
        if (sInstance == null) {
            sInstance = new UserSsoService();
        }
        return sInstance;
    }

    protected SsoService() {
    }

    /**
     * Random ids rather than a counter. A caller passes the same id to the matching attach method
     * to claim that flow's result.
     */
    protected long getNextRequestID() {
        return mRandomNo.nextLong();
    }

    // ---- the signed-in user, held by UserService

    public User getUser() {
        // Reads through the UserService singleton on every call, so this class keeps no copy of
        // the user.
        return UserService.getInstance().getUser();
    }

    public void saveUser(User user) throws IOException {
        UserService.getInstance().saveUser(user);
    }

    public void resetBagId() {
        UserService.getInstance().resetBagId();
    }

    public void resetGuestSession() {
        UserService.getInstance().resetGuestSession();
    }

    /**
     * A user from a sign-on answer: the user token is the session cookie of the cart and the
     * checkout, the account id the user id.
     */
    public User signInDataToUserItem(String token, String phone, String userIrwId, String userToken,
                                     String email, String firstName, String lastName) {
        User user = new User();
        user.setToken(token);
        user.setMobileNumber(phone);
        user.setUserId(userIrwId);
        // The one userToken fills both session keys, so the cart and the checkout use the same
        // value.
        user.setSessionKey(userToken);
        user.setSessionKeyForCheckout(userToken);
        user.setEmail(email);
        user.setFirstName(firstName);
        user.setLastName(lastName);
        // getUser() is still the user held before this sign-in, so its local family number carries
        // over to the new user. A user must already be held when this runs.
        String localFamilyNumber = getUser().getLocalIkeaFamilyNumber();
        user.setLocalIkeaFamilyNumber(localFamilyNumber);
        return user;
    }

    /**
     * Saves the signed-in user and tells the login listeners.
     */
    public void handleSignInUserData(User user, boolean isAutoLogin, String previousBagId) {
        UserService.getInstance().saveUserAndNotify(user, isAutoLogin, previousBagId);
    }

    // ---- sticky results

    protected void saveEmailLoginResponse(SsoLoginWithMailStickyResponse response) {
        // The loop does not break, so the last entry with a matching id wins. attach removes
        // earlier entries with the same id, so there is normally only one.
        SsoLoginWithMailStickyRequest request = null;
        synchronized (mEmailRequests) {
            for (SsoLoginWithMailStickyRequest r : mEmailRequests) {
                if (r.getRequestID() == response.getRequestID()) {
                    request = r;
                }
            }
        }
        // A live callback gets the response at once and nothing is cached. The request entry stays
        // in the list.
        if (request != null && request.getCallback().isValid()) {
            request.getCallback().callbackDone(response.getResult(), response.getException());
            return;
        } else if (request != null) {
            mEmailRequests.remove(request);
        }
        evictAndAdd(mEmailResponses, response);
    }

    /**
     * Example: the response for id 42 arrives with no callback attached, so it is cached.
     * attachRequest(42, cb) then finds it, calls cb and removes it. A second attach for 42
     * registers cb and waits for a new response.
     */
    public void attachRequest(long id, ServiceCallback<EmailAuthResponse> callback) {
        SsoLoginWithMailStickyResponse found = null;
        synchronized (mEmailResponses) {
            for (SsoLoginWithMailStickyResponse r : mEmailResponses) {
                if (r.getRequestID() == id) {
                    found = r;
                }
            }
        }
        if (found != null) {
            callback.callbackDone(found.getResult(), found.getException());
            mEmailResponses.remove(found);
            return;
        }
        // Replaces any earlier callback for this id rather than adding a second one, so the save
        // side finds at most one per id.
        synchronized (mEmailRequests) {
            mEmailRequests.removeIf(r -> r.getRequestID() == id);
        }
        evictAndAdd(mEmailRequests, new SsoLoginWithMailStickyRequest(id, callback));
    }

    /**
     * Follows the same steps as saveEmailLoginResponse, using the phone sign-in lists.
     */
    protected void savePhoneSignInResponse(SignInWithPhoneStickyResponse response) {
        SignInWithPhoneStickyRequest request = null;
        synchronized (mPhoneRequests) {
            for (SignInWithPhoneStickyRequest r : mPhoneRequests) {
                if (r.getRequestID() == response.getRequestID()) {
                    request = r;
                }
            }
        }
        if (request != null && request.getCallback().isValid()) {
            request.getCallback().callbackDone(response.getResult(), response.getException());
            return;
        } else if (request != null) {
            mPhoneRequests.remove(request);
        }
        evictAndAdd(mPhoneResponses, response);
    }

    /**
     * Follows the same steps as attachRequest, using the phone sign-in lists.
     */
    public void attachPhoneSignInRequest(long id, ServiceCallback<PhoneAuthResponse> callback) {
        SignInWithPhoneStickyResponse found = null;
        synchronized (mPhoneResponses) {
            for (SignInWithPhoneStickyResponse r : mPhoneResponses) {
                if (r.getRequestID() == id) {
                    found = r;
                }
            }
        }
        if (found != null) {
            callback.callbackDone(found.getResult(), found.getException());
            mPhoneResponses.remove(found);
            return;
        }
        synchronized (mPhoneRequests) {
            mPhoneRequests.removeIf(r -> r.getRequestID() == id);
        }
        evictAndAdd(mPhoneRequests, new SignInWithPhoneStickyRequest(id, callback));
    }

    /**
     * Follows the same steps as saveEmailLoginResponse, using the OTP verification lists.
     */
    protected void saveOtpVerificationResponse(OtpVerificationStickyResponse response) {
        OtpVerificationStickyRequest request = null;
        synchronized (mOtpRequests) {
            for (OtpVerificationStickyRequest r : mOtpRequests) {
                if (r.getRequestID() == response.getRequestID()) {
                    request = r;
                }
            }
        }
        if (request != null && request.getCallback().isValid()) {
            request.getCallback().callbackDone(response.getResult(), response.getException());
            return;
        } else if (request != null) {
            mOtpRequests.remove(request);
        }
        evictAndAdd(mOtpResponses, response);
    }

    /**
     * Follows the same steps as attachRequest, using the OTP verification lists.
     */
    public void attachOtpVerificationRequest(long id, ServiceCallback<OtpVerifyResponse> callback) {
        OtpVerificationStickyResponse found = null;
        synchronized (mOtpResponses) {
            for (OtpVerificationStickyResponse r : mOtpResponses) {
                if (r.getRequestID() == id) {
                    found = r;
                }
            }
        }
        if (found != null) {
            callback.callbackDone(found.getResult(), found.getException());
            mOtpResponses.remove(found);
            return;
        }
        synchronized (mOtpRequests) {
            mOtpRequests.removeIf(r -> r.getRequestID() == id);
        }
        evictAndAdd(mOtpRequests, new OtpVerificationStickyRequest(id, callback));
    }

    protected void createAccountResponse(CreateAccountStickyResponse response) {
        CreateAccountStickyRequest request = null;
        synchronized (mCreateRequests) {
            for (CreateAccountStickyRequest r : mCreateRequests) {
                if (r.getRequestID() == response.getRequestID()) {
                    request = r;
                }
            }
        }
        if (request != null && request.getCallback().isValid()) {
            // For account creation the callback receives the response's register-with-phone result
            // as its CreateAccountResponse, both here and in attachCreateAccountRequest.
            request.getCallback().callbackDone(response.getRegisterWithPhoneResponse(), response.getException());
            return;
        } else if (request != null) {
            mCreateRequests.remove(request);
        }
        evictAndAdd(mCreateResponses, response);
    }

    public void attachCreateAccountRequest(long id, ServiceCallback<CreateAccountResponse> callback) {
        CreateAccountStickyResponse found = null;
        synchronized (mCreateResponses) {
            for (CreateAccountStickyResponse r : mCreateResponses) {
                if (r.getRequestID() == id) {
                    found = r;
                }
            }
        }
        if (found != null) {
            callback.callbackDone(found.getRegisterWithPhoneResponse(), found.getException());
            mCreateResponses.remove(found);
            return;
        }
        synchronized (mCreateRequests) {
            mCreateRequests.removeIf(r -> r.getRequestID() == id);
        }
        evictAndAdd(mCreateRequests, new CreateAccountStickyRequest(id, callback));
    }

    /**
     * Lists are kept in arrival order, so index 0 is the oldest entry. Example: at 5 entries
     * nothing is removed and the list grows to 6. At 6 entries the oldest goes first, so the list
     * stays at 6.
     */
    private static <T> void evictAndAdd(List<T> list, T item) {
        if (list.size() > STICKY_CACHE_SIZE) {
            list.remove(0);
        }
        list.add(item);
    }

    // ---- the sign-on calls

    public abstract long loginWithEmailAsync(String email, String password, ServiceCallback<EmailAuthResponse> callback);

    public abstract long signInWithPhoneAsync(String phone, ServiceCallback<PhoneAuthResponse> callback);

    public abstract long createAccountRequestAsync(CreateAccountBody body, ServiceCallback<CreateAccountResponse> callback);

    public abstract long registerSfmRequestAsync(RegisterSfmBody body, ServiceCallback<CreateAccountResponse> callback);

    public abstract long familyCheckRequestAsync(String phone, ServiceCallback<FamilyCheckResponse> callback);

    /**
     * This call and every call from attachForgotPasswordRequest down return no value, and this
     * class keeps no sticky list for any of them.
     */
    public abstract void addressSearchRequestAsync(String addressString, ServiceCallback<AddressResponseItem> callback);

    public abstract long otpVerificationAsync(String phone, String otp, ServiceCallback<OtpVerifyResponse> callback);

    public abstract long resetPasswordAsync(ResetPasswordRequestBody body, ServiceCallback<ResetPasswordResponse> callback);

    public abstract void attachForgotPasswordRequest(ForgotPasswordRequestBody body, ServiceCallback<ForgotPasswordResponse> callback);

    public abstract void attachAddNewNumberRequest(AddNewNumberRequestBody body, ServiceCallback<AddNewNumberResponse> callback);

    public abstract void attachAddPhoneNumberRequest(AddPhoneNumberRequestBody body, ServiceCallback<AddPhoneNumberResponse> callback);

    public abstract void deleteSsoUserProfile(String emailId, String securityToken, String userToken,
                                              ServiceCallback<DeleteSsoUserResponse> callback);
}
