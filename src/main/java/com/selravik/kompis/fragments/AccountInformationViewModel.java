/*
 * Derives the account tile's header image, title, subtitle, info text, info image, divided-action
 * flag and alert visibility from five booleans, and sends tile clicks to a listener. The owner
 * pushes state through updateTile, which replaces all five flags at once and calls notifyChange so
 * that data binding reads every bindable getter again. Each getter and click handler depends only
 * on these flags, but each one applies its own precedence among family-light market, kill switch,
 * family market, login and card ownership. The listener may be null or swapped later, and while it
 * is null the click handlers do nothing.
 */
package com.selravik.kompis.fragments;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import io.dorrevia.ui.R;

public final class AccountInformationViewModel extends BaseObservable {

    private static final int NO_TEXT = R.string.empty_text;

    /**
     * Callbacks for the three destinations a tile click can lead to; which one fires depends on
     * the flags when the click happens.
     */
    interface AccountInformationClickListener {
        void goToFamilyCard();

        void goToLogin();

        void goToShoppingList();
    }

    private AccountInformationClickListener mAccountInformationClickListener;

    /**
     * All flags start false until updateTile runs, which reads as a logged-out user in a
     * non-family market with no card and the kill switch off.
     */
    private boolean mIsLoggedIn;
    private boolean mIsFamilyLightMarket;
    private boolean mIsFamilyMarket;
    private boolean mHasFamilyCard;
    private boolean mIsKillSwitchedOff;

    AccountInformationViewModel(final AccountInformationClickListener listener) {
        mAccountInformationClickListener = listener;
    }

    void updateTile(final boolean isLoggedIn, final boolean isFamilyMarket,
            final boolean isFamilyLightMarket,
            final boolean hasFamilyCard, final boolean isKillSwitchOff) {
        mIsLoggedIn = isLoggedIn;
        mIsFamilyMarket = isFamilyMarket;
        mIsFamilyLightMarket = isFamilyLightMarket;
        mHasFamilyCard = hasFamilyCard;
        mIsKillSwitchedOff = isKillSwitchOff;
        notifyChange();
    }

    @Bindable
    public int getHeaderImage() {
        return mIsFamilyMarket ? com.selravik.alfuttaim.store.R.drawable.img_account_status_family :
                com.selravik.alfuttaim.store.R.drawable.img_account_status_none_family;
    }

    /**
     * The family-light market takes precedence over the kill switch here. For example, logged in,
     * family market, no card, not light and no kill switch gives join_now. The same state with a
     * card gives welcome_family_logged_in.
     */
    @Bindable
    public int getTitle() {
        if (mIsFamilyLightMarket) {
            return mHasFamilyCard ? R.string.welcome : R.string.join_now;
        }
        if (mIsKillSwitchedOff) {
            return R.string.empty_text;
        }
        return mIsLoggedIn ?
                (!mHasFamilyCard && mIsFamilyMarket ? R.string.join_now
                        : R.string.welcome_family_logged_in) : R.string.welcome_family_logged_out;
    }

    @Bindable
    public int getSubTitle() {
        return mIsFamilyLightMarket ? R.string.welcome_family_your_enjoy_benefits :
                mIsKillSwitchedOff ? R.string.welcome_login_impossible :
                        mIsFamilyMarket ?
                                (mIsLoggedIn && mHasFamilyCard) ? R.string.welcome_family_your_enjoy_benefits
                                        : R.string.welcome_family_enjoy_benefits :
                                (mIsLoggedIn ? R.string.welcome_family_list_logged_in
                                        : R.string.welcome_family_list_logged_out);
    }

    /**
     * The family market is checked before the kill switch. A family market user with the kill
     * switch on therefore still gets the card text rather than empty text. getInfoImage follows
     * the same order.
     */
    @Bindable
    public int getInfoText() {
        return mIsFamilyMarket ? (mHasFamilyCard ? R.string.welcome_family_show_card :
                R.string.welcome_family_add_card) : mIsKillSwitchedOff ? R.string.empty_text : mIsLoggedIn
                ? R.string.welcome_family_shoppinglist : R.string.empty_text;
    }

    @Bindable
    public int getInfoImage() {
        return mIsFamilyMarket ? (mHasFamilyCard ?
                com.selravik.alfuttaim.store.R.drawable.il_family_card
                : com.selravik.alfuttaim.store.R.drawable.il_family_card_add) :
                mIsKillSwitchedOff ? com.selravik.alfuttaim.store.R.drawable.il_user_ikea_sad : mIsLoggedIn ?
                        com.selravik.alfuttaim.store.R.drawable.il_shoppings_list_card
                        : com.selravik.alfuttaim.store.R.drawable.il_user_ikea;
    }

    /**
     * This is true only for a logged-out user in a full family market with the kill switch off. In
     * that state the top action goes to login and the bottom action goes to the family card.
     */
    @Bindable
    public boolean isTileActionDivided() {
        return !mIsLoggedIn && mIsFamilyMarket && !mIsKillSwitchedOff && !mIsFamilyLightMarket;
    }

    @Bindable
    public boolean isAlertVisible() {
        return mIsKillSwitchedOff && !mIsFamilyLightMarket;
    }

    /**
     * A kill-switched user in a non-family market who is not in a light market triggers no
     * callback at all.
     */
    public void clickOnTop() {
        if (mAccountInformationClickListener != null) {
            if (mIsFamilyLightMarket) {
                mAccountInformationClickListener.goToFamilyCard();
            } else if (!mIsKillSwitchedOff && !mIsLoggedIn) {
                mAccountInformationClickListener.goToLogin();
            } else {
                if (mIsFamilyMarket) {
                    mAccountInformationClickListener.goToFamilyCard();
                } else if (!mIsKillSwitchedOff) {
                    mAccountInformationClickListener.goToShoppingList();
                }
            }
        }
    }

    /**
     * When the tile is not divided, the bottom behaves exactly like the top.
     */
    public void clickOnBottom() {
        if (isTileActionDivided() && mAccountInformationClickListener != null && !mIsKillSwitchedOff) {
            mAccountInformationClickListener.goToFamilyCard();
        } else {
            clickOnTop();
        }
    }

    public void setAccountInformationClickListener(AccountInformationClickListener listener) {
        mAccountInformationClickListener = listener;
    }
}
