/*
 * Sets department names, aisles and locations on retail item communications and their child items
 * from stock availability data. updateDepartmentName uses the parent's first stock entry.
 * updateChildStockAndLocation matches each child to its own availability record and then copies
 * the first child's aisle and location onto the parent. Both branch on the sales method code: "1"
 * gives the Self-Service department and an aisle and location parsed by parseSalesLocation, while
 * the other codes they handle can take the department name from the location text.
 */
package com.selravik.storeapp.scanandshop.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selravik.kompis.base.model.stores.RetailItemAvailability;
import com.selravik.kompis.base.model.stores.RetailItemCommChildAvailability;
import com.selravik.kompis.base.model.stores.StockAvailability;
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse;
import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.RetailItemCommChild;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.storeapp.scanandshop.R;

import java.util.List;

import timber.log.Timber;

public class RetailItemUtil {

    private static final String SELF_SERVICE_DEPARTMENT = "Self-Service";

    private RetailItemUtil() {
        // should not be initiated
    }

    /**
     * Updates the child items of retail item comm given.
     *
     * @param item retail Item comm whose child items are to be updated
     */
    public static void updateChildStockAndLocation(@NonNull RetailItemCommunication item) {
        // Items without children are left untouched, including their own aisle and location.
        if (!RetailItemCommunicationUtil.hasChildItems(item)) {
            return;
        }

        List<RetailItemCommChild> retailItemCommChildList = RetailItemCommunicationUtil.getChildItems(item);
        for (RetailItemCommChild childItem : retailItemCommChildList) {
            List<RetailItemCommChildAvailability> RetailItemCommChildAvailabilityList;
            StockAvailabilityResponse stockAvailabilityResponse = item.getStockAvailability();
            // The response comes from the parent, so this check and the ones below give the same
            // result for every child; unless it holds exactly one entry, no child is updated.
            if (stockAvailabilityResponse.getStockAvailability().size() != 1) {
                continue;
            }
            StockAvailability stockAvailability = (StockAvailability) stockAvailabilityResponse.getStockAvailability().get(0);
            if (stockAvailability == null || stockAvailability.getRetailItemAvailability() == null) {
                continue;
            }
            RetailItemCommChildAvailabilityList = stockAvailability.getRetailItemAvailability().getRetailItemCommChildAvailabilityList().getRetailItemCommChildAvailability();
            if (RetailItemCommChildAvailabilityList.isEmpty()) {
                continue;
            }

            // Finds this child's record in the parent's list; a child with no match keeps its
            // current stock, aisle, location and department.
            final RetailItemCommChildAvailability retailItemCommChildAvailability = RetailItemCommunicationUtil.getChildAvailability(childItem, RetailItemCommChildAvailabilityList);

            if (retailItemCommChildAvailability == null) {
                continue;
            }

            childItem.setStockAvailability(retailItemCommChildAvailability);
            // Comparing against the literal keeps a null code out of this branch. For "1" the
            // child gets the Self-Service department and a parsed position, e.g. "120345" gives
            // aisle "12" and location "03".
            if ("1".equals(retailItemCommChildAvailability.getSalesMethodCode())) {
                updateProductLocation(childItem, retailItemCommChildAvailability.getRecommendedSalesLocation());
                childItem.setDepartmentName(SELF_SERVICE_DEPARTMENT);
            } else if (!retailItemCommChildAvailability.getRecommendedSalesLocation().isEmpty() && isSalesLocationDepartment(retailItemCommChildAvailability.getRecommendedSalesLocation())) {
                childItem.setDepartmentName(retailItemCommChildAvailability.getRecommendedSalesLocation());
            } else {
                childItem.setDepartmentName(item.getStoreDepartmentName());
            }
        }

        // The parent takes the first child's aisle and location even if that child was skipped
        // above and kept older values.
        item.setAisle(retailItemCommChildList.get(0).getAisle());
        item.setLocation(retailItemCommChildList.get(0).getLocation());
    }

