package com.selravik.kompis.base.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import androidx.core.content.res.ResourcesCompat;

import com.selravik.kompis.base.R;

/**
 * Text with one part set off: in the app's bold font, or in a given typeface.
 */
public final class TypeFaceProvider {

    private TypeFaceProvider() {
    }

    /**
     * The text with its first occurrence of the part (any case) in the bold font; without the
     * part, the text as it is.
     */
    public static SpannableString createStringWithBoldHighlight(Context context, String text, String part) {
        return getStringSpannedWithFont(context, text, part, null);
    }

    /**
     * The text with its first occurrence of the part (any case) in the typeface, or in the app's
     * bold font when none is given.
     */
    public static SpannableString getStringSpannedWithFont(Context context, String text, String part, Typeface typeface) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(part)) {
            return spannable;
        }
        int start = -1;
        for (int i = 0; i + part.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, part, 0, part.length())) {
                start = i;
                break;
            }
        }
        if (start < 0) {
            return spannable;
        }
        Typeface font = typeface;
        if (font == null) {
            try {
                font = ResourcesCompat.getFont(context, R.font.noto_bold);
            } catch (RuntimeException e) {
                font = null;
            }
        }
        Object span = font != null ? new TypefaceSpan(font) : new StyleSpan(Typeface.BOLD);
        spannable.setSpan(span, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
