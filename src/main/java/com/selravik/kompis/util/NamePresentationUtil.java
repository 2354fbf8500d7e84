/*
 * Builds display names from a user's contact data in a configurable order, and splits a single
 * full-name string into first and last parts. The order is a comma-separated list of the codes TI,
 * FN, MN and LN, falling back to "FN,LN" when none is given.
 */
package com.selravik.kompis.util;

import android.text.TextUtils;

import com.selravik.kompis.base.user.model.ContactMethodList;
import com.selravik.kompis.base.user.model.User;

import java.util.Arrays;

/**
 *
 * Utility method to handle name presentation order
 */
public final class NamePresentationUtil {
    private NamePresentationUtil() {
    }

    private static final String DEFAULT_NAME_PRESENTATION = "FN,LN";

    public static String getUserName(User user, String userNamePresentationOrder) {
        StringBuilder userName = new StringBuilder();
        String[] nameOrder = getNamePresentationOrder(userNamePresentationOrder);

        // Any missing link in the customer chain yields an empty string.
        if (user.getCustomer() != null && user.getCustomer().getCustomerDetail() != null &&
                user.getCustomer().getCustomerDetail().getContactMethodList() != null) {

            ContactMethodList contactMethodList = user.getCustomer().getCustomerDetail().getContactMethodList();

            for (int i = 0; i < nameOrder.length; i++) {
                String name = getNameByOrder(nameOrder[i], contactMethodList);
                // Empty or unknown parts are skipped. A space follows each kept part except in the
                // last position, and the final trim drops any trailing one. For example,
                // "FN,MN,LN" with no middle name gives "Ana Lee".
                if (!TextUtils.isEmpty(name)) {
                    userName.append(name);
                    if (i < nameOrder.length - 1) {
                        userName.append(' ');
                    }
                }
            }
        }

        return userName.toString().trim();
    }

    private static String[] getNamePresentationOrder(String userNamePresentationOrder) {
        if (!TextUtils.isEmpty(userNamePresentationOrder)) {
            return userNamePresentationOrder.split(",");
        } else {
            return DEFAULT_NAME_PRESENTATION.split(",");
        }
    }

    private static String getNameByOrder(String order, ContactMethodList user) {
        order = order.trim();
        String name;
        // Codes are compared ignoring case and surrounding spaces, each one matches at most one
        // line, and an unmatched code returns null.
        name = (order.equalsIgnoreCase("TI")) ? user.getNamePrefix() : null;
        name = (order.equalsIgnoreCase("FN")) ? user.getFirstName() : name;
        name = (order.equalsIgnoreCase("LN")) ? user.getLastName() : name;
        name = (order.equalsIgnoreCase("MN")) ? user.getMiddleName() : name;
        return name;
    }

    public static String[] getFirstAndLastNames(String name) {
        String firstName = name != null ? name : "";
        String lastName = "";

        if (!TextUtils.isEmpty(name)) {
            // Splits on each non-word character, so "Jean-Luc Picard" gives the first name "Jean
            // Luc" and the last name "Picard".
            String[] splittedName = name.trim().split("[^\\w]");

            if (splittedName.length > 1) {
                lastName = splittedName[splittedName.length - 1];
                //Copy all the elements of string array to new array while removing last name (last element)
                String[] firstNames = Arrays.copyOf(splittedName, splittedName.length - 1);

                StringBuilder fullFirstName = new StringBuilder();
                for (String firstNamePart : firstNames) {
                    fullFirstName.append(firstNamePart).append(" ");
                }
                firstName = fullFirstName.toString().trim();
            }

        }

        // A one-word name is returned whole as the first name with an empty last name, and null
        // gives two empty strings.
        return new String[]{firstName, lastName};
    }
}
