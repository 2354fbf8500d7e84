package com.selravik.kompis.base.util;

public final class JavaUtil {

    private JavaUtil() {
    }

    /**
     * The value, or the fallback when the value is null.
     */
    public static <T> T safeValue(T value, T fallback) {
        return value != null ? value : fallback;
    }
}