    /**
     * Updates the store department name according to the sales method code of the product
     */
    public static void updateDepartmentName(final Context context, @NonNull RetailItemCommunication retailItemComm) {
        // SPR items and items with no stock entries keep their department name; only the first
        // entry is read after this.
        if ("SPR".equalsIgnoreCase(retailItemComm.getItemType()) || retailItemComm.getStockAvailability().getStockAvailability().isEmpty()) {
            return;
        }
        StockAvailability stockAvailability = (StockAvailability) retailItemComm.getStockAvailability().getStockAvailability().get(0);

        if (stockAvailability != null && stockAvailability.getRetailItemAvailability() != null && stockAvailability.getRetailItemAvailability().getSalesMethodCode() != null) {
            final RetailItemAvailability retailItemAvailability = stockAvailability.getRetailItemAvailability();
            final String salesMethodCode = retailItemAvailability.getSalesMethodCode();

            // Code "1" acts only when a recommended location exists. Code "0" prefers the
            // localized market hall name for showroom market hall items and otherwise uses a
            // non-empty location. Other codes, or a null entry or availability, change nothing.
            if ("1".equals(salesMethodCode)) {
                if (!retailItemAvailability.getRecommendedSalesLocation().isEmpty()) {
                    retailItemComm.setStoreDepartmentName(SELF_SERVICE_DEPARTMENT);
                    updateProductLocation(retailItemComm, retailItemAvailability.getRecommendedSalesLocation());
                }
            } else if ("0".equals(salesMethodCode)) {
                if (retailItemAvailability.isShowroomMarketHall()) {
                    retailItemComm.setStoreDepartmentName(context.getString(R.string.market_hall));
                } else if (!TextUtils.isEmpty(retailItemAvailability.getRecommendedSalesLocation())) {
                    retailItemComm.setStoreDepartmentName(retailItemAvailability.getRecommendedSalesLocation());
                }
            }
        }
    }

    /**
     * Returns true if a sales location is an department
     *
     * @param salesLocation recommended sales location
     */
    private static boolean isSalesLocationDepartment(String salesLocation) {
        // Every character must be a letter, so "ABC" gives true and "A1" false; an empty string
        // would give true, and the caller excludes it by checking for emptiness first.
        for (char ch : salesLocation.toCharArray()) {
            if (!Character.isLetter(ch)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses the sales location and sets the aisle and location of the child item
     *
     * @param retailItemCommChild child item
     * @param salesLocation       recommended sales location
     */
    private static void updateProductLocation(RetailItemCommChild retailItemCommChild, String salesLocation) {
        if (retailItemCommChild == null) {
            return;
        }

        ProductLocation productLocation = parseSalesLocation(salesLocation);
        // A location that does not parse leaves the existing aisle and location unchanged; the
        // same holds in the public overload below.
        if (productLocation == null) {
            return;
        }

        retailItemCommChild.setAisle(productLocation.getAisle());
        retailItemCommChild.setLocation(productLocation.getLocation());
    }

    /**
     * Parses the sales location and sets the aisle and location of the retailitemcomm
     *
     * @param retailItemComm retail item communication whose aisle and location is to updated
     * @param salesLocation  recommended sales location
     */
    public static void updateProductLocation(RetailItemCommunication retailItemComm, String salesLocation) {
        if (retailItemComm == null) {
            return;
        }

        ProductLocation productLocation = parseSalesLocation(salesLocation);
        if (productLocation == null) {
            return;
        }

        retailItemComm.setAisle(productLocation.getAisle());
        retailItemComm.setLocation(productLocation.getLocation());
    }

    /**
     * Parses aisle and location information from sales location string.
     * A six-digit location gives a two-digit aisle and a two-digit location; a three-character
     * location gives a two-digit aisle and a one-character location. Anything else gives null.
     */
    private static ProductLocation parseSalesLocation(String salesLocation) {
        if (TextUtils.isEmpty(salesLocation)) {
            return null;
        }

        try {
            // Six characters must parse as a non-negative int; the first two become the aisle and
            // the next two the location, and the last two are not used. "-12345" parses, but it is
            // negative and falls through to null.
            if (salesLocation.length() == 6 && Integer.parseInt(salesLocation) >= 0) {
                return new ProductLocation(salesLocation.substring(0, 2), salesLocation.substring(2, 4));
            } else if (salesLocation.length() == 3) {
                String aisle = salesLocation.substring(0, 2);
                if (Integer.parseInt(aisle) >= 0) {
                    return new ProductLocation(aisle, salesLocation.substring(2, 3));
                }
            }
        } catch (NumberFormatException e) {
            Timber.i("Could not parse sales location: %s", salesLocation);
            return null;
        }

        return null;
    }

    private static class ProductLocation {

        private final String mAisle;
        private final String mLocation;

        ProductLocation(String aisle, String location) {
            mAisle = aisle;
            mLocation = location;
        }

        public String getAisle() {
            return mAisle;
        }

        public String getLocation() {
            return mLocation;
        }
    }
}
