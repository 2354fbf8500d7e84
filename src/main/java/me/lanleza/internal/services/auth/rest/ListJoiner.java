/*
 * Appends a list's toString form, then a delimiter, and returns the builder's whole contents; an
 * empty builder with an ArrayList of 1 and 2 and ',' yields "[1, 2],".
 */
package me.lanleza.internal.services.auth.rest;

import java.util.List;

public abstract class ListJoiner {
    public static final String joinList(StringBuilder stringBuilder, List list, char delimiter) {
        stringBuilder.append(list);
        stringBuilder.append(delimiter);
        return stringBuilder.toString();
    }
}
