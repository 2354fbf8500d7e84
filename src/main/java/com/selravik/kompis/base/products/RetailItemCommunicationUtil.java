/*
 * Read-only helpers that pull display data out of retail item communication models and store
 * availability records. They find items and child availabilities by item number, and compose the
 * colour-and-measurement line, the found-in-department text and the warning text. They also report
 * child items, image URLs and required completing relations. Several methods return null when
 * nothing is to be shown. getChildItems returns an empty list instead, which hasChildItems relies
 * on.
 */
package com.selravik.kompis.base.products;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.kompis.base.R;
import com.selravik.kompis.base.model.stores.RetailItemAvailabilityBase;
import com.selravik.kompis.base.model.stores.RetailItemCommChildAvailability;
import com.selravik.kompis.base.products.model.CatalogElementRelation;
import com.selravik.kompis.base.products.model.RetailItemCommChild;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemGoodToKnow;
import com.selravik.kompis.base.products.model.RetailItemGoodToKnowList;
import com.selravik.kompis.base.products.model.RetailItemImage;
import com.selravik.kompis.base.util.TypeFaceProvider;
import com.selravik.kompis.base.util.UiUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RetailItemCommunicationUtil {
    /**
     * Matched case-insensitively against each good-to-know entry's English type name.
     */
    public static final String WARNING = "warning";

    private RetailItemCommunicationUtil() {
    }

    /**
     * Returns the first product whose item number matches ignoring case, or null for a null item
     * number or no match. products must not be null.
     */
    public static RetailItemCommunication getProduct(final String itemNo, final Collection<RetailItemCommunication> products) {
        if (itemNo == null) {
            return null;
        }
        for (final RetailItemCommunication product : products) {
            if (itemNo.equalsIgnoreCase(product.getItemNo())) {
                return product;
            }
        }
        return null;
    }

    public static String getColorAndDimenPresentation(final RetailItemCommunication product, final boolean areItemsScanned) {
        String colorOrMWP = "";
        // A colour of "-" counts as missing, so the design text is used instead. If both are
        // empty, the result starts with the measurement.
        if (!(TextUtils.isEmpty(product.getColor("")) || "-".equalsIgnoreCase(product.getColor("")))) {
            colorOrMWP = product.getColor("");
        } else if (!TextUtils.isEmpty(product.getValidDesignText())) {
            colorOrMWP = product.getValidDesignText();
        }

        if (!TextUtils.isEmpty(product.getMeasurement())) {
            // A separator is added only between two parts: ", " for scanned items, the system line
            // separator otherwise. For example, colour "white" and measurement "60x40 cm" give
            // "white, 60x40 cm" when scanned.
            colorOrMWP += (!TextUtils.isEmpty(colorOrMWP)) ?
                    (areItemsScanned) ? ", " : System.getProperty("line.separator") : "";
            colorOrMWP += product.getMeasurement();
        }
        return colorOrMWP;
    }

    /**
     * @return text to display on screen if the item is found in a department or null if there's nothing to display
     */
    @Nullable
    public static SpannableString getFoundInDepartmentText(@NonNull Context context, RetailItemAvailabilityBase retailItemAvailability) {
        // Without a sales method code there is no location to describe.
        if (retailItemAvailability.getSalesMethodCode() == null) {
            return null;
        }

        String foundInDepartment = retailItemAvailability.getRecommendedSalesLocation();
        boolean useDepartmentText = true;

        switch (retailItemAvailability.getSalesMethodCode()) {
            case "1":
                // Code "1" replaces a non-empty recommended location with the self-serve text. An
                // empty location stays empty and leads to null below.
                if (!foundInDepartment.isEmpty()) {
                    foundInDepartment = context.getString(R.string.self_serve);
                }
                break;
            case "0":
                // Code "0" in a showroom market hall uses the market hall text with a plain "found
                // in" prefix instead of the department template. Any other code keeps the
                // recommended location.
                if (retailItemAvailability.isShowroomMarketHall()) {
                    useDepartmentText = false;
                    foundInDepartment = context.getString(R.string.market_hall);
                }
                break;
        }

        if (TextUtils.isEmpty(foundInDepartment)) {
            return null;
        }

        String stringForDisplay;
        if (useDepartmentText) {
            stringForDisplay = context.getString(R.string.art_sales_place_location_department, foundInDepartment);
        } else {
            stringForDisplay = context.getString(R.string.found_in) + " " + foundInDepartment;
        }

        // The department name must appear after the start of the built string to be bolded; an
        // index of 0 or -1 gives null.
        if (stringForDisplay.indexOf(foundInDepartment) <= 0) {
            return null;
        }

        return TypeFaceProvider.createStringWithBoldHighlight(
                context,
                stringForDisplay,
                foundInDepartment);
    }

    @Nullable
    public static String getProductWarning(final RetailItemCommunication communication) {
        RetailItemGoodToKnowList retailItemGoodToKnowList = communication.getRetailItemGoodToKnowList();

        if (retailItemGoodToKnowList == null) {
            return null;
        }

        final List<RetailItemGoodToKnow> goodToKnows = retailItemGoodToKnowList.getRetailItemGoodToKnow();

        final StringBuilder warning = new StringBuilder();
        // An empty list gives null, while a list without warning entries gives an empty string.
        if (!goodToKnows.isEmpty()) {
            for (final RetailItemGoodToKnow next : goodToKnows) {
                if (WARNING.equalsIgnoreCase(next.getGoodToKnowTypeNameEn())) {
                    // Multiple warnings are joined by newlines, with none before the first.
                    if (!TextUtils.isEmpty(warning.toString())) {
                        warning.append('\n');
                    }
                    warning.append(next.getGoodToKnowText());
                }
            }
        } else {
            return null;
        }

        return warning.toString();
    }

    public static boolean hasChildItems(final RetailItemCommunication communication) {
        return !getChildItems(communication).isEmpty();
    }

    /**
     * Returns an empty list when the communication or its child list is null.
     */
    public static List<RetailItemCommChild> getChildItems(final RetailItemCommunication communication) {
        if (communication != null && communication.getRetailItemCommChildList() != null) {
            return communication.getRetailItemCommChildList().getRetailItemCommChild();
        }

        return new ArrayList<>();
    }

    @Nullable
    public static String getProductImageUri(RetailItemCommunication item, RetailItemImage.Size size) {
        // Gives null when the item has no image list or the list is empty; otherwise UiUtil picks
        // the URL for the requested size.
        if (item.getRetailItemImageList() != null &&
                !item.getRetailItemImageList().getRetailItemImage().isEmpty()) {
            return UiUtil.getImageURL(size, item.getRetailItemImageList().getRetailItemImage());
        }
        return null;
    }

    @Nullable
    public static RetailItemCommChildAvailability getChildAvailability(RetailItemCommChild retailItemCommChild, List<RetailItemCommChildAvailability> retailItemCommChildAvailabilities) {
        for (RetailItemCommChildAvailability childAvailability : retailItemCommChildAvailabilities) {
            if (TextUtils.equals(childAvailability.getItemNo(), retailItemCommChild.getItemNo())) {
                // TextUtils.equals treats two nulls as equal, so this check stops a child and an
                // availability that both lack an item number from matching.
                if (childAvailability.getItemNo() != null) {
                    return childAvailability;
                }
            }
        }
        return null;
    }

    /**
     * Returns true at the first relation whose semantics equal MUST_BE_COMPLETED_WITH exactly,
     * with case counting. The relation list must be non-null.
     */
    public static boolean anyMustRelations(final RetailItemCommunication retailItemCommunication) {
        for (final CatalogElementRelation catalogElementRelation : retailItemCommunication.getCatalogElementRelationList()
                .getCatalogElementRelationList()) {
            if ("MUST_BE_COMPLETED_WITH".equals(catalogElementRelation.getRelationSemantics())) {
                return true;
            }
        }
        return false;
    }
}
