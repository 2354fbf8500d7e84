package com.selravik.kompis.auth.login.remote;

import com.google.gson.annotations.SerializedName;

/**
 * Login request body, sent as JSON with the keys "username" and "password".
 */
public class LoginBody {
    @SerializedName("username")
    private final String mUsername;
    @SerializedName("password")
    private final String mPassword;

    public LoginBody(final String username, final String password) {
        mUsername = username;
        mPassword = password;
    }

    public String getUsername() {
        return mUsername;
    }
}
