/*
 * Appends the double and then the delimiter to the given builder, mutating it, and returns its
 * whole contents; for example, a builder holding "a" with 1.5 and ',' yields "a1.5,".
 */
package me.lanleza.positioningengine.common;

public abstract class StringBuilderUtils {

    public static String appendToString(StringBuilder receiver, double value, char delimiter) {
        return receiver
                .append(value)
                .append(delimiter)
                .toString();
    }
}
