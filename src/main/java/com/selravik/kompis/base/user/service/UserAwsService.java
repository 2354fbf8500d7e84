/*
 * Implements the user backend calls (login, sign-up, captcha fetch, guest session and profile
 * deletion) as asynchronous Retrofit requests to customer/v1 endpoints keyed by retail and
 * language codes. Each public method builds a call from the nested Retrofit interface, sends a
 * private body class as JSON, enqueues the call and reports the outcome through a ServiceCallback.
 * Login and sign-up return an ID from getNextRequestID at once, and that ID tags any
 * StickyResponse or SignUpStickyResponse saved for later pickup. Every method except sign-up reads
 * its codes from AppConfigManager; sign-up takes them as arguments.
 */
package com.selravik.kompis.base.user.service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.SignUpStickyResponse;
import com.selravik.kompis.base.StickyResponse;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.user.model.AuthResponse;
import com.selravik.kompis.base.user.model.CaptchaChallenge;
import com.selravik.kompis.base.user.model.CaptchaResponse;
import com.selravik.kompis.base.user.model.GuestUserModel;
import com.selravik.kompis.base.user.model.SignUpResponse;
import com.selravik.kompis.base.user.model.UserDetails;
import com.selravik.kompis.base.util.AppExecutors;
import com.selravik.kompis.base.util.ServiceCallback;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import timber.log.Timber;

/**
 * Backend service that handles various API calls related to user activities (Login/Signup/Delete etc..,)
 * from AWS's user API.
 */
class UserAwsService extends UserService {

	/**
	 * High-priority executor taken once from AppExecutors in the constructor.
	 */
	final ExecutorService mExecutorService;

	protected UserAwsService() {
		mExecutorService = AppExecutors.highPrio();
	}

	@Override
	public long loginAsync(final String username, final String password, final ServiceCallback<AuthResponse> callback) {
		// The ID is returned before the network call completes, so a caller can match a later
		// stored result to this request.
		final long requestId = getNextRequestID();
		final Call<AuthResponse> call = RetrofitHelper
				.getRetrofit()
				.create(UserNetworkService.class)
				.login(AppConfigManager.getInstance().getRetailCode(),
						AppConfigManager.getInstance().getLanguageCode(),
						new LoginBody(username, password));
		// Building the request URL throws when a path value is null, because Retrofit rejects null
		// @Path values; the catch only logs, and the call is still enqueued.
		try {
			Timber.d("Enqueue url: %s", call.request().url());
		} catch (Exception e) {
			Timber.e(e, "CC value must not be null");
		}
		call.enqueue(new Callback<AuthResponse>() {

			@Override
			public void onResponse(final Call<AuthResponse> call, final Response<AuthResponse> response) {
				if (response.isSuccessful()) {
					final AuthResponse responseBody = response.body();
					// When the callback is no longer valid, the result is saved as a sticky
					// response under requestId instead of being lost.
					if (callback.isValid()) {
						callback.callbackDone(responseBody, null);
					} else {
						// Store the result if no callback is registered
						saveResponse(new StickyResponse(requestId, responseBody, null));
					}
				} else {
					// For a non-2xx status the body is discarded and only the code survives; for
					// example, 401 yields "Unable to login, code: 401".
					Exception exception = new Exception("Unable to login, code: " + response.code());
					Timber.w(exception);
					if (callback.isValid()) {
						callback.callbackDone(null, exception);
					} else {
						// Store the result if no callback is registered
						saveResponse(new StickyResponse(requestId, null, exception));
					}
				}
			}

			@Override
			public void onFailure(final Call<AuthResponse> call, final Throwable t) {
				Timber.w(t, "Unable to login user");
				if (callback.isValid()) {
					callback.callbackDone(null, new Exception(t));
				} else {
					// Store the result if no callback is registered
					saveResponse(new StickyResponse(requestId, null, new Exception(t)));
				}
			}
		});
		return requestId;
	}

