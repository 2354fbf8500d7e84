/*
 * Builds the key features section from an item: the long benefit texts joined into one block, the
 * metric measure, an optional warning and title disclaimer, and a link that counts the child
 * packages when there are two or more. setWarningText and showTitleDisclaimer only store values
 * that init reads, so they must be called before init to take effect. The item is kept so the link
 * and showPackagePopUp can build the package table later. saveState records whether that table is
 * open, and the caller can read that flag through popUpState after recreation.
 */
package com.selravik.product.view.funkychunks;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemLongBenefit;
import com.selravik.kompis.base.products.model.RetailItemLongBenefitList;
import com.selravik.product.R;
import com.selravik.product.util.PackageInfoPopUpTablet;

/**
 * Key features of the product: its long benefits and measures, its warning, the disclaimer of a
 * title, and for a product of several packages a link to the table of its packages.
 */
class KeyFeatureChunk extends ExpandableChunk {

    private static final String KEY_FEATURE = "KEY_FEATURE";
    /**
     * A Bundle key separate from KEY_FEATURE, so the popup flag and the expanded flag written by
     * the base class do not overwrite each other.
     */
    private static final String PACKAGE_POPUP = "PACKAGE_POPUP";

    private String mWarningText = "";
    private boolean mShowTitleDisclaimer;
    private RetailItemCommunication mCommunication;
    private PackageInfoPopUpTablet mPackagePopUp;

    KeyFeatureChunk(Context context, View titleView, LinearLayout foldOutView) {
        super(context, false, titleView, foldOutView);
    }

    @Override
    protected int getTitleRes() {
        return R.string.key_features;
    }

    @Override
    protected String getStateKey() {
        return KEY_FEATURE;
    }

    public void setWarningText(String warningText) {
        // Null is stored as an empty string, so init can test the value with TextUtils.isEmpty and
        // trim it without a null check.
        mWarningText = warningText == null ? "" : warningText;
    }

    public void showTitleDisclaimer(boolean show) {
        mShowTitleDisclaimer = show;
    }

    @Override
    public String init(RetailItemCommunication retailItemCommunication, boolean fromSl) {
        mCommunication = retailItemCommunication;
        // Removing all children first lets init run again for another item without doubling the
        // rows.
        mFoldOutView.removeAllViews();
        StringBuilder benefits = new StringBuilder();
        RetailItemLongBenefitList longBenefitList = retailItemCommunication.getRetailItemLongBenefitList();
        if (longBenefitList != null) {
            for (RetailItemLongBenefit benefit : longBenefitList.getRetailItemLongBenefit()) {
                if (!TextUtils.isEmpty(benefit.getLongBenefitText())) {
                    // Each benefit is followed by a blank line. For example, "A" and "B" build
                    // "A\n\nB\n\n", and the trim below cuts the trailing break, leaving "A\n\nB".
                    // Empty texts are skipped, so they add no extra gaps.
                    benefits.append(benefit.getLongBenefitText()).append("\n\n");
                }
            }
        }
        if (benefits.length() > 0) {
            showInfoView("", benefits.toString().trim());
        }
        String measure = retailItemCommunication.getmItemMeasureReferenceTextMetric();
        if (!TextUtils.isEmpty(measure)) {
            showInfoView(mContext.getString(R.string.product_size), measure);
        }
        if (!TextUtils.isEmpty(mWarningText)) {
            showInfoView(mContext.getString(R.string.alert_dialog_title), mWarningText.trim());
        }
        if (mShowTitleDisclaimer) {
            showInfoView("", mContext.getString(R.string.title_diaclaimer_text));
        }
        // The link is added only for two or more child items; a single child shows no link.
        if (RetailItemCommunicationUtil.hasChildItems(retailItemCommunication)
                && RetailItemCommunicationUtil.getChildItems(retailItemCommunication).size() > 1) {
            TextView link = new TextView(mContext);
            link.setText(mContext.getString(R.string.this_product_comes_as_n_packages,
                    String.valueOf(RetailItemCommunicationUtil.getChildItems(retailItemCommunication).size())));
            link.setOnClickListener(v -> showPackagePopUp());
            mFoldOutView.addView(link);
        }
        // The title row is hidden when none of the blocks above were added, so an item without key
        // features shows no empty section.
        mFlipperView.setVisibility(mFoldOutView.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        return null;
    }

    /**
     * The table of the packages, one row per child article.
     */
    public void showPackagePopUp() {
        // A tap before init, or on an item without children, does nothing.
        if (mCommunication == null || !RetailItemCommunicationUtil.hasChildItems(mCommunication)) {
            return;
        }
        mPackagePopUp = new PackageInfoPopUpTablet(mContext, RetailItemCommunicationUtil.getChildItems(mCommunication),
                mCommunication.getProductName());
        mPackagePopUp.show();
    }

    /**
     * Whether the package table was showing when the state was saved.
     */
    public boolean popUpState(Bundle bundle) {
        return bundle.getBoolean(PACKAGE_POPUP, false);
    }

    @Override
    protected Bundle saveState(Bundle state) {
        // isShowing is checked because mPackagePopUp stays set after the popup is dismissed.
        state.putBoolean(PACKAGE_POPUP, mPackagePopUp != null && mPackagePopUp.isShowing());
        return super.saveState(state);
    }
}
