package me.lanleza.internal.services.dataManager.building;

public abstract class DoubleJoiner {
    /**
     * Appends Double.toString of value, then the delimiter, and returns the whole builder contents.
     * For example, 2 gives "2.0" and 1.5 gives "1.5".
     */
    public static final String join(StringBuilder stringBuilder, double value, char delimiter) {
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        return stringBuilder.toString();
    }
}
