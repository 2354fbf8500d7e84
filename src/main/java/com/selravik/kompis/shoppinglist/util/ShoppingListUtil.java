package com.selravik.kompis.shoppinglist.util;

import android.content.Context;
import android.text.TextUtils;

import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.RetailItemCommChild;
import com.selravik.kompis.base.products.model.RetailItemCommunication;

import java.util.List;

/**
 * Shopping list helpers: the remembered tab (online or in store) and the department check of
 * items made of several packages.
 */
public final class ShoppingListUtil {

    private static final String PREFERENCES = "shoppinglist";
    private static final String KEY_ONLINE_TAB_SELECTED = "online_tab_selected";

    private ShoppingListUtil() {
    }

    public static boolean loadShoppingListOnlineTabState(Context context) {
        return context != null && context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(KEY_ONLINE_TAB_SELECTED, false);
    }

    public static void saveShoppingListOnlineTabState(Context context, boolean isOnlineTabSelected) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_ONLINE_TAB_SELECTED, isOnlineTabSelected).apply();
    }

    /**
     * True when the packages of the item are not all found in the department of the first one.
     */
    public static boolean isChildItemInDifferentDepartment(RetailItemCommunication item) {
        List<RetailItemCommChild> childItems = RetailItemCommunicationUtil.getChildItems(item);
        if (childItems.isEmpty()) {
            return false;
        }
        String departmentName = childItems.get(0).getDepartmentName();
        if (TextUtils.isEmpty(departmentName)) {
            return false;
        }
        for (RetailItemCommChild child : childItems) {
            if (!departmentName.equalsIgnoreCase(child.getDepartmentName())) {
                return true;
            }
        }
        return false;
    }
}
