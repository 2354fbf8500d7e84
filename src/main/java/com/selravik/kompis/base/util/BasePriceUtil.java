package com.selravik.kompis.base.util;

import android.text.TextUtils;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.products.model.ComparableUnitPrice;
import com.selravik.kompis.base.products.model.DisplayPriceInfo;
import com.selravik.kompis.base.products.model.PriceGroup;
import com.selravik.kompis.base.products.model.RetailItemCommPrice;
import com.selravik.kompis.base.products.model.RetailItemCommunication;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Prices as the app shows them: amounts in the currency's format of the chosen country and
 * language (symbols, fraction digits, where the currency stands), and which prices and marks a
 * product shows.
 */
public class BasePriceUtil {

    static final String REGULAR_PRICE = "RegularSalesUnitPrice";
    static final String FAMILY_PRICE = "Family";
    static final String PREVIOUS_PRICE = "Previous";
    /** Unit price groups whose per-unit line the price views rewrite. */
    static final String AREA = "AREA";
    static final String MULTIPACK = "MULTIPACK";
    private static final String DEFAULT_POSITIVE_FORMAT = "%s %n";

    protected BasePriceUtil() {
    }

    /**
     * The currency's format of a positive amount: "%s" stands for the currency, "%n" for the
     * number, e.g. "%s %n" gives "AED 12.50".
     */
    public static String getPositiveFormat() {
        String format = AppConfigManager.getInstance().getCurrency().getLtrPositiveFormat();
        return TextUtils.isEmpty(format) ? DEFAULT_POSITIVE_FORMAT : format;
    }

    public static String replaceCurrencySymbolAndPrice(String format, String currencySymbol, String price) {
        return format.replace("%s", currencySymbol == null ? "" : currencySymbol).replace("%n", price == null ? "" : price);
    }

    /**
     * The amount in the currency's format (see UiUtil.getFormatedPrice), with or without its
     * fraction digits.
     */
    public static String getFormattedPrice(float price, boolean withDecimals) {
        return UiUtil.getFormatedPrice(price, withDecimals);
    }

    /** The same for an amount computed in double, such as a quantity times a price. */
    public static String getFormattedPrice(double price, boolean withDecimals) {
        return UiUtil.getFormatedPrice(price, withDecimals);
    }

    /**
     * A price range, lowest first; in a right-to-left layout each amount keeps left-to-right.
     */
    public static String getFormattedPriceRangeText(String from, String to, boolean isRtl) {
        if (isRtl) {
            return "\u202a" + from + "\u202c - \u202a" + to + "\u202c";
        }
        return from + " - " + to;
    }

    /**
     * A price of the server ("1234.50"), which always uses a point.
     */
    public static float parseStringToFloat(String price) throws ParseException {
        return NumberFormat.getNumberInstance(Locale.US).parse(price.trim()).floatValue();
    }

    /**
     * Food products compare prices per unit and show no stock.
     */
    public static boolean isFoodType(RetailItemCommunication item) {
        return item != null && item.getPresentationGroupCodeEn() != null
                && item.getPresentationGroupCodeEn().toUpperCase(Locale.ROOT).contains("FOOD");
    }

    /**
     * The discount in percent of the previous price the current one shows, or 0.
     */
    public static double calculateDiscountBadge(RetailItemCommunication item) {
        if (item.getDisplayPriceInfo() == null) {
            updateDisplayPriceInfo(item);
        }
        DisplayPriceInfo info = item.getDisplayPriceInfo();
        if (!info.isPriceCut()) {
            return 0;
        }
        float previous = info.getPreviousRegPrice().getPriceValue();
        return (previous - info.getRegPrice().getPriceValue()) * 100d / previous;
    }

    /**
     * Works out which prices the product shows (see DisplayPriceInfo) and keeps it on the product.
     * The regular price is the "RegularSalesUnitPrice" entry, else the first entry that is neither
     * a member nor a previous price.
     */
    public static void updateDisplayPriceInfo(RetailItemCommunication item) {
        RetailItemCommPrice regular = null;
        RetailItemCommPrice family = null;
        RetailItemCommPrice previous = null;
        for (RetailItemCommPrice price : item.getRetailItemCommPriceList().getRetailItemCommPrice()) {
            String type = price.getRetailPriceType() == null ? "" : price.getRetailPriceType();
            if (type.contains(FAMILY_PRICE)) {
                family = family == null ? price : family;
            } else if (type.contains(PREVIOUS_PRICE)) {
                previous = previous == null ? price : previous;
            } else if (regular == null || (REGULAR_PRICE.equals(type) && !REGULAR_PRICE.equals(regular.getRetailPriceType()))) {
                regular = price;
            }
        }
        item.setDisplayPriceInfo(new DisplayPriceInfo(toPriceGroup(item, regular), toPriceGroup(item, family),
                toPriceGroup(item, previous), regular == null ? null : regular.getReasonCode(), item.isBreathTakingItem(),
                "NEW".equalsIgnoreCase(item.getNewsType()), item.getGPRCommSelectionCriteriaSelectionList() != null,
                isFoodType(item)));
    }

    /**
     * The price with its texts. For an area price the main text is "/AREA" and the unit line
     * carries the product's unit; a multipack's unit line is "/MULTIPACK". The price views put
     * their words in place of these codes.
     */
    static PriceGroup toPriceGroup(RetailItemCommunication item, RetailItemCommPrice price) {
        if (price == null) {
            return null;
        }
        String unitText = item.getPriceUnitTextMetric() == null ? "" : item.getPriceUnitTextMetric();
        ComparableUnitPrice unitPrice = price.getComparableUnitPrice();
        String unit = unitPrice == null ? "" : getFormattedPrice(unitPrice.getUnitPrice(), true);
        String group = item.getUnitPriceGroupCode() == null ? "" : item.getUnitPriceGroupCode().toUpperCase(Locale.ROOT);
        String suffix = unitText.isEmpty() ? "" : "/" + unitText;
        String unitSuffix = unitPrice == null || TextUtils.isEmpty(unitPrice.getUnitOfMeasure()) ? "" : "/" + unitPrice.getUnitOfMeasure();
        if (AREA.equals(group)) {
            unitSuffix = suffix;
            suffix = "/" + AREA;
        } else if (MULTIPACK.equals(group) && !unit.isEmpty()) {
            unitSuffix = "/" + MULTIPACK;
        }
        return new PriceGroup(price.getPrice(), getFormattedPrice(price.getPrice(), true), suffix, unit, unitSuffix,
                price.getValidFromDateTime(), price.getValidToDateTime());
    }
}
