package com.selravik.kompis;

/**
 * Saves sign-in credentials for later automatic sign-in; implemented by the account screens'
 * activity base, and reached by the sign-on fragments through their host activity.
 */
public interface UserCredentialsApi {
    void saveCredential(String userId, String password);

    void savePhoneNumberCredential(String mobileNumber);
}
