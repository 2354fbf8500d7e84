/*
 * Data-binding adapters that turn sign-up field attributes into view setup. An input-type code
 * becomes Android InputType flags, and a hint gets the re_enter prefix. A title is rendered with
 * clickable links, and a captcha bitmap is shown with a placeholder fallback. The layout
 * attributes bind_inputType, bind_hint, bind_title and bind_captcha_image select these static
 * methods.
 */
package com.selravik.kompis.auth.supersignup.bindings;

import android.graphics.Bitmap;
import android.text.InputType;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selravik.kompis.auth.R;
import com.selravik.kompis.auth.supersignup.entity.SuperSignUpEntity;

import java.util.Locale;

/**
 * Data binding for the signUp input fields.
 */
public final class SuperSignUpInputViewBindings {
    private SuperSignUpInputViewBindings() {
        // NOP
    }

    /**
     * Maps the SuperSignUpEntity input code to Android InputType flags; unknown codes fall back to
     * plain text. setRawInputType then stores the same value without changing the text
     * transformation that setInputType already chose.
     */
    @BindingAdapter("bind_inputType")
    public static void setInput(@NonNull final TextInputEditText view, final int inputType) {
        final int outputType;
        switch (inputType) {
            case SuperSignUpEntity.PASSWORD:
                outputType = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case SuperSignUpEntity.PHONE:
                outputType = InputType.TYPE_CLASS_PHONE;
                break;
            case SuperSignUpEntity.DATE:
                outputType = InputType.TYPE_CLASS_DATETIME + InputType.TYPE_DATETIME_VARIATION_DATE;
                break;

            case SuperSignUpEntity.EMAIL:
                outputType =  InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;

            default:
                outputType = InputType.TYPE_CLASS_TEXT;
        }


        view.setInputType(outputType);
        view.setRawInputType(outputType);
    }

    /**
     * Every layout bound with bind_hint gets its hint prefixed with the re_enter string and a
     * space. For example, hint "Email" becomes the re_enter text followed by " Email".
     */
    @BindingAdapter(value = {"bind_hint"})
    public static void setInput(@NonNull final TextInputLayout inputView,
                                @NonNull final String hint) {
        final String retype = inputView.getContext().getResources().getString(R.string.re_enter);
        inputView.setHint(String.format(Locale.getDefault(), "%s %s", retype,hint));
    }

    /**
     * LinkMovementMethod makes link spans in the title respond to taps, and those links are drawn
     * in colorPrimaryDark.
     */
    @BindingAdapter(value = {"bind_title"})
    public static void setTitle(@NonNull final TextView textView, @NonNull final SpannableString title) {
        textView.setText(title);
        textView.setLinkTextColor(textView.getContext().getResources().getColor(R.color.colorPrimaryDark));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @BindingAdapter(value = {"bind_captcha_image"})
    public static void setCaptchaImage(@NonNull final ImageView imageView, @Nullable final Bitmap image) {
        // A null bitmap shows the no_image_med placeholder rather than leaving the previous image
        // in place.
        if (image == null) {
            imageView.setImageResource(R.drawable.no_image_med);
        } else {
            imageView.setImageBitmap(image);
        }
    }
}
