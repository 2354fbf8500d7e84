/*
 * Folds a boolean into a running hash by adding its hash to current and multiplying by prime; for
 * example, true, 0 and 31 give 1231 * 31 = 38161, and int overflow wraps.
 */
package me.lanleza.positioningengine.common;

public abstract class BooleanHashUtils {

    public static int hashCombine(boolean value, int current, int prime) {
        return (Boolean.hashCode(value) + current) * prime;
    }

}
