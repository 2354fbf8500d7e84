/*
 * A full-screen overlay that dims what lies beneath and centres a RichProgressAnimation. It starts
 * hidden. show makes the overlay visible before starting the animation, and hide stops the
 * animation before hiding the overlay.
 */
package com.selravik.kompis.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The loading animation over a dimmed screen, which takes the touches while it is shown.
 */
public class RichLoadingAnimationModalView extends FrameLayout {

    private final RichProgressAnimation mAnimation;

    public RichLoadingAnimationModalView(@NonNull Context context) {
        this(context, null);
    }

    public RichLoadingAnimationModalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Black at alpha 0x66, about 40% opacity, so the screen beneath stays visible but dimmed.
        setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        mAnimation = new RichProgressAnimation(context);
        addView(mAnimation, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
        mAnimation.show();
    }

    public void hide() {
        mAnimation.hide();
        setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch keeps taps from reaching the views under the overlay while it is
        // visible.
        return true;
    }
}
