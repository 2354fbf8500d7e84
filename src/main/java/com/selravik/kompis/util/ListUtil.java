package com.selravik.kompis.util;

import com.selravik.kompis.base.util.LocaleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for lists
 */
public final class ListUtil {
    private ListUtil() {
        throw new UnsupportedOperationException("This class should not be instantiated!");
    }

    /**
     * Get truncated list
     *
     * @param list               list
     * @param overFlowItem       item that needs to get added to indicate overflow
     * @param numberOfItemsShown number of items to show in list before truncating
     * @return truncated list
     */
    public static List getTruncatedList(List<?> list, int numberOfItemsShown, Object overFlowItem) {
        List truncatedList = new ArrayList<>();
        int numberOfItemsToShow = Math.min(list.size(), numberOfItemsShown);
        if (LocaleUtil.isLanguageRTLSupported()){
           for(int i = numberOfItemsToShow - 1; i >= 0; i--){
               truncatedList.add(list.get(i));
           }
        }else {
            for (int i = 0; i <= numberOfItemsToShow - 1; i++) {
                truncatedList.add(list.get(i));
            }
        }

        if (list.size() > numberOfItemsShown) {
            if (LocaleUtil.isLanguageRTLSupported()){
                truncatedList.add(0, overFlowItem);
            }
            else {
                truncatedList.add(overFlowItem);
            }
        }
        return truncatedList;
    }
}
