/*
 * Write-only Gson model. The caller sets the id of the captcha shown and the user's solution, and
 * they go out under captchaId and captchaSolution. A field left unset stays null, which Gson omits
 * unless configured to serialize nulls.
 */
package com.selravik.kompis.base.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The captcha the user answered, sent with the sign-up.
 */
public class CaptchaResponse {

    @Expose
    @SerializedName("captchaId")
    private String mCaptchaId;

    @Expose
    @SerializedName("captchaSolution")
    private String mCaptchaSolution;

    public void setCaptchaId(String captchaId) {
        mCaptchaId = captchaId;
    }

    public void setCaptchaSolution(String captchaSolution) {
        mCaptchaSolution = captchaSolution;
    }
}
