/*
 * Turns a campaign list into carousel pages and builds a view for each page on demand. Each call
 * to setCampaigns rebuilds the page list. getItemPosition forces the pager to rebuild every view
 * after that. Campaign pages and the "see all" page report taps to the listener. The empty page
 * has no action.
 */
package com.selravik.kompis.campaign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.campaign.model.Campaign;
import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.base.util.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pager adapter of the campaign carousel: a page per campaign, then "see all"; with no campaign,
 * one page saying so. In a right-to-left language the pages run the other way.
 */
class CampaignPagerAdapter extends PagerAdapter {

    /**
     * Marker objects, told apart by identity, standing in the page list for the two pages that are
     * not campaigns.
     */
    private static final Object SEE_ALL = new Object();
    private static final Object EMPTY = new Object();

    private final Context mContext;
    private final CampaignClickListener mListener;
    /**
     * Mixes Campaign objects and the marker objects, and always ends up non-empty after
     * setCampaigns.
     */
    private final List<Object> mPages = new ArrayList<>();

    CampaignPagerAdapter(final Context context, final CampaignClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    void setCampaigns(@NonNull final List<Campaign> campaigns) {
        mPages.clear();
        mPages.addAll(campaigns);
        // For example, [A, B] becomes [A, B, SEE_ALL] and, in a right-to-left language, [SEE_ALL,
        // B, A]. An empty list becomes [EMPTY].
        mPages.add(campaigns.isEmpty() ? EMPTY : SEE_ALL);
        if (LocaleUtil.isLanguageRTLSupported()) {
            Collections.reverse(mPages);
        }
        notifyDataSetChanged();
    }

    boolean showingEmptyState() {
        // contains calls EMPTY.equals, which is Object identity, so no campaign can match it.
        return mPages.contains(EMPTY);
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
        // instantiateItem returns the page view itself as the key, so the key and the view are the
        // same object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup collection, final int position) {
        final Object page = mPages.get(position);
        final View layout;
        if (page instanceof Campaign) {
            layout = LayoutInflater.from(mContext).inflate(R.layout.campaign_view, collection, false);
            CampaignViewFragment.showCampaign(layout, (Campaign) page);
            layout.setOnClickListener(v -> mListener.onClick((Campaign) page));
        } else {
            layout = LayoutInflater.from(mContext).inflate(R.layout.carousel_placeholder_layout, collection, false);
            TextView text = layout.findViewById(R.id.carousel_placeholder_text);
            // An identity check, so any page that is neither a campaign nor SEE_ALL gets the
            // no-offers text.
            if (page == SEE_ALL) {
                text.setText(UiUtil.capitalizeFirstLetter(mContext.getString(R.string.see_all)));
                layout.setOnClickListener(v -> mListener.onSeeAllClick());
            } else {
                // The empty page gets no click listener, so taps on it do nothing.
                text.setText(R.string.no_offers_message_short);
            }
        }
        // The pager expects instantiateItem to add the view to the container itself, and
        // destroyItem removes it again.
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        container.removeView((View) object);
    }

    // Recreates all pages on notifyDataSetChanged
    @Override
    public int getItemPosition(@NonNull final Object object) {
        // Under the default POSITION_UNCHANGED, views built for an old list would stay on screen
        // after setCampaigns.
        return POSITION_NONE;
    }

    interface CampaignClickListener {
        void onClick(Campaign campaign);

        void onSeeAllClick();
    }
}
