/*
 * Vertical layout that hosts the product detail sections. Once inflation finishes, it builds each
 * section from child views found by id and keeps them in a list whose positions double as click
 * tags. updateView then fills every section from one RetailItemCommunication. Good-to-know runs
 * before key features because the warning text it returns is handed to key features. To save
 * state, each section adds its entries to one Bundle wrapped in SavedState. On restore, the item
 * read from that bundle decides whether any section state is loaded at all.
 */
package com.selravik.product.view.funkychunks;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.product.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FunkyChunkLayout extends LinearLayout {

    private OptionsChunk mOptionsChunk;
    private WhatToIncludeChunk mWhatToIncludeChunk;
    private TechnicalChunk mTechnicalChunk;
    private KeyFeatureChunk mKeyFeatureChunk;
    private MaterialsChunk mMaterialsChunk;
    private GoodToKnowChunk mGoodToKnowChunk;
    private DocumentsChunk mDocumentsChunk;
    private ItemBenefitsContent mItemBenefitsContent;
    private Context mContext;
    private RetailItemCommunication mRetailItemCommunication;
    /**
     * Sections in creation order. The click handler treats an Integer view tag as an index into
     * this list, so the order set in initChunksLayout matters.
     */
    private List<AnimatableChunk> mChunksList;
    private boolean mFromSL;
    private NestedScrollView mContentLayout;

    /**
     * Warning text returned by good-to-know, kept so it can be passed to key features.
     */
    private String mWarning = "";

    public FunkyChunkLayout(Context context) {
        this(context, null, 0);
    }

    public FunkyChunkLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunkyChunkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mChunksList = new ArrayList<>();
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Sections need their child views, which exist only after inflation. Calling updateView
        // earlier would reach null chunk fields.
        initChunksLayout();
    }

    /**
     * @return the option code, or null if the options chunk is not set up.
     */
    public String getOptionMode() {
        if (mOptionsChunk == null) {
            return null;
        } else {
            return mOptionsChunk.getOptionCode();
        }

    }

    /**
     * Must run after inflation. Good-to-know gets the warning view before its init so it can show
     * warnings there, and its return value becomes the key-features warning text before key
     * features is initialized. The options section is initialized both first and last.
     */
    public void updateView(TextView warningView, RetailItemCommunication retailItemCommunication, boolean fromSl, NestedScrollView contentLayout, boolean isStandUp) {
        mContentLayout = contentLayout;
        mRetailItemCommunication = retailItemCommunication;
        mFromSL = fromSl;

        mOptionsChunk.init(retailItemCommunication, mFromSL);
        mGoodToKnowChunk.setupWarningView(warningView);
        mWarning = mGoodToKnowChunk.init(retailItemCommunication, mFromSL);
        mItemBenefitsContent.init(retailItemCommunication);
        mKeyFeatureChunk.setWarningText(mWarning);
        mKeyFeatureChunk.showTitleDisclaimer(isStandUp);
        mKeyFeatureChunk.init(retailItemCommunication, mFromSL);
        mMaterialsChunk.init(retailItemCommunication, mFromSL);
        mWhatToIncludeChunk.init(retailItemCommunication, mFromSL);
        mWhatToIncludeChunk.setContentLayout(mContentLayout);
        mDocumentsChunk.init(retailItemCommunication, mFromSL);
        mTechnicalChunk.init(retailItemCommunication, mFromSL);
        mOptionsChunk.init(retailItemCommunication, mFromSL);
    }
    
    /**
     * Does nothing until inflation has created the section.
     */
    public void openIncludeView(boolean collapse, boolean shouldToggle) {
        if (mWhatToIncludeChunk != null) {
            mWhatToIncludeChunk.toggleView(collapse, shouldToggle);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        // Each chunk receives the bundle and returns the one to pass on, so all chunks write into
        // a single bundle in list order.
        for (AnimatableChunk chunk : mChunksList) {

            bundle = chunk.saveState(bundle);
        }
        SavedState savedState = new SavedState(superState);
        savedState.mBundle = bundle;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States that did not come from this class go to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        Bundle bundle = savedState.mBundle;
        if (bundle != null) {
            // If the saved bundle holds no item, no section state is restored.
            mRetailItemCommunication = (RetailItemCommunication) bundle.getSerializable("RETAIL_ITEM_KEY");
            if (mRetailItemCommunication == null) {
                return;
            }
            for (AnimatableChunk chunk : mChunksList) {
                // Among expandable sections, only key features does extra work: it reopens the
                // package pop-up when its saved state says the pop-up was showing. Every
                // expandable section then loads its state.
                if (chunk instanceof ExpandableChunk) {
                    if (((ExpandableChunk) chunk) instanceof KeyFeatureChunk) {
                        boolean isPackagePopUpShow = mKeyFeatureChunk.popUpState(bundle);
                        Timber.i("isPackagePopUpShow: %b", isPackagePopUpShow);
                        if (isPackagePopUpShow) {
                            mKeyFeatureChunk.showPackagePopUp();
                        }
                    }
                } else if (chunk instanceof ItemBenefitsContent) {
                    // Item benefits is rebuilt from the restored item before its own state is
                    // loaded.
                    ItemBenefitsContent itemBenefitsContent = (ItemBenefitsContent) chunk;
                    itemBenefitsContent.init(mRetailItemCommunication);
                } else {
                    // Any other section type is logged and skipped without loading state.
                    Timber.e("restoringState not supported for %s", chunk.getClass().getSimpleName());
                    continue;
                }
                chunk.loadState(bundle);
            }
        }
    }

    /**
     * Carries the superclass state plus the combined chunk bundle through a Parcel. The bundle is
     * written after the super state and read back in the same order.
     */
    static class SavedState extends BaseSavedState {

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        private Bundle mBundle;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reading with this class's loader lets Parcelable and Serializable entries in the
            // bundle resolve to the app's classes.
            mBundle = in.readBundle(getClass().getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeBundle(mBundle);
        }
    }

    /**
     * Creation order fixes each section's index: options 0, what to include 1, key features 2,
     * item benefits 3, materials 4, good to know 5, documents 6, technical 7.
     */
    private void initChunksLayout() {
        // Options chunk
        View optionsTitleView = findViewById(R.id.product_detail_custom_product);
        LinearLayout optionsFoldOutView = findViewById(R.id.product_detail_option_info);
        mOptionsChunk = new OptionsChunk(mContext, optionsTitleView, optionsFoldOutView);
        mChunksList.add(mOptionsChunk);

        // What to include chunk
        View whatToIncludeTitleView = findViewById(R.id.product_detail_include_component);
        LinearLayout whatToIncludeFoldOutView = findViewById(R.id.product_detail_what_include_info);
        mWhatToIncludeChunk = new WhatToIncludeChunk(mContext, whatToIncludeTitleView, whatToIncludeFoldOutView);
        mChunksList.add(mWhatToIncludeChunk);

        // Key features chunk
        View keyFeatureTitleView = findViewById(R.id.product_detail_key_feature);
        LinearLayout keyFeatureFoldOut = findViewById(R.id.product_detail_key_feature_info);
        mKeyFeatureChunk = new KeyFeatureChunk(mContext, keyFeatureTitleView, keyFeatureFoldOut);
        mChunksList.add(mKeyFeatureChunk);

        // Item Benefits Content
        RecyclerView itemBenefitsListView = findViewById(R.id.item_benefits);
        mItemBenefitsContent = new ItemBenefitsContent(mContext, itemBenefitsListView);
        mChunksList.add(mItemBenefitsContent);

        // Materials chunk
        View materialsTitleView = findViewById(R.id.product_detail_environment);
        LinearLayout materialsFoldOutView = findViewById(R.id.product_detail_environment_info);
        mMaterialsChunk = new MaterialsChunk(mContext, materialsTitleView, materialsFoldOutView);
        mChunksList.add(mMaterialsChunk);

        View goodToKnowTitleView = findViewById(R.id.product_detail_about_product);
        LinearLayout goodToKnowFoldOutView = findViewById(R.id.product_detail_about_product_info);
        mGoodToKnowChunk = new GoodToKnowChunk(mContext, goodToKnowTitleView, goodToKnowFoldOutView);
        mChunksList.add(mGoodToKnowChunk);

        View documentsTitleView = findViewById(R.id.product_detail_doc_and_download);
        LinearLayout documentsFoldOutView = findViewById(R.id.product_detail_doc_and_download_info);
        mDocumentsChunk = new DocumentsChunk(mContext, documentsTitleView, documentsFoldOutView);
        mChunksList.add(mDocumentsChunk);

        View technicalTitleView = findViewById(R.id.product_detail_technical);
        LinearLayout technicalFoldOutView = findViewById(R.id.product_detail_technical_info);
        mTechnicalChunk = new TechnicalChunk(mContext, technicalTitleView, technicalFoldOutView);
        mChunksList.add(mTechnicalChunk);

        // Listen to all the expandable chunks titles.
        for (int i = 0; i < mChunksList.size(); i++) {
            AnimatableChunk animatableChunk = mChunksList.get(i);
            if (animatableChunk instanceof ExpandableChunk) {
                ExpandableChunk chunk = (ExpandableChunk) animatableChunk;
                chunk.setOnClickListener(mOnClickListener, i);
            }
        }
    }

    private final OnClickListener mOnClickListener = v -> {
        // String tags are logged and ignored. Any other tag is taken as an Integer index into
        // mChunksList.
        if (!(v.getTag() instanceof String)) {
            Integer integer = (Integer) v.getTag();
            if (integer != null && integer >= 0 && integer <= mChunksList.size()) {
                AnimatableChunk chunk = mChunksList.get(integer);

                // Handle energy label fiche click
                if (chunk instanceof TechnicalChunk && !StringUtil.isEmpty(mRetailItemCommunication.getRetailItemTechnicalInformationSVG().getImageUrl())) {
                    UiUtil.openEnergyLabelFiche(v, mRetailItemCommunication);
                } else if (chunk instanceof ExpandableChunk) { // Normal Expandable Chunk toggle visibility
                    ExpandableChunk expandableChunk = (ExpandableChunk) chunk;
                    expandableChunk.toggleView();
                }
            } else {
                Timber.e("Click id: %d with tag: %s", v.getId(), v.getTag());
            }
        } else {
            Timber.e("Click id: %d with tag: %s", v.getId(), v.getTag());
        }
    };

}
