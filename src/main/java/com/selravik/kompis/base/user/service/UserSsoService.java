/*
 * Sends the app's single-sign-on account requests (email and phone login, OTP check, account
 * creation, familyCheck lookup, address search, password reset and recovery, phone number changes,
 * account deletion) through Retrofit and reports each result asynchronously. Each public method
 * builds a call from the nested SSOUserNetworkService interface, enqueues it and returns before
 * any reply arrives. The reply then reaches a ServiceCallback, a sticky response saved through
 * SsoService helpers under a request id, or both. Unsuccessful HTTP replies have their error body
 * parsed with Gson into the same response type, so callers may get a filled object alongside an
 * exception.
 */
package com.selravik.kompis.base.user.service;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.sticky.CreateAccountStickyResponse;
import com.selravik.kompis.base.sticky.OtpVerificationStickyResponse;
import com.selravik.kompis.base.sticky.SignInWithPhoneStickyResponse;
import com.selravik.kompis.base.sticky.SsoLoginWithMailStickyResponse;
import com.selravik.kompis.base.user.ssomodel.AddNewNumberRequestBody;
import com.selravik.kompis.base.user.ssomodel.AddNewNumberResponse;
import com.selravik.kompis.base.user.ssomodel.AddPhoneNumberRequestBody;
import com.selravik.kompis.base.user.ssomodel.AddPhoneNumberResponse;
import com.selravik.kompis.base.user.ssomodel.AddressResponseDto;
import com.selravik.kompis.base.user.ssomodel.AddressResponseItem;
import com.selravik.kompis.base.user.ssomodel.CreateAccountBody;
import com.selravik.kompis.base.user.ssomodel.CreateAccountResponse;
import com.selravik.kompis.base.user.ssomodel.DeleteSsoUserRequestBody;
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
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.ServiceCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import timber.log.Timber;

/**
 * Inherits request-id numbering and the sticky-response store from SsoService; every method here
 * creates its service proxy afresh from RetrofitHelper rather than caching one, so the two share
 * no state beyond what SsoService holds.
 */
class UserSsoService extends SsoService {

    protected UserSsoService() {
        super();
    }


    /**
     * Starts an email/password login and returns its request id at once. The outcome goes to the
     * callback first and is then saved as a sticky response under that id, so a screen that missed
     * the callback can pick it up later by the id.
     */
    @Override
    public long loginWithEmailAsync(String email, String password, final ServiceCallback<EmailAuthResponse> callback) {

        // Final so the anonymous Callback below can capture it; the same id is returned and
        // stamped on the saved sticky response.
        final long requestId = getNextRequestID();
        // The body always carries login_source "sso" in addition to the email and password (see
        // LoginWithEmailBody).
        Call<EmailAuthResponse> call = RetrofitHelper.getSsoRetrofit()
                .create(SSOUserNetworkService.class)
                .loginWithEmail(new LoginWithEmailBody(email, password));
        // Reading the request URL is for logging only; any exception it throws is logged and
        // swallowed so the call is still enqueued.
        try {

            Timber.d("Enqueue url: %s", call.request().url());
        } catch (Exception e) {
            Timber.e(e, "CC value must not be null");
        }

        // Enqueue is asynchronous: this method returns the id before either onResponse or
        // onFailure runs.
        call.enqueue(new Callback<EmailAuthResponse>() {
            @Override
            public void onResponse(Call<EmailAuthResponse> call, Response<EmailAuthResponse> response) {

                Timber.d("loginWithEmailAsync response: %d", response.code());
                try {
                    EmailAuthResponse resp = null;
                    Exception exception = null;
                    // A 2xx reply with an empty body leaves resp null with no exception, so the
                    // callback can receive (null, null).
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            resp = response.body();
                        }
                    } else {

                        // The error body of a non-2xx reply is read as an EmailAuthResponse so the
                        // server's error fields reach the caller; the exception below is still
                        // set, whatever the body held.
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            resp = new Gson().fromJson(errorBody.charStream(), EmailAuthResponse.class);

                        }

                        // The message carries only the HTTP code, for example "Unable to signup,
                        // code: 401" for a 401 reply.
                        exception = new Exception("Unable to signup, code: " + response.code());
                    }
                    // Order matters: the callback runs before the sticky save, and if the callback
                    // or the Gson parse throws, the catch below reports the exception to the
                    // callback and no sticky response is saved.
                    callback.callbackDone(resp, exception);
                    saveEmailLoginResponse(new SsoLoginWithMailStickyResponse(requestId, resp, exception));
                } catch (Exception ex) {
                    Timber.e(ex);
                    callback.callbackDone(null, ex);
                }
            }

