package com.selravik.kompis.base.util;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.products.ProductListViewHolder;
import com.selravik.kompis.base.products.ProductPresentationUtil;
import com.selravik.kompis.base.products.model.DisplayPriceInfo;
import com.selravik.kompis.base.products.model.PriceGroup;
import com.selravik.kompis.base.products.model.RetailItemCommunication;

/**
 * The price rules of BasePriceUtil, and the price lines of a product card.
 */
public final class PriceUtil extends BasePriceUtil {

    private PriceUtil() {
    }

    /**
     * Fills the price lines of a card: the member price when the product has one (with its
     * label), else the regular price, its unit price and, when asked, its validity; then the
     * struck-through previous price of a price cut.
     *
     * @param showValidTime whether a time-limited price shows the dates it is valid between
     * @param inStore       whether the card shows the store's price, which has its own line
     */
    public static void refreshPrice(RetailItemCommunication item, ProductListViewHolder holder, Context context,
                                    boolean showValidTime, boolean inStore) {
        if (item.getDisplayPriceInfo() == null) {
            updateDisplayPriceInfo(item);
        }
        DisplayPriceInfo info = item.getDisplayPriceInfo();
        boolean family = info.isDisplayFamilyPrice();
        PriceGroup price = family ? info.getFamilyPrice() : info.getRegPrice();
        setVisible(holder.familyPriceText, family);
        if (price != null && holder.priceValue != null) {
            holder.priceValue.setVisibility(View.VISIBLE);
            ProductPresentationUtil.displayPrice(context, holder.priceValue,
                    family ? holder.familyPriceUnit : holder.regularPriceUnit, holder.regularPriceValidTime, false, info,
                    showValidTime && (info.isDisplayNLPTimeFrame() || info.isDisplayTempTimeFrame()), price);
        } else {
            setVisible(holder.priceValue, false);
        }
        boolean previous = info.isDisplayPreviousRegPrice() && holder.previousPriceValue != null;
        setVisible(holder.previousPriceText, previous);
        setVisible(holder.previousPriceValue, previous);
        if (previous) {
            holder.previousPriceValue.setText(replaceCurrencySymbolAndPrice(getPositiveFormat(),
                    AppConfigManager.getCurrencySymbol(), info.getPreviousRegPrice().getPrice()));
            holder.previousPriceValue.setPaintFlags(holder.previousPriceValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (!inStore) {
            setVisible(holder.localOfferRegularStorePrice, false);
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
