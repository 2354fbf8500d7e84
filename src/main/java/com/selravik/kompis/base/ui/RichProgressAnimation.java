package com.selravik.kompis.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

/**
 * The app's loading animation: shown only when loading takes a moment, and for a moment at least,
 * so quick loads do not flicker.
 */
public class RichProgressAnimation extends ContentLoadingProgressBar {

    public RichProgressAnimation(@NonNull Context context) {
        this(context, null);
    }

    public RichProgressAnimation(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
