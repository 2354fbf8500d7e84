/*
 * Folds a double into a running hash by adding Double.hashCode(value) to current and multiplying
 * by prime, with int overflow wrapping.
 */
package me.lanleza.positioningengine.common;

public abstract class DoubleHashUtils {

    public static int hashCombine(double value, int current, int prime) {
        return (Double.hashCode(value) + current) * prime;
    }
}
