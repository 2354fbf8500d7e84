/*
 * Folds a string into a running hash by adding its hashCode to current and multiplying by prime; a
 * null value throws NullPointerException.
 */
package me.lanleza.positioningengine.common;

public abstract class StringHashUtils {

    public static int hashCombine(String value, int current, int prime) {
        return (value.hashCode() + current) * prime;
    }
}
