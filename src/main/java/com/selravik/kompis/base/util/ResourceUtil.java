/*
 * Each look-up maps id 0 straight to null without touching the context, and passes any other id on
 * to the context or ContextCompat.
 */
package com.selravik.kompis.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resource look-ups where 0 stands for "no resource".
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    /**
     * A nonzero id is passed on unchecked.
     */
    public static String getString(Context context, int resId) {
        return resId == 0 ? null : context.getString(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }
}
