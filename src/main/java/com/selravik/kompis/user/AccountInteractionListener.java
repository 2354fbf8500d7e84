/*
 * Lets the login, sign-up and family forms drive the account screen without knowing it: each show
 * method asks the host for the next form, passing the origin the flow started from plus the data
 * that form needs. FamilyBaseFragment picks it up by casting its context in onAttach.
 */
package com.selravik.kompis.user;

import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.user.ssomodel.AuthData;
import com.selravik.kompis.base.user.ssomodel.UserData;

/**
 * Implemented by the account screen: the login and sign-up forms report their outcome and ask for
 * the next form through it.
 */
public interface AccountInteractionListener {
    void showProgressBar(boolean showProgressBar);

    void onLoginSuccess();

    void onCreateAccountSuccess();

    /**
     * Despite its name, a request to open the email login form, not a callback;
     * FamilyBaseFragment's login button calls it.
     */
    void onLoginWithEmailForm(ApiHelper.AccountActivityApi.OriginEnum originEnum);

    void showSignUpOptions(ApiHelper.AccountActivityApi.OriginEnum originEnum);

    void showSignUpForm(ApiHelper.AccountActivityApi.OriginEnum originEnum);

    void showSignInWithPhoneForm(ApiHelper.AccountActivityApi.OriginEnum originEnum);

    void showForgotPasswordForm(ApiHelper.AccountActivityApi.OriginEnum originEnum);

    void showResetPasswordForm(ApiHelper.AccountActivityApi.OriginEnum originEnum, String email);

    void showPhoneOtpForm(ApiHelper.AccountActivityApi.OriginEnum originEnum, String phoneNumber);

    void showCreateAccountForm(ApiHelper.AccountActivityApi.OriginEnum originEnum, String phoneNumber, UserData userData);

    void showAddPhoneNumberForm(ApiHelper.AccountActivityApi.OriginEnum originEnum, String password, AuthData authData,
                                String validationId);

    void showNewNumberForm(ApiHelper.AccountActivityApi.OriginEnum originEnum, String validationId, AuthData authData);
}
