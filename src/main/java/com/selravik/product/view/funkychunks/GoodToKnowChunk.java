/*
 * Builds the good-to-know section from an item's good-to-know entries, its care instructions and
 * its designer name, each shown as its own info view. init clears earlier content and then runs
 * setGoodToKnow, which splits entries into general text shown in the section and warning text.
 * When a warning view was set and fromSl is false, the warning text also goes to that outside
 * view. The warning text is returned in every case. The flipper becomes visible only when one of
 * these parts has content.
 */
package com.selravik.product.view.funkychunks;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravik.kompis.base.products.model.RetailItemCareInstruction;
import com.selravik.kompis.base.products.model.RetailItemCareInstructionList;
import com.selravik.kompis.base.products.model.RetailItemCareInstructionText;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemGoodToKnow;
import com.selravik.kompis.base.products.model.RetailItemGoodToKnowList;
import com.selravik.product.R;

import java.util.List;

class GoodToKnowChunk extends ExpandableChunk {

    private final static String ABOUT_PRODUCT = "ABOUT_PRODUCT";
    /**
     * Set through setupWarningView before init. While it is null, warnings are not displayed but
     * are still returned.
     */
    private TextView mWarningView;

    GoodToKnowChunk(Context context, View titleView, LinearLayout foldOutView) {
        super(context, false, titleView, foldOutView);
    }

    public void setupWarningView(TextView warningView) {
        mWarningView = warningView;
    }

    @Override
    protected int getTitleRes() {
        return R.string.good_to_know;
    }

    @Override
    protected String getStateKey() {
        return ABOUT_PRODUCT;
    }

    @Override
    public String init(RetailItemCommunication retailItemCommunication, boolean fromSl) {
        mFoldOutView.removeAllViews();
        mFlipperView.setVisibility(View.GONE);
        StringBuffer general = setGoodToKnow(retailItemCommunication, fromSl);
        setCareInstructions(retailItemCommunication);

        String designerNameComm = retailItemCommunication.getDesignerNameComm();
        if (!TextUtils.isEmpty(designerNameComm)) {
            String title = mContext.getString(R.string.designer);
            String infoMessage = designerNameComm + "\n";
            showInfoView(title, infoMessage);
            mFlipperView.setVisibility(View.VISIBLE);
        }

        // Warnings "A" and "B" give "A\nB\n". When they were shown in the warning view, the
        // trailing newline has already been removed, giving "A\nB".
        return general.toString();
    }

    /**
     * Builds one text from all instructions. Each header gets a colon if missing and a blank line
     * after it, product type text gets ":\n", and each instruction line ends in a newline. A
     * newline separates a new block from earlier text.
     */
    private void setCareInstructions(RetailItemCommunication retailItemCommunication) {
        RetailItemCareInstructionList retailItemCareInstructionList = retailItemCommunication.getRetailItemCareInstructionList();
        if (retailItemCareInstructionList != null) {
            StringBuffer care = new StringBuffer();
            List<RetailItemCareInstruction> retailItemCareInstructionItemList = retailItemCareInstructionList.getRetailItemCareInstruction();
            for (RetailItemCareInstruction item : retailItemCareInstructionItemList) {
                List<RetailItemCareInstructionText> retailItemCareInstructionTextList = item.getRetailItemCareInstructionTextList().getRetailItemCareInstructionText();
                // For header "Washing", no type text and lines "Cold" and "Dry flat", the text is
                // "Washing:\n\nCold\nDry flat\n".
                String header = item.getCareInstructionHeader();

                if (!TextUtils.isEmpty(header)) {
                    if (care.length() != 0) {
                        care.append('\n');
                    }
                    care.append(header);
                    if (!header.endsWith(":")) {
                        care.append(':');
                    }
                    care.append('\n').append('\n');
                }

                if (!TextUtils.isEmpty(item.getProductTypeText())) {
                    if (care.length() != 0) {
                        care.append('\n');
                    }
                    care.append(item.getProductTypeText()).append(":\n");
                }

                // Instructions with no text lines still keep the header and type text already
                // added.
                if (retailItemCareInstructionTextList.isEmpty()) {
                    continue;
                }
                for (RetailItemCareInstructionText infoItem : retailItemCareInstructionTextList) {
                    care.append(infoItem.getCareInstructionText()).append('\n');
                }
            }
            // The care view appears only if something was appended.
            if (!TextUtils.isEmpty(care)) {
                String title = mContext.getString(R.string.care_instructions);
                showInfoView(title, care.toString());
                mFlipperView.setVisibility(View.VISIBLE);
            }
        }
    }

    private StringBuffer setGoodToKnow(RetailItemCommunication retailItemCommunication, boolean fromSl) {
        StringBuffer goodToKnowTextInAlert = new StringBuffer();
        RetailItemGoodToKnowList retailItemGoodToKnowList = retailItemCommunication.getRetailItemGoodToKnowList();
        if (retailItemGoodToKnowList != null) {
            StringBuffer general = new StringBuffer();
            List<RetailItemGoodToKnow> retailItemGoodToKnowListChild = retailItemGoodToKnowList.getRetailItemGoodToKnow();
            if (!retailItemGoodToKnowListChild.isEmpty()) {
                for (int i = 0, retailItemGoodToKnowListSize = retailItemGoodToKnowListChild.size();
                     i < retailItemGoodToKnowListSize; i++) {
                    RetailItemGoodToKnow item = retailItemGoodToKnowListChild.get(i);
                    // The type is compared by its English name, ignoring case.
                    if ("warning".equalsIgnoreCase(item.getGoodToKnowTypeNameEn())) {
                        goodToKnowTextInAlert.append(item.getGoodToKnowText()).append("\n");
                    } else {
                        // General entries are separated by a blank line, except the last entry of
                        // the whole list, which gets one newline. For general "A", warning "W",
                        // general "B", general becomes "A\n\nB\n" and the warning text becomes
                        // "W\n".
                        general.append(item.getGoodToKnowText()).append(
                                i != retailItemGoodToKnowListSize - 1 ? "\n\n" : "\n");
                    }
                }
                if (!TextUtils.isEmpty(general)) {
                    showInfoView("", general.toString());
                    mFlipperView.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(goodToKnowTextInAlert)
                        && mWarningView != null && !fromSl) {
                    // Removes only the final newline before display. The same buffer is returned,
                    // so the caller sees the trimmed text too.
                    goodToKnowTextInAlert.delete(goodToKnowTextInAlert.length() - "\n".length(), goodToKnowTextInAlert.length());
                    mWarningView.setVisibility(View.VISIBLE);
                    mWarningView.setText(goodToKnowTextInAlert);
                }
            }
        }
        // Empty when there is no good-to-know list or it has no entries.
        return goodToKnowTextInAlert;
    }

}
