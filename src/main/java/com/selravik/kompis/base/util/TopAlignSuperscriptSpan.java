/*
 * Draws text smaller by fontScale and raises its baseline so the shrunk glyphs sit near the top of
 * the surrounding line.
 */
package com.selravik.kompis.base.util;

import android.text.TextPaint;
import android.text.style.SuperscriptSpan;

class TopAlignSuperscriptSpan extends SuperscriptSpan {

    protected float shiftPercentage;

    protected double fontScale;

    TopAlignSuperscriptSpan(float shiftPercentage) {
        this.shiftPercentage = 0;
        // Values outside the open range 0 to 1 are ignored and leave the shift at 0.
        if (shiftPercentage > 0 && shiftPercentage < 1) {
            this.shiftPercentage = shiftPercentage;
        }
        if (UiUtil.isLanguageRTLSupported()) {
            fontScale = 1.7;
        } else {
            fontScale = 1.4;
        }
    }

    TopAlignSuperscriptSpan() {
        shiftPercentage = 0;
        fontScale = 1.4;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        float ascent = paint.ascent();
        paint.setTextSize((float) (paint.getTextSize() / fontScale));
        float shrunkAscent = paint.getFontMetrics().ascent;
        // For example, with ascent -40, fontScale 1.4 and shift 0, shrunkAscent is about -28.6, so
        // baselineShift drops by 11.4 and the text moves up.
        paint.baselineShift += (ascent - ascent * shiftPercentage) - (shrunkAscent - shrunkAscent * shiftPercentage);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        updateDrawState(paint);
    }
}
