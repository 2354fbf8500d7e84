/*
 * Validates text from input fields and shows at most one error message in a given TextView, hiding
 * that view when the input passes. Each method returns whether the input is valid, so one call
 * both updates the view and gates submission.
 */
package com.selravik.kompis.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.dorrevia.ui.R;

import java.util.regex.Pattern;

public class ErrorViewUtils {
    public static boolean setValidateOtpErrorView(EditText etOtp, TextView errorView){
        // Input is trimmed before both checks, so a field of only spaces counts as empty, and the
        // format rule itself comes from ValidateUtils.isValidateOTP.
        if (TextUtils.isEmpty(etOtp.getText().toString().trim())) {
            errorView.setText(R.string.otp_cannot_be_empty);
            errorView.setVisibility(View.VISIBLE);
            return false;
        } else if (!ValidateUtils.isValidateOTP(etOtp.getText().toString().trim())) {
            errorView.setText(R.string.otp_contain_6_only);
            errorView.setVisibility(View.VISIBLE);
            return false;
        } else {
            errorView.setVisibility(View.GONE);
        }
        return true;
    }

    public static boolean setValidatePasswordErrorView(EditText etPassword, TextView errorView){
        // Trimming happens first, so surrounding spaces neither count toward the length nor act as
        // special characters.
        String password = etPassword.getText().toString().trim();

        Pattern specialCharacter = Pattern.compile("[$&+,:;=?@#|'<>.^*()%!]");
        Pattern digitCheck = Pattern.compile("([0-9])");
        Pattern upperCaseCheck = Pattern.compile("[A-Z]");
        Pattern lowerCaseCheck = Pattern.compile("[a-z]");
        boolean isInvalid = TextUtils.isEmpty(password);
        // The password needs more than 7 characters after trimming, so 8 is the minimum.
        boolean isPasswordLengthValid = password.length() > 7;
        boolean isDigit = digitCheck.matcher(password).find();
        boolean isUpper = upperCaseCheck.matcher(password).find();
        boolean isLower = lowerCaseCheck.matcher(password).find();
        boolean isSpecialCharacter = specialCharacter.matcher(password).find();
        // The text is cleared first, and each branch below sets at most one message.
        errorView.setText("");
        if (isInvalid) {
            errorView.setText(R.string.password_is_required);
            errorView.setVisibility(View.VISIBLE);
        } else {

            // Rules are checked in a fixed priority: uppercase, lowercase, digit, special
            // character, then length, and only the first failing rule's message is shown. For
            // example, "abc" reports the missing uppercase letter even though it also lacks a
            // digit, a symbol and length.
            if (!isUpper) {
                errorView.setText(R.string.atleast_one_uppercase);
                errorView.setVisibility(View.VISIBLE);
            } else {
                if (!isLower) {
                    errorView.setText(R.string.atleast_one_lowercase);
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    if (!isDigit) {
                        errorView.setText(R.string.password_contain_number);
                        errorView.setVisibility(View.VISIBLE);
                    } else {
                        if (!isSpecialCharacter) {
                            errorView.setText(R.string.password_contain_spacial_character);
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            if (!isPasswordLengthValid) {
                                errorView.setText(R.string.password_contain_length);
                                errorView.setVisibility(View.VISIBLE);
                            } else {
                                errorView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        // This value is recomputed from all the flags, so it is true exactly when the view was
        // hidden above. For example, "Abcdefg1!" has 9 characters and passes every rule.
        return !isInvalid && isUpper && isLower && isPasswordLengthValid &&
                isDigit && isSpecialCharacter;
    }
}
