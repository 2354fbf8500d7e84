/*
 * View model for an energy-label fiche. The constructor reads an image URL and a list of
 * technical-information groups from a RetailItemCommunication. The exposed initializer binds that
 * list into a RecyclerView through a new TechnicalInformationAdapter and a LinearLayoutManager,
 * which is vertical by default.
 */
package com.selravik.kompis.base.model;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selravik.kompis.base.adapter.TechnicalInformationAdapter;
import com.selravik.kompis.base.databindings.RecyclerViewInitializer;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemTechnicalInformationGroup;
import com.selravik.kompis.base.products.model.RetailItemTechnicalInformationGroupList;

import java.util.List;

public class EnergyLabelFicheViewModel extends ViewModel {

    private String mImageUrl;
    private List<RetailItemTechnicalInformationGroup> mInformationGroupList;
    private TechnicalInformationAdapter mTechnicalInformationAdapter;

    /**
     * Runs each time a RecyclerView is handed to it, creating a fresh adapter fed the group list
     * captured at construction.
     */
    private final RecyclerViewInitializer mRecyclerViewInitializer = rv -> {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(rv.getContext());
        mTechnicalInformationAdapter = new TechnicalInformationAdapter();
        mTechnicalInformationAdapter.update(mInformationGroupList);
        rv.setAdapter(mTechnicalInformationAdapter);
        rv.setLayoutManager(mLayoutManager);
        // Nested scrolling is turned off so the list scrolls along with its parent instead of on
        // its own.
        rv.setNestedScrollingEnabled(false);
    };

    public EnergyLabelFicheViewModel(final RetailItemCommunication retailItemCommunication) {
        // With null input the URL becomes "" and the group list stays null, and the adapter is
        // later given that null.
        if (retailItemCommunication == null) {
            mImageUrl = "";

            return;
        }

        mImageUrl = retailItemCommunication.getRetailItemTechnicalInformationSVG().getImageUrl();

        RetailItemTechnicalInformationGroupList retailItemTechnicalInformationGroupList = retailItemCommunication.getRetailItemTechnicalInformationGroupList();

        // The group list stays null when the communication carries no group list.
        if (retailItemTechnicalInformationGroupList != null) {
            mInformationGroupList = retailItemTechnicalInformationGroupList.getRetailItemTechnicalInformationGroup();
        }
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public RecyclerViewInitializer getInitializer() {
        return mRecyclerViewInitializer;
    }
}
