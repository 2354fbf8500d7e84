/*
 * Folds a long into a running hash by adding Long.hashCode(value) to current and multiplying by
 * prime, with int overflow wrapping.
 */
package me.lanleza.positioningengine.common;

public abstract class LongHashUtils {

    public static int hashCombine(long value, int current, int prime) {
        return (Long.hashCode(value) + current) * prime;
    }

}
