package com.selravik.kompis.base.products.model;

import java.io.Serializable;

/**
 * Which prices and price marks a product shows, worked out from its prices by
 * BasePriceUtil.updateDisplayPriceInfo.
 */
public class DisplayPriceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Reason codes of a regular price: a new lower price, a time-restricted offer. */
    public static final String REASON_NEW_LOWER_PRICE = "NewLowerPrice";
    public static final String REASON_TIME_RESTRICTED_OFFER = "TimeRestrictedOffer";

    private final PriceGroup mRegPrice;
    private final PriceGroup mFamilyPrice;
    private final PriceGroup mPreviousRegPrice;
    private final boolean mDisplayRegPrice;
    private final boolean mDisplayFamilyPrice;
    private final boolean mDisplayPreviousRegPrice;
    private boolean mDisplayUnitPrice;
    private final boolean mDisplayNLPLogo;
    private final boolean mDisplayNLPTimeFrame;
    private final boolean mDisplayTempTimeFrame;
    private final boolean mDisplayTroDisclaimer;
    private final boolean mDisplayBTICommunication;
    private final boolean mDisplayFoodComparisonPrice;
    private final boolean mDisplayGPR;
    private final boolean mDisplayNewLogo;
    private final boolean mPriceCut;

    /** Nothing to display: no prices and no price marks. */
    public DisplayPriceInfo() {
        this(null, null, null, null, false, false, false, false);
    }

    /**
     * @param regPrice         the regular price, or null
     * @param familyPrice      the member price, or null
     * @param previousRegPrice the regular price before the current one, or null
     * @param reasonCode       why the regular price is set (REASON_...), or null
     */
    public DisplayPriceInfo(PriceGroup regPrice, PriceGroup familyPrice, PriceGroup previousRegPrice, String reasonCode,
                            boolean breathTaking, boolean newProduct, boolean gpr, boolean food) {
        mRegPrice = regPrice;
        mFamilyPrice = familyPrice;
        mPreviousRegPrice = previousRegPrice;
        mDisplayRegPrice = regPrice != null;
        mDisplayFamilyPrice = familyPrice != null;
        boolean newLowerPrice = REASON_NEW_LOWER_PRICE.equalsIgnoreCase(reasonCode);
        boolean restrictedOffer = REASON_TIME_RESTRICTED_OFFER.equalsIgnoreCase(reasonCode);
        mPriceCut = regPrice != null && previousRegPrice != null
                && previousRegPrice.getPriceValue() > regPrice.getPriceValue();
        mDisplayPreviousRegPrice = mPriceCut && (newLowerPrice || restrictedOffer);
        mDisplayNLPLogo = regPrice != null && newLowerPrice;
        mDisplayNLPTimeFrame = mDisplayNLPLogo && hasTimeFrame(regPrice);
        mDisplayTroDisclaimer = regPrice != null && restrictedOffer;
        mDisplayTempTimeFrame = familyPrice != null ? hasTimeFrame(familyPrice) : mDisplayTroDisclaimer && hasTimeFrame(regPrice);
        mDisplayBTICommunication = regPrice != null && breathTaking;
        mDisplayUnitPrice = regPrice != null && !regPrice.getPriceUnit().isEmpty();
        mDisplayFoodComparisonPrice = food && mDisplayUnitPrice;
        mDisplayGPR = gpr;
        mDisplayNewLogo = newProduct;
    }

    private static boolean hasTimeFrame(PriceGroup price) {
        return price.getValidFromDateTime() != null && !price.getValidFromDateTime().isEmpty()
                && price.getValidToDateTime() != null && !price.getValidToDateTime().isEmpty();
    }

    public PriceGroup getRegPrice() {
        return mRegPrice;
    }

    public PriceGroup getFamilyPrice() {
        return mFamilyPrice;
    }

    public PriceGroup getPreviousRegPrice() {
        return mPreviousRegPrice;
    }

    public boolean isDisplayRegPrice() {
        return mDisplayRegPrice;
    }

    public boolean isDisplayFamilyPrice() {
        return mDisplayFamilyPrice;
    }

    public boolean isDisplayPreviousRegPrice() {
        return mDisplayPreviousRegPrice;
    }

    public boolean isDisplayUnitPrice() {
        return mDisplayUnitPrice;
    }

    public void setDisplayUnitPrice(boolean displayUnitPrice) {
        mDisplayUnitPrice = displayUnitPrice;
    }

    /** The price is a new lower price. */
    public boolean isDisplayNLPLogo() {
        return mDisplayNLPLogo;
    }

    public boolean isDisplayNLPTimeFrame() {
        return mDisplayNLPTimeFrame;
    }

    public boolean isDisplayTempTimeFrame() {
        return mDisplayTempTimeFrame;
    }

    /** The price is a time-restricted offer, shown with its disclaimer. */
    public boolean isDisplayTroDisclaimer() {
        return mDisplayTroDisclaimer;
    }

    /** The product is a breathtaking item, its price shown on the highlight. */
    public boolean isDisplayBTICommunication() {
        return mDisplayBTICommunication;
    }

    public boolean isDisplayFoodComparisonPrice() {
        return mDisplayFoodComparisonPrice;
    }

    public boolean isDisplayGPR() {
        return mDisplayGPR;
    }

    public boolean isDisplayNewLogo() {
        return mDisplayNewLogo;
    }

    /** The previous price was higher than the current one. */
    public boolean isPriceCut() {
        return mPriceCut;
    }
}