	@Override
	public long signupAsync(final UserDetails userDetails,
							CaptchaResponse captchaResponse,
							final ServiceCallback<SignUpResponse> callback,
							String languageCode,
							String retailCode) {
		final long requestId = getNextRequestID();
		final Call<SignUpResponse> call = RetrofitHelper
				.getRetrofit()
				.create(UserNetworkService.class)
				.postSignUp(retailCode,
						languageCode,
						new SignUpBody(userDetails, captchaResponse));
		try {
			Timber.d("Enqueue url: %s", call.request().url());
		} catch (Exception e) {
			Timber.e(e, "CC value must not be null");
		}
		call.enqueue(new Callback<SignUpResponse>() {

			@Override
			public void onResponse(final Call<SignUpResponse> call, final Response<SignUpResponse> httpResponse) {
				// Guards the Gson parse of the error body; if parsing fails, the callback gets
				// (null, e) and no sticky response is saved.
				try {
					Timber.d("signupAsync response: %d", httpResponse.code());

					SignUpResponse signUpResponse = null;
					Exception exception = null;
					if (httpResponse.isSuccessful()) {
						signUpResponse = httpResponse.body();
					} else {
						// The error body is still parsed as a SignUpResponse, so a 400 with a JSON
						// body reaches the caller both as a populated response and as "Unable to
						// signup, code: 400".
						ResponseBody errorResponse = httpResponse.errorBody();
						if (errorResponse != null) {
							signUpResponse = new Gson().fromJson(errorResponse.charStream(), SignUpResponse.class);
						}
						exception = new Exception("Unable to signup, code: " + httpResponse.code());
					}
					// Unlike login, the callback is called without an isValid check, and the
					// sticky response is saved afterwards in every case; if callbackDone throws,
					// the catch calls it a second time with that exception.
					callback.callbackDone(signUpResponse, exception);
					saveSignUpResponse(new SignUpStickyResponse(requestId, signUpResponse, exception));
				} catch (Exception e) {
					Timber.e(e);
					callback.callbackDone(null, e);
				}
			}

			@Override
			public void onFailure(final Call<SignUpResponse> call, final Throwable t) {
				Timber.w(t, "Unable to signup user");
				final Exception e = new Exception(t);
				// This failure path neither checks isValid nor saves a sticky response.
				callback.callbackDone(null, e);
			}
		});
		return requestId;
	}

	@Override
	public void getCaptcha(final ServiceCallback<CaptchaChallenge> callback) {
		final String languageCode = AppConfigManager.getInstance().getLanguageCode();
		final String retailCode = AppConfigManager.getInstance().getRetailCode();
		// Missing codes are reported through the callback with no network request, since they
		// would otherwise become null path segments; the callback may be null anywhere in this
		// method.
		if (languageCode == null || retailCode == null) {
			IllegalArgumentException exception = new IllegalArgumentException(
					"Invalid Language and/ or countryCode. languageCode: " + languageCode + ", retailCode: " + retailCode);
			Timber.w(exception);
			if (callback != null) {
				callback.callbackDone(null, exception);
			}
			return;
		}

		final Call<CaptchaChallenge> call = RetrofitHelper
				.getRetrofit()
				.create(UserNetworkService.class)
				.getCaptcha(retailCode, languageCode);
		try {
			Timber.d("Enqueue url: %s", call.request().url());
		} catch (Exception e) {
			Timber.e(e, "CC value must not be null");
		}
		call.enqueue(new Callback<CaptchaChallenge>() {

			@Override
			public void onResponse(final Call<CaptchaChallenge> call, final Response<CaptchaChallenge> response) {
				Timber.d("getCaptcha response: %d", response.code());

				CaptchaChallenge captcha = null;
				Exception exception = null;
				if (response.isSuccessful()) {
					captcha = response.body();
				} else {
					exception = new Exception("Unable to get captcha, code: " + response.code());
					Timber.e(exception);
				}

				if (callback != null) {
					callback.callbackDone(captcha, exception);
				}
			}

			@Override
			public void onFailure(final Call<CaptchaChallenge> call, final Throwable t) {
				Timber.w(t, "Unable to get captcha");
				if (callback != null) {
					callback.callbackDone(null, new Exception(t));
				}
			}
		});
	}

	@Override
	public void getGuestSession(final ServiceCallback<Boolean> callBack) {
		// No request ID is issued here, and callBack is used without a null check, so callers must
		// pass one.
		final Call<GuestUserModel> call = RetrofitHelper
				.getRetrofit()
				.create(UserNetworkService.class)
				.getGuestSession(AppConfigManager.getInstance().getRetailCode(),
						AppConfigManager.getInstance().getLanguageCode());
		call.enqueue(new Callback<GuestUserModel>() {

			@Override
			public void onResponse(final Call<GuestUserModel> call, final Response<GuestUserModel> response) {
				if (response.isSuccessful()) {
					final GuestUserModel model = response.body();
					try {
						// The callback reports true only after the guest model has been stored
						// through the UserService singleton; an IOException from saving reports
						// false with that exception.
						UserService.getInstance().saveData(model);
						callBack.callbackDone(true, null);
					} catch (IOException e) {
						Timber.w(e);
						callBack.callbackDone(false, e);
					}

				} else {
					Exception e = new Exception("Unable to fetch cookie " + response.code());
					Timber.w(e);
					callBack.callbackDone(false, e);
				}
			}

			@Override
			public void onFailure(final Call<GuestUserModel> call, final Throwable t) {
				Timber.w(t, "Unable to fetch cookie");
				callBack.callbackDone(false, new Exception(t));
			}
		});
	}
	
