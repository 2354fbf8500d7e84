package com.selravik.kompis.base.util;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A link drawn without an underline; with a click listener, a tap goes to the listener instead of
 * opening the link.
 */
public class URLSpanNoUnderline extends URLSpan {

    @Nullable
    private final View.OnClickListener mClickListener;

    public URLSpanNoUnderline(String url, @Nullable View.OnClickListener clickListener) {
        super(url);
        mClickListener = clickListener;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if (mClickListener != null) {
            mClickListener.onClick(widget);
        } else {
            super.onClick(widget);
        }
    }
}
