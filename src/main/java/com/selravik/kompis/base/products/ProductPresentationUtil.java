/*
 * Turns a product price group into the text of up to three views: the main price, a per-unit line
 * and a validity range. It also builds helper strings for fees and for prices with currency.
 * displayPrice reads the group's price, unit price and suffixes, swaps the two prices for
 * area-priced items outside the modal layout, formats them with the configured currency, and hands
 * the main price to setPriceWithUnit. That method either sets plain text or calls
 * setPriceUnitFont. setPriceUnitFont shrinks the unit with a size span and, at the next pre-draw,
 * moves the unit onto a second line if the single-line text was ellipsized. Fee text is built as
 * an HTML fragment with coloured labels.
 */
package com.selravik.kompis.base.products;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.R;
import com.selravik.kompis.base.products.model.DisplayPriceInfo;
import com.selravik.kompis.base.products.model.PriceGroup;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemFee;
import com.selravik.kompis.base.util.BasePriceUtil;
import com.selravik.kompis.base.util.DateUtil;
import com.selravik.kompis.base.util.PriceUtil;

/**
 * Utility class related to product presentation
 */
public class ProductPresentationUtil {

    /**
     * Compared case-insensitively with each fee type in getFeeText; a match selects the eco_fee
     * label, and any other type selects prf_weee.
     */
    public static final String ECO = "ECO";

    /**
     * Only static helpers live here, so the private constructor blocks instantiation.
     */
    private ProductPresentationUtil() {

    }

    /**
     * Adjusts font size of price metric e.g. kg,m,cm (against Price Display Text)
     */
    public static void setPriceUnitFont(final Context context, final boolean isModal, final String trimmedPrice, final String trimmedPriceUnit,
                                        final TextView textView) {
        // Modal and non-modal layouts take the unit size from different dimension resources, in
        // pixels.
        final int fontSize = getPriceMetricFont(isModal, context);

        // Single-line mode is forced before the text is set, so the layout pass below can report
        // whether price and unit overflow one line. A view left multi-line by an earlier call
        // would wrap instead.
        textView.setSingleLine(true);

        String priceWithMetric = trimmedPrice + trimmedPriceUnit;
        Spannable spannable = new SpannableString(priceWithMetric);
        // The span covers only the unit. For price "12.99" and unit "/kg" it runs from index 5 to
        // 8, leaving the price at the view's own size.
        spannable.setSpan(new AbsoluteSizeSpan(fontSize), trimmedPrice.length(), priceWithMetric.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ViewTreeObserver observer = textView.getViewTreeObserver();

        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewTreeObserver observer = textView.getViewTreeObserver();

                // The listener removes itself at once, so it runs for a single pre-draw. Without
                // this, the setText below would trigger it again on later redraws.
                observer.removeOnPreDrawListener(this);

                if (textView.getLayout() != null && (textView.getLayout().getEllipsisCount(0) > 0) && !(textView.getText().toString().contains("\n"))) {
                    final String newText = trimmedPrice + "\n" + trimmedPriceUnit;

                    final Spannable twoLineSpannable = new SpannableString(newText);
                    // The span starts at the price length, so it covers both the newline and the
                    // unit.
                    twoLineSpannable.setSpan(new AbsoluteSizeSpan(fontSize), trimmedPrice.length(), newText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    textView.setText(twoLineSpannable);

                    // Multi-line mode is needed for the newline to show the unit on its own second
                    // line.
                    textView.setSingleLine(false);
                } else if (textView.getLayout() != null && (textView.getLayout().getEllipsisCount(0) <= 0)
                        && !(textView.getText().toString().contains("\n"))) {
                    // When everything fits, the view stays single-line with the spanned text set
                    // below.
                    textView.setSingleLine(true);
                }

                // Returning true lets this draw proceed.
                return true;
            }
        });

