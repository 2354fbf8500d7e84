/*
 * Runs a two-screen checkout help flow in which each HelpScreens constant supplies one screen's
 * animation asset path, title, body, optional secondary text and button label. Every bindable
 * getter reads the constant at mCurrentHelpItem. onNextClick either moves the index forward and
 * calls notifyChange so that all bound values are read again, or, on the last screen, posts true
 * to the LiveData that observers watch for completion.
 */
package com.selravik.storeapp.scanandshop.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.lifecycle.MutableLiveData;

import com.selravik.storeapp.scanandshop.R;

public class CheckoutHelpViewModel extends BaseObservable {

    @NonNull
    private final MutableLiveData<Boolean> mCheckoutHelpCompleted = new MutableLiveData<>();
    /**
     * Ordinal into HelpScreens.values(); starts at the first screen and never goes past
     * mIndexOfLastHelpScreen, which is 1 with the two constants below.
     */
    private int mCurrentHelpItem = 0;
    private final int mIndexOfLastHelpScreen = HelpScreens.values().length - 1;

    @NonNull
    public MutableLiveData<Boolean> getCompletedHelpScreen() {
        return mCheckoutHelpCompleted;
    }

    public void onNextClick(@Nullable View view) {
        // Example: from index 0, one click moves to 1 and the next posts true; any later click
        // posts true again instead of advancing.
        if (mCurrentHelpItem == mIndexOfLastHelpScreen) {
            mCheckoutHelpCompleted.postValue(true);
        } else {
            mCurrentHelpItem++;
            notifyChange();
        }
    }

    @Bindable
    public String getHeaderImage() {
        return getCurrentHelpScreen().mHeaderImage;
    }

    @Bindable
    public int getTitle() {
        return getCurrentHelpScreen().mTitle;
    }

    @Bindable
    public int getBody() {
        return getCurrentHelpScreen().mBody;
    }

    @Bindable
    public boolean isAdditionalBodyValid() {
        return allowedToDisplayAdditionalBody();
    }

    @Bindable
    public int getAdditionalBody() {
        // When there is no secondary text this still returns a string resource id, that of
        // R.string.ok; isAdditionalBodyValid tells the layout whether the text applies.
        return allowedToDisplayAdditionalBody() ? getCurrentHelpScreen().mSecondary : R.string.ok;
    }

    @Bindable
    public int getMainActionButtonText() {
        return getCurrentHelpScreen().mMainActionButton;
    }

    private boolean allowedToDisplayAdditionalBody() {
        return getCurrentHelpScreen().mSecondary > 0;
    }

    private HelpScreens getCurrentHelpScreen() {
        return HelpScreens.values()[mCurrentHelpItem];
    }

    /**
     * Declaration order is display order because screens are looked up by ordinal; a secondary of
     * 0 marks a screen without an additional body.
     */
    enum HelpScreens {
        ADDITIONAL_SCAN("animations/scan.json", R.string.scan_additional, R.string.scan_additional_body, 0, R.string.continue_lable),
        HAVE_YOU_SCANNED_ALL("animations/scan2.json", R.string.scan_all, R.string.scan_all_body, R.string.scan_all_additional, R.string.continue_lable);

        private final String mHeaderImage;
        private final int mTitle;
        private final int mBody;
        private final int mSecondary;
        private final int mMainActionButton;

        HelpScreens(final String headerImage, final int title, final int body, final int secondary, final int mainActionButton) {
            mHeaderImage = headerImage;
            mTitle = title;
            mBody = body;
            mSecondary = secondary;
            mMainActionButton = mainActionButton;
        }
    }
}
