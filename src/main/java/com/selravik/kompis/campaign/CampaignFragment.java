/*
 * Campaigns from CampaignManager go into a CampaignPagerAdapter, and taps on its pages go to the
 * welcome screen actions. onDataChanged refreshes the adapter and the tab indicator before passing
 * the list to the base class.
 */
package com.selravik.kompis.campaign;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.selravik.kompis.base.campaign.CampaignManager;
import com.selravik.kompis.base.campaign.model.Campaign;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.offer.OfferBaseFragment;

import java.util.List;

/**
 * Home carousel slot for campaigns, shown instead of the store offers in countries without them:
 * the country's campaigns, a tap opening one, "see all" opening their list.
 */
public class CampaignFragment extends OfferBaseFragment<Campaign> {

    /**
     * Built with the fragment and handed to each adapter from getAdapter; mWelcomeScreenActions is
     * read only when a tap happens.
     */
    private final CampaignPagerAdapter.CampaignClickListener mCampaignClickListener =
            new CampaignPagerAdapter.CampaignClickListener() {
                @Override
                public void onClick(final Campaign campaign) {
                    mWelcomeScreenActions.showCampaignDetail(campaign);
                }

                @Override
                public void onSeeAllClick() {
                    mWelcomeScreenActions.showCampaignList();
                }
            };

    @Override
    public void onDataChanged(final List<Campaign> campaigns) {
        ((CampaignPagerAdapter) mAdapter).setCampaigns(campaigns);
        // Must follow setCampaigns, since showingEmptyState reflects the list just set; the page
        // dots are hidden while the empty state shows.
        mTabLayoutIndicator.setVisibility(((CampaignPagerAdapter) mAdapter).showingEmptyState() ? View.GONE : View.VISIBLE);
        // The base class gets the list only after the adapter already holds it.
        super.onDataChanged(campaigns);
    }

    @Override
    protected PagerAdapter getAdapter() {
        return new CampaignPagerAdapter(getActivity(), mCampaignClickListener);
    }

    @Override
    protected BaseManager<Campaign> getManager() {
        return CampaignManager.getInstance();
    }
}