	@Override
	public void deleteUserProfile(final String username, final String password,
			final String userId, final ServiceCallback<Response> callback) {
		Call<JsonObject> deleteUserAccount = RetrofitHelper.getRetrofit().
				create(UserNetworkService.class).
				deleteUserAccount(AppConfigManager.getInstance().getRetailCode(),
						AppConfigManager.getInstance().getLanguageCode(),
						new DeleteProfileBody(username, password, userId));
		
		deleteUserAccount.enqueue(new Callback<JsonObject>() {

					@Override
					public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
						// Success means exactly 200, so 204 or any other 2xx status is treated as
						// a failure; both branches pass the raw Response so the caller can inspect
						// its code and body.
						if (response.code() == 200) {
							if (callback != null) {
								callback.callbackDone(response, null);
							}
						} else {
							Exception exception = new Exception("Unable to get ArResponse, code: " + response.code());
							Timber.e(exception);
							if (callback != null) {
								callback.callbackDone(response, exception);
							}
						}
					}

					@Override
					public void onFailure(final Call<JsonObject> call, final Throwable t) {
						// Only the throwable's message is logged, while the full throwable is
						// wrapped for the callback.
						Timber.e("Error while deleting account: %s", t.getMessage());
						if (callback != null) {
							callback.callbackDone(null, new Exception(t));
						}
					}
				});
	}

	/**
	 * Retrofit endpoint definitions; cc is filled with the retail code and lc with the language
	 * code.
	 */
	interface UserNetworkService {

		@Headers("Content-Type: application/json")
		@POST("customer/v1/{cc}/{lc}/login")
		Call<AuthResponse> login(@Path("cc") String cc, @Path("lc") String lc, @Body LoginBody loginDetails);

		@Headers("Content-Type: application/json")
		@POST("customer/v1/{cc}/{lc}/profile")
		Call<SignUpResponse> postSignUp(
				@Path("cc") String cc,
				@Path("lc") String lc,
				@Body SignUpBody userDetails);

		@Headers("Content-Type: application/json")
		@GET("customer/v1/{cc}/{lc}/captcha")
		Call<CaptchaChallenge> getCaptcha(@Path("cc") String cc, @Path("lc") String lc);

		@Headers("Content-Type: application/json")
		@GET("customer/v1/{cc}/{lc}/guestLogin")
		Call<GuestUserModel> getGuestSession(
				@Path("cc") String cc,
				@Path("lc") String lc);

		
		@Headers("Content-Type: application/json")
		@HTTP(method = "DELETE", path = "customer/v1/{cc}/{lc}/profile", hasBody = true)
		Call<JsonObject> deleteUserAccount(@Path("cc") String cc,
				@Path("lc") String lc,
				@Body DeleteProfileBody deleteProfileBody);
	}

	private static class SignUpBody {

		@Expose
		@SerializedName("userDetails")
		private final UserDetails mUserDetails;

		@Expose
		@SerializedName("captchaDetails")
		private final CaptchaResponse mCaptchaResponse;

		private SignUpBody(UserDetails userDetails, CaptchaResponse captchaResponse) {
			mUserDetails = userDetails;
			mCaptchaResponse = captchaResponse;
		}
	}

	/**
	 * Serialized as {"username": ..., "password": ...} for the login request.
	 */
	private static class LoginBody {

		@Expose
		@SerializedName("username")
		private final String mUsername;

		@Expose
		@SerializedName("password")
		private final String mPassword;

		private LoginBody(final String username, final String password) {
			mUsername = username;
			mPassword = password;
		}
	}
	
	/**
	 * Same credential shape as LoginBody plus a "userId" field identifying the profile to delete.
	 */
	private static class DeleteProfileBody {

		@Expose
		@SerializedName("username")
		private final String mUsername;

		@Expose
		@SerializedName("password")
		private final String mPassword;

		@Expose
		@SerializedName("userId")
		private final String mUserId;

		private DeleteProfileBody(final String username, final String password, final String userId) {
			mUsername = username;
			mPassword = password;
			mUserId = userId;
		}
	}
}
