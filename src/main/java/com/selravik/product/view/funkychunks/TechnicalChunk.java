/*
 * Fills the technical information section with one titled block per information group. Each line
 * is the information text, followed by ": " and the metric value when there is one. Groups without
 * an information list are skipped, and the title row is hidden when no block was added.
 */
package com.selravik.product.view.funkychunks;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemTechnicalInformation;
import com.selravik.kompis.base.products.model.RetailItemTechnicalInformationGroup;
import com.selravik.kompis.base.products.model.RetailItemTechnicalInformationGroupList;
import com.selravik.product.R;

/**
 * Technical information of the product, one block per group with a line per value ("Energy use:
 * 12 kWh"). A product with an energy label opens the label instead (see FunkyChunkLayout).
 */
class TechnicalChunk extends ExpandableChunk {

    private static final String TECHNICAL = "TECHNICAL";

    TechnicalChunk(Context context, View titleView, LinearLayout foldOutView) {
        super(context, false, titleView, foldOutView);
    }

    @Override
    protected int getTitleRes() {
        return R.string.techinical_information;
    }

    @Override
    protected String getStateKey() {
        return TECHNICAL;
    }

    @Override
    public String init(RetailItemCommunication retailItemCommunication, boolean fromSl) {
        // Clearing first lets init run again for another item without stacking blocks.
        mFoldOutView.removeAllViews();
        RetailItemTechnicalInformationGroupList groupList = retailItemCommunication.getRetailItemTechnicalInformationGroupList();
        if (groupList != null) {
            for (RetailItemTechnicalInformationGroup group : groupList.getRetailItemTechnicalInformationGroup()) {
                if (group.getRetailItemTechnicalInformationList() == null) {
                    continue;
                }
                StringBuilder lines = new StringBuilder();
                for (RetailItemTechnicalInformation information : group.getRetailItemTechnicalInformationList().getRetailItemTechnicalInformation()) {
                    lines.append(information.getTechnicalInformationText());
                    if (!TextUtils.isEmpty(information.getTechnicalInformationTextMetric())) {
                        lines.append(": ").append(information.getTechnicalInformationTextMetric());
                    }
                    // Every line ends with a newline, including the last one. For example, text
                    // "Width" with metric "60 cm" gives "Width: 60 cm\n", and an empty metric
                    // gives "Width\n".
                    lines.append('\n');
                }
                // A group whose list has no entries builds no text, so it adds no block.
                if (lines.length() > 0) {
                    showInfoView(group.getTechnicalInformationGroupName(), lines.toString());
                }
            }
        }
        mFlipperView.setVisibility(mFoldOutView.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        return null;
    }
}
