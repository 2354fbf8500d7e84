package com.selravik.kompis.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks of the sign-in and sign-up form fields and the one-time codes sent by SMS.
 */
public class ValidateUtils {

    private static final Pattern OTP = Pattern.compile("\\d{6}");
    private static final Pattern MOBILE = Pattern.compile("\\+?\\d{7,15}");
    private static final Pattern DIGIT = Pattern.compile("\\d");
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");

    /** A code of exactly six digits. */
    public static boolean isValidateOTP(String otp) {
        return otp != null && OTP.matcher(otp).matches();
    }

    public static boolean isEmptyMobile(String mobile) {
        return TextUtils.isEmpty(mobile);
    }

    /** Seven to fifteen digits, optionally after a leading '+'. */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** Whether a name holds a digit, which names may not. */
    public static boolean isNumeric(String text) {
        return text != null && DIGIT.matcher(text).find();
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The same rules as ErrorViewUtils.setValidatePasswordErrorView, without the error view. */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() > 7
                && Pattern.compile("[A-Z]").matcher(password).find()
                && Pattern.compile("[a-z]").matcher(password).find()
                && Pattern.compile("[0-9]").matcher(password).find()
                && Pattern.compile("[$&+,:;=?@#|'<>.^*()%!]").matcher(password).find();
    }

    /** The first six-digit code in an SMS, or "" when it holds none. */
    public static String getOtpFromMessage(String message) {
        Matcher matcher = OTP.matcher(message);
        return matcher.find() ? matcher.group() : "";
    }

    /** The yyyy-MM-dd date in the date-of-birth field's text, or the text itself without one. */
    public static String getExtractDate(String text) {
        Matcher matcher = DATE.matcher(text);
        return matcher.find() ? matcher.group() : text;
    }
}
