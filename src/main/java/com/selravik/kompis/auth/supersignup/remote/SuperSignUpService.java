package com.selravik.kompis.auth.supersignup.remote;

import com.google.gson.Gson;
import com.selravik.kompis.auth.login.remote.LoginBody;
import com.selravik.kompis.base.user.model.AuthResponse;
import com.selravik.kompis.base.user.model.CaptchaChallenge;

import java.io.IOException;
import java.io.Reader;

import io.reactivex.Single;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Backend calls of the sign-up form. {cc} and {lc} are the country and language codes. The calls
 * run as Singles; an answer with an error status that still carries a body of the expected shape
 * (a refused login or sign-up) is delivered as that body.
 */
public interface SuperSignUpService {

    @Headers("Content-Type: application/json")
    @GET("customer/v1/{cc}/{lc}/captcha")
    Call<CaptchaChallenge> captcha(@Path("cc") String cc, @Path("lc") String lc);

    @Headers("Content-Type: application/json")
    @GET("customer/v1/{cc}/{lc}/signupfields")
    Call<SignUpRemote> signUpFields(@Path("cc") String cc, @Path("lc") String lc);

    @Headers("Content-Type: application/json")
    @POST("customer/v1/{cc}/{lc}/profile")
    Call<SuperSignUpResponse> signUp(@Path("cc") String cc, @Path("lc") String lc, @Body RequestBody userDetails);

    @Headers("Content-Type: application/json")
    @POST("customer/v1/{cc}/{lc}/login")
    Call<AuthResponse> login(@Path("cc") String cc, @Path("lc") String lc, @Body LoginBody loginBody);

    default Single<CaptchaChallenge> getCaptcha(final String cc, final String lc) {
        return single(captcha(cc, lc), null);
    }

    default Single<SignUpRemote> getSignUpFields(final String cc, final String lc) {
        return single(signUpFields(cc, lc), null);
    }

    default Single<SuperSignUpResponse> postSignUp(final String cc, final String lc, final RequestBody userDetails) {
        return single(signUp(cc, lc, userDetails), SuperSignUpResponse.class);
    }

    default Single<AuthResponse> postLogin(final String cc, final String lc, final LoginBody loginBody) {
        return single(login(cc, lc, loginBody), AuthResponse.class);
    }

    static <T> Single<T> single(final Call<T> call, final Class<T> errorBodyType) {
        return Single.fromCallable(() -> {
            Response<T> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body();
            }
            ResponseBody errorBody = response.errorBody();
            if (errorBodyType != null && errorBody != null) {
                try (Reader reader = errorBody.charStream()) {
                    T parsed = new Gson().fromJson(reader, errorBodyType);
                    // A sign-up body that lists no field errors is no refusal, so the status stands.
                    if (parsed != null && !(parsed instanceof SuperSignUpResponse && ((SuperSignUpResponse) parsed).isSuccessful())) {
                        return parsed;
                    }
                }
            }
            throw new IOException("Request failed with status " + response.code());
        });
    }
}
