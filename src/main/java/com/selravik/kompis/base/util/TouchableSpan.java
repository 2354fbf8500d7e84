/*
 * A clickable span that draws in the pressed colour while setPressed(true) holds, because
 * updateDrawState reads the flag.
 */
package com.selravik.kompis.base.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.ColorInt;

/**
 * A bold link whose colour shows while it is pressed (see LinkTouchMovementMethod).
 */
public abstract class TouchableSpan extends ClickableSpan {

    @ColorInt
    private final int mDefaultColor;
    @ColorInt
    private final int mPressedColor;
    /**
     * Starts false, and the pressed colour stays until a caller resets it.
     */
    private boolean mPressed;

    public TouchableSpan(@ColorInt int defaultColor, @ColorInt int pressedColor) {
        mDefaultColor = defaultColor;
        mPressedColor = pressedColor;
    }

    public void setPressed(boolean pressed) {
        mPressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Calling super first lets these lines override the link colour and underline that
        // ClickableSpan sets.
        super.updateDrawState(paint);
        paint.setColor(mPressed ? mPressedColor : mDefaultColor);
        paint.setFakeBoldText(true);
        paint.setUnderlineText(false);
    }
}
