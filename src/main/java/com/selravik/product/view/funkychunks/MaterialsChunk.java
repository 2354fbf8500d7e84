package com.selravik.product.view.funkychunks;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemCustomerEnvironment;
import com.selravik.kompis.base.products.model.RetailItemCustomerEnvironmentList;
import com.selravik.kompis.base.products.model.RetailItemCustomerMaterial;
import com.selravik.kompis.base.products.model.RetailItemCustomerMaterialList;
import com.selravik.kompis.base.products.model.RetailItemEnvironmentText;
import com.selravik.kompis.base.products.model.RetailItemPartMaterial;
import com.selravik.product.R;

import java.util.List;

/**
 * This holds all the material and environmental information. Display only if
 * data is available.
 */
class MaterialsChunk extends ExpandableChunk {

    private static final String CHUNK_MATERIAL = "CHUNK_MATERIAL";

    /**
     * Instantiates a new materials chunk.
     *
     * @param ctx          the context
     * @param parentLayout the parent layout
     * @param foldOutView  the Linear layout which will have the data
     */
    MaterialsChunk(Context ctx, View parentLayout, LinearLayout foldOutView) {
        super(ctx, false, parentLayout, foldOutView);
    }

    @Override
    protected int getTitleRes() {
        return R.string.environments_details;
    }

    @Override
    protected String getStateKey() {
        return CHUNK_MATERIAL;
    }

    /**
     * Fills the chunk with the environment and materials info
     */
    @Override
    public String init(final RetailItemCommunication retailItemCommunication, final boolean isSync) {

        // Views from an earlier init are cleared so repeated calls do not stack info views. The
        // flipper stays hidden unless a section below finds text.
        mFoldOutView.removeAllViews();
        mFlipperView.setVisibility(View.GONE);

        // Initialize environment
        setEnvironment(retailItemCommunication);

        // Show materials (need at least one text)
        final RetailItemCustomerMaterialList retailItemCustomerMaterialList = retailItemCommunication.getRetailItemCustomerMaterialList();
        // Environment text has already been set, so it can show even when there is no material
        // data. This method always returns null.
        if (retailItemCustomerMaterialList == null)
            return null;

        final List<RetailItemCustomerMaterial> retailItemCustomerMaterial = retailItemCustomerMaterialList.getRetailItemCustomerMaterial();
        if (retailItemCustomerMaterial.isEmpty())
            return null;

        final String materialsString = getMaterialsString(retailItemCustomerMaterial);
        if (!TextUtils.isEmpty(materialsString)) {
            showInfoView(mContext.getString(R.string.materials), materialsString);
            mFlipperView.setVisibility(View.VISIBLE);
        }

        return null;
    }

    /**
     * Construct a string containing all meta data materials info that will be
     * presented to the user.
     *
     * @param retailItemCustomerMaterials from meta data communication
     * @return String with all materials
     */
    private String getMaterialsString(List<RetailItemCustomerMaterial> retailItemCustomerMaterials) {
        final StringBuilder result = new StringBuilder();
        for (final RetailItemCustomerMaterial retailItemCustomerMaterial : retailItemCustomerMaterials) {

            final List<RetailItemPartMaterial> materials = retailItemCustomerMaterial
                    .getRetailItemPartMaterialList()
                    .getRetailItemPartMaterial();

            // The product type header is appended before the part list is checked, so a header can
            // stand alone when its part list is empty.
            if (!TextUtils.isEmpty(retailItemCustomerMaterial.getProductTypeText()))
                result.append(retailItemCustomerMaterial.getProductTypeText()).append(":\n");

            if (materials.isEmpty())
                continue;

            for (final RetailItemPartMaterial partMaterial : materials) {
                // Check if empty strings (do not add ":" if no part name)
                if (TextUtils.isEmpty(partMaterial.getPartText()) && TextUtils.isEmpty(partMaterial.getMaterialText()))
                    continue;
                if (!TextUtils.isEmpty(partMaterial.getPartText())) {
                    result.append(partMaterial.getPartText());
                    // A part name ending in ":" is appended as is. Otherwise ": " is added, so
                    // "Frame" and "Steel" give "Frame: Steel\n\n".
                    if (!partMaterial.getPartText().endsWith(":"))
                        result.append(": ");
                }
                // An entry ends with a blank line only when it has material text.
                if (!TextUtils.isEmpty(partMaterial.getMaterialText()))
                    result.append(partMaterial.getMaterialText()).append("\n\n");
            }
        }
        return result.toString();
    }

    /**
     * Set/hide environment text
     */
    private void setEnvironment(final RetailItemCommunication retailItemCommunication) {
        final RetailItemCustomerEnvironmentList retailItemCustomerEnvironmentList = retailItemCommunication
                .getRetailItemCustomerEnvironmentList();
        if (retailItemCustomerEnvironmentList == null)
            return;
        final RetailItemCustomerEnvironment retailItemCustomerEnvironment = retailItemCustomerEnvironmentList
                .getRetailItemCustomerEnvironment();
        if (retailItemCustomerEnvironment == null)
            return;

        final List<RetailItemEnvironmentText> retailItemEnvironmentTextList = retailItemCustomerEnvironment
                .getRetailItemEnvironmentTextList();
        if (retailItemEnvironmentTextList.isEmpty())
            return;

        final StringBuffer finalText = new StringBuffer("");

        // Each non-empty environment text is followed by a blank line, in list order.
        for (final RetailItemEnvironmentText retailItemEnvironmentText : retailItemEnvironmentTextList)
            if (!TextUtils.isEmpty(retailItemEnvironmentText.getEnvironmentText()))
                finalText.append(retailItemEnvironmentText.getEnvironmentText()).append("\n\n");

        if (TextUtils.isEmpty(finalText))
            return;

        // Environment is shown before materials, so it comes first in the fold-out.
        showInfoView(mContext.getString(R.string.environment), finalText.toString());
        mFlipperView.setVisibility(View.VISIBLE);
    }

}