            @Override
            public void onFailure(Call<EmailAuthResponse> call, Throwable t) {
                Timber.w(t, "UserSsoService   - Unable to login user");
                if (callback.isValid()) {
                    callback.callbackDone(null, new Exception(t));
                } else {
                    saveEmailLoginResponse(new SsoLoginWithMailStickyResponse(requestId, null, new Exception(t)));
                }

            }
        });

        return requestId;
    }

    /**
     * Asks the server to start a phone-number sign-in. Successful or error replies go to the
     * callback and are then saved as a SignInWithPhoneStickyResponse under the returned id,
     * following the same order as the email login.
     */
    @Override
    public long signInWithPhoneAsync(String phone, final ServiceCallback<PhoneAuthResponse> callback) {

        final long requestId = getNextRequestID();
        Call<PhoneAuthResponse> call = RetrofitHelper.getSsoRetrofit()
                .create(SSOUserNetworkService.class)
                .signInWithPhone(new SignInWithPhoneBody(phone));
        try {

            Timber.d("Enqueue url: %s", call.request().url());
        } catch (Exception e) {
            Timber.e(e, "CC value must not be null");
        }

        call.enqueue(new Callback<PhoneAuthResponse>() {
            @Override
            public void onResponse(Call<PhoneAuthResponse> call, Response<PhoneAuthResponse> response) {

                Timber.d("signInWithPhoneAsync response: %d", response.code());
                try {
                    PhoneAuthResponse resp = null;
                    Exception exception = null;
                    // As with the email login, a 2xx reply with no body yields (null, null) to the
                    // callback.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            resp = response.body();

                        }
                    } else {

                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            resp = new Gson().fromJson(errorBody.charStream(), PhoneAuthResponse.class);

                        }
                        exception = new Exception("Unable to phone sign in, code: " + response.code());
                    }
                    callback.callbackDone(resp, exception);
                    savePhoneSignInResponse(new SignInWithPhoneStickyResponse(requestId, resp, exception));
                } catch (Exception ex) {
                    Timber.e(ex);
                    callback.callbackDone(null, ex);
                }
            }

            // Unlike the email login, a transport failure is sent to the callback whether or not
            // it is valid, and nothing is saved to the sticky store, so a later lookup by this id
            // finds no result.
            @Override
            public void onFailure(Call<PhoneAuthResponse> call, Throwable t) {
                Exception exception = new Exception(t);
                callback.callbackDone(null, exception);
            }
        });

        return requestId;
    }

    /**
     * Submits a new-account form and returns a request id. The result goes to the callback and
     * then into the create-account sticky slot, which registerSfmRequestAsync shares.
     */
    @Override
    public long createAccountRequestAsync(CreateAccountBody body, final ServiceCallback<CreateAccountResponse> callback) {

        final long requestId = getNextRequestID();
        Call<CreateAccountResponse> call = RetrofitHelper.getSsoRetrofit()
                .create(SSOUserNetworkService.class)
                .createAccount(body);
        try {

            Timber.d("Enqueue url: %s", call.request().url());
        } catch (Exception e) {
            Timber.e(e, "createAccountRequestAsync CC value must not be null");
        }

        call.enqueue(new Callback<CreateAccountResponse>() {
            @Override
            public void onResponse(Call<CreateAccountResponse> call, Response<CreateAccountResponse> response) {

                Timber.d("createAccountRequestAsync response: %d", response.code());
                try {
                    CreateAccountResponse resp = null;
                    Exception exception;
                    // On success the body is taken as is, even when null; the Gson log line
                    // serialises whatever it is, so a null body logs as "null".
                    if (response.isSuccessful()) {

                        Timber.w("createAccountRequestAsync    success - " + new Gson().toJson(response.body()));
                        resp = response.body();
                        exception = null;
                    } else {

                        // The error body is parsed once into resp and then re-serialised for the
                        // log, so the log shows only fields CreateAccountResponse declares, not
                        // the raw server text.
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            Gson gson = new Gson();
                            resp = gson.fromJson(errorBody.charStream(), CreateAccountResponse.class);
                            Timber.w("createAccountRequestAsync    errorBody - " + gson.toJson(resp));

                        }

                        exception = new Exception("Unable to signup, code: " + response.code());
                    }
                    callback.callbackDone(resp, exception);
                    // Saved after the callback, so an exception thrown by the callback skips this
                    // save and reaches the catch.
                    createAccountResponse(new CreateAccountStickyResponse(requestId, resp, exception));
                } catch (Exception ex) {
                    Timber.e(ex);
                    callback.callbackDone(null, ex);
                    Timber.w("createAccountRequestAsync   Exception - " + ex.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<CreateAccountResponse> call, Throwable t) {
                Timber.w(t, "Unable to createAccount  user");
                Exception exception = new Exception(t);
                callback.callbackDone(null, exception);
            }
        });

        return requestId;
    }

    /**
     * Same flow as createAccountRequestAsync but posts a RegisterSfmBody to the "register/irw"
     * path. Both methods save into createAccountResponse with a CreateAccountStickyResponse, so a
     * reader of that sticky slot cannot tell from the type alone which of the two produced it.
     */
    @Override
    public long registerSfmRequestAsync(RegisterSfmBody body, final ServiceCallback<CreateAccountResponse> callback) {

        final long requestId = getNextRequestID();
        Call<CreateAccountResponse> call = RetrofitHelper.getSsoRetrofit()
                .create(SSOUserNetworkService.class)
                .registerSfmAccount(body);
        try {

            Timber.d("Enqueue url: %s", call.request().url());
        } catch (Exception e) {
            Timber.e(e, "registerSfmRequestAsync CC value must not be null");
        }

        call.enqueue(new Callback<CreateAccountResponse>() {
            @Override
            public void onResponse(Call<CreateAccountResponse> call, Response<CreateAccountResponse> response) {

                Timber.d("registerSfmRequestAsync response: %d", response.code());
                try {
                    CreateAccountResponse resp = null;
                    Exception exception;
                    if (response.isSuccessful()) {

                        Timber.w("registerSfmRequestAsync    success - " + new Gson().toJson(response.body()));
                        resp = response.body();
                        exception = null;
                    } else {

                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            Gson gson = new Gson();
                            resp = gson.fromJson(errorBody.charStream(), CreateAccountResponse.class);
                            Timber.w("registerSfmRequestAsync    errorBody - " + gson.toJson(resp));

                        }

                        exception = new Exception("Unable to Register, code: " + response.code());
                    }
                    callback.callbackDone(resp, exception);
                    createAccountResponse(new CreateAccountStickyResponse(requestId, resp, exception));
                } catch (Exception ex) {
                    Timber.e(ex);
                    callback.callbackDone(null, ex);
                    Timber.w("registerSfmRequestAsync   Exception - " + ex.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<CreateAccountResponse> call, Throwable t) {
                Timber.w(t, "Unable to createAccount  user");
                Exception exception = new Exception(t);
                callback.callbackDone(null, exception);
            }
        });

        return requestId;
    }

    /**
     * Looks up a phone number with the familyCheck endpoint, sent as a form field. It returns a
     * request id, but the result goes only to the callback and is never saved as a sticky
     * response.
     */
    @Override
    public long familyCheckRequestAsync(String phone, final ServiceCallback<FamilyCheckResponse> callback) {

        final long requestId = getNextRequestID();
        Call<FamilyCheckResponse> call = RetrofitHelper.getSsoRetrofit()
                .create(SSOUserNetworkService.class)
                .familyCheck(phone);
        try {

            Timber.d("Enqueue url: %s", call.request().url());
        } catch (Exception e) {
            Timber.e(e, "familyCheckRequestAsync null");
        }

        call.enqueue(new Callback<FamilyCheckResponse>() {
            @Override
            public void onResponse(Call<FamilyCheckResponse> call, Response<FamilyCheckResponse> response) {

                try {
                    FamilyCheckResponse resp = null;
                    Exception exception;
                    if (response.isSuccessful()) {
                        resp = response.body();
                        exception = null;
                    } else {

                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            Gson gson = new Gson();
                            // The error body is read into a string once and that string is both
                            // parsed and logged; an OkHttp ResponseBody can be consumed only once,
                            // so parsing the stream and then logging it would not work.
                            String errorString = errorBody.string();
                            resp = gson.fromJson(errorString, FamilyCheckResponse.class);
                            Timber.w("familyCheckRequestAsync   -1 errorBody - " + errorString);

                        }

                        exception = new Exception("Unable to familyCheckRequestAsync, code: " + response.code());
                    }
                    callback.callbackDone(resp, exception);
                } catch (Exception ex) {
                    Timber.e(ex);
                    callback.callbackDone(null, ex);
                    Timber.w("familyCheckRequestAsync   Exception - " + ex.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<FamilyCheckResponse> call, Throwable t) {
                Timber.w(t, "Unable to familyCheck");
                Exception exception = new Exception(t);
                callback.callbackDone(null, exception);
            }
        });

        return requestId;
    }

    /**
     * Searches addresses matching the typed text and returns nothing, so there is no request id to
     * track. The call uses RetrofitHelper.getRetrofit(), not the SSO instance used by every other
     * method here, so its path resolves against that client's base URL.
     */
    @Override
    public void addressSearchRequestAsync(String addressString, final ServiceCallback<AddressResponseItem> callback) {


        // The language code from AppConfigManager is passed through JavaUtil.safeValue with an
        // empty-string default before it goes into the query.
        String deviceLanguage = JavaUtil.safeValue(AppConfigManager.getInstance().getLanguageCode(), "");

        // The double-brace map is an anonymous HashMap subclass whose initializer fills the query
        // parameters; it captures deviceLanguage and addressString, which must therefore stay
        // effectively final. The location and radius values are fixed for every search.
        Call<AddressResponseDto> call = RetrofitHelper.getRetrofit().create(SSOUserNetworkService.class).getAddressList(new HashMap<String, String>() {{
            put("location", "25.1852585,55.2331286");
            put("language", deviceLanguage);
            put("radius", "30000");
            put("input", addressString);
        }});
        try {
            Timber.d("Enqueue url: %s", call.request().url());
        } catch (Exception e) {
            Timber.e(e, "addressSearchRequestAsync null");
        }

        call.enqueue(new Callback<AddressResponseDto>() {
            @Override
            public void onResponse(Call<AddressResponseDto> call, Response<AddressResponseDto> response) {

                try {
                    AddressResponseItem resp = null;
                    Exception exception;
                    if (response.isSuccessful()) {
                        // On success the DTO is converted with toModal() and only that item
                        // reaches the callback; a null body makes this call throw, and the catch
                        // then sends (null, exception).
                        resp = response.body().toModal();
                        exception = null;
                    } else {

                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            // On an error reply the body text is only logged, never parsed, so the
                            // callback always gets a null item together with the exception.
                            Timber.w("addressSearchRequestAsync   -1 errorBody - " + errorBody.string());

                        }

                        exception = new Exception("Unable to addressSearchRequestAsync, code: " + response.code());
                    }
                    callback.callbackDone(resp, exception);
                } catch (Exception ex) {
                    Timber.e(ex);
                    callback.callbackDone(null, ex);
                    Timber.w("familyCheckRequestAsync   Exception - " + ex.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<AddressResponseDto> call, Throwable t) {
                Timber.w(t, "Unable to familyCheck");
                Exception exception = new Exception(t);
                callback.callbackDone(null, exception);
            }
        });


    }

    /**
     * Submits a phone number and OTP and returns a request id. The callback is never called
     * directly here: it is attached to the id first, and every outcome, including exceptions and
     * transport failures, is saved as an OtpVerificationStickyResponse for that attachment to
     * deliver.
     */
    @Override
    public long otpVerificationAsync(String phone, String otp, final ServiceCallback<OtpVerifyResponse> callback) {

        final long requestId = getNextRequestID();
        Call<OtpVerifyResponse> call = RetrofitHelper.getSsoRetrofit()
                .create(SSOUserNetworkService.class)
                .signInWithOtp(phone, otp, 0, "sso");
        try {

            Timber.d("Enqueue url: %s", call.request().url());
        } catch (Exception e) {
            Timber.e(e, "createAccountRequestAsync CC value must not be null");
        }
        // The result goes through the sticky response, so one that comes while the screen is
        // paused or recreated waits for attachOtpVerificationRequest.
        attachOtpVerificationRequest(requestId, callback);

        call.enqueue(new Callback<OtpVerifyResponse>() {
            @Override
            public void onResponse(Call<OtpVerifyResponse> call, Response<OtpVerifyResponse> response) {

                Timber.d("signupAsync response: %d", response.code());
                try {
                    OtpVerifyResponse resp = null;
                    Exception exception = null;
                    if (response.isSuccessful()) {
                        resp = response.body();

                    } else {

                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            Gson gson = new Gson();
                            resp = gson.fromJson(errorBody.charStream(), OtpVerifyResponse.class);

                        }

                        exception = new Exception("Unable to signup, code: " + response.code());
                    }

                    // Success and HTTP-error replies both end here, with the parsed error body in
                    // resp and the exception set for non-2xx codes.
                    saveOtpVerificationResponse(new OtpVerificationStickyResponse(requestId, resp, exception));
                } catch (Exception ex) {
                    Timber.e(ex);
                    // A parse or other exception still produces a sticky entry for the same id, so
                    // the attached callback is not left waiting.
                    saveOtpVerificationResponse(new OtpVerificationStickyResponse(requestId, null, ex));
                }
            }

            @Override
            public void onFailure(Call<OtpVerifyResponse> call, Throwable t) {
                Timber.w(t, "Unable to otp verification ");
                Exception exception = new Exception(t);
                saveOtpVerificationResponse(new OtpVerificationStickyResponse(requestId, null, exception));
            }
        });

        return requestId;
    }

    /**
     * Posts a password-reset body and returns a request id. The callback gets the parsed body, or
     * the parsed error body together with an exception for a non-2xx code, or (null, exception) on
     * a thrown or transport error.
     */
    @Override
    public long resetPasswordAsync(ResetPasswordRequestBody body, final ServiceCallback<ResetPasswordResponse> callback) {

        // Unlike OTP verification, the result goes only to the callback. No sticky response is
        // saved for this id.
        final long requestId = getNextRequestID();
        Call<ResetPasswordResponse> call = RetrofitHelper.getSsoRetrofit()
                .create(SSOUserNetworkService.class)
                .resetPassword(body);
        try {

            Timber.d("Enqueue url: %s", call.request().url());
        } catch (Exception e) {
            Timber.e(e, "resetPasswordAsync CC value must not be null");
        }

        call.enqueue(new Callback<ResetPasswordResponse>() {
            @Override
            public void onResponse(Call<ResetPasswordResponse> call, Response<ResetPasswordResponse> response) {

                Timber.d("signupAsync response: %d", response.code());
                try {
                    ResetPasswordResponse resp = null;
                    Exception exception = null;
                    if (response.isSuccessful()) {
                        resp = response.body();

                    } else {

                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            Gson gson = new Gson();
                            resp = gson.fromJson(errorBody.charStream(), ResetPasswordResponse.class);

                        }

                        // As in the other methods above, any non-2xx code sets the exception even
                        // when an error body was parsed into resp.
                        exception = new Exception("Unable to signup, code: " + response.code());
                    }

                    callback.callbackDone(resp, exception);
                } catch (Exception ex) {
                    Timber.e(ex);
                    callback.callbackDone(null, ex);
                }
            }

            @Override
            public void onFailure(Call<ResetPasswordResponse> call, Throwable t) {
                Timber.w(t, "Unable to otp verification ");
                Exception exception = new Exception(t);
                callback.callbackDone(null, exception);
            }
        });

        return requestId;
    }

    /**
     * Requests a password-recovery message and returns nothing. The error-path rule differs from
     * the methods above: a non-2xx reply that carries an error body is reported as (parsed body,
     * null), so the caller must look inside the response to detect the failure. An exception is
     * created only when the error body is absent.
     */
    @Override
    public void attachForgotPasswordRequest(ForgotPasswordRequestBody body, final ServiceCallback<ForgotPasswordResponse> mServiceCallback) {
        RetrofitHelper.getSsoRetrofit()
                .create(SSOUserNetworkService.class)
                .forgotPassword(body).enqueue(new Callback<ForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {

                Timber.d("attachForgotPasswordRequest    response  -  " + response);
                try {

                    Timber.d("loginWithEmailAsync response: %d", response.code());
                    if (response.isSuccessful()) {
                        // A 2xx reply passes the body straight through with a null exception, even
                        // if the body itself is null.
                        mServiceCallback.callbackDone(response.body(), null);
                    } else {
                        ForgotPasswordResponse resp = null;
                        Exception exception = null;
                        ResponseBody body = response.errorBody();
                        if (body != null) {
                            // A malformed error body makes Gson throw, and the catch sends (null,
                            // exception) instead.
                            resp = new Gson().fromJson(body.charStream(), ForgotPasswordResponse.class);

                        } else {
                            exception = new Exception("Unable to delete account . Please Try again later");
                        }
                        mServiceCallback.callbackDone(resp, exception);
                    }
                } catch (Exception ex) {
                    Timber.e(ex);
                    mServiceCallback.callbackDone(null, ex);
                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                Timber.w(t, "Unable send password. Please try again");
                Exception exception = new Exception(t);
                mServiceCallback.callbackDone(null, exception);
            }
        });
    }

    /**
     * Posts an AddNewNumberRequestBody and reports only through the callback; it keeps no request
     * id and saves no sticky response. For non-2xx replies it follows the same rule as
     * attachForgotPasswordRequest: the exception is set only when there is no error body to parse.
     */
    @Override
    public void attachAddNewNumberRequest(AddNewNumberRequestBody body, final ServiceCallback<AddNewNumberResponse> mServiceCallback) {
        getNextRequestID();
        RetrofitHelper.getSsoRetrofit()
                .create(SSOUserNetworkService.class)
                .addNewNumber(body).enqueue(new Callback<AddNewNumberResponse>() {
            @Override
            public void onResponse(Call<AddNewNumberResponse> call, Response<AddNewNumberResponse> response) {

                Timber.d("attachAddNewNumberRequest    response  -  " + response);
                try {

                    Timber.d("attachAddNewNumberRequest response: %d", response.code());
                    if (response.isSuccessful()) {
                        mServiceCallback.callbackDone(response.body(), null);
                    } else {
                        AddNewNumberResponse resp = null;
                        Exception exception = null;
                        ResponseBody body = response.errorBody();
                        if (body != null) {
                            resp = new Gson().fromJson(body.charStream(), AddNewNumberResponse.class);

                        } else {
                            exception = new Exception("Unable to request . Please Try again later");
                        }
                        mServiceCallback.callbackDone(resp, exception);
                    }
                } catch (Exception ex) {
                    Timber.e(ex);
                    mServiceCallback.callbackDone(null, ex);
                }
            }

            @Override
            public void onFailure(Call<AddNewNumberResponse> call, Throwable t) {
                Timber.w(t, "attachAddNewNumberRequest . Please try again");
                Exception exception = new Exception(t);
                mServiceCallback.callbackDone(null, exception);
            }
        });
    }

    /**
     * Posts an AddPhoneNumberRequestBody to "add/phone/otp", the step that follows
     * attachAddNewNumberRequest's "add/phone". Results go to the callback only, with the exception
     * set on a non-2xx reply only when no error body is present.
     */
    @Override
    public void attachAddPhoneNumberRequest(AddPhoneNumberRequestBody body, final ServiceCallback<AddPhoneNumberResponse> mServiceCallback) {
        RetrofitHelper.getSsoRetrofit()
                .create(SSOUserNetworkService.class)
                .addPhoneNumber(body).enqueue(new Callback<AddPhoneNumberResponse>() {
            @Override
            public void onResponse(Call<AddPhoneNumberResponse> call, Response<AddPhoneNumberResponse> response) {

                Timber.d("attachAddPhoneNumberRequest    response  -  " + response);
                try {

                    Timber.d("attachAddPhoneNumberRequest response: %d", response.code());
                    if (response.isSuccessful()) {
                        mServiceCallback.callbackDone(response.body(), null);
                    } else {
                        AddPhoneNumberResponse resp = null;
                        Exception exception = null;
                        ResponseBody body = response.errorBody();
                        if (body != null) {
                            resp = new Gson().fromJson(body.charStream(), AddPhoneNumberResponse.class);

                        } else {
                            exception = new Exception("Unable to request . Please Try again later");
                        }
                        mServiceCallback.callbackDone(resp, exception);
                    }
                } catch (Exception ex) {
                    Timber.e(ex);
                    mServiceCallback.callbackDone(null, ex);
                }
            }

            @Override
            public void onFailure(Call<AddPhoneNumberResponse> call, Throwable t) {
                Timber.w(t, "Unable send password. Please try again");
                Exception exception = new Exception(t);
                mServiceCallback.callbackDone(null, exception);
            }
        });
    }

    /**
     * Deletes the SSO user profile.
     * <p>
     * On a network failure, an {@link Exception} wrapping the cause is sent to
     * {@link ServiceCallback#callbackDone(Object, Exception)}.
     */
    @Override
    public void deleteSsoUserProfile(final String emailId, final String securityToken,
                                     final String userToken, final ServiceCallback<DeleteSsoUserResponse> callback) {

        // The three values are wrapped in a DeleteSsoUserRequestBody and enqueued directly; no
        // request id is taken and no sticky response is saved.
        RetrofitHelper.getSsoRetrofit()
                .create(SSOUserNetworkService.class)
                .deleteSsoUser(new DeleteSsoUserRequestBody(emailId, securityToken, userToken))
                .enqueue(new Callback<DeleteSsoUserResponse>() {
                    @Override
                    public void onResponse(Call<DeleteSsoUserResponse> call, Response<DeleteSsoUserResponse> response) {

                        Timber.d("deleteSsoUserProfile    response  -  " + response);
                        try {

                            Timber.d("loginWithEmailAsync response: %d", response.code());
                            if (response.isSuccessful()) {
                                callback.callbackDone(response.body(), null);
                            } else {
                                DeleteSsoUserResponse resp = null;
                                Exception exception = null;
                                ResponseBody body = response.errorBody();
                                // A non-2xx reply with an error body reaches the callback as
                                // (parsed body, null), so success must be judged from the
                                // response's own fields. Only a missing error body produces the
                                // exception.
                                if (body != null) {
                                    resp = new Gson().fromJson(body.charStream(), DeleteSsoUserResponse.class);

                                } else {
                                    exception = new Exception("Unable to delete account . Please Try again later");
                                }
                                callback.callbackDone(resp, exception);
                            }
                        } catch (Exception ex) {
                            Timber.e(ex);
                            callback.callbackDone(null, ex);
                        }
                    }

                    @Override
                    public void onFailure(Call<DeleteSsoUserResponse> call, Throwable t) {
                        Timber.e("deleteSsoUserProfile Error while deleting account: %s", t.getMessage());
                        callback.callbackDone(null, new Exception(t));
                    }

                });

    }

    private static class LoginWithEmailBody {

        @Expose
        @SerializedName("email")
        private final String mEmail;

        @Expose
        @SerializedName("password")
        private final String mPassword;

        /**
         * Being a final field with a constant initializer, it is always serialised as "sso", and
         * the constructor cannot change it.
         */
        @Expose
        @SerializedName("login_source")
        private final String login_source = "sso";

        private LoginWithEmailBody(String mEmail, String mPassword) {

            this.mEmail = mEmail;
            this.mPassword = mPassword;
        }
    }

    /**
     * Gson body for the phone sign-in; its only JSON key is "phone".
     */
    private static class SignInWithPhoneBody {

        @Expose
        @SerializedName("phone")
        private final String mPhone;

        private SignInWithPhoneBody(String mPhone) {
            this.mPhone = mPhone;
        }
    }

    /**
     * Retrofit endpoint declarations. Paths have no leading slash, so each resolves relative to
     * the base URL of the Retrofit instance that creates the proxy: the SSO instance for all but
     * getAddressList.
     */
    interface SSOUserNetworkService {

        @POST("login/email")
        Call<EmailAuthResponse> loginWithEmail(@Body LoginWithEmailBody body);

        @POST("login/phone")
        Call<PhoneAuthResponse> signInWithPhone(@Body SignInWithPhoneBody body);

        @POST("register")
        Call<CreateAccountResponse> createAccount(@Body CreateAccountBody body);

        @POST("register/irw")
        Call<CreateAccountResponse> registerSfmAccount(@Body RegisterSfmBody body);

        @FormUrlEncoded
        @POST("ikea-family/check")
        Call<FamilyCheckResponse> familyCheck(@Field("phone") String phone);

        /**
         * Every map entry becomes a query parameter on this GET request.
         */
        @GET("qweasoutrbf123jsad/getgooglemap")
        Call<AddressResponseDto> getAddressList(@QueryMap Map<String, String> requestBody);

        /**
         * All four values go as form fields; the Integer flag is written as its decimal text, for
         * example "0" as sent by otpVerificationAsync.
         */
        @FormUrlEncoded
        @POST("login/otp")
        Call<OtpVerifyResponse> signInWithOtp(@Field("phone") String phone, @Field("otp") String otp, @Field("ikeaFamilyCheck") Integer familyFlag, @Field("login_source") String login_source);

        @POST("reset/password")
        Call<ResetPasswordResponse> resetPassword(@Body ResetPasswordRequestBody body);

        @POST("forget/password")
        Call<ForgotPasswordResponse> forgotPassword(@Body ForgotPasswordRequestBody body);

        @POST("add/phone")
        Call<AddNewNumberResponse> addNewNumber(@Body AddNewNumberRequestBody body);

        @POST("add/phone/otp")
        Call<AddPhoneNumberResponse> addPhoneNumber(@Body AddPhoneNumberRequestBody body);

        @POST("user/delete")
        Call<DeleteSsoUserResponse> deleteSsoUser(@Body DeleteSsoUserRequestBody body);

    }


}