        // The text is set after the listener is registered, so the listener sees the layout of
        // this spanned text.
        textView.setText(spannable);
    }

    /**
     * Returns the suffix shown beside the main price: the group's price suffix, or its unit suffix
     * after an area swap. tvValidDate is always used, while textViewPerUnit is skipped when null
     * or in the modal layout.
     */
    public static String displayPrice(final Context context, TextView textViewPrice, TextView textViewPerUnit, TextView tvValidDate,
                                      final boolean isModal, DisplayPriceInfo displayPriceInfo, boolean showValidDate, PriceGroup priceGroup) {
        String priceFormat = BasePriceUtil.getPositiveFormat();
        String displayUnitPriceText = priceGroup.getPriceSuffix();
        String unitPrice = priceGroup.getPriceUnit();
        String priceSuffix = priceGroup.getPriceUnitSuffix();
        String price = priceGroup.getPrice();

        // For example, with price suffix "/AREA" outside the modal, the unit suffix is shown
        // beside the main price. "/AREA", with AREA replaced by the pk string, becomes the
        // per-unit suffix.
        if (displayUnitPriceText.contains("AREA") && !isModal) {
            // Area prices swap roles: the unit price becomes the main price and the area price goes to the per-unit line
            String areaSuffix = displayUnitPriceText.replace("AREA", context.getResources().getText(R.string.pk));
            // Setting the flag makes the per-unit check below apply to the swapped area price.
            displayPriceInfo.setDisplayUnitPrice(true);
            displayUnitPriceText = priceSuffix;
            priceSuffix = areaSuffix;
            String areaPrice = price;
            price = unitPrice;
            unitPrice = areaPrice;
        }
        // Only the main price is formatted here; the per-unit price is formatted when it is shown.
        price = BasePriceUtil.replaceCurrencySymbolAndPrice(priceFormat, AppConfigManager.getCurrencySymbol(), price);

        setPriceWithUnit(context, textViewPrice, isModal, displayUnitPriceText, price);

        if (!isModal && textViewPerUnit != null) {
            // An empty unit price or suffix hides the per-unit line.
            if (displayPriceInfo.isDisplayUnitPrice() && !unitPrice.isEmpty() && !priceSuffix.isEmpty()) {

                // Only a suffix containing MULTIPACK, or a swapped area suffix, is shown. Any other
                // non-empty suffix hides the line.
                if (priceSuffix.contains("MULTIPACK") || priceGroup.getPriceSuffix().contains("AREA")) {
                    // MULTIPACK becomes the piece string. The condition above re-reads the group's
                    // own suffix because displayUnitPriceText may already hold the swapped value.
                    priceSuffix = priceSuffix.replace("MULTIPACK", context.getResources().getText(R.string.piece));
                    textViewPerUnit.setText(String.format("%s%s", BasePriceUtil.replaceCurrencySymbolAndPrice(priceFormat, AppConfigManager
                            .getCurrencySymbol(), unitPrice), priceSuffix));
                    textViewPerUnit.setVisibility(View.VISIBLE);
                } else {
                    textViewPerUnit.setVisibility(View.GONE);
                }
            } else {
                textViewPerUnit.setVisibility(View.GONE);
            }
        }

        // The validity dates come from the price group, not from displayPriceInfo.
        if (showValidDate) {
            tvValidDate.setVisibility(View.VISIBLE);
            String validFrom = priceGroup.getValidFromDateTime();
            String validTo = priceGroup.getValidToDateTime();
            tvValidDate.setText(getValidDateText(context, validFrom, validTo));
        } else {
            tvValidDate.setVisibility(View.GONE);
        }
        return displayUnitPriceText;
    }

    /**
     * Modal layouts and empty units get plain, possibly multi-line text. Only non-modal prices
     * with a unit get the sized span and the overflow check.
     */
    public static void setPriceWithUnit(final Context context, TextView textView, final boolean isModal, String priceUnit, String price) {
        if (!TextUtils.isEmpty(priceUnit) && !isModal) {
            setPriceUnitFont(context, isModal, price, priceUnit, textView);
        } else {
            textView.setSingleLine(false);
            textView.setText(price);
        }
    }

    /**
     * Produces "from - to " followed by the supplies-last string, with each date formatted in the
     * calendar set in the app configuration.
     */
    public static String getValidDateText(final Context context, String validFrom, String validTo) {
        String uiCalendar = AppConfigManager.getInstance().getCalendar();
        StringBuilder validDateText = new StringBuilder();
        validDateText.append(DateUtil.formatDate(validFrom, uiCalendar));
        validDateText.append(" - ");
        validDateText.append(DateUtil.formatDate(validTo, uiCalendar));
        validDateText.append(" ").append(context.getString(R.string.or_while_supplies_last));
        return validDateText.toString();
    }

    /**
     * Returns an empty string when the PRF setting is off or the item has no fee list or no fees.
     */
    public static String getFeeText(final Context context, RetailItemCommunication retailItemCommunication) {
        final StringBuilder feeText = new StringBuilder();
        if (AppConfigManager.getInstance().isEnablePrf() && retailItemCommunication.getRetailItemFeeList() != null &&
                retailItemCommunication.getRetailItemFeeList().getRetailItemFee() != null && !retailItemCommunication.getRetailItemFeeList()
                .getRetailItemFee().isEmpty()) {
            final int feeListSize = retailItemCommunication.getRetailItemFeeList().getRetailItemFee().size();
            for (int index = 0; index < feeListSize; index++) {
                final RetailItemFee retailItemFee = retailItemCommunication.getRetailItemFeeList().getRetailItemFee().get(index);
                if (retailItemFee != null) {
                    int feeType = ECO.equalsIgnoreCase(retailItemFee.getFeeType()) ? R.string.eco_fee : R.string.prf_weee;

                    String fee = context.getResources().getString(feeType);
                    String seperator = "";
                    // Separators join the fees as a list. With three fees, the first gets ", ",
                    // the second the localised "and", and the last nothing; a single fee gets
                    // none.
                    if (feeListSize > 1) {
                        if (index < feeListSize - 2) {
                            seperator = ", ";
                        } else if (index == feeListSize - 2) {
                            seperator = " " + context.getResources().getString(R.string.and) + " ";
                        }
                    }
                    // Each entry is an HTML font tag around the label, with the colour written as
                    // the int from getColor, followed by the fee amount with currency.
                    feeText.append("<font color='").append(ContextCompat.getColor(context, R.color.blue)).append("'>").append(fee).append("</font> ")
                            .append(getPriceWithCurrency(retailItemFee.getFeeAmount())).append(seperator);
                }
            }
        }

        return feeText.toString();
    }

    /**
     * Formats the amount with PriceUtil, then places it and the currency symbol into the positive
     * price format.
     */
    public static String getPriceWithCurrency(final float price) {
        String displayPrice = PriceUtil.getFormattedPrice(price, true);
        String priceFormat = BasePriceUtil.getPositiveFormat();

        return BasePriceUtil.replaceCurrencySymbolAndPrice(priceFormat, AppConfigManager.getCurrencySymbol(), displayPrice);
    }

    /**
     * Returns the dimension of priceMetric depending on layout type
     *
     * @return font size
     */
    private static int getPriceMetricFont(final boolean isModal, final Context context) {
        final int idDimens;

        if (isModal) {
            idDimens = R.dimen.product_price_metric_font_size;
        } else {
            idDimens = R.dimen.product_retail_bti_unit_text_size;
        }

        // getDimensionPixelSize converts the resource to whole pixels for AbsoluteSizeSpan.
        return context.getResources().getDimensionPixelSize(idDimens);
    }
}
