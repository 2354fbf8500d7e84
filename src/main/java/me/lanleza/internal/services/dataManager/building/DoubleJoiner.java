package me.lanleza.internal.services.dataManager.building;

public abstract class DoubleJoiner {
    /**
     * Appends Double.toString of d, then the delimiter, and returns the whole builder contents.
     * For example, 2 gives "2.0" and 1.5 gives "1.5".
     */
    public static final String join(StringBuilder stringBuilder, double d, char delimiter) {
        stringBuilder.append(d);
        stringBuilder.append(delimiter);
        return stringBuilder.toString();
    }
}
